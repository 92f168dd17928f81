/*
 * Sets up the Facebook SDK for one application id and keeps an event logger for it, while the
 * analytics callbacks it implements record nothing. The constructor turns off the SDK's automatic
 * event logging. setApplicationId then either clears the id or initializes the SDK, publishes the
 * install and builds a new logger.
 */
package com.selrorex.app.model.analytics;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalyticsUseCase;

public final class FacebookAnalyticsUseCase implements IAnalyticsUseCase {

    @Nullable
    private AppEventsLogger logger;

    public FacebookAnalyticsUseCase() {
        FacebookSdk.setAutoLogAppEventsEnabled(false);
    }

    public void setApplicationId(@NonNull Application application, @Nullable String applicationId) {
        // A null or empty id clears the SDK's application id and drops the logger.
        if (TextUtils.isEmpty(applicationId)) {
            FacebookSdk.setApplicationId(null);
            this.logger = null;
        } else if (!FacebookSdk.isInitialized() || !applicationId.equals(FacebookSdk.getApplicationId())) {
            FacebookSdk.setApplicationId(applicationId);
            FacebookSdk.sdkInitialize(application);
            FacebookSdk.publishInstallAsync(application, applicationId);
            this.logger = AppEventsLogger.newLogger(application, applicationId);
        }
    }

    @Override
    public void screen(@Nullable String name) {

    }

    @Override
    public void event(@NonNull Event.Category category, @NonNull String action, Object... label) {

    }

    @Override
    public void event(@NonNull String action, Object... label) {

    }
}
