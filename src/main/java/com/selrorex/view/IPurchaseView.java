/*
 * Purchase-screen contract whose Router opens the IPurchaseView type, with the product id stored
 * under the shared billing key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface IPurchaseView extends IBillingView {
    abstract class Router extends IBillingView.Router {
        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, IPurchaseView.class, new Bundle(), productId);
        }
    }
}
