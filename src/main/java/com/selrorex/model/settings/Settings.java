/*
 * Mutable settings value object implementing ISettings. SettingsRepository overlays stored user
 * values onto an instance, and SettingsUseCase keeps that instance as the single live copy it
 * updates in place.
 */
package com.selrorex.model.settings;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public final class Settings implements ISettings {

    private boolean oneClickConnect;
    private boolean connectOnBoot;
    private VpnClientType vpnClientType;
    private Protocol protocol;
    private boolean splitTunneling;
    /**
     * Never read from or written to storage by SettingsRepository; it comes only from a
     * constructor or setVersion.
     */
    private String version;

    /**
     * Defaults used when nothing is stored: one-click connect, connect on boot and split tunneling
     * off, OpenVPN client type and UDP protocol.
     */
    public Settings(String version) {
        this(false, false, VpnClientType.OPEN_VPN, Protocol.UDP, false, version);
    }

    /**
     * Values are stored exactly as given, with no null checks on the client type, protocol or
     * version.
     */
    public Settings(
            boolean oneClickConnect,
            boolean connectOnBoot,
            VpnClientType vpnClientType,
            Protocol protocol,
            boolean splitTunneling,
            String version) {
        this.oneClickConnect = oneClickConnect;
        this.connectOnBoot = connectOnBoot;
        this.vpnClientType = vpnClientType;
        this.protocol = protocol;
        this.splitTunneling = splitTunneling;
        this.version = version;
    }

    @Override
    public boolean isOneClickConnect() {
        return this.oneClickConnect;
    }

    @Override
    public boolean isConnectOnBoot() {
        return this.connectOnBoot;
    }

    @Override
    public VpnClientType getVpnClientType() {
        return this.vpnClientType;
    }

    @Override
    public Protocol getProtocol() {
        return this.protocol;
    }

    @Override
    public boolean isSplitTunneling() {
        return this.splitTunneling;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    /**
     * Setters mutate in place; because SettingsUseCase hands out this same object, anyone holding
     * it sees the change immediately.
     */
    public void setOneClickConnect(boolean oneClickConnect) {
        this.oneClickConnect = oneClickConnect;
    }

    public void setConnectOnBoot(boolean connectOnBoot) {
        this.connectOnBoot = connectOnBoot;
    }

    public void setVpnClientType(VpnClientType vpnClientType) {
        this.vpnClientType = vpnClientType;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setSplitTunneling(boolean splitTunneling) {
        this.splitTunneling = splitTunneling;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
