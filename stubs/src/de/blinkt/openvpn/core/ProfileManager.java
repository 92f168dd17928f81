// Stand-in for the profile manager of the OpenVPN for Android engine: keeps the temporary profile
// the client hands over before a launch.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static VpnProfile tmpprofile;

    public static void setTemporaryProfile(VpnProfile tmp) {
        tmpprofile = tmp;
    }

    /**
     * For tests: the profile the client handed over last, as the engine would start it.
     */
    public static VpnProfile getTemporaryProfile() {
        return tmpprofile;
    }
}
