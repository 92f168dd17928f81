/*
 * Converts an AdMobNetwork to and from a JSON object whose single field is "app_id", the only
 * state this mapper reads or writes.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class AdMobNetworkMapper implements JsonDeserializer<AdMobNetwork>, JsonSerializer<AdMobNetwork> {
    private static final String KEY_APP_ID = "app_id";

    @Override
    public AdMobNetwork deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AdMobNetwork network = new AdMobNetwork();
        // Input that is not an object, such as JSON null or a string, yields a network with its
        // app id left unset rather than an error.
        if (json instanceof JsonObject) {
            network.setAppId(GsonUtils.getAsString((JsonObject) json, KEY_APP_ID));
        }
        return network;
    }

    @Override
    public JsonElement serialize(AdMobNetwork src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonNetwork = new JsonObject();
        // addProperty writes a null app id as JSON null.
        jsonNetwork.addProperty(KEY_APP_ID, src.getAppId());
        return jsonNetwork;
    }

}
