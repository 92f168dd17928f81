/*
 * Maps the preferences config: two booleans, oneClickConnect and connectOnBoot, plus nested
 * vibration and disconnect-alert objects. The booleans are read and written directly. The nested
 * objects go through the Gson context as VibrationConfig and DisconnectAlertConfig, so whatever
 * adapters Gson holds for those types handle them. Reading and writing use the same four keys.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.DisconnectAlertConfig;
import com.selrorex.model.config.PreferencesConfig;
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

public final class PreferencesConfigMapper implements JsonDeserializer<PreferencesConfig>, JsonSerializer<PreferencesConfig> {

    private static final String KEY_ONE_CLICK_CONNECT = "oneClickConnect";
    private static final String KEY_CONNECT_ON_BOOT = "connectOnBoot";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_DISCONNECT_ALERT = "disconnectAlert";

    @Override
    public PreferencesConfig deserialize(JsonElement json,
                                         Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException {

        // A non-object input yields this config with nothing set by the mapper.
        PreferencesConfig config = new PreferencesConfig();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            config.setOneClickConnect(GsonUtils.getAsBoolean(jsonObject, KEY_ONE_CLICK_CONNECT));
            config.setConnectOnBoot(GsonUtils.getAsBoolean(jsonObject, KEY_CONNECT_ON_BOOT));

            // For a missing key, jsonObject.get returns null and Gson's context deserializes null
            // to null, so the nested config is set to null.
            config.setVibrationConfig(context.deserialize(jsonObject.get(KEY_VIBRATION), VibrationConfig.class));
            config.setDisconnectAlertConfig(context.deserialize(jsonObject.get(KEY_DISCONNECT_ALERT), DisconnectAlertConfig.class));
        }

        return config;
    }

    @Override
    public JsonElement serialize(PreferencesConfig src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(KEY_ONE_CLICK_CONNECT, src.isOneClickConnect());
        jsonObject.addProperty(KEY_CONNECT_ON_BOOT, src.isConnectOnBoot());

        // Passing the declared class makes the context pick the adapter for that type rather than
        // for the runtime class.
        jsonObject.add(KEY_VIBRATION, context.serialize(src.getVibrationConfig(), VibrationConfig.class));
        jsonObject.add(KEY_DISCONNECT_ALERT, context.serialize(src.getDisconnectAlertConfig(), DisconnectAlertConfig.class));

        return jsonObject;
    }
}
