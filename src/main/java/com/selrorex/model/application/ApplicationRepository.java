/*
 * Persists application settings in a private SharedPreferences file named after the package with
 * an "_app" suffix. Each getter reads one key with a default, and each setter writes it with an
 * asynchronous apply(). The chosen location is stored as JSON through a Gson adapter that maps it
 * to fields code, name and dns. The rate is stored as its enum name. Read failures are logged and
 * fall back to null or Rate.NONE rather than propagating.
 */
package com.selrorex.model.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ApplicationRepository implements IApplicationRepository {

    private static final String KEY_RATE = "rate";
    private static final String KEY_ADD_MORE_LOCATIONS = "add-more-locations";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_IPSEC_NOT_INITIALIZED = "ipsec-not-initialized";
    private static final String KEY_APPLICATION_LAST_SHOW_SECONDS = "applicationLastShowSeconds";
    private static final String KEY_WIFI_ALERT_LAST_SHOW_SECONDS = "wifiAlertLastShowSeconds";

    private final SharedPreferences preferences;

    /**
     * toJson picks the adapter by runtime class, so a location is written through
     * JsonLocationMapper only when it is a Location; reads always go through it because
     * getLocation asks for Location.class.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Location.class, new JsonLocationMapper())
            .create();

    public ApplicationRepository(@NonNull Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_app", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public ILocation getLocation() {
        if (preferences.contains(KEY_LOCATION)) {
            try {
                return gson.fromJson(preferences.getString(KEY_LOCATION, null), Location.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setLocation(@Nullable ILocation location) {
        // In SharedPreferences, putString with a null value removes the key, so clearing the
        // location makes contains() false on the next read.
        preferences.edit().putString(KEY_LOCATION, location != null ? gson.toJson(location) : null).apply();
    }

    @NonNull
    @Override
    public Rate getRate() {
        if (preferences.contains(KEY_RATE)) {
            try {
                // A stored name that matches no Rate constant makes valueOf throw
                // IllegalArgumentException, which falls through to NONE.
                return Rate.valueOf(preferences.getString(KEY_RATE, null));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Rate.NONE;
    }

    @Override
    public void setRate(@NonNull Rate rate) {
        preferences.edit().putString(KEY_RATE, rate.name()).apply();
    }

    @Override
    public boolean isAddMoreLocations() {
        // Defaults to true when the flag was never written.
        return preferences.getBoolean(KEY_ADD_MORE_LOCATIONS, true);
    }

    @Override
    public void setAddMoreLocations(boolean addMoreLocations) {
        preferences.edit().putBoolean(KEY_ADD_MORE_LOCATIONS, addMoreLocations).apply();
    }

    @Override
    public boolean isIPsecNotInitialized() {
        // Defaults to false when never written.
        return preferences.getBoolean(KEY_IPSEC_NOT_INITIALIZED, false);
    }

    @Override
    public void setIPsecNotInitialized(boolean ipsecNotInitialized) {
        preferences.edit().putBoolean(KEY_IPSEC_NOT_INITIALIZED, ipsecNotInitialized).apply();
    }

    @Override
    public long getApplicationLastShowSeconds() {
        // 0 when never stored; the same holds for the Wi-Fi alert time below.
        return preferences.getLong(KEY_APPLICATION_LAST_SHOW_SECONDS, 0);
    }

    @Override
    public void setApplicationLastShowSeconds(long applicationLastShowSeconds) {
        preferences.edit().putLong(KEY_APPLICATION_LAST_SHOW_SECONDS, applicationLastShowSeconds).apply();
    }

    @Override
    public long getWifiAlertLastShowSeconds() {
        return preferences.getLong(KEY_WIFI_ALERT_LAST_SHOW_SECONDS, 0);
    }

    @Override
    public void setWifiAlertLastShowSeconds(long wifiAlertLastShowSeconds) {
        preferences.edit().putLong(KEY_WIFI_ALERT_LAST_SHOW_SECONDS, wifiAlertLastShowSeconds).apply();
    }

    /**
     * Inner class, so each instance holds a reference to its repository. Its three keys define the
     * stored JSON shape, so renaming one stops previously saved JSON from mapping to the same
     * field.
     */
    final class JsonLocationMapper implements JsonDeserializer<Location>, JsonSerializer<Location> {
        private static final String KEY_CODE = "code";
        private static final String KEY_DNS = "dns";
        private static final String KEY_NAME = "name";

        @Override
        public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Non-object JSON fails this cast with ClassCastException, which getLocation catches.
            JsonObject jsonLocation = (JsonObject) json;
            Location location = new Location();
            // Only code passes an explicit null default; name and address use the two-argument
            // overload.
            location.setCode(GsonUtils.getAsString(jsonLocation, KEY_CODE, null));
            location.setName(GsonUtils.getAsString(jsonLocation, KEY_NAME));
            location.setAddress(GsonUtils.getAsString(jsonLocation, KEY_DNS));
            return location;
        }

        @Override
        public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonLocation = new JsonObject();
            jsonLocation.addProperty(KEY_CODE, src.getCode());
            jsonLocation.addProperty(KEY_NAME, src.getName());
            // The address is written under the dns key, matching deserialize.
            jsonLocation.addProperty(KEY_DNS, src.getAddress());
            return jsonLocation;
        }

    }

}
