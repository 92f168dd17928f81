/*
 * Converts BillingConfig to and from JSON: five single product ids stored as strings under
 * "active_*" keys, and two id lists, "remove_timer" and "premium", delegated to the context as
 * string arrays. Reading and writing use the same seven keys, so each field goes out and comes
 * back under one name.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.billing.BillingConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class BillingConfigMapper implements JsonDeserializer<BillingConfig>, JsonSerializer<BillingConfig> {

    private static final String KEY_ACTIVE_REMOVE_TIMER = "active_remove_timer";
    private static final String KEY_ACTIVE_PREMIUM_MONTHLY = "active_premium_monthly";
    private static final String KEY_ACTIVE_PREMIUM_YEARLY = "active_premium_yearly";
    private static final String KEY_ACTIVE_PREMIUM_REMOVE_TIMER = "active_premium_remove_timer";
    private static final String KEY_ACTIVE_PREMIUM_TRIAL = "active_premium_trial";
    private static final String KEY_REMOVE_TIMER = "remove_timer";
    private static final String KEY_PREMIUM = "premium";

    @Override
    public BillingConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        BillingConfig config = new BillingConfig();
        // Any other input, JSON null included, returns a config with every field at its
        // constructor default.
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Each active id is read with the three-argument getAsString, passing null as its
            // extra argument, unlike the two-argument form the other mappers use.
            config.setActiveRemoveTimerId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_REMOVE_TIMER, null));
            config.setActivePremiumMonthlyId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_MONTHLY, null));
            config.setActivePremiumYearlyId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_YEARLY, null));
            config.setActivePremiumRemoveTimerId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_REMOVE_TIMER, null));
            config.setActivePremiumTrialId(GsonUtils.getAsString(jsonConfig, KEY_ACTIVE_PREMIUM_TRIAL, null));
            // An absent key makes get return null, and the context then gives null, so the array
            // field stays null rather than empty.
            config.setRemoveTimerIds(context.deserialize(jsonConfig.get(KEY_REMOVE_TIMER), String[].class));
            config.setPremiumIds(context.deserialize(jsonConfig.get(KEY_PREMIUM), String[].class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(BillingConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // addProperty stores a null id as JSON null, so the key is still present in the output
        // object.
        jsonConfig.addProperty(KEY_ACTIVE_REMOVE_TIMER, src.getActiveRemoveTimerId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_MONTHLY, src.getActivePremiumMonthlyId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_YEARLY, src.getActivePremiumYearlyId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_REMOVE_TIMER, src.getActivePremiumRemoveTimerId());
        jsonConfig.addProperty(KEY_ACTIVE_PREMIUM_TRIAL, src.getActivePremiumTrialId());
        // A null array serializes to JSON null, while an empty array becomes [].
        jsonConfig.add(KEY_REMOVE_TIMER, context.serialize(src.getRemoveTimerIds(), String[].class));
        jsonConfig.add(KEY_PREMIUM, context.serialize(src.getPremiumIds(), String[].class));
        return jsonConfig;
    }

}
