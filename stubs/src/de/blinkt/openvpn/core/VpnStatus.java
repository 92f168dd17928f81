// Stand-in for the status hub of the OpenVPN for Android engine: keeps the last state and passes
// every state change to the registered listeners.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.R;

import java.util.ArrayList;
import java.util.List;

public class VpnStatus {
    private static final List<StateListener> stateListeners = new ArrayList<>();

    private static String mLaststate = "NOPROCESS";
    private static String mLaststatemsg = "";
    private static int mLastStateresid = R.string.state_noprocess;
    private static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    /**
     * A new listener first hears the last state.
     */
    public static synchronized void addStateListener(StateListener sl) {
        if (!stateListeners.contains(sl)) {
            stateListeners.add(sl);
            sl.updateState(mLaststate, mLaststatemsg, mLastStateresid, mLastLevel);
        }
    }

    public static synchronized void removeStateListener(StateListener sl) {
        stateListeners.remove(sl);
    }

    static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        mLaststate = state;
        mLaststatemsg = msg;
        mLastStateresid = resid;
        mLastLevel = level;
        for (StateListener sl : new ArrayList<>(stateListeners)) {
            sl.updateState(state, msg, resid, level);
        }
    }
}
