/*
 * Maps a Location to and from a flat JSON object of three strings: code, name, and the address
 * stored under "dns". Reading and writing share the same three key constants, so renaming a key
 * changes both directions.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.application.Location;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class LocationMapper implements JsonDeserializer<Location>, JsonSerializer<Location> {

    private static final String KEY_CODE = "code";
    private static final String KEY_NAME = "name";
    /**
     * The JSON key differs from the field: the address is carried as "dns".
     */
    private static final String KEY_ADDRESS = "dns";

    @Override
    public Location deserialize(JsonElement json,
                                Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {

        // A non-object input returns this empty Location.
        Location location = new Location();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // Only code is given an explicit null fallback; name and address use the two-argument
            // getter.
            location.setCode(GsonUtils.getAsString(jsonObject, KEY_CODE, null));
            location.setName(GsonUtils.getAsString(jsonObject, KEY_NAME));
            location.setAddress(GsonUtils.getAsString(jsonObject, KEY_ADDRESS));
        }

        return location;
    }

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(KEY_CODE, src.getCode());
        jsonObject.addProperty(KEY_NAME, src.getName());
        jsonObject.addProperty(KEY_ADDRESS, src.getAddress());

        return jsonObject;
    }
}
