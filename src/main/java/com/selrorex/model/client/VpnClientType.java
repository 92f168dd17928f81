/*
 * The supported VPN client kinds, with a display label for each.
 */
package com.selrorex.model.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum VpnClientType {
    UNKNOWN, OPEN_VPN, IPSEC;

    private static final String LABEL_UNKNOWN = "Unknown";
    private static final String LABEL_OPEN_VPN = "OpenVPN (AES-256)";
    private static final String LABEL_IPSEC = "IPsec (AES-256)";

    /**
     * Maps a type to its display label. Null and UNKNOWN both give the unknown label, and so would
     * any value without its own case.
     */
    @NonNull
    public static String getLabel(@Nullable VpnClientType vpnClientType) {
        // Checked first because switching on a null enum throws NullPointerException.
        if (vpnClientType == null) {
            return LABEL_UNKNOWN;
        }
        String label;
        switch (vpnClientType) {
            case OPEN_VPN:
                label = LABEL_OPEN_VPN;
                break;
            case IPSEC:
                label = LABEL_IPSEC;
                break;
            default:
                label = LABEL_UNKNOWN;
                break;
        }
        return label;
    }
}
