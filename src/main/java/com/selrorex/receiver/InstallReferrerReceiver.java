/*
 * Reads the "referrer" string extra from an incoming broadcast and hands it to the
 * ApplicationDelegate's onReferrer hook.
 */
package com.selrorex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrorex.ApplicationDelegate;

public final class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String EXTRA_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context.getApplicationContext() instanceof ApplicationDelegate) {
            String referrer = intent.getStringExtra(EXTRA_REFERRER);
            // Null and empty extras are both dropped, so onReferrer only sees a non-empty value; a
            // non-delegate application also drops the broadcast.
            if (!TextUtils.isEmpty(referrer)) {
                ((ApplicationDelegate) context.getApplicationContext()).onReferrer(referrer);
            }
        }
    }
}
