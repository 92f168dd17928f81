/*
 * Remove-timer screen in the subscription flow. Its Router calls the four-argument open inherited
 * from ISubscriptionView.Router, passing this type and the optional product id.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface IRemoveTimerPremiumView extends IRemoveTimerView, ISubscriptionView {
    abstract class Router extends ISubscriptionView.Router {
        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, IRemoveTimerPremiumView.class, new Bundle(), productId);
        }
    }
}
