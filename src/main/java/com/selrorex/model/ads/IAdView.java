/*
 * Contract for loadable ad views, with a listener for load, error, open, click and close events
 * that AdsUseCase turns into observer notifications.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;

public interface IAdView extends IAdInfo {

    void load();

    boolean isLoading();

    boolean isLoaded();

    interface Listener<T extends IAdView> {

        void onLoaded(@NonNull T adView);

        void onError(@NonNull T adView);

        void onOpened(@NonNull T adView);

        void onClicked(@NonNull T adView);

        void onClosed(@NonNull T adView);

    }

}
