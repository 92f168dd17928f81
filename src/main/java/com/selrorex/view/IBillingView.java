/*
 * View contract for billing screens. Its Router stores an optional product id in a Bundle under
 * "productId", then opens a view type through IViewRouter.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;

public interface IBillingView extends IView {
    abstract class Router {
        static final String KEY_PRODUCT_ID = "productId";

        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            Router.open(router, IBillingView.class, new Bundle(), productId);
        }

        @Nullable
        public static String getProductId(@NonNull Bundle data) {
            return data.getString(KEY_PRODUCT_ID);
        }

        /**
         * Subclass routers call this with their own view type, so every billing screen uses the
         * same key. getProductId reads it back and returns null when it is absent or was stored as
         * null.
         */
        static void open(@NonNull IViewRouter router, @NonNull Class<? extends IBillingView> type, @NonNull Bundle data, @Nullable String productId) {
            data.putString(KEY_PRODUCT_ID, productId);
            router.openView(type, data);
        }
    }
}
