/*
 * Supplies the ads use case to a Dagger graph, built from an AdsFactory given at construction.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.ads.AdsFactory;
import com.selrorex.model.ads.AdsUseCase;
import com.selrorex.model.ads.IAdsUseCase;

import dagger.Provides;

@dagger.Module
public final class AdsModule {

    private final AdsFactory factory;

    public AdsModule(@NonNull AdsFactory factory) {
        this.factory = factory;
    }

    @Provides
    @PerApp
    IAdsUseCase provideAdsUseCase() {
        return new AdsUseCase(factory);
    }
}
