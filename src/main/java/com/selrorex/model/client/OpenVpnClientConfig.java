/*
 * Mutable OpenVPN settings built on top of the shared user prefix; the shorter constructors chain
 * down to the full one.
 */
package com.selrorex.model.client;

import com.android.lib_vpn.Protocol;

public final class OpenVpnClientConfig extends VpnClientConfig implements IOpenVpnClientConfig {

    private Protocol protocol;
    private Protocol[] protocols;

    public OpenVpnClientConfig() {
        this("");
    }

    public OpenVpnClientConfig(String userPrefix) {
        // Defaults to UDP as the current protocol, with UDP and then TCP offered.
        this(userPrefix, Protocol.UDP, new Protocol[]{Protocol.UDP, Protocol.TCP});
    }

    public OpenVpnClientConfig(String userPrefix, Protocol protocol, Protocol[] protocols) {
        super(userPrefix);
        this.protocol = protocol;
        // The array is stored as given, not copied, so the caller and this object share it.
        this.protocols = protocols;
    }

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public Protocol[] getProtocols() {
        return protocols;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setProtocols(Protocol[] protocols) {
        this.protocols = protocols;
    }
}
