/*
 * Maps any Ad subtype to and from a JSON object holding only a "providers" array, so a subclass
 * needs only to fix the type parameter. deserialize builds the target instance reflectively from
 * typeOfT and fills its providers through the context, and serialize writes the providers back
 * under the same key.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.AdProvider;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public abstract class AdMapper<T extends Ad> implements JsonDeserializer<T>, JsonSerializer<T> {
    private static final String KEY_PROVIDERS = "providers";

    @SuppressWarnings("unchecked")
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T ad;
        try {
            // typeOfT must be a plain Class with an accessible no-argument constructor; a failed
            // cast or a failed construction is wrapped in JsonParseException.
            ad = (T) ((Class) typeOfT).newInstance();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        if (json instanceof JsonObject) {
            ad.setProviders(context.deserialize(((JsonObject) json).get(KEY_PROVIDERS), AdProvider[].class));
        }
        return ad;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonAd = new JsonObject();
        jsonAd.add(KEY_PROVIDERS, context.serialize(src.getProviders(), AdProvider[].class));
        return jsonAd;
    }

}
