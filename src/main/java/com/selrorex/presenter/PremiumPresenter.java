/*
 * Loads subscription product details on a background `AsyncTask` when created, asking for the
 * monthly and yearly product ids from the billing config in that order. The result goes into a
 * view state that holds a loading flag and the products. `onViewAttached` replays that state, so a
 * view sees the loading state or the result whenever it attaches. Choosing a product opens the
 * subscription view with that product's id.
 */
package com.selrorex.presenter;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.Product;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.view.IPremiumView;
import com.selrorex.view.ISubscriptionView;

public final class PremiumPresenter extends SinglePresenter<IPremiumView>
        implements IPremiumPresenter {

    private final IViewRouter viewRouter;
    private final IBillingUseCase billingUseCase;
    private final IConfigUseCase configUseCase;
    private AsyncTask task;
    private IPremiumView.ProductsViewState productsViewState;

    public PremiumPresenter(@NonNull IViewRouter viewRouter,
                            @NonNull IBillingUseCase billingUseCase,
                            @NonNull IConfigUseCase configUseCase) {
        this.viewRouter = viewRouter;
        this.billingUseCase = billingUseCase;
        this.configUseCase = configUseCase;
    }

    @Override
    public void create() {
        super.create();

        // Starts with loading set to true and no products, so a view attached before the task
        // finishes shows loading.
        productsViewState = new IPremiumView.ProductsViewState(this, true, null);
        // `doInBackground` runs the billing query off the main thread, and `onPostExecute` then
        // runs on the main thread to update the view state.
        task = new AsyncTask<String, Void, Product[]>() {
            @Override
            protected Product[] doInBackground(String... params) {
                return billingUseCase.getSubscriptionDetails(params);
            }

            @Override
            protected void onPostExecute(Product[] products) {
                super.onPostExecute(products);

                // Clears the loading flag and stores the returned products in one chained update
                // before applying it.
                productsViewState.setLoading(false).setProducts(products).apply();
            }
        }.execute(
                configUseCase.getConfig().getBillingConfig().getActivePremiumMonthlyId(),
                configUseCase.getConfig().getBillingConfig().getActivePremiumYearlyId()
        );
    }

    @Override
    public void destroy() {
        super.destroy();

        // A cancelled `AsyncTask` calls `onCancelled` instead of `onPostExecute`, so the result is
        // not delivered after `destroy`.
        task.cancel(true);
        productsViewState = null;
    }

    @Override
    protected void onViewAttached(@NonNull IPremiumView view) {
        super.onViewAttached(view);

        productsViewState.apply(view);
    }

    @Override
    public void subscription(@NonNull Product product) {
        ISubscriptionView.Router.open(viewRouter, product.getId());
    }
}
