// Stand-in for the profile class of the OpenVPN for Android engine: the fields OpenVpnClient
// reads and writes, filled by ConfigParser.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

public class VpnProfile {
    public static final int TYPE_CERTIFICATES = 0;
    public static final int TYPE_USERPASS = 3;
    public static final int TYPE_USERPASS_CERTIFICATES = 5;

    public int mAuthenticationType = TYPE_CERTIFICATES;
    public String mAlias;
    public String mName;
    public String mConnectRetryMax;
    public String mConnectRetry;
    public Connection[] mConnections = new Connection[0];
    public boolean mUseUdp = true;
    public String mServerPort = "1194";
    public String mUsername;
    public String mPassword;
    public String mServerName;
}
