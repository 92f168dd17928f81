package com.android.lib_vpn;

/**
 * Transport protocol for the vpn tunnel.
 */
public enum Protocol {
    UDP, TCP,
}
