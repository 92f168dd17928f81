/*
 * Forwards a broadcast to the application's onBoot hook. It acts only when the application context
 * is an ApplicationDelegate; otherwise the broadcast is ignored.
 */
package com.selrorex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrorex.ApplicationDelegate;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context.getApplicationContext() instanceof ApplicationDelegate) {
            ((ApplicationDelegate) context.getApplicationContext()).onBoot();
        }
    }
}
