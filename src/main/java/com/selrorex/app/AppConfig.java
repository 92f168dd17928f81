/*
 * Fixes the app's static identity strings and, in the constructor, fills the inherited Config with
 * service domains, tracking settings and a timer config built from the given flow.
 */
package com.selrorex.app;

import android.os.Build;
import android.support.annotation.NonNull;

import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.FacebookConfig;
import com.selrorex.model.config.FirebaseConfig;
import com.selrorex.model.config.GoogleConfig;

import java.util.Locale;

public final class AppConfig extends Config {

    public static final String PORT_OPEN_VPN_TCP = "591";
    public static final String PORT_OPEN_VPN_UDP = "1195";

    /**
     * No separator follows the prefix, so release 9 gives android9.
     */
    public static final String OS = "android" + Build.VERSION.RELEASE;
    public static final String DEVICE = Build.MODEL;
    public static final String VERSION = String.format(Locale.ENGLISH, "%s.%d",
            BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);

    public AppConfig(@NonNull RemoveTimerFlow flow) {
        setDomains(new String[]{"https://config.appservice.example"});
        setUserServiceDomain("https://us.appservice.example");

        // Each tracking config is set before its getter is used, since the following setters act
        // on the new object.
        getTrackingConfig().setFirebaseConfig(new FirebaseConfig());
        getTrackingConfig().getFirebaseConfig().setEnabled(true);

        getTrackingConfig().setGoogleConfig(new GoogleConfig());
        getTrackingConfig().getGoogleConfig().setEnabled(true);
        getTrackingConfig().getGoogleConfig().setAnalyticsId("UA-XXXXXXXX-X");

        getTrackingConfig().setFacebookConfig(new FacebookConfig());
        // This config is created but left disabled with no application id.
        getTrackingConfig().getFacebookConfig().setEnabled(false);
        getTrackingConfig().getFacebookConfig().setApplicationId(null);

        setTimerConfig(new TimerConfig(true, flow));
    }

}
