/*
 * Converts BrowserPopupConfig to and from a flat JSON object of one flag and three durations. The
 * JSON keys carry no unit while the setters and getters use milliseconds, so values pass through
 * unchanged in both directions.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class BrowserPopupConfigMapper implements JsonDeserializer<BrowserPopupConfig>, JsonSerializer<BrowserPopupConfig> {
    private static final String KEY_ENABLE = "enable";
    /**
     * The key strings, not the constant names, appear in the JSON: the load interval is "interval"
     * and the show delay is "delay".
     */
    private static final String KEY_LOAD_INTERVAL = "interval";
    private static final String KEY_SHOW_DELAY = "delay";
    private static final String KEY_MULTI_URL_DELAY = "multi_url_delay";

    @Override
    public BrowserPopupConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        BrowserPopupConfig config = new BrowserPopupConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            config.setEnable(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLE));
            // There is no scaling: "interval": 60000 becomes a load interval of 60000 ms, one
            // minute.
            config.setLoadIntervalMillis(GsonUtils.getAsLong(jsonConfig, KEY_LOAD_INTERVAL));
            config.setShowDelayMillis(GsonUtils.getAsLong(jsonConfig, KEY_SHOW_DELAY));
            config.setMultiUrlDelayMillis(GsonUtils.getAsLong(jsonConfig, KEY_MULTI_URL_DELAY));
        }
        return config;
    }

    @Override
    public JsonElement serialize(BrowserPopupConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // The flag is read back with isEnabled here but set with setEnable on read; both map to
        // the one "enable" key.
        jsonConfig.addProperty(KEY_ENABLE, src.isEnabled());
        jsonConfig.addProperty(KEY_LOAD_INTERVAL, src.getLoadIntervalMillis());
        jsonConfig.addProperty(KEY_SHOW_DELAY, src.getShowDelayMillis());
        jsonConfig.addProperty(KEY_MULTI_URL_DELAY, src.getMultiUrlDelayMillis());
        return jsonConfig;
    }

}
