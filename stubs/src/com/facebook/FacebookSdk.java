// Stand-in for the Facebook SDK's FacebookSdk: keeps the application id, the initialised flag and
// the auto-logging switch it is given, and logs them.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private static String applicationId;
    private static boolean initialized;
    private static boolean autoLogAppEventsEnabled = true;

    private FacebookSdk() {
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
        Log.i("FacebookSdk", "setAutoLogAppEventsEnabled " + enabled);
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
        Log.i("FacebookSdk", "setApplicationId " + id);
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
        Log.i("FacebookSdk", "sdkInitialize " + applicationId);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Only logs; the real SDK reports the app install.
     */
    public static void publishInstallAsync(Context context, String applicationId) {
        Log.i("FacebookSdk", "publishInstall " + applicationId);
    }
}
