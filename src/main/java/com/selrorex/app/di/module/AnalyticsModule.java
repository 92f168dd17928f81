/*
 * Builds the analytics use cases for a Dagger graph: a FirebaseAnalyticsUseCase, a
 * GoogleAnalyticsUseCase and a FacebookAnalyticsUseCase, then a MultiAnalyticsUseCase holding all
 * three. The application name and device id given at construction feed the providers that need
 * them, and Dagger resolves the three single-service bindings before it can call
 * provideAnalyticsUseCase.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;
import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;
import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.analytics.MultiAnalyticsUseCase;

import dagger.Provides;

@dagger.Module
public final class AnalyticsModule {

    /**
     * Used only by GoogleAnalyticsUseCase; the device id below goes to both the Firebase and the
     * Google use cases.
     */
    private final String applicationName;
    private final String deviceId;

    public AnalyticsModule(@NonNull String applicationName, @NonNull String deviceId) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
    }

    @Provides
    @PerApp
    IAnalyticsUseCase provideAnalyticsUseCase(FirebaseAnalyticsUseCase firebaseAnalyticsUseCase,
                                              GoogleAnalyticsUseCase googleAnalyticsUseCase,
                                              FacebookAnalyticsUseCase facebookAnalyticsUseCase) {
        return new MultiAnalyticsUseCase(firebaseAnalyticsUseCase, googleAnalyticsUseCase, facebookAnalyticsUseCase);
    }

    @Provides
    @PerApp
    FirebaseAnalyticsUseCase provideFirebaseAnalyticsUseCase(Context context) {
        return new FirebaseAnalyticsUseCase(context, deviceId);
    }

    @Provides
    @PerApp
    GoogleAnalyticsUseCase provideGoogleAnalyticsUseCase() {
        return new GoogleAnalyticsUseCase(applicationName, deviceId);
    }

    @Provides
    @PerApp
    FacebookAnalyticsUseCase provideFacebookAnalyticsUseCase() {
        return new FacebookAnalyticsUseCase();
    }
}
