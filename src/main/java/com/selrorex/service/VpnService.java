package com.selrorex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by the application and never bound; being sticky, it keeps the app's process,
 * and with it the app-scoped objects, alive.
 */
public final class VpnService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
