/*
 * Builds and reads referral data. A user id is encrypted as "id=<userId>" and embedded as the
 * referrer parameter of the app's store URL, and a received referrer is decrypted back to the id.
 * encryptReferrer and decryptReferrer need the same ICrypt for the round trip to work.
 */
package com.selrorex.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selrorex.crypt.ICrypt;

import java.net.URLEncoder;
import java.util.Locale;

public final class ReferrerUtils {
    private static final String UTF_8 = "UTF-8";
    private static final String FORMAT_GOOGLE_PLAY_APP_URL = "https://play.google.com/store/apps/details?id=%s";
    private static final String FORMAT_GOOGLE_PLAY_APP_REFERRER_URL = "https://play.google.com/store/apps/details?id=%s&referrer=%s";

    private ReferrerUtils() {
    }

    /**
     * Any exception from encryption or encoding falls back to the plain store URL without a
     * referrer, so a URL is always returned.
     */
    public static String getGooglePlayAppUrl(@NonNull Context context, @NonNull ICrypt crypt, @NonNull String userId) {
        String url;
        try {
            String referrer = URLEncoder.encode(encryptReferrer(crypt, userId), UTF_8);
            url = String.format(Locale.ENGLISH, FORMAT_GOOGLE_PLAY_APP_REFERRER_URL, context.getPackageName(), referrer);
        } catch (Exception ex) {
            ex.printStackTrace();
            url = String.format(Locale.ENGLISH, FORMAT_GOOGLE_PLAY_APP_URL, context.getPackageName());
        }
        return url;
    }

    public static String encryptReferrer(@NonNull ICrypt crypt, @NonNull String userId) {
        String data = String.format(Locale.ENGLISH, "id=%s", userId);
        return crypt.encrypt(data);
    }

    /**
     * Returns everything after the first "=", e.g. "id=42" gives "42". With no "=", indexOf gives
     * -1 and the whole string is kept. Null or empty results are returned as they are.
     */
    public static String decryptReferrer(@NonNull ICrypt crypt, @NonNull String referrer) {
        String id = crypt.decrypt(referrer);
        if (!TextUtils.isEmpty(id)) {
            int idx = id.indexOf("=");
            id = id.substring(idx + 1);
        }
        return id;
    }
}
