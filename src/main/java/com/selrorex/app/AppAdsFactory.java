/*
 * Builds banner and interstitial ad views backed by the Google Mobile Ads SDK for providers of
 * type AD_MOB with a non-empty unit id, and returns null for any other provider. Each view wraps
 * one SDK object and passes SDK callbacks on to its optional listener. Banners also track window
 * attach state to pause, resume and report opened or closed. A load that fails with a network
 * error goes to one receiver shared by all views of this factory. That receiver loads again at
 * once if a connection exists, or queues the view and replays the queue when connectivity returns.
 */
package com.selrorex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.ads.AdsFactory;
import com.selrorex.model.ads.IAdView;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.ads.IInterstitialAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds the context used for every SDK view it creates and for display and connectivity lookups.
 */
@SuppressWarnings("unused")
public final class AppAdsFactory implements AdsFactory {

    private final Context context;
    /**
     * One receiver per factory; every view built here queues its offline retries in it, so they
     * are replayed together.
     */
    private final NetworkBroadcastReceiver networkBroadcastReceiver;

    public AppAdsFactory(@NonNull Context context) {
        this.context = context;
        this.networkBroadcastReceiver = new NetworkBroadcastReceiver(context);
    }

    @Nullable
    @Override
    public IBannerAdView createBanner(@NonNull AdProvider provider) {
        // An empty or null unit id yields no view rather than an SDK object without a unit.
        if (TextUtils.isEmpty(provider.getUnitId())) {
            return null;
        }
        // Only the AD_MOB type is handled; any other network type returns null.
        if (AdNetwork.Type.AD_MOB == provider.getType()) {
            return new AdMobBannerView(context, provider.getUnitId(), getAdMobBannerSize());
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public IBannerAdView createDisconnectBanner(@NonNull AdProvider provider) {
        if (TextUtils.isEmpty(provider.getUnitId())) {
            return null;
        }
        if (AdNetwork.Type.AD_MOB == provider.getType()) {
            // Unlike createBanner, this uses a medium rectangle whatever the screen height.
            return new AdMobBannerView(context, provider.getUnitId(), AdSize.MEDIUM_RECTANGLE);
        } else {
            return null;
        }
    }

    /**
     * Same null rules as createBanner; the interstitial does not request an ad until load() is
     * called.
     */
    @Nullable
    @Override
    public IInterstitialAdView createInterstitial(@NonNull AdProvider provider) {
        if (TextUtils.isEmpty(provider.getUnitId())) {
            return null;
        }
        if (AdNetwork.Type.AD_MOB == provider.getType()) {
            return new AdMobInterstitialView(context, provider.getUnitId());
        } else {
            return null;
        }
    }

    // Falls back to a smart banner when a medium rectangle would take more than 40% of the screen height
    @NonNull
    private AdSize getAdMobBannerSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // MEDIUM_RECTANGLE height is in dp, so density converts it to pixels. At density 2.0 it is
        // 500 px, which is 0.39 of a 1280 px screen and keeps the rectangle, but 0.42 of a 1200 px
        // screen and switches to a smart banner.
        return dm.density * AdSize.MEDIUM_RECTANGLE.getHeight() / dm.heightPixels > .40f
                ? AdSize.SMART_BANNER
                : AdSize.MEDIUM_RECTANGLE;
    }

    /**
     * Common base that holds the wrapped SDK object in ad and reports the network type for both
     * subclasses.
     */
    private abstract class AdMobView<T> implements IAdView {

        final T ad;

        AdMobView(@NonNull T ad) {
            this.ad = ad;
        }

        @Override
        @NonNull
        public final AdNetwork.Type getNetworkType() {
            return AdNetwork.Type.AD_MOB;
        }

    }

    private final class AdMobBannerView extends AdMobView<AdView> implements IBannerAdView {

        @Nullable
        private IBannerAdView.Listener listener;
        /**
         * Set only by a successful load and cleared by load() or a failure; gates the opened and
         * closed reports from attach changes.
         */
        private boolean loaded;

        private AdMobBannerView(@NonNull Context context, @NonNull String unitId, @NonNull AdSize size) {
            super(new AdView(context));
            ad.setAdUnitId(unitId);
            ad.setAdSize(size);

            ad.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    loaded = true;
                    // A banner that loads while outside a view hierarchy is paused right away;
                    // attaching it later resumes it.
                    if (ad.getParent() == null) {
                        ad.pause();
                    }
                    if (listener != null) {
                        listener.onLoaded(AdMobBannerView.this);
                        // If the banner was attached before loading finished, opened is reported
                        // here, because the attach callback ran while loaded was still false.
                        if (ad.getParent() != null) {
                            listener.onOpened(AdMobBannerView.this);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loaded = false;
                    // Network errors are retried through the shared receiver instead of reaching
                    // the listener; any other error code goes to onError.
                    if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                        networkBroadcastReceiver.load(AdMobBannerView.this);
                    } else if (listener != null) {
                        listener.onError(AdMobBannerView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobBannerView.this);
                    }
                }

            });

            // Attach and detach drive resume and pause, and report opened and closed only once an
            // ad has loaded.
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ad.resume();
                    if (listener != null && loaded) {
                        listener.onOpened(AdMobBannerView.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ad.pause();
                    if (listener != null && loaded) {
                        listener.onClosed(AdMobBannerView.this);
                    }
                }
            });
        }

        @Override
        @NonNull
        public Ad.Type getType() {
            return Ad.Type.BANNER;
        }

        @Override
        public void setListener(@Nullable IBannerAdView.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            // Cleared before the request so isLoaded stays false until the new ad arrives, even if
            // an earlier one had loaded.
            loaded = false;
            ad.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @NonNull
        @Override
        public View banner() {
            return ad;
        }

        @Override
        public void destroy() {
            ad.destroy();
        }
    }

    /**
     * Interstitial wrapper with no attach state, so opened and closed come straight from the SDK
     * callbacks.
     */
    private final class AdMobInterstitialView extends AdMobView<InterstitialAd> implements IInterstitialAdView {

        @Nullable
        private IInterstitialAdView.Listener listener;

        private AdMobInterstitialView(@NonNull Context context, @NonNull String unitId) {
            super(new InterstitialAd(context));
            ad.setAdUnitId(unitId);

            ad.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onLoaded(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // As with banners, a network error is queued for retry and the listener only
                    // hears other errors.
                    if (AdRequest.ERROR_CODE_NETWORK_ERROR == errorCode) {
                        networkBroadcastReceiver.load(AdMobInterstitialView.this);
                    } else if (listener != null) {
                        listener.onError(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onOpened(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onClosed(AdMobInterstitialView.this);
                    }
                }

            });
        }

        @NonNull
        @Override
        public Ad.Type getType() {
            return Ad.Type.INTERSTITIAL;
        }

        @Nullable
        @Override
        public IInterstitialAdView.Listener getListener() {
            return listener;
        }

        @Override
        public void setListener(@Nullable IInterstitialAdView.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            ad.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            // Unlike the banner, readiness comes from the SDK object itself rather than a local
            // flag.
            return ad.isLoaded();
        }

        @Override
        public void show() {
            ad.show();
        }
    }

    // Queues ad loads while offline and replays them once connectivity returns
    private static final class NetworkBroadcastReceiver extends BroadcastReceiver {

        /**
         * Used for connectivity checks and for registering this receiver.
         */
        private final Context context;
        /**
         * Views waiting for connectivity, in the order they failed; the receiver registers when
         * this goes from empty to one entry and unregisters after draining it.
         */
        private final Queue<IAdView> queue = new LinkedList<>();

        private NetworkBroadcastReceiver(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Broadcasts that arrive while still offline are ignored, keeping both the queue and the
         * registration in place.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                while (!queue.isEmpty()) {
                    // Each view's own load() runs, so one that fails again with a network error
                    // comes back through load() below and is queued again.
                    queue.poll().load();
                }
                try {
                    // Uses the context passed to onReceive; an exception here, such as the
                    // receiver not being registered, is printed and ignored.
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Loads at once when connected; otherwise queues the view for the next connectivity
         * broadcast.
         */
        public void load(@NonNull IAdView adView) {
            if (isNetworkAvailable()) {
                adView.load();
            } else {
                // Registers only for the first queued view, so one registration serves the whole
                // queue.
                if (queue.isEmpty()) {
                    try {
                        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                queue.add(adView);
            }
        }

        /**
         * False when there is no ConnectivityManager or no active network; otherwise the connected
         * state of the active network.
         */
        private boolean isNetworkAvailable() {
            boolean result = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    result = networkInfo.isConnected();
                }
            }
            return result;
        }
    }
}
