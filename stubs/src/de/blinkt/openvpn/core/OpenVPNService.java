// Stand-in for the OpenVPN for Android engine service: bound with START_SERVICE it hands out the
// binder whose stopVPN stops the simulated engine in VPNLaunchHelper.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private final IBinder binder = new IOpenVPNServiceInternal.Stub() {

        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return VPNLaunchHelper.stopOpenVpn();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }
}
