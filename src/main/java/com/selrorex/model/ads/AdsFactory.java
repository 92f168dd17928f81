/*
 * Builds ad views for one provider; AdsUseCase calls it when the chosen provider changes and
 * treats a null result as no view.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface AdsFactory {

    @Nullable
    IBannerAdView createBanner(@NonNull AdProvider adProvider);

    @Nullable
    IBannerAdView createDisconnectBanner(@NonNull AdProvider adProvider);

    @Nullable
    IInterstitialAdView createInterstitial(@NonNull AdProvider adProvider);

}
