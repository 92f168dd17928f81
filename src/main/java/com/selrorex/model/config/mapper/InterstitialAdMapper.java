/*
 * Extends AdMapper for interstitial ads, adding preload and minIntervalMillis. The parent builds
 * the ad or JSON object first, and this class reads or writes its two keys on top of it.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.InterstitialAd;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialAdMapper extends AdMapper<InterstitialAd> {

    private static final String KEY_PRELOAD = "preload";
    private static final String KEY_MIN_INTERVAL_MILLIS = "minIntervalMillis";

    @Override
    public InterstitialAd deserialize(JsonElement json,
                                      Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {

        // For non-object input the parent's result is returned as is.
        InterstitialAd ad = super.deserialize(json, typeOfT, context);

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // The third arguments, true for preload and 0L for the interval, are the fallbacks
            // handed to GsonUtils for these keys.
            ad.setPreload(GsonUtils.getAsBoolean(jsonObject, KEY_PRELOAD, true));
            ad.setMinIntervalMillis(GsonUtils.getAsLong(jsonObject, KEY_MIN_INTERVAL_MILLIS, 0L));
        }

        return ad;
    }

    @Override
    public JsonElement serialize(InterstitialAd src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {

        // This relies on the parent returning a JsonObject; otherwise the cast throws.
        JsonObject jsonObject = (JsonObject) super.serialize(src, typeOfSrc, context);

        jsonObject.addProperty(KEY_PRELOAD, src.isPreload());
        jsonObject.addProperty(KEY_MIN_INTERVAL_MILLIS, src.getMinIntervalMillis());

        return jsonObject;
    }
}
