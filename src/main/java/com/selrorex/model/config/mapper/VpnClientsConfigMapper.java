/*
 * Maps a VpnClientsConfig to and from JSON holding a DNS URL, a default client type, a list of
 * enabled client types, and nested OpenVPN and IPsec client settings. Client types travel as short
 * names ("ovpn", "ipsec") converted by the private lookup helpers, and any other name becomes
 * VpnClientType.UNKNOWN. The nested settings and the string array are handed back to the Gson
 * context, so whatever adapters that Gson instance has for those classes do the work.
 */
package com.selrorex.model.config.mapper;

import android.text.TextUtils;

import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class VpnClientsConfigMapper implements JsonDeserializer<VpnClientsConfig>, JsonSerializer<VpnClientsConfig> {

    private static final String KEY_DNS_URL = "dnsUrl";
    /**
     * The JSON key "default" holds the selected client type and "enabled" holds the array of
     * allowed types, so the key names differ from the model's names.
     */
    private static final String KEY_VPN_CLIENT_TYPE = "default";
    private static final String KEY_VPN_CLIENT_TYPES = "enabled";
    private static final String KEY_IPSEC_CLIENT_CONFIG = "ipsec";
    /**
     * The same string "ovpn" serves as the key of the OpenVPN settings object and as the OpenVPN
     * type name inside the type fields.
     */
    private static final String KEY_OPEN_VPN_CLIENT_CONFIG = "ovpn";
    private static final String NAME_OPEN_VPN = "ovpn";
    private static final String NAME_IPSEC = "ipsec";


    @Override
    public VpnClientsConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        VpnClientsConfig config = new VpnClientsConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            config.setDnsUrl(GsonUtils.getAsString(jsonConfig, KEY_DNS_URL));
            config.setVpnClientType(getVpnClientType(GsonUtils.getAsString(jsonConfig, KEY_VPN_CLIENT_TYPE)));
            // The array is first deserialized as plain strings by the context and then mapped name
            // by name, so ["ovpn", "foo"] becomes [OPEN_VPN, UNKNOWN].
            config.setVpnClientTypes(getVpnClientTypes(context.deserialize(jsonConfig.get(KEY_VPN_CLIENT_TYPES), String[].class)));
            config.setOpenVpnClientConfig(context.deserialize(jsonConfig.get(KEY_OPEN_VPN_CLIENT_CONFIG), OpenVpnClientConfig.class));
            config.setIPsecClientConfig(context.deserialize(jsonConfig.get(KEY_IPSEC_CLIENT_CONFIG), IPsecClientConfig.class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(VpnClientsConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.addProperty(KEY_DNS_URL, src.getDnsUrl());
        // UNKNOWN has no name and is written as null, so an unrecognized type does not round-trip:
        // "foo" is read as UNKNOWN and written back as JSON null.
        jsonConfig.addProperty(KEY_VPN_CLIENT_TYPE, getVpnClientName(src.getVpnClientType()));
        jsonConfig.add(KEY_VPN_CLIENT_TYPES, context.serialize(getVpnClientNames(src.getVpnClientTypes()), String[].class));
        jsonConfig.add(KEY_OPEN_VPN_CLIENT_CONFIG, context.serialize(src.getOpenVpnClientConfig(), OpenVpnClientConfig.class));
        jsonConfig.add(KEY_IPSEC_CLIENT_CONFIG, context.serialize(src.getIPsecClientConfig(), IPsecClientConfig.class));
        return jsonConfig;
    }

    private VpnClientType getVpnClientType(String name) {
        // TextUtils.isEmpty covers both null and "", so a missing "default" key becomes UNKNOWN
        // instead of reaching the switch, which would throw on a null string.
        if (TextUtils.isEmpty(name)) {
            return VpnClientType.UNKNOWN;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive: "OVPN"
        // maps to UNKNOWN.
        switch (name) {
            case NAME_OPEN_VPN:
                return VpnClientType.OPEN_VPN;
            case NAME_IPSEC:
                return VpnClientType.IPSEC;
            default:
                return VpnClientType.UNKNOWN;
        }
    }

    private String getVpnClientName(VpnClientType type) {
        switch (type) {
            case OPEN_VPN:
                return NAME_OPEN_VPN;
            case IPSEC:
                return NAME_IPSEC;
            default:
                return null;
        }
    }

    private VpnClientType[] getVpnClientTypes(String[] names) {
        // The output keeps the input's length and order, one type per name, including UNKNOWN
        // entries; getVpnClientNames below mirrors this in the other direction.
        VpnClientType[] types = new VpnClientType[names.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = getVpnClientType(names[i]);
        }
        return types;
    }

    private String[] getVpnClientNames(VpnClientType[] types) {
        String[] names = new String[types.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getVpnClientName(types[i]);
        }
        return names;
    }

}
