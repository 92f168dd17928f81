/*
 * Banner ad view exposing its Android View; AdsUseCase calls destroy once it is replaced and
 * detached.
 */
package com.selrorex.model.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface IBannerAdView extends IAdView {

    void destroy();

    @NonNull
    View banner();

    void setListener(@Nullable Listener l);

    interface Listener extends IAdView.Listener<IBannerAdView> {
    }

}
