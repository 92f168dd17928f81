/*
 * Converts the root Config to and from one JSON object: plain values (domains, user service
 * domain, what-is-my-ip URL, load interval), free and full location lists, events, and eight
 * nested config sections. Every array and nested section is handed to the context by its concrete
 * class, so whichever adapter is registered for that class does the work and this mapper only
 * routes keys to fields. Keys here are camelCase, unlike the snake_case keys inside some sections.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.application.Location;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.PreferencesConfig;
import com.selrorex.model.config.TrackingConfig;
import com.selrorex.model.config.WifiAlertConfig;
import com.selrorex.model.events.Event;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ConfigMapper implements JsonDeserializer<Config>, JsonSerializer<Config> {

    private static final String KEY_FREE_LOCATIONS = "freeLocations";
    private static final String KEY_FULL_LOCATIONS = "fullLocations";
    private static final String KEY_DOMAINS = "domains";
    private static final String KEY_USER_SERVICE_DOMAIN = "userServiceDomain";
    private static final String KEY_WHAT_IS_MY_IP_URL = "whatIsMyIpUrl";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_TRACKING = "tracking";
    private static final String KEY_ADS_CONFIG = "ads";
    private static final String KEY_BROWSER_POPUP_CONFIG = "browserPopup";
    /**
     * Several keys differ from the fields they feed: "protocols" holds the VPN clients config,
     * "purchases" the billing config, "ads" the ads config and "timer" the timer config. Renaming
     * a field does not rename its key.
     */
    private static final String KEY_VPN_CLIENTS_CONFIG = "protocols";
    private static final String KEY_LOAD_INTERVAL_MILLIS = "loadIntervalMillis";
    private static final String KEY_TIMER_CONFIG = "timer";
    private static final String KEY_BILLING_CONFIG = "purchases";
    private static final String KEY_PREFERENCES_CONFIG = "preferences";
    private static final String KEY_WIFI_ALERT_CONFIG = "wifiAlert";

    @Override
    public Config deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Config config = new Config();
        // Non-object input, such as JSON null, yields a Config with every field at its constructor
        // default.
        if (json instanceof JsonObject) {
            // Domains are fetched with getAsJsonArray, which casts: a present non-array "domains"
            // value throws ClassCastException, while a missing key yields null and leaves domains
            // null. The other nested keys use plain get and leave type checks to their adapters.
            JsonObject jsonConfig = (JsonObject) json;
            // default
            config.setDomains(context.deserialize(jsonConfig.getAsJsonArray(KEY_DOMAINS), String[].class));
            config.setUserServiceDomain(GsonUtils.getAsString(jsonConfig, KEY_USER_SERVICE_DOMAIN));
            config.setWhatIsMyIpUrl(GsonUtils.getAsString(jsonConfig, KEY_WHAT_IS_MY_IP_URL));
            config.setLoadIntervalMillis(GsonUtils.getAsLong(jsonConfig, KEY_LOAD_INTERVAL_MILLIS));
            // location
            config.setFreeLocations(context.deserialize(jsonConfig.get(KEY_FREE_LOCATIONS), Location[].class));
            // The free and full location lists are independent arrays; an absent key leaves that
            // list null rather than empty.
            config.setFullLocations(context.deserialize(jsonConfig.get(KEY_FULL_LOCATIONS), Location[].class));
            // event
            config.setEvents(context.deserialize(jsonConfig.get(KEY_EVENTS), Event[].class));
            // objects
            config.setTrackingConfig(context.deserialize(jsonConfig.get(KEY_TRACKING), TrackingConfig.class));
            // Each section resolves through the context; AdsConfig, BrowserPopupConfig and
            // BillingConfig have mappers in this package that decode them when registered for
            // those classes.
            config.setAdsConfig(context.deserialize(jsonConfig.get(KEY_ADS_CONFIG), AdsConfig.class));
            config.setBrowserPopupConfig(context.deserialize(jsonConfig.get(KEY_BROWSER_POPUP_CONFIG), BrowserPopupConfig.class));
            config.setVpnClientsConfig(context.deserialize(jsonConfig.get(KEY_VPN_CLIENTS_CONFIG), VpnClientsConfig.class));
            config.setTimerConfig(context.deserialize(jsonConfig.get(KEY_TIMER_CONFIG), TimerConfig.class));
            config.setBillingConfig(context.deserialize(jsonConfig.get(KEY_BILLING_CONFIG), BillingConfig.class));
            config.setPreferencesConfig(context.deserialize(jsonConfig.get(KEY_PREFERENCES_CONFIG), PreferencesConfig.class));
            config.setWifiAlertConfig(context.deserialize(jsonConfig.get(KEY_WIFI_ALERT_CONFIG), WifiAlertConfig.class));
        }
        return config;
    }

    @Override
    public JsonElement serialize(Config src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialization writes the same keys that deserialize reads, so a Config written here
        // reads back through deserialize; only the load interval sits at a different position,
        // which has no effect on parsing.
        JsonObject jsonConfig = new JsonObject();
        // default
        jsonConfig.add(KEY_DOMAINS, context.serialize(src.getDomains(), String[].class));
        jsonConfig.addProperty(KEY_LOAD_INTERVAL_MILLIS, src.getLoadIntervalMillis());
        jsonConfig.addProperty(KEY_USER_SERVICE_DOMAIN, src.getUserServiceDomain());
        jsonConfig.addProperty(KEY_WHAT_IS_MY_IP_URL, src.getWhatIsMyIpUrl());
        // location
        jsonConfig.add(KEY_FREE_LOCATIONS, context.serialize(src.getFreeLocations(), Location[].class));
        jsonConfig.add(KEY_FULL_LOCATIONS, context.serialize(src.getFullLocations(), Location[].class));
        // event
        jsonConfig.add(KEY_EVENTS, context.serialize(src.getEvents(), Event[].class));
        // objects
        jsonConfig.add(KEY_TRACKING, context.serialize(src.getTrackingConfig(), TrackingConfig.class));
        // A null section serializes to JSON null, which deserialize turns back into a null field.
        jsonConfig.add(KEY_ADS_CONFIG, context.serialize(src.getAdsConfig(), AdsConfig.class));
        jsonConfig.add(KEY_BROWSER_POPUP_CONFIG, context.serialize(src.getBrowserPopupConfig(), BrowserPopupConfig.class));
        jsonConfig.add(KEY_VPN_CLIENTS_CONFIG, context.serialize(src.getVpnClientsConfig(), VpnClientsConfig.class));
        jsonConfig.add(KEY_TIMER_CONFIG, context.serialize(src.getTimerConfig(), TimerConfig.class));
        jsonConfig.add(KEY_BILLING_CONFIG, context.serialize(src.getBillingConfig(), BillingConfig.class));
        jsonConfig.add(KEY_PREFERENCES_CONFIG, context.serialize(src.getPreferencesConfig(), PreferencesConfig.class));
        jsonConfig.add(KEY_WIFI_ALERT_CONFIG, context.serialize(src.getWifiAlertConfig(), WifiAlertConfig.class));
        return jsonConfig;
    }

}
