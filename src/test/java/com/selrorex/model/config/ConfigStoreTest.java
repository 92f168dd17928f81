package com.selrorex.model.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib_vpn.Protocol;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorex.app.Phone;
import com.selrorex.crypt.Crypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfigStoreTest {

    /**
     * The served config goes through the mappers, is stored encrypted (with nulls for the members
     * it lacks) and reads back with every served member after a restart; locations and ad
     * providers read back equal by value. A stored version other than Config.VERSION keeps the
     * config and zeroes the last load time. An OpenVPN config without its protocol list keeps the
     * default list.
     */
    @Test
    public void servedConfigReadsBackAfterRestart() throws Exception {
        // Every repository below reads this one preferences file, so a new repository over it acts
        // as a restart.
        SharedPreferences storage = new Phone().app.getSharedPreferences("config_store_test", Context.MODE_PRIVATE);
        ConfigLocalRepository local = new ConfigLocalRepository(new Crypt(), storage);
        // Nothing is stored yet, so no config is read.
        assertNull(local.getConfig());

        // The path is relative to the working directory; it is the file the backend serves by
        // default.
        String served = new String(Files.readAllBytes(Paths.get("stubs/backend/config.json")), StandardCharsets.UTF_8);
        Config config = local.gson.fromJson(served, Config.class);
        local.setConfig(config);
        local.setLastLoadTimeMillis(1234);
        // Members the served JSON lacks serialize as null rather than being left out.
        assertTrue(local.gson.toJson(config).contains(":null"));
        // The stored value is cipher text, so a member name from the served JSON must not appear
        // in it.
        assertFalse(storage.getString("config", "").contains("domains"));

        ConfigLocalRepository restarted = new ConfigLocalRepository(new Crypt(), storage);
        Config read = restarted.getConfig();
        // read may hold more members than served, such as the nulls, so only containment is
        // checked.
        assertContains("", new JsonParser().parse(served), restarted.gson.toJsonTree(read));
        assertArrayEquals(config.getFullLocations(), read.getFullLocations());
        assertEquals(config.getAdsConfig().getBannerAd().getProviders()[0], read.getAdsConfig().getBannerAd().getProviders()[0]);
        assertEquals(1234, restarted.getLastLoadTimeMillis());

        // Any stored version other than Config.VERSION counts; one below it is the case shown.
        // apply() updates the in-memory preferences at once, so the next constructor sees it.
        storage.edit().putInt("version", Config.VERSION - 1).apply();
        ConfigLocalRepository upgraded = new ConfigLocalRepository(new Crypt(), storage);
        // 1234 becomes 0, while the config itself stays readable.
        assertEquals(0, upgraded.getLastLoadTimeMillis());
        assertNotNull(upgraded.getConfig());

        JsonObject noProtocols = new JsonParser().parse(served).getAsJsonObject();
        noProtocols.getAsJsonObject("protocols").getAsJsonObject("ovpn").remove("protocols");
        // With its list removed, the OpenVPN config falls back to UDP then TCP, in that order.
        assertArrayEquals(new Protocol[]{Protocol.UDP, Protocol.TCP}, local.gson.fromJson(noProtocols, Config.class)
                .getVpnClientsConfig().getOpenVpnClientConfig().getProtocols());
    }

    /**
     * Every member of expected is in actual with the same value (actual may hold more members).
     */
    private static void assertContains(String path, JsonElement expected, JsonElement actual) {
        if (expected.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : expected.getAsJsonObject().entrySet()) {
                // The message is the JSON path, as in /protocols/ovpn/protocols, to name the first
                // missing member.
                assertTrue(path + "/" + member.getKey(), actual.isJsonObject() && actual.getAsJsonObject().has(member.getKey()));
                assertContains(path + "/" + member.getKey(), member.getValue(), actual.getAsJsonObject().get(member.getKey()));
            }
        } else if (expected.isJsonArray()) {
            // Arrays must match in length and, index by index, in order.
            assertEquals(path, expected.getAsJsonArray().size(), actual.getAsJsonArray().size());
            for (int i = 0; i < expected.getAsJsonArray().size(); i++) {
                assertContains(path + "/" + i, expected.getAsJsonArray().get(i), actual.getAsJsonArray().get(i));
            }
        } else {
            // Primitives and JSON null compare by value.
            assertEquals(path, expected, actual);
        }
    }
}
