// Stand-in for the Facebook SDK's AppEventsLogger: created for an application id; sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        Log.i("FacebookSdk", "newLogger " + applicationId);
        return new AppEventsLogger();
    }
}
