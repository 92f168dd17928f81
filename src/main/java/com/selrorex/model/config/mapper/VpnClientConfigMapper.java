/*
 * Shared base adapter for VPN client configs that maps only the common "userPrefix" string; being
 * abstract, it is used through a concrete subclass. Deserialization creates the target object
 * reflectively from the requested type, so the same code yields whichever VpnClientConfig subtype
 * Gson asks for.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.client.VpnClientConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public abstract class VpnClientConfigMapper<T extends VpnClientConfig> implements JsonDeserializer<T>, JsonSerializer<T> {

    private static final String KEY_USER_PREFIX = "userPrefix";

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T config;
        try {
            // typeOfT must be a plain Class with an accessible no-argument constructor; a
            // parameterized Type fails the cast and a missing or throwing constructor fails
            // newInstance, and both are caught below and rethrown as JsonParseException.
            config = (T) ((Class) typeOfT).newInstance();
        } catch (Exception e) {
            throw new JsonParseException(e);
        }
        if (json instanceof JsonObject) {
            // The prefix is read with "" passed as the third argument to GsonUtils.getAsString.
            config.setUserPrefix(GsonUtils.getAsString((JsonObject) json, KEY_USER_PREFIX, ""));
        }
        return config;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_USER_PREFIX, src.getUserPrefix());
        return jsonConfig;
    }
}
