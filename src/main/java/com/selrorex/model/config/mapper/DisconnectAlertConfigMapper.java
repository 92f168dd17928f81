/*
 * Converts DisconnectAlertConfig to and from a JSON object holding one boolean, "enable", the only
 * field either direction touches.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.DisconnectAlertConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class DisconnectAlertConfigMapper implements JsonDeserializer<DisconnectAlertConfig>,
        JsonSerializer<DisconnectAlertConfig> {
    private static final String KEY_ENABLE = "enable";

    @Override
    public DisconnectAlertConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DisconnectAlertConfig config = new DisconnectAlertConfig();
        // Anything but an object, JSON null included, leaves the config as constructed, without
        // calling setEnable.
        if (json instanceof JsonObject) {
            config.setEnable(GsonUtils.getAsBoolean((JsonObject) json, KEY_ENABLE));
        }
        return config;
    }

    @Override
    public JsonElement serialize(DisconnectAlertConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // The value of isEnable is written as a JSON boolean under the same key the reader uses.
        jsonConfig.addProperty(KEY_ENABLE, src.isEnable());
        return jsonConfig;
    }

}
