/*
 * Converts AdsConfig to and from JSON with three parts: a "networks" object keyed by network type
 * name, and "banner" and "interstitial" ad objects delegated to the context. The networks map has
 * no generic adapter here, so the private two-argument deserialize and serialize overloads walk it
 * by hand and choose the concrete network class for each key.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.BannerAd;
import com.selrorex.model.ads.InterstitialAd;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class AdsConfigMapper implements JsonDeserializer<AdsConfig>, JsonSerializer<AdsConfig> {

    private static final String KEY_NETWORKS = "networks";
    private static final String KEY_BANNER = "banner";
    private static final String KEY_INTERSTITIAL = "interstitial";

    @Override
    public AdsConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AdsConfig config = new AdsConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // This calls the private two-argument overload, not the interface method it sits in.
            config.setNetworks(deserialize(jsonConfig.get(KEY_NETWORKS), context));
            config.setBannerAd(context.deserialize(jsonConfig.get(KEY_BANNER), BannerAd.class));
            config.setInterstitialAd(context.deserialize(jsonConfig.get(KEY_INTERSTITIAL), InterstitialAd.class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(AdsConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        jsonConfig.add(KEY_NETWORKS, serialize(src.getNetworks(), context));
        jsonConfig.add(KEY_BANNER, context.serialize(src.getBannerAd(), BannerAd.class));
        jsonConfig.add(KEY_INTERSTITIAL, context.serialize(src.getInterstitialAd(), InterstitialAd.class));
        return jsonConfig;
    }

    /**
     * Each key is parsed as an AdNetwork.Type name, and only AD_MOB entries are decoded, as
     * AdMobNetwork; other valid types are left out of the map. Given an AD_MOB key beside a key
     * that names no constant, the result is a one-entry map. Non-object input gives an empty map,
     * never null.
     */
    private Map<AdNetwork.Type, AdNetwork> deserialize(JsonElement json, JsonDeserializationContext context) throws JsonParseException {
        Map<AdNetwork.Type, AdNetwork> networks = new HashMap<>();
        if (json instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                try {
                    AdNetwork.Type type = AdNetwork.Type.valueOf(entry.getKey());
                    switch (type) {
                        case AD_MOB: {
                            networks.put(type, context.deserialize(entry.getValue(), AdMobNetwork.class));
                            break;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // A key that names no constant is logged here and skipped, so the remaining
                    // entries still load.
                    e.printStackTrace();
                }
            }
        }
        return networks;
    }

    /**
     * Mirrors the map reader: a null map gives an empty object, and only AD_MOB entries are
     * written, under the enum name so that the reader's valueOf accepts them.
     */
    private JsonElement serialize(Map<AdNetwork.Type, AdNetwork> src, JsonSerializationContext context) throws JsonParseException {
        JsonObject jsonNetworks = new JsonObject();
        if (src != null) {
            for (Map.Entry<AdNetwork.Type, AdNetwork> entry : src.entrySet()) {
                switch (entry.getKey()) {
                    case AD_MOB:
                        // The value is serialized as AdMobNetwork, so the context uses that
                        // class's handling rather than the declared AdNetwork type.
                        jsonNetworks.add(entry.getKey().name(), context.serialize(entry.getValue(), AdMobNetwork.class));
                        break;
                }
            }
        }
        return jsonNetworks;
    }

}
