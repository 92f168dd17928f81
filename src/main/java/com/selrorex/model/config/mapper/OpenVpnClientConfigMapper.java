/*
 * Adds OpenVPN protocol settings to the shared VPN client config mapping: a default protocol under
 * "defProtocol" and a list under "protocols". In JSON, protocols are the strings "udp" and "tcp".
 * The private helpers translate between these strings and the Protocol enum, and getProtocols and
 * getProtocolNames apply that translation element by element over arrays. The parent runs first in
 * both directions, and this class adds its keys to the parent's result.
 */
package com.selrorex.model.config.mapper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class OpenVpnClientConfigMapper extends VpnClientConfigMapper<OpenVpnClientConfig> {

    private static final String KEY_PROTOCOL = "defProtocol";
    private static final String KEY_PROTOCOLS = "protocols";

    private static final String NAME_UDP = "udp";
    private static final String NAME_TCP = "tcp";

    @Override
    public OpenVpnClientConfig deserialize(JsonElement json,
                                           Type typeOfT,
                                           JsonDeserializationContext context) throws JsonParseException {

        OpenVpnClientConfig config = super.deserialize(json, typeOfT, context);

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // An absent, empty or unrecognised default name falls back to UDP.
            config.setProtocol(getProtocol(GsonUtils.getAsString(jsonObject, KEY_PROTOCOL, null)));
            // A missing or null "protocols" keeps the config's default list.
            String[] names = context.deserialize(jsonObject.get(KEY_PROTOCOLS), String[].class);
            if (names != null) {
                // Elements are mapped in order, so ["tcp", "x"] becomes [TCP, UDP].
                config.setProtocols(getProtocols(names));
            }
        }

        return config;
    }

    @Override
    public JsonElement serialize(OpenVpnClientConfig src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {
        JsonObject jsonObject = (JsonObject) super.serialize(src, typeOfSrc, context);

        jsonObject.addProperty(KEY_PROTOCOL, getProtocolName(src.getProtocol()));
        // The names are built first and then serialized through the context as a String array.
        jsonObject.add(KEY_PROTOCOLS, context.serialize(getProtocolNames(src.getProtocols()), String[].class));

        return jsonObject;
    }

    /**
     * The match is exact: "TCP" in upper case reaches the default branch and yields UDP, the same
     * as null and "".
     */
    private Protocol getProtocol(@Nullable String name) {

        final Protocol protocol;

        if (TextUtils.isEmpty(name)) {
            protocol = Protocol.UDP;
        } else {
            switch (name) {
                case NAME_UDP:
                    protocol = Protocol.UDP;
                    break;
                case NAME_TCP:
                    protocol = Protocol.TCP;
                    break;
                default:
                    protocol = Protocol.UDP;
            }
        }

        return protocol;
    }

    /**
     * Returns null for any constant other than UDP and TCP, which addProperty then writes as a
     * JSON null.
     */
    @Nullable
    private String getProtocolName(Protocol protocol) {
        switch (protocol) {
            case UDP:
                return NAME_UDP;
            case TCP:
                return NAME_TCP;
        }
        return null;
    }

    /**
     * The result has the same length as names, position for position.
     */
    private Protocol[] getProtocols(String[] names) {

        Protocol[] protocols = new Protocol[names.length];

        for (int i = 0; i < names.length; i++) {
            protocols[i] = getProtocol(names[i]);
        }

        return protocols;
    }

    /**
     * Same length and order as protocols; an entry is null wherever getProtocolName has no name
     * for it.
     */
    private String[] getProtocolNames(Protocol[] protocols) {

        String[] names = new String[protocols.length];

        for (int i = 0; i < protocols.length; i++) {
            names[i] = getProtocolName(protocols[i]);
        }

        return names;
    }
}
