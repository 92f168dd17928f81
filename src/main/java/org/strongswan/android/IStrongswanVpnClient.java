/*
 * Declares a VPN client contract that also accepts a remote identity.
 */
package org.strongswan.android;

import android.support.annotation.NonNull;

import com.android.lib_vpn.IVpnClient;

public interface IStrongswanVpnClient extends IVpnClient {
    void setRemoteId(@NonNull String remoteId);
}
