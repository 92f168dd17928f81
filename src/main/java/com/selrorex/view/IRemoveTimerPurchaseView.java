/*
 * Remove-timer screen in the purchase flow. Its Router calls the inherited billing open with this
 * type, so the product id lands under the same "productId" key.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface IRemoveTimerPurchaseView extends IRemoveTimerView, IPurchaseView {
    abstract class Router extends IPurchaseView.Router {
        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, IRemoveTimerPurchaseView.class, new Bundle(), productId);
        }
    }
}
