// Stand-in for the launch helper of the OpenVPN for Android engine, and with it a simulated
// engine: it opens no tunnel, it reports the states a real engine goes through via VpnStatus on
// the main looper and shows the status notification while it runs. A server name that does not
// resolve on this machine is unreachable, as it is for a real engine.
package de.blinkt.openvpn.core;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib_vpn.VpnClientDelegate;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnProfile;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class VPNLaunchHelper {
    /**
     * Steps run 400 ms apart; a refused login ends at 2000 ms.
     */
    private static final long STEP_DELAY = 400;
    private static final int NOTIFICATION_ID = 1194;

    private static final Set<String> refusedUsernames = new HashSet<>();
    private static final Set<String> unreachableServers = new HashSet<>();

    private static Context context;
    private static Handler handler;
    private static boolean running;
    private static long startTime;

    /**
     * For tests: usernames whose credentials the engine refuses. By default any non-empty
     * credentials are accepted.
     */
    public static synchronized void setRefusedUsernames(String... usernames) {
        refusedUsernames.clear();
        refusedUsernames.addAll(Arrays.asList(usernames));
    }

    /**
     * For tests: server addresses the engine cannot reach, beside the names that do not resolve.
     */
    public static synchronized void setUnreachableServers(String... serverNames) {
        unreachableServers.clear();
        unreachableServers.addAll(Arrays.asList(serverNames));
    }

    /**
     * A start while the engine runs replaces the running connection.
     */
    public static synchronized void startOpenVpn(VpnProfile startprofile, Context context) {
        VPNLaunchHelper.context = context.getApplicationContext();
        cancelSteps();
        running = true;
        startTime = System.currentTimeMillis();
        post(0, "VPN_GENERATE_CONFIG", R.string.building_configration, ConnectionStatus.LEVEL_START);
        post(1, "CONNECTING", R.string.state_connecting, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        // A null name resolves to loopback, so it counts as reachable.
        if (unreachableServers.contains(startprofile.mServerName) || !resolves(startprofile.mServerName)) {
            post(2, "RECONNECTING", R.string.state_reconnecting, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            post(3, "EXITING", R.string.state_exiting, ConnectionStatus.LEVEL_NOTCONNECTED);
            post(4, "NOPROCESS", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        } else if (TextUtils.isEmpty(startprofile.mUsername) || TextUtils.isEmpty(startprofile.mPassword)
                || refusedUsernames.contains(startprofile.mUsername)) {
            post(2, "AUTH", R.string.state_auth, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            post(3, "AUTH_FAILED", R.string.state_auth_failed, ConnectionStatus.LEVEL_AUTH_FAILED);
            post(4, "EXITING", R.string.state_exiting, ConnectionStatus.LEVEL_NOTCONNECTED);
            post(5, "NOPROCESS", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        } else {
            post(2, "AUTH", R.string.state_auth, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            // No NOPROCESS follows, so running stays true until stopOpenVpn.
            post(3, "CONNECTED", R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
        }
    }

    /**
     * Literal addresses always resolve; names as the JVM's hosts setting has them.
     */
    private static boolean resolves(String serverName) {
        try {
            InetAddress.getByName(serverName);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Returns false when no engine runs.
     */
    static synchronized boolean stopOpenVpn() {
        if (!running) {
            return false;
        }
        cancelSteps();
        // Equal delays run in posting order.
        post(0, "EXITING", R.string.state_exiting, ConnectionStatus.LEVEL_NOTCONNECTED);
        post(0, "NOPROCESS", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    /**
     * Drops the steps still pending from an earlier start or stop.
     */
    private static void cancelSteps() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
    }

    private static void post(int step, final String state, final int resid, final ConnectionStatus level) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateState(state, resid, level);
            }
        }, step * STEP_DELAY);
    }

    /**
     * The engine runs until NOPROCESS; its notification goes with it.
     */
    private static void updateState(String state, int resid, ConnectionStatus level) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if ("NOPROCESS".equals(state)) {
            synchronized (VPNLaunchHelper.class) {
                running = false;
            }
            notificationManager.cancel(NOTIFICATION_ID);
        } else {
            String text = context.getString(resid);
            // The application context must implement VpnClientDelegate, or this cast throws.
            notificationManager.notify(NOTIFICATION_ID,
                    ((VpnClientDelegate) context).getVpnStatusNotification(text, text, startTime));
        }
        VpnStatus.updateStateString(state, "", resid, level);
    }
}
