/*
 * Picks the concrete EventAction class from its "type" string and delegates the field mapping to
 * the context with that class; KEY_TYPE and TYPE_INTERSTITIAL are inherited from
 * IEventActionMapper. Only the interstitial type is handled, and any other or missing type yields
 * null in both directions rather than an exception.
 */
package com.selrorex.model.config.mapper;

import android.text.TextUtils;

import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class EventActionMapper implements IEventActionMapper<EventAction> {

    @Override
    public EventAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonObject) {
            JsonObject jsonAction = (JsonObject) json;
            String type = GsonUtils.getAsString(jsonAction, KEY_TYPE);
            // The empty check comes first because switching on a null String throws
            // NullPointerException.
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case TYPE_INTERSTITIAL:
                        return context.deserialize(jsonAction, InterstitialEventAction.class);
                }
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(EventAction src, Type typeOfSrc, JsonSerializationContext context) {
        // Same guard as the reader: a null or empty type returns null before the switch is
        // reached.
        if (!TextUtils.isEmpty(src.getType())) {
            switch (src.getType()) {
                case TYPE_INTERSTITIAL:
                    return context.serialize(src, InterstitialEventAction.class);
            }
        }
        return null;
    }

}
