/*
 * An empty, final subtype of VpnState.Error, distinguished only by its class.
 */
package com.android.lib_vpn.error;

import com.android.lib_vpn.VpnState;

public final class AuthenticationError extends VpnState.Error {}
