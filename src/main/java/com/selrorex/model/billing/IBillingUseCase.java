package com.selrorex.model.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBillingUseCase {

    /**
     * onBillingPrepared or onBillingNotSupported is sent once per service connection, and only to
     * observers already registered.
     */
    interface Observer {
        void onBillingPrepared();

        void onBillingNotSupported();

        /**
         * From a check, this holds one entry per requested id in that order. From onBillingResult,
         * it holds a single purchase.
         */
        void onPurchase(@NonNull Purchase[] products);
    }

    /**
     * Register before the service connects, or the readiness callback is missed. An observer
     * registered twice is kept once.
     */
    void register(@NonNull Observer observer);

    /**
     * Removing an observer that was never registered does nothing.
     */
    void unregister(@NonNull Observer observer);

    /**
     * Returns information about the purchase items for each id from list
     *
     * @param productIds the purchase items id list
     * @return the array of products which has same order for productIds
     */
    @Nullable
    Product[] getPurchaseDetails(@NonNull String... productIds);

    /**
     * Returns information about the subscriptions items for each id from list
     *
     * @param productIds the subscription items id list
     * @return the array of products which has same order for productIds
     */
    @Nullable
    Product[] getSubscriptionDetails(@NonNull String... productIds);

    /**
     * Makes a purchase request and sends the intent to handle the results
     * {@link #onBillingResult(Intent)}
     *
     * @param activity    the activity to start intent
     * @param productId   the product to buy
     * @param requestCode code of activity result
     */
    void purchase(@NonNull Activity activity, @NonNull String productId, int requestCode);

    /**
     * Makes a subscription request and sends the intent to handle the results
     * {@link #onBillingResult(Intent)}
     *
     * @param activity    the activity to start intent
     * @param productId   the product to buy
     * @param requestCode code of activity result
     */
    void subscription(@NonNull Activity activity, @NonNull String productId, int requestCode);

    /**
     * Checks purchases for each id from list
     *
     * @param productIds list of products to check
     */
    void checkPurchase(@NonNull String... productIds);

    /**
     * Checks subscriptions for each id from list
     *
     * @param productIds list of products to check
     */
    void checkSubscription(@NonNull String... productIds);

    /**
     * Handles results {@link #purchase(Activity, String, int)} or {@link #subscription(Activity, String, int)}
     * and register onBillingResult method from Activity.onActivityResult
     *
     * @param data the intent to get results
     * @return the result product
     */
    @Nullable
    Purchase onBillingResult(@Nullable Intent data);

}
