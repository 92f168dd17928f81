// Stand-in for the state service of the strongSwan engine: holds the connection state and error
// that CharonVpnService reports and tells the bound listeners on the main looper.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    }

    /**
     * Fewer errors than the real engine, which also reports, for instance, LOOKUP_FAILED and
     * GENERIC_ERROR.
     */
    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        UNREACHABLE,
        NOT_INITIALIZED,
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    /**
     * State and error change together on the main looper, and the listeners hear of it there.
     */
    void setState(final State state, final ErrorState error) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mState = state;
                mError = error;
                for (VpnStateListener listener : new ArrayList<>(mListeners)) {
                    listener.stateChanged();
                }
            }
        });
    }
}
