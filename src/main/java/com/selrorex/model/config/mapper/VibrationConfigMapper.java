/*
 * Maps a VibrationConfig to and from a flat JSON object holding an "enabled" flag and a "duration"
 * number. Reading a non-object value returns a new VibrationConfig untouched; writing always emits
 * both keys from the getters.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.VibrationConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class VibrationConfigMapper implements JsonDeserializer<VibrationConfig>, JsonSerializer<VibrationConfig> {

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_DURATION = "duration";

    @Override
    public VibrationConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        VibrationConfig config = new VibrationConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // Unlike the tracking mapper, the two-argument GsonUtils overloads are used here, with
            // no explicit third argument.
            config.setEnabled(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLED));
            config.setDuration(GsonUtils.getAsLong(jsonConfig, KEY_DURATION));
        }
        return config;
    }

    @Override
    public JsonElement serialize(VibrationConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_ENABLED, src.isEnabled());
        // Duration goes through addProperty(String, Number), so the value is written as a JSON
        // number.
        jsonConfig.addProperty(KEY_DURATION, src.getDuration());
        return jsonConfig;
    }
}
