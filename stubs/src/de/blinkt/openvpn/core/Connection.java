// Stand-in for the connection entry of the OpenVPN for Android engine: one remote server of a
// profile.
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    public int mConnectTimeout;
}
