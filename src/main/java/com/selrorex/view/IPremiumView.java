/*
 * Contract for the premium purchase screen, which shows either a loading state or a product list.
 * ProductsViewState keeps both values, and a Presenter updates them through chained setters.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.billing.Product;

public interface IPremiumView extends IView {
    void onShowLoading();

    void onShowProducts(@Nullable Product[] products);

    final class ProductsViewState extends ViewState<IPremiumView> {
        private boolean loading;
        private Product[] products;

        public ProductsViewState(@NonNull Presenter<IPremiumView> presenter, boolean loading, Product[] products) {
            super(presenter);
            this.loading = loading;
            this.products = products;
        }

        public ProductsViewState setLoading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public ProductsViewState setProducts(Product[] products) {
            this.products = products;
            return this;
        }

        @Override
        public void apply(@NonNull IPremiumView view) {
            // Loading takes precedence: while it is true, products are not shown even if set. Once
            // it is false, products is passed as stored, possibly null.
            if (loading) {
                view.onShowLoading();
            } else {
                view.onShowProducts(products);
            }
        }
    }
}
