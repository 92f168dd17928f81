/*
 * Billing view whose Router opens it by class, passing a new empty Bundle and the optional product
 * id to the inherited open overload of IBillingView.Router.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface ISubscriptionView extends IBillingView {

    abstract class Router extends IBillingView.Router {

        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, ISubscriptionView.class, new Bundle(), productId);
        }
    }
}
