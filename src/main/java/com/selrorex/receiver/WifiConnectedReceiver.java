/*
 * Calls the ApplicationDelegate's onWifiConnected when a broadcast arrives while the active
 * network is a connected Wi-Fi link. The first broadcast each receiver instance gets is ignored.
 */
package com.selrorex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import com.selrorex.ApplicationDelegate;

public final class WifiConnectedReceiver extends BroadcastReceiver {

    /**
     * Per-instance flag; a new receiver instance starts at false again, so its first onReceive is
     * swallowed.
     */
    private boolean initialized = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first broadcast only sets the flag and returns without checking connectivity, so a
        // Wi-Fi link present at that moment triggers no callback.
        if (!initialized) {
            initialized = true;
            return;
        }
        if (context.getApplicationContext() instanceof ApplicationDelegate) {
            if (isWifiConnected(context)) {
                ((ApplicationDelegate) context.getApplicationContext()).onWifiConnected();
            }
        }
    }

    private boolean isWifiConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network, meaning no connection, yields false rather than failing.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
