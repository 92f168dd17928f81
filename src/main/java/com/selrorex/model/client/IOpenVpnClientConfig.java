/*
 * Read-only OpenVPN settings: the protocol currently chosen and the protocols offered.
 */
package com.selrorex.model.client;

import com.android.lib_vpn.Protocol;

public interface IOpenVpnClientConfig extends IVpnClientConfig {

    Protocol getProtocol();

    Protocol[] getProtocols();

}
