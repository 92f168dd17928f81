package com.android.lib_vpn;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Подготавливает vpn
 */
public final class VpnPrepareActivity extends AppCompatActivity {
    /**
     * Matches the result of the system vpn consent dialog in onActivityResult.
     */
    private static final int REQUEST_CODE_VPN_PREPARE = 1;
    /**
     * Action интента
     */
    private String resultAction = PrepareReceiver.ACTION_VPN_INTERRUPTED;

    /**
     * Событие возобновления активности
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A result already received finishes the activity; the dialog is not asked for again.
        if (isFinishing()) {
            return;
        }
        try {
            // A null intent means permission is already granted and no dialog is needed.
            Intent intent = VpnService.prepare(this);
            if (intent != null) {
                try {
                    // If no activity handles the intent, the screen stays open and nothing is
                    // broadcast until it is destroyed.
                    startActivityForResult(intent, REQUEST_CODE_VPN_PREPARE);
                } catch (ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            } else {
                onVpnPrepareResult(RESULT_OK);
            }
        } catch (Exception exception) {
            // Any failure of prepare is reported as interruption.
            onVpnPrepareResult(RESULT_CANCELED);
        }
    }

    /**
     * Событие уничтожения активности, рассылает результат подготовки vpn
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasting from onDestroy guarantees exactly one result for every path that closes the
        // activity. A configuration change, such as a rotation, recreates it instead: the
        // consent result then reaches the new instance.
        if (!isChangingConfigurations()) {
            sendBroadcast(new Intent(resultAction));
        }
    }

    /**
     * Событие получения UI-результата
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_VPN_PREPARE == requestCode) {
            onVpnPrepareResult(resultCode);
        }
    }

    /**
     * Событие получения результата готовности к созданию vpn-подключения
     *
     * @param resultCode код результата
     */
    private void onVpnPrepareResult(int resultCode) {
        if (RESULT_OK == resultCode) {
            resultAction = PrepareReceiver.ACTION_VPN_PREPARED;
        } else {
            resultAction = PrepareReceiver.ACTION_VPN_INTERRUPTED;
        }
        // finish triggers onDestroy, which sends the chosen action.
        finish();
    }

    /**
     * Подготавливает vpn
     *
     * @param context  контекст
     * @param callback коллбек после подготовки vpn
     */
    public static void prepare(@NonNull Context context, @NonNull OnVpnPrepareCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PrepareReceiver.ACTION_VPN_PREPARED);
        filter.addAction(PrepareReceiver.ACTION_VPN_INTERRUPTED);
        // A new receiver is registered per call and removes itself after the first matching
        // broadcast.
        context.registerReceiver(new PrepareReceiver(callback), filter);
        Intent intent = new Intent(context, VpnPrepareActivity.class);
        // Required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ресивер результата подготовки vpn
     */
    public static final class PrepareReceiver extends BroadcastReceiver {
        public static final String ACTION_VPN_PREPARED =
                "com.android.lib_vpn.ACTION_VPN_PREPARED";
        public static final String ACTION_VPN_INTERRUPTED =
                "com.android.lib_vpn.ACTION_VPN_INTERRUPTED";

        private final OnVpnPrepareCallback callback;

        public PrepareReceiver(@NonNull OnVpnPrepareCallback callback) {
            this.callback = callback;
        }

        /**
         * Событие получения интента
         *
         * @param context контекст
         * @param intent интент
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_VPN_PREPARED.equals(action)) {
                callback.onVpnPrepared();
            } else if (ACTION_VPN_INTERRUPTED.equals(action)) {
                callback.onVpnInterrupted();
            }
            // Unregisters after any delivered intent, so the callback fires at most once.
            context.unregisterReceiver(this);
        }
    }
}
