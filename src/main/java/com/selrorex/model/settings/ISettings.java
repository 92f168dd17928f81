/*
 * Read-only view of the app's VPN settings, which SettingsUseCase exposes through getSettings and
 * passes to each observer callback.
 */
package com.selrorex.model.settings;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public interface ISettings {

    boolean isOneClickConnect();

    boolean isConnectOnBoot();

    VpnClientType getVpnClientType();

    Protocol getProtocol();

    boolean isSplitTunneling();

    String getVersion();

}
