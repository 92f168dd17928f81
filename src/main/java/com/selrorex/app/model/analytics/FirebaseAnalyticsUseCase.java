/*
 * Forwards analytics events to Firebase Analytics and tags the user with a device id property.
 * Events are dropped until setEnabled(true) is called, because the flag starts out false. Each
 * accepted event is logged under its action name with no parameters. When the first two labels are
 * a Purchase and a Product, a second, ecommerce purchase event follows with the token, currency
 * and price. The category overload ignores the category.
 */
package com.selrorex.app.model.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.billing.Product;
import com.selrorex.model.billing.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsUseCase implements IAnalyticsUseCase {

    private final FirebaseAnalytics analytics;

    private boolean enabled;

    public FirebaseAnalyticsUseCase(@NonNull Context context, @NonNull String deviceId) {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("device_id", deviceId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void screen(@Nullable String name) {

    }

    @Override
    public void event(@NonNull Event.Category category, @NonNull String action, Object... label) {
        event(action, label);
    }

    @Override
    public void event(@NonNull String action, Object... label) {
        if (enabled) {
            analytics.logEvent(action, null);
            // Purchase data is recognised only by position: label[0] must be a Purchase and
            // label[1] a Product, and any other labels are ignored.
            if (label.length >= 2) {
                if (label[0] instanceof Purchase && label[1] instanceof Product) {
                    logEvent((Purchase) label[0], (Product) label[1]);
                }
            }
        }
    }

    private void logEvent(@NonNull Purchase purchase, @NonNull Product product) {
        Bundle data = new Bundle(3);
        data.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getToken());
        data.putString(FirebaseAnalytics.Param.CURRENCY, product.getCurrencyCode());
        // Converts micros to currency units, e.g. 1_990_000 micros becomes 1.99.
        data.putDouble(FirebaseAnalytics.Param.VALUE, product.getPriceMicros() / 1_000_000d);
        analytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, data);
    }
}
