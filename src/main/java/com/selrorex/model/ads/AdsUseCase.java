/*
 * Keeps one banner view, one disconnect banner view and one interstitial view, each built by the
 * factory from the first provider of the current ad definition, and rebuilds them only when that
 * provider changes. A replaced banner is destroyed at once, or after its View detaches from the
 * window. A replaced interstitial that is still loading or loaded stays cached until it closes,
 * and then the new one is swapped in. Listeners relay opened, clicked and closed events to
 * registered observers and record the last interstitial open time, which throttles
 * showInterstitialAdView.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdsUseCase implements IAdsUseCase {

    private final AdsFactory factory;
    /**
     * LinkedHashSet notifies observers in registration order and ignores a second register of the
     * same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    /**
     * Wall-clock time of the last interstitial open; it starts at 0, so the first request passes
     * the interval check unless the interval exceeds the current epoch time.
     */
    private long interstitialLastShowMillis;

    @Nullable
    private BannerAd bannerAd;
    @Nullable
    private InterstitialAd interstitialAd;
    @Nullable
    private IBannerAdView bannerAdView;
    @Nullable
    private IBannerAdView disconnectBannerAdView;
    @Nullable
    private IInterstitialAdView interstitialAdView;

    public AdsUseCase(@NonNull final AdsFactory factory) {
        this.factory = factory;
    }

    @Override
    public void register(@NonNull final Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull final Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void setBannerAd(@Nullable final BannerAd bannerAd) {
        // First providers are compared with equals before the field is overwritten. Old [A,B] and
        // new [A,C] both give A, so the views are kept. A null old provider always forces a
        // rebuild.
        final AdProvider adProviderOld = chooseAdProvider(this.bannerAd);
        final AdProvider adProviderNew = chooseAdProvider(bannerAd);
        this.bannerAd = bannerAd;
        if (adProviderOld == null || !adProviderOld.equals(adProviderNew)) {
            // The disconnect banner is rebuilt together with the main one from the same provider;
            // a null new provider turns both into null.
            this.bannerAdView = updateBannerAdView(this.bannerAdView,
                    adProviderNew != null ? this.factory.createBanner(adProviderNew) : null);

            this.disconnectBannerAdView = updateBannerAdView(this.disconnectBannerAdView,
                    adProviderNew != null ? this.factory.createDisconnectBanner(adProviderNew) : null);
        }
    }

    @Override
    public void setInterstitialAd(@Nullable final InterstitialAd interstitialAd) {
        final AdProvider adProviderOld = chooseAdProvider(this.interstitialAd);
        final AdProvider adProviderNew = chooseAdProvider(interstitialAd);
        this.interstitialAd = interstitialAd;
        if (adProviderOld == null || !adProviderOld.equals(adProviderNew)) {
            // Preload is taken from the new definition and is false when that definition is null.
            this.interstitialAdView = updateInterstitialAdView(this.interstitialAdView,
                    adProviderNew != null ? this.factory.createInterstitial(adProviderNew) : null,
                    interstitialAd != null && interstitialAd.isPreload());
        }
    }

    @Nullable
    @Override
    public IBannerAdView getBannerAdView() {
        return bannerAdView;
    }

    @Nullable
    @Override
    public IBannerAdView getDisconnectBannerAdView() {
        return disconnectBannerAdView;
    }

    @Override
    public void showInterstitialAdView(final boolean showForce, final boolean showOnlyLoaded,
                                       @Nullable final AdProvider[] adProviders,
                                       @NonNull final Callback<IInterstitialAdView> callback) {
        // With minIntervalMillis 30000 and the last open 10000 ms ago, 30000 <= 10000 fails, and
        // nothing happens, not even a callback. showForce or a null interstitial definition skips
        // the check.
        if (showForce || this.interstitialAd == null ||
                this.interstitialAd.getMinIntervalMillis() <=
                        System.currentTimeMillis() - this.interstitialLastShowMillis) {
            // Explicit providers win: their first entry gets a fresh, non-preloading view that is
            // never stored and is waited for even when showOnlyLoaded is true.
            if (adProviders != null) {
                final AdProvider adProvider = chooseAdProvider(adProviders);
                if (adProvider != null) {
                    final IInterstitialAdView interstitialAdView = this.factory.createInterstitial(adProvider);
                    if (interstitialAdView != null) {
                        interstitialAdView.setListener(new InterstitialListener(false));
                        showInterstitialAdView(interstitialAdView, false, callback);
                        return;
                    }
                }
            }
            // With no usable view, the request is dropped without calling back.
            if (this.interstitialAdView != null) {
                showInterstitialAdView(this.interstitialAdView, showOnlyLoaded, callback);
            }
        }
    }

    @Nullable
    private AdProvider chooseAdProvider(@Nullable final Ad ad) {
        // A null ad, a null provider array and an empty array all yield null.
        final AdProvider[] adProviders = ad != null ? ad.getProviders() : null;
        return adProviders != null ? chooseAdProvider(adProviders) : null;
    }

    @Nullable
    private AdProvider chooseAdProvider(@NonNull final AdProvider[] adProviders) {
        return adProviders.length > 0 ? adProviders[0] : null;
    }

    @Nullable
    private IBannerAdView updateBannerAdView(@Nullable final IBannerAdView oldBannerAdView,
                                             @Nullable final IBannerAdView newBannerAdView) {
        if (oldBannerAdView != null) {
            // A banner still attached to a parent is destroyed only once it detaches, so a
            // displayed ad is not torn down under the UI.
            if (oldBannerAdView.banner().getParent() == null) {
                oldBannerAdView.destroy();
            } else {
                oldBannerAdView.banner()
                        .addOnAttachStateChangeListener(new DestroyBannerListener(oldBannerAdView));
            }
        }

        // New banners get a listener and start loading at once.
        if (newBannerAdView != null) {
            newBannerAdView.setListener(new BannerListener());
            newBannerAdView.load();
        }
        return newBannerAdView;
    }

    @Nullable
    private IInterstitialAdView updateInterstitialAdView(
            @Nullable final IInterstitialAdView oldInterstitialAdView,
            @Nullable final IInterstitialAdView newInterstitialAdView, final boolean preload) {
        // The listener is set before any load below, so its load event reaches it.
        if (newInterstitialAdView != null) {
            newInterstitialAdView.setListener(new InterstitialListener(preload));
        }

        // An old view that is loading or ready stays cached and is returned, so its fetched ad is
        // not discarded; ChangeInterstitialListener swaps in the new view when it closes.
        if (oldInterstitialAdView != null &&
                (oldInterstitialAdView.isLoading() || oldInterstitialAdView.isLoaded())) {
            oldInterstitialAdView.setListener(
                    new ChangeInterstitialListener(newInterstitialAdView, preload));
            return oldInterstitialAdView;
        } else {
            // Without preload, the new view waits until a show request loads it.
            if (newInterstitialAdView != null && preload) {
                newInterstitialAdView.load();
            }
            return newInterstitialAdView;
        }
    }

    private void showInterstitialAdView(@NonNull final IInterstitialAdView interstitialAdView,
                                        final boolean showOnlyLoaded,
                                        @NonNull final Callback<IInterstitialAdView> callback) {
        // A loaded view goes to the callback at once; otherwise the callback is parked on its
        // InterstitialListener and fired from onLoaded.
        if (interstitialAdView.isLoaded()) {
            callback.onAdReady(interstitialAdView);
        } else {
            // showOnlyLoaded clears any parked callback, so the load still starts but nobody is
            // told. The instanceof check also accepts ChangeInterstitialListener.
            if (interstitialAdView.getListener() != null &&
                    interstitialAdView.getListener() instanceof InterstitialListener) {
                ((InterstitialListener) interstitialAdView.getListener())
                        .callback = showOnlyLoaded ? null : callback;
            }
            // A load already in progress is not restarted; the parked callback fires when it ends.
            if (!interstitialAdView.isLoading()) {
                interstitialAdView.load();
            }
        }
    }

    /**
     * Ignores load and error events and relays opened, clicked and closed to every observer in
     * registration order.
     */
    private class AdListener<T extends IAdView> implements IAdView.Listener<T> {

        @Override
        public void onLoaded(@NonNull final T adView) {
        }

        @Override
        public void onError(@NonNull final T adView) {
        }

        @Override
        public void onOpened(@NonNull final T adView) {
            for (final Observer observer : observers) {
                observer.onAdOpened(adView);
            }
        }

        @Override
        public void onClicked(@NonNull final T adView) {
            for (final Observer observer : observers) {
                observer.onAdClicked(adView);
            }
        }

        @Override
        public void onClosed(@NonNull final T adView) {
            for (final Observer observer : observers) {
                observer.onAdClosed(adView);
            }
        }
    }

    private class BannerListener extends AdListener<IBannerAdView>
            implements IBannerAdView.Listener {
    }

    /**
     * preload decides whether the view reloads after closing; callback holds at most one pending
     * show request.
     */
    private class InterstitialListener extends AdListener<IInterstitialAdView>
            implements IInterstitialAdView.Listener {

        final boolean preload;
        Callback<IInterstitialAdView> callback;

        InterstitialListener(final boolean preload) {
            this.preload = preload;
        }

        @Override
        public void onLoaded(@NonNull IInterstitialAdView ad) {
            super.onLoaded(ad);
            // Cleared after firing, so one load answers one request.
            if (this.callback != null) {
                this.callback.onAdReady(ad);
                this.callback = null;
            }
        }

        @Override
        public void onOpened(@NonNull final IInterstitialAdView adView) {
            super.onOpened(adView);
            // The interval starts at the open, not the close.
            interstitialLastShowMillis = System.currentTimeMillis();
        }

        @Override
        public void onClosed(@NonNull final IInterstitialAdView adView) {
            super.onClosed(adView);
            // Preloading views reload after closing, so the next show can be immediate.
            if (this.preload) {
                adView.load();
            }
        }
    }

    /**
     * Installed on an old interstitial kept during a replacement; it inherits the callback and
     * open-time handling.
     */
    private final class ChangeInterstitialListener extends InterstitialListener {

        @Nullable
        private final IInterstitialAdView interstitialAdView;

        ChangeInterstitialListener(@Nullable final IInterstitialAdView interstitialAdView,
                                   final boolean preload) {
            super(preload);
            this.interstitialAdView = interstitialAdView;
        }

        @Override
        public void onClosed(@NonNull final IInterstitialAdView adView) {
            // The observers hear of this close as of any other; the old view is not reloaded.
            for (final Observer observer : observers) {
                observer.onAdClosed(adView);
            }
            // Detaching the listener stops the retired view from sending further events.
            adView.setListener(null);
            // The swap happens only now; until this point the old view remained the cached one.
            AdsUseCase.this.interstitialAdView = this.interstitialAdView;
            // preload here comes from the definition that requested the swap.
            if (interstitialAdView != null && this.preload) {
                interstitialAdView.load();
            }
        }
    }

    /**
     * Static, so it holds only the banner to destroy, not the use case.
     */
    private static final class DestroyBannerListener implements View.OnAttachStateChangeListener {

        private final IBannerAdView bannerAdView;

        private DestroyBannerListener(@NonNull final IBannerAdView bannerAdView) {
            this.bannerAdView = bannerAdView;
        }

        @Override
        public void onViewAttachedToWindow(final View v) {
        }

        @Override
        public void onViewDetachedFromWindow(final View v) {
            // Removes itself first, so a later reattach and detach cannot call destroy again.
            bannerAdView.banner().removeOnAttachStateChangeListener(this);
            bannerAdView.destroy();
        }
    }
}
