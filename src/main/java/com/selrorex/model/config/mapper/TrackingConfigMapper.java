/*
 * Converts a TrackingConfig to and from a JSON object with three nested sections, one each for
 * Firebase, Google and Facebook settings. The public deserialize and serialize methods only route
 * each section's JSON to a private static nested helper class, which reads or writes that
 * section's own keys. Deserialization never returns null: a missing or non-object top-level value,
 * or a missing section, still yields freshly constructed config objects. Serialization always
 * emits all three section keys, each holding an object that is empty when the matching getter
 * returned null.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.config.FacebookConfig;
import com.selrorex.model.config.FirebaseConfig;
import com.selrorex.model.config.GoogleConfig;
import com.selrorex.model.config.TrackingConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Implements both Gson directions so a single instance can act as the type adapter for reading and
 * writing; it keeps no instance fields, only key constants.
 */
public final class TrackingConfigMapper implements JsonDeserializer<TrackingConfig>, JsonSerializer<TrackingConfig> {

    private static final String KEY_FIREBASE = "firebase";
    /**
     * The Google section is stored under the short key "ga", not "google", and the same constant
     * is used for reading and writing so both stay in step.
     */
    private static final String KEY_GOOGLE = "ga";
    private static final String KEY_FACEBOOK = "facebook";


    @Override
    public TrackingConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TrackingConfig config = new TrackingConfig();
        // A JsonNull, primitive or array top-level value fails this check, and the config is
        // returned as its constructor left it, with no section set.
        if (json instanceof JsonObject) {
            JsonObject jsonConfig = (JsonObject) json;
            // JsonObject.get returns null for an absent key; null fails each helper's instanceof
            // check, so the helper returns a new default section config and these setters never
            // receive null.
            config.setFirebaseConfig(Firebase.deserialize(jsonConfig.get(KEY_FIREBASE)));
            config.setGoogleConfig(Google.deserialize(jsonConfig.get(KEY_GOOGLE)));
            config.setFacebookConfig(Facebook.deserialize(jsonConfig.get(KEY_FACEBOOK)));
        }
        return config;
    }

    @Override
    public JsonElement serialize(TrackingConfig src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonConfig = new JsonObject();
        // Each helper returns an empty JsonObject for a null section, so a TrackingConfig without
        // a Firebase config is written as "firebase": {} rather than dropping the key, and reading
        // that back gives a default FirebaseConfig.
        jsonConfig.add(KEY_FIREBASE, Firebase.serialize(src.getFirebaseConfig()));
        jsonConfig.add(KEY_GOOGLE, Google.serialize(src.getGoogleConfig()));
        jsonConfig.add(KEY_FACEBOOK, Facebook.serialize(src.getFacebookConfig()));
        return jsonConfig;
    }


    private static final class Firebase {

        private static final String KEY_ENABLED = "enabled";

        private static FirebaseConfig deserialize(JsonElement json) {
            FirebaseConfig config = new FirebaseConfig();
            if (json instanceof JsonObject) {
                // Only the "enabled" flag is read, with false passed as the third argument to
                // GsonUtils.getAsBoolean.
                config.setEnabled(GsonUtils.getAsBoolean((JsonObject) json, KEY_ENABLED, false));
            }

            return config;
        }

        private static JsonElement serialize(FirebaseConfig config) {
            JsonObject json = new JsonObject();
            // A null section produces {} instead of a missing key, which keeps the parent object's
            // shape fixed.
            if (config != null) {
                json.addProperty(KEY_ENABLED, config.isEnabled());
            }
            return json;
        }
    }

    private static final class Google {

        private static final String KEY_ENABLED = "enabled";
        private static final String KEY_ANALYTICS_ID = "analyticsId";
        private static final String KEY_REFERRER_ANALYTICS_ID = "referrerAnalyticsId";

        private static GoogleConfig deserialize(JsonElement json) {
            GoogleConfig config = new GoogleConfig();
            if (json instanceof JsonObject) {
                JsonObject jsonConfig = (JsonObject) json;
                config.setEnabled(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLED, false));
                // Both analytics IDs pass null as the third argument to GsonUtils.getAsString,
                // unlike the flag, which passes false.
                config.setAnalyticsId(GsonUtils.getAsString(jsonConfig, KEY_ANALYTICS_ID, null));
                config.setReferrerAnalyticsId(GsonUtils.getAsString(jsonConfig, KEY_REFERRER_ANALYTICS_ID, null));
            }
            return config;
        }

        private static JsonElement serialize(GoogleConfig config) {
            JsonObject json = new JsonObject();
            if (config != null) {
                json.addProperty(KEY_ENABLED, config.isEnabled());
                // Gson's addProperty stores a null String as JsonNull, so a config without an
                // analytics ID writes "analyticsId": null rather than leaving the key out.
                json.addProperty(KEY_ANALYTICS_ID, config.getAnalyticsId());
                json.addProperty(KEY_REFERRER_ANALYTICS_ID, config.getReferrerAnalyticsId());
            }
            return json;
        }
    }

    private static final class Facebook {

        private static final String KEY_ENABLED = "enabled";
        private static final String KEY_APPLICATION_ID = "applicationId";

        private static FacebookConfig deserialize(JsonElement json) {
            FacebookConfig config = new FacebookConfig();
            if (json instanceof JsonObject) {
                JsonObject jsonConfig = (JsonObject) json;
                config.setEnabled(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLED, false));
                config.setApplicationId(GsonUtils.getAsString(jsonConfig, KEY_APPLICATION_ID, null));
            }
            return config;
        }

        private static JsonElement serialize(FacebookConfig config) {
            JsonObject json = new JsonObject();
            if (config != null) {
                json.addProperty(KEY_ENABLED, config.isEnabled());
                // As in the Google section, a null application ID is written as an explicit JSON
                // null.
                json.addProperty(KEY_APPLICATION_ID, config.getApplicationId());
            }
            return json;
        }
    }
}
