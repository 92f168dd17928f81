/*
 * Holds analytics event names and categories, plus two format helpers that fill the %s slots of
 * the FORMAT_ constants. One overload fills two slots from an ad's network type and ad type enum
 * names, lowercased. The other fills one slot with an underscore-prefixed label, or with nothing.
 * Category wraps a name and can only be created inside Event.
 */
package com.selrorex.model.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selrorex.model.ads.IAdInfo;

import java.util.Locale;

public final class Event {

    public static final String ACTION_REMOVE_TIMER_REFERRER_SHOW = "remove_timer_referrer_show";
    public static final String ACTION_REMOVE_TIMER_REFERRER_SHARE = "remove_timer_referrer_share";
    public static final String ACTION_REMOVE_TIMER_REFERRER_TIMER_REMOVED = "remove_timer_referrer_timer_removed";

    public static final Category CATEGORY_REMOVE_TIMER = new Category("remove_timer");

    public static final Category CATEGORY_PREMIUM = new Category("premium");

    /**
     * Each of these has one slot, filled by format(String, String):
     * format(FORMAT_ACTION_PREMIUM_SHOW, "x") gives "premium_x_show", and a null or empty label
     * gives "premium_show".
     */
    public static final String FORMAT_ACTION_REMOVE_TIMER_CLICK = "remove_timer%s_click";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PREMIUM_SHOW = "remove_timer_premium%s_show";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PREMIUM_CANCELED = "remove_timer_premium%s_canceled";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PREMIUM_PURCHASED = "remove_timer_premium%s_purchased";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PURCHASE_SHOW = "remove_timer_purchase%s_show";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PURCHASE_CANCELED = "remove_timer_purchase%s_canceled";
    public static final String FORMAT_ACTION_REMOVE_TIMER_PURCHASE_PURCHASED = "remove_timer_purchase%s_purchased";

    public static final String FORMAT_ACTION_PREMIUM_CLICK = "premium%s_click";
    public static final String FORMAT_ACTION_PREMIUM_SHOW = "premium%s_show";
    public static final String FORMAT_ACTION_PREMIUM_CANCELED = "premium%s_canceled";
    public static final String FORMAT_ACTION_PREMIUM_PURCHASED = "premium%s_purchased";

    /**
     * Two slots: network type, then ad type, both enum names lowercased, e.g.
     * "ad_mob_banner_clicked".
     */
    public static final String FORMAT_ACTION_AD_CLICKED = "%s_%s_clicked";
    public static final String FORMAT_ACTION_AD_OPENED = "%s_%s_opened";

    /**
     * Fills both slots in order, network type then ad type; String.format ignores extra arguments,
     * so a one-slot format would silently drop the ad type.
     */
    public static String format(@NonNull String formatAction, @NonNull IAdInfo adInfo) {
        return String.format(Locale.ENGLISH, formatAction, adInfo.getNetworkType().name().toLowerCase(Locale.ENGLISH), adInfo.getType().name().toLowerCase(Locale.ENGLISH));
    }

    public static String format(@NonNull String formatAction, @Nullable String label) {
        // TextUtils.isEmpty treats null and "" alike, so neither adds an underscore.
        return String.format(Locale.ENGLISH, formatAction, (TextUtils.isEmpty(label) ? "" : "_" + label));
    }

    public static final class Category {
        private final String name;

        /**
         * Private, so only Event can create categories.
         */
        private Category(String name) {
            this.name = name;
        }


        public String getName() {
            return name;
        }
    }

}
