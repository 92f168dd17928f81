/*
 * Full-screen ad view whose listener can be read back, so AdsUseCase can park a pending callback
 * on it.
 */
package com.selrorex.model.ads;

import android.support.annotation.Nullable;

public interface IInterstitialAdView extends IAdView {

    void show();

    @Nullable
    Listener getListener();

    void setListener(@Nullable Listener listener);

    interface Listener extends IAdView.Listener<IInterstitialAdView> {
    }
}
