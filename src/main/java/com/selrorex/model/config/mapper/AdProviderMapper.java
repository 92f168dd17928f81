/*
 * Converts one AdProvider to and from a flat JSON object with "type", "unitId" and "weight", the
 * element form of the AdProvider arrays that AdMapper passes through the context. The type is
 * stored as the enum constant name, so both directions use the same spelling.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class AdProviderMapper implements JsonDeserializer<AdProvider>, JsonSerializer<AdProvider> {
    private static final String KEY_TYPE = "type";
    private static final String KEY_UNIT_ID = "unitId";
    private static final String KEY_WEIGHT = "weight";

    @Override
    public AdProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AdProvider provider = new AdProvider();
        if (json instanceof JsonObject) {
            JsonObject jsonProvider = (JsonObject) json;
            // The string must equal an AdNetwork.Type constant name exactly, case included; any
            // other value makes valueOf throw IllegalArgumentException, which propagates out of
            // deserialize.
            provider.setType(AdNetwork.Type.valueOf(GsonUtils.getAsString(jsonProvider, KEY_TYPE)));
            provider.setUnitId(GsonUtils.getAsString(jsonProvider, KEY_UNIT_ID));
            provider.setWeight(GsonUtils.getAsInt(jsonProvider, KEY_WEIGHT));
        }
        return provider;
    }

    @Override
    public JsonElement serialize(AdProvider src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonProvider = new JsonObject();
        // name() is the inverse of the valueOf above, so a serialized provider reads back to the
        // same type.
        jsonProvider.addProperty(KEY_TYPE, src.getType().name());
        jsonProvider.addProperty(KEY_UNIT_ID, src.getUnitId());
        jsonProvider.addProperty(KEY_WEIGHT, src.getWeight());
        return jsonProvider;
    }

}
