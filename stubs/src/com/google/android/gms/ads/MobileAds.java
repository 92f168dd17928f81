// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): keeps the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
        Log.i("Ads", "initialize " + applicationCode);
    }

    public static String getAppId() {
        return appId;
    }
}
