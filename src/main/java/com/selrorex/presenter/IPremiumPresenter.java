/*
 * Presenter contract for the premium view. Its one action starts a subscription for the given
 * non-null billing product.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.model.billing.Product;
import com.selrorex.view.IPremiumView;

public interface IPremiumPresenter extends IPresenter<IPremiumView> {

    void subscription(@NonNull Product product);

}
