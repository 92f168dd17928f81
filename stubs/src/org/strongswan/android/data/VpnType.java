// Stand-in for the VPN types of the strongSwan engine.
package org.strongswan.android.data;

/**
 * Only IKEV2_EAP; the real enum has more types.
 */
public enum VpnType {
    IKEV2_EAP
}
