/*
 * Maps a WifiAlertConfig to and from a flat JSON object with an enable flag, an alert title and
 * message, and two intervals counted in seconds. Reading a non-object value returns a new
 * WifiAlertConfig unchanged; writing always emits all five keys from the getters.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.WifiAlertConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class WifiAlertConfigMapper implements JsonSerializer<WifiAlertConfig>, JsonDeserializer<WifiAlertConfig> {

    /**
     * The key is "enable", not "enabled" as in the other config mappers, matching the model's
     * isEnable and setEnable names.
     */
    private static final String KEY_ENABLE = "enable";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_INTERVAL_SECONDS = "intervalSeconds";
    private static final String KEY_UNUSED_INTERVAL_SECONDS = "unusedIntervalSeconds";

    @Override
    public WifiAlertConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        WifiAlertConfig config = new WifiAlertConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            config.setEnable(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLE));
            config.setTitle(GsonUtils.getAsString(jsonConfig, KEY_TITLE));
            config.setMessage(GsonUtils.getAsString(jsonConfig, KEY_MESSAGE));
            // Both intervals are read as longs through GsonUtils; the "Seconds" suffix in the keys
            // is the only unit given, and no conversion happens here.
            config.setIntervalSeconds(GsonUtils.getAsLong(jsonConfig, KEY_INTERVAL_SECONDS));
            config.setUnusedIntervalSeconds(GsonUtils.getAsLong(jsonConfig, KEY_UNUSED_INTERVAL_SECONDS));
        }
        return config;
    }

    @Override
    public JsonElement serialize(WifiAlertConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_ENABLE, src.isEnable());
        // A null title or message is written by addProperty as an explicit JSON null, so the key
        // is kept.
        jsonConfig.addProperty(KEY_TITLE, src.getTitle());
        jsonConfig.addProperty(KEY_MESSAGE, src.getMessage());
        jsonConfig.addProperty(KEY_INTERVAL_SECONDS, src.getIntervalSeconds());
        jsonConfig.addProperty(KEY_UNUSED_INTERVAL_SECONDS, src.getUnusedIntervalSeconds());
        return jsonConfig;
    }
}
