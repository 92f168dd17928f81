package com.android.lib_vpn;

/**
 * Result of asking the system for vpn permission; exactly one method is called per prepare
 * request.
 */
public interface OnVpnPrepareCallback {
    void onVpnPrepared();

    void onVpnInterrupted();
}
