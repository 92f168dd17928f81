/*
 * Entry point through which the app supplies ad definitions, reads banner views, requests
 * interstitials and subscribes to events. Observer hears opened, clicked and closed events for any
 * ad.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAdsUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void setBannerAd(@Nullable BannerAd bannerAd);

    void setInterstitialAd(@Nullable InterstitialAd interstitialAd);

    @Nullable
    IBannerAdView getBannerAdView();

    @Nullable
    IBannerAdView getDisconnectBannerAdView();

    void showInterstitialAdView(final boolean showForce, final boolean showOnlyLoaded,
                                @Nullable AdProvider[] adProviders,
                                @NonNull Callback<IInterstitialAdView> callback);

    interface Observer {

        void onAdOpened(@NonNull IAdInfo adInfo);

        void onAdClicked(@NonNull IAdInfo adInfo);

        void onAdClosed(@NonNull IAdInfo adInfo);

    }

    /**
     * Answers one show request, once, when its view is loaded.
     */
    interface Callback<T extends IAdView> {

        void onAdReady(@NonNull T adView);

    }

}
