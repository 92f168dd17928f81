/*
 * Adds IPsec fields on top of the VPN client config mapping in VpnClientConfigMapper. Both
 * directions call the parent first, so the parent builds the config or JSON object and this class
 * only adds profileId, certificateUrl and splitTunneling to it.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class IPsecClientConfigMapper extends VpnClientConfigMapper<IPsecClientConfig> {

    private static final String KEY_PROFILE_ID = "profileId";
    private static final String KEY_CERTIFICATE_URL = "certificateUrl";
    private static final String KEY_SPLIT_TUNNELING = "splitTunneling";

    @Override
    public IPsecClientConfig deserialize(JsonElement json,
                                         Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException {

        // The parent creates the instance and reads the shared fields. The IPsec fields are set
        // only when the input is a JSON object.
        IPsecClientConfig config = super.deserialize(json, typeOfT, context);

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            config.setProfileId(GsonUtils.getAsString(jsonObject, KEY_PROFILE_ID));
            config.setCertificateUrl(GsonUtils.getAsString(jsonObject, KEY_CERTIFICATE_URL));
            config.setSplitTunneling(GsonUtils.getAsBoolean(jsonObject, KEY_SPLIT_TUNNELING));
        }

        return config;
    }

    @Override
    public JsonElement serialize(IPsecClientConfig src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {
        // The cast requires the parent's serialize to return a JsonObject; any other element type
        // throws ClassCastException here.
        JsonObject jsonObject = (JsonObject) super.serialize(src, typeOfSrc, context);

        // addProperty with a null string stores a JSON null under that key.
        jsonObject.addProperty(KEY_PROFILE_ID, src.getProfileId());
        jsonObject.addProperty(KEY_CERTIFICATE_URL, src.getCertificateUrl());
        jsonObject.addProperty(KEY_SPLIT_TUNNELING, src.isSplitTunneling());

        return jsonObject;
    }
}
