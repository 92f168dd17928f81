// Stand-in for the strongSwan engine service: it opens no tunnel; a start with a profile id
// connects, a start without extras disconnects, and the states go to VpnStateService, with the
// status notification shown while a connection runs. A gateway whose name does not resolve on
// this machine is unreachable, as it is for a real engine.
package org.strongswan.android.logic;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib_vpn.VpnClientDelegate;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService.ErrorState;
import org.strongswan.android.logic.VpnStateService.State;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CharonVpnService extends VpnService implements ServiceConnection {
    private static final long STEP_DELAY = 400;
    private static final int NOTIFICATION_ID = 500;

    private static ErrorState startError = ErrorState.NO_ERROR;
    private static Handler handler;

    private VpnStateService mService;
    private Intent mPendingIntent;

    /**
     * For tests: the error every following start answers (AUTH_FAILED, UNREACHABLE,
     * NOT_INITIALIZED, ...) until set back to NO_ERROR, the default.
     */
    public static void setStartError(ErrorState error) {
        startError = error;
    }

    @Override
    public void onCreate() {
        bindService(new Intent(this, VpnStateService.class), this, Context.BIND_AUTO_CREATE);
    }

    /**
     * A start that comes before the state service is bound waits for it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mService == null) {
            mPendingIntent = intent;
        } else {
            handle(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mService = ((VpnStateService.LocalBinder) service).getService();
        if (mPendingIntent != null) {
            handle(mPendingIntent);
            mPendingIntent = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    private void handle(Intent intent) {
        VpnProfile profile = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
            dataSource.open();
            profile = dataSource.getVpnProfile(extras.getLong("_id"));
            dataSource.close();
        }
        // a new start or stop replaces whatever the last one still had pending
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
        final VpnStateService service = mService;
        if (profile == null) {
            service.setState(State.DISCONNECTING, ErrorState.NO_ERROR);
            service.setState(State.DISABLED, ErrorState.NO_ERROR);
            cancelNotification();
            return;
        }
        final long when = System.currentTimeMillis();
        service.setState(State.CONNECTING, ErrorState.NO_ERROR);
        showNotification("Connecting", when);

        final ErrorState error;
        if (startError != ErrorState.NO_ERROR) {
            error = startError;
        } else if (!resolves(profile.getGateway())) {
            error = ErrorState.UNREACHABLE;
        } else if (TrustedCertificateManager.getInstance()
                .getCACertificateFromAlias(profile.getCertificateAlias()) == null) {
            error = ErrorState.PEER_AUTH_FAILED;
        } else if (TextUtils.isEmpty(extras.getString("username")) || TextUtils.isEmpty(extras.getString("password"))) {
            error = ErrorState.AUTH_FAILED;
        } else {
            error = ErrorState.NO_ERROR;
        }
        // A single fixed delay of 400 ms stands in for the whole negotiation the real engine runs
        // with the gateway.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (error == ErrorState.NO_ERROR) {
                    service.setState(State.CONNECTED, ErrorState.NO_ERROR);
                    showNotification("Connected", when);
                } else {
                    // an unreachable gateway ends, like in the real engine, in a failed
                    // authentication
                    if (error == ErrorState.UNREACHABLE) {
                        service.setState(State.CONNECTING, ErrorState.UNREACHABLE);
                        service.setState(State.CONNECTING, ErrorState.AUTH_FAILED);
                    } else {
                        service.setState(State.CONNECTING, error);
                    }
                    cancelNotification();
                }
            }
        }, STEP_DELAY);
    }

    /**
     * Literal addresses always resolve; names as the JVM's hosts setting has them.
     */
    private static boolean resolves(String gateway) {
        try {
            InetAddress.getByName(gateway);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    private void showNotification(String text, long when) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID,
                ((VpnClientDelegate) getApplicationContext()).getVpnStatusNotification(text, text, when));
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
