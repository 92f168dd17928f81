/*
 * Sends screen views, events and purchases to Google Analytics through up to two trackers, a main
 * one and a referrer one, each created only when its id is non-empty. Every event hit is labelled
 * with a short hash of the device id. Events go to both trackers when present and use either the
 * event category's name or the application name as category. When the labels start with a Purchase
 * and a Product, an ecommerce hit follows, sent to the main tracker only.
 */
package com.selrorex.app.model.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.billing.Product;
import com.selrorex.model.billing.Purchase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.Map;

public final class GoogleAnalyticsUseCase implements IAnalyticsUseCase {

    private final String applicationName;
    private final String userId;

    @Nullable
    private Tracker tracker;

    @Nullable
    private Tracker referrerTracker;

    public GoogleAnalyticsUseCase(@NonNull String applicationName, @NonNull String deviceId) {
        this.applicationName = applicationName;
        // Hex form of the device id's hashCode, e.g. "abc" hashes to 96354 and gives "17862",
        // while a negative hash gives eight hex digits.
        this.userId = Integer.toHexString(deviceId.hashCode());
    }

    public void setAnalyticsId(@NonNull Context context, @Nullable String analyticsId) {
        // Passing null or empty removes the main tracker, so later hits go only to the referrer
        // tracker, if there is one.
        tracker = createTracker(context, analyticsId);
    }

    public void setReferrerAnalyticsId(@NonNull Context context, @Nullable String referrerAnalyticsId) {
        referrerTracker = createTracker(context, referrerAnalyticsId);
    }

    @Override
    public void screen(@Nullable String name) {
        // One hit map is built and sent to both trackers, and the screen name set on each tracker
        // stays on it for its later hits.
        Map<String, String> builder = new HitBuilders.ScreenViewBuilder().build();
        if (tracker != null) {
            tracker.setScreenName(name);
            tracker.send(builder);
        }
        if (referrerTracker != null) {
            referrerTracker.setScreenName(name);
            referrerTracker.send(builder);
        }
    }

    @Nullable
    private Tracker createTracker(@NonNull Context context, @Nullable String analyticsId) {
        Tracker tracker = null;
        if (!TextUtils.isEmpty(analyticsId)) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(analyticsId);
            // Uncaught exceptions are reported automatically, but activities are not tracked
            // automatically, so screen views come from screen() calls.
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(false);
        }
        return tracker;
    }

    @Override
    public void event(@NonNull Event.Category category, @NonNull String action, Object... label) {
        send(category.getName(), action, label);
    }

    @Override
    public void event(@NonNull String action, Object... label) {
        send(applicationName, action, label);
    }

    private void send(@NonNull String category, @NonNull String action, Object... label) {
        // Nothing is sent when neither tracker exists. The plain event always goes first, then the
        // purchase hit if label[0] is a Purchase and label[1] a Product.
        if (tracker != null || referrerTracker != null) {
            send(category, action);
            if (label.length >= 2) {
                if (label[0] instanceof Purchase && label[1] instanceof Product) {
                    send(category, (Purchase) label[0], (Product) label[1]);
                }
            }
        }
    }

    private void send(@NonNull String category, @NonNull String action) {
        Map<String, String> builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(userId)
                .build();
        if (this.tracker != null) {
            this.tracker.send(builder);
        }
        if (this.referrerTracker != null) {
            this.referrerTracker.send(builder);
        }
    }

    private void send(@NonNull String category, @NonNull Purchase purchase, @NonNull Product product) {
        // The product id comes from the purchase, while the price comes from the product,
        // converted from micros, e.g. 4_990_000 becomes 4.99.
        com.google.android.gms.analytics.ecommerce.Product eProduct = new com.google.android.gms.analytics.ecommerce.Product();
        eProduct.setId(purchase.getId());
        eProduct.setPrice(product.getPriceMicros() / 1_000_000d);

        ProductAction eProductAction = new ProductAction("purchase");
        eProductAction.setTransactionId(purchase.getToken());

        Map<String, String> builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .addProduct(eProduct)
                .setProductAction(eProductAction)
                .setLabel(userId)
                .build();

        // Only the main tracker gets the purchase hit. The currency is set on the tracker itself,
        // so it also goes with that tracker's later hits.
        if (tracker != null) {
            tracker.set("&cu", product.getCurrencyCode());
            tracker.send(builder);
        }
    }
}
