/*
 * Reads and writes the interstitial kind of event action: two show flags, a ShowBehavior and an
 * array of ad providers. On read, the action's type is stamped as "interstitial" and the behavior
 * name goes through a private String overload that always yields a value. On write, the "type" key
 * shared through IEventActionMapper is emitted first. Providers pass through the Gson context as
 * an AdProvider array in both directions.
 */
package com.selrorex.model.config.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialEventActionMapper implements IEventActionMapper<InterstitialEventAction> {

    private static final String KEY_SHOW_FORCE = "showForce";
    private static final String KEY_SHOW_ONLY_LOADED = "showOnlyLoaded";
    private static final String KEY_SHOW_BEHAVIOR = "showBehavior";
    private static final String KEY_PROVIDERS = "providers";

    @Override
    public InterstitialEventAction deserialize(JsonElement json,
                                               Type typeOfT,
                                               JsonDeserializationContext context)
            throws JsonParseException {

        InterstitialEventAction action = new InterstitialEventAction();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // The type is set from the constant, not read from the input, so any "type" value in
            // the JSON is ignored here.
            action.setType(TYPE_INTERSTITIAL);
            action.setShowForce(GsonUtils.getAsBoolean(jsonObject, KEY_SHOW_FORCE, false));
            action.setShowOnlyLoaded(GsonUtils.getAsBoolean(jsonObject, KEY_SHOW_ONLY_LOADED, false));
            // This calls the private String overload below, not Gson's deserialize. A missing,
            // empty or unknown name becomes FOREGROUND.
            action.setShowBehavior(deserialize(GsonUtils.getAsString(jsonObject, KEY_SHOW_BEHAVIOR, null)));

            action.setProviders(context.deserialize(jsonObject.get(KEY_PROVIDERS), AdProvider[].class));
        }

        return action;
    }

    @Override
    public JsonElement serialize(InterstitialEventAction src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(KEY_TYPE, TYPE_INTERSTITIAL);
        jsonObject.addProperty(KEY_SHOW_FORCE, src.isShowForce());
        jsonObject.addProperty(KEY_SHOW_ONLY_LOADED, src.isShowOnlyLoaded());
        // The constant's name is written, which matches the valueOf lookup on read.
        jsonObject.addProperty(KEY_SHOW_BEHAVIOR, src.getShowBehavior().name());
        jsonObject.add(KEY_PROVIDERS, context.serialize(src.getProviders(), AdProvider[].class));

        return jsonObject;
    }

    /**
     * Resolves a behavior name with a fallback. A null or empty name skips the lookup, and a name
     * that valueOf rejects only prints the stack trace. In both cases behavior stays null and
     * becomes FOREGROUND. valueOf matches exact constant names only, so a difference in case also
     * falls back.
     */
    @NonNull
    private InterstitialEventAction.ShowBehavior deserialize(@Nullable String name) {

        InterstitialEventAction.ShowBehavior behavior = null;

        if (!TextUtils.isEmpty(name)) {
            try {
                behavior = InterstitialEventAction.ShowBehavior.valueOf(name);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (behavior == null) {
            behavior = InterstitialEventAction.ShowBehavior.FOREGROUND;
        }

        return behavior;
    }
}
