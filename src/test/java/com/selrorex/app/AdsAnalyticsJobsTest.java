package com.selrorex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorex.app.view.MainActivity;
import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.IAdInfo;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.events.IEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15 (ads), 16 (analytics) and 17 (Wi-Fi alert), and the interstitial and Wi-Fi alert rules
 * they rest on, read from the analytics stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsAnalyticsJobsTest {

    /**
     * Hits are told apart by their "&tid", so one event sent to both trackers counts once under
     * each id.
     */
    private static final String GA = "UA-00000000-1";
    private static final String GA_REFERRER = "UA-00000000-2";
    private static final String INTERSTITIAL = "ad_mob_interstitial_opened";
    private static final String WIFI_SHOW = "wifi_alert_show";

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Counts start from the list sizes recorded before each test, so hits and events left in these
     * lists by earlier tests are not counted.
     */
    private int gaFrom;
    private int firebaseFrom;

    @Before
    public void setUp() {
        gaFrom = Tracker.getHits().size();
        // firebase() reads the same getInstance(null) list, so this size and its later counts
        // refer to one list.
        firebaseFrom = FirebaseAnalytics.getInstance(null).getEvents().size();
    }

    /** Job 15: the banners of the free screen and the disconnect dialog, the interstitial on connect, ad analytics. */
    @Test
    public void ads() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        // The screen dump is the failure message, so a failed check shows what was on screen.
        assertTrue(phone.screen(), phone.screen().contains("TextView: Ad 320x50"));
        assertEquals(1, ga(GA, "ad_mob_banner_opened"));
        phone.tap("Ad 320x50");
        assertEquals(1, ga(GA, "ad_mob_banner_clicked"));
        assertEquals(1, firebase("ad_mob_banner_clicked"));

        // The first tap connects and shows the interstitial; the second, while connected, opens
        // the disconnect dialog with its 300x250 banner.
        phone.tap("btn_connect");
        assertEquals(1, ga(GA, INTERSTITIAL));
        phone.tap("btn_connect");
        assertTrue(phone.screen(), phone.screen().contains("[dialog]\nDialogTitle: Disconnect from the VPN?\nTextView: Ad 300x250"));
        // Disconnecting before close leaves no session for the next test.
        phone.tap("Disconnect");
        phone.close();
    }

    /**
     * The interstitials of the served config: VPN_CONNECTED (FOREGROUND), VPN_DISCONNECTED (POPUP),
     * LOCATION_SELECTED (forced, NONE), at least 60 s apart unless forced.
     */
    @Test
    public void interstitialIntervalAndShowModes() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        assertEquals(1, ga(GA, INTERSTITIAL));
        // A disconnect within 60 s of the connect interstitial is not forced, so the count stays
        // at 1.
        phone.tap("btn_connect");
        phone.tap("Disconnect");
        assertEquals(1, ga(GA, INTERSTITIAL));
        phone.tap("btn_location");
        phone.tap("Germany");
        // LOCATION_SELECTED is forced, so it shows inside the 60 s interval.
        assertEquals(2, ga(GA, INTERSTITIAL));

        // No screen in front: FOREGROUND is not shown, POPUP is.
        phone.advance(61_000);
        phone.back();
        // 61,000 ms is past the 60 s interval, so only the show mode decides from here.
        phone.app.getEventsUseCase().event(IEvent.Name.VPN_CONNECTED);
        phone.idle();
        assertEquals(2, ga(GA, INTERSTITIAL));
        phone.app.getEventsUseCase().event(IEvent.Name.VPN_DISCONNECTED);
        phone.idle();
        assertEquals(3, ga(GA, INTERSTITIAL));
        phone.close();
    }

    /**
     * A config that changes the interstitial provider keeps the loaded interstitial until it has
     * shown; its close still reaches the observers.
     */
    @Test
    public void interstitialKeptOverAProviderChangeReportsItsClose() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        final List<Ad.Type> closed = new ArrayList<>();
        phone.app.getAdsUseCase().register(new IAdsUseCase.Observer() {
            @Override
            public void onAdOpened(IAdInfo adInfo) {
            }

            @Override
            public void onAdClicked(IAdInfo adInfo) {
            }

            @Override
            public void onAdClosed(IAdInfo adInfo) {
                closed.add(adInfo.getType());
            }
        });
        JsonObject config = servedConfig();
        // A different unit id is a provider change while the old interstitial is still loaded.
        config.getAsJsonObject("ads").getAsJsonObject("interstitial").getAsJsonArray("providers").get(0).getAsJsonObject()
                .addProperty("unitId", "ca-app-pub-3940256099942544/8691691433");
        // LOCATION_SELECTED with no providers of its own shows the kept interstitial.
        config.getAsJsonArray("events").get(2).getAsJsonObject().getAsJsonArray("actions").get(0).getAsJsonObject()
                .remove("providers");
        serve(tmp, config);
        // true forces the load; idle() lets the new config be applied before the location is
        // picked.
        phone.app.getConfigUseCase().loadConfig(true);
        phone.idle();
        phone.tap("btn_location");
        phone.tap("Germany");
        // No interstitial was shown earlier in this test, so 1 means the kept one showed on the
        // location pick.
        assertEquals(1, ga(GA, INTERSTITIAL));
        // Exactly one close, of the INTERSTITIAL type, reaches the observer registered before the
        // config change.
        assertEquals(Collections.singletonList(Ad.Type.INTERSTITIAL), closed);
    }

    /** A user who turns premium loses the banner, and connecting brings no interstitial. */
    @Test
    public void premiumGetsNoAds() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        // The backend marks the device premium; user() fetches the user again and idle() applies
        // it.
        Backend.setUserType(Phone.DEVICE_ID, "PREMIUM");
        phone.app.getUserUseCase().user();
        phone.idle();
        phone.tap("btn_connect");
        // "Ad " with its space matches both the 320x50 and the 300x250 banner labels.
        assertFalse(phone.screen(), phone.screen().contains("Ad "));
        assertEquals(0, ga(GA, INTERSTITIAL));
        phone.close();
    }

    /** Job 16: events and screens by the tracking config; a config turning Firebase and Facebook off stops them. */
    @Test
    public void analytics() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("btn_location");
        // One screen view reaches both trackers and Firebase.
        assertEquals(1, ga(GA, "SHOW_LOCATION_VIEW"));
        assertEquals(1, ga(GA_REFERRER, "SHOW_LOCATION_VIEW"));
        assertEquals(1, firebase("SHOW_LOCATION_VIEW"));
        assertEquals(Phone.DEVICE_ID, FirebaseAnalytics.getInstance(null).getUserProperties().get("device_id"));
        // The Facebook SDK is set up with the id the served config gives.
        assertEquals("100000000000001", FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.isInitialized());
        phone.back();

        JsonObject config = servedConfig();
        config.getAsJsonObject("tracking").getAsJsonObject("firebase").addProperty("enabled", false);
        config.getAsJsonObject("tracking").getAsJsonObject("facebook").addProperty("enabled", false);
        serve(tmp, config);
        // Back after the load interval: the resumed screen loads the new config.
        phone.back();
        // One hour, 3,600,000 ms, reaches the served loadIntervalMillis of 3600000, so the resumed
        // screen loads the config again.
        phone.advance(3_600_000);
        phone.launch();
        phone.tap("btn_location");
        // GA stays on, so its count rises to 2; Firebase is off, so its count stays at 1 and
        // Facebook has no application id.
        assertEquals(2, ga(GA, "SHOW_LOCATION_VIEW"));
        assertTrue(ga(GA, "VpnFreeView") > 0);
        assertEquals(1, firebase("SHOW_LOCATION_VIEW"));
        assertNull(FacebookSdk.getApplicationId());
    }

    /** Job 17: Wi-Fi connects with the app unused for an hour: the alert; its tap opens the main screen. */
    @Test
    public void wifiAlert() throws Exception {
        Phone phone = new Phone();
        // Mobile at launch, so the Wi-Fi change that counts comes only after the hour unused.
        network(ConnectivityManager.TYPE_MOBILE);
        phone.launch();
        phone.back();
        phone.advance(3_600_000);
        network(ConnectivityManager.TYPE_WIFI);
        phone.idle();
        assertEquals(Collections.singletonList("Unprotected Wi-Fi: Connect to the VPN to protect your traffic on this network."),
                phone.notifications());
        assertEquals(1, ga(GA, WIFI_SHOW));

        NotificationManager manager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the alert's content intent, as a tap on the notification would.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        phone.idle();
        assertTrue(phone.front() instanceof MainActivity);
        assertEquals(1, ga(GA, "wifi_alert_clicked"));
    }

    /** The alert needs Wi-Fi, the app unused for the unused interval and the alert interval since the last one. */
    @Test
    public void wifiAlertIntervals() throws Exception {
        Phone phone = new Phone();
        network(ConnectivityManager.TYPE_MOBILE);
        phone.launch();
        phone.back();
        // Wi-Fi right after leaving: the unused interval has not passed, so there is no alert.
        network(ConnectivityManager.TYPE_WIFI);
        phone.idle();
        assertEquals(0, ga(GA, WIFI_SHOW));

        phone.advance(3_600_000);
        // An hour unused, but on mobile, so still no alert.
        network(ConnectivityManager.TYPE_MOBILE);
        phone.idle();
        assertEquals(0, ga(GA, WIFI_SHOW));
        network(ConnectivityManager.TYPE_WIFI);
        phone.idle();
        assertEquals(1, ga(GA, WIFI_SHOW));

        phone.advance(3_600_000);
        // The alert interval since the last alert has not passed.
        network(ConnectivityManager.TYPE_WIFI);
        phone.idle();
        assertEquals(1, ga(GA, WIFI_SHOW));
        // 24 h later, 25 h after the first alert, the alert interval has passed, so a second alert
        // follows.
        phone.advance(86_400_000);
        network(ConnectivityManager.TYPE_WIFI);
        phone.idle();
        assertEquals(2, ga(GA, WIFI_SHOW));
    }

    /** The system's part of a network change: the active network, then the sticky broadcast. */
    private static void network(int type) {
        Context context = RuntimeEnvironment.getApplication();
        // The active network is set before the broadcast, so a receiver that reads it on the
        // broadcast sees the new type.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static JsonObject servedConfig() throws Exception {
        // The path is relative to the working directory; each call parses a new object, so callers
        // may change it freely.
        return new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/backend/config.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Restarts the backend on a copy of its data with the given config. */
    static void serve(TemporaryFolder tmp, JsonObject config) throws Exception {
        // newFolder gives an empty folder on each call, so Files.copy, which throws on an existing
        // target, meets none.
        File dir = tmp.newFolder();
        for (File file : new File("stubs/backend").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        // Overwrites the copied config.json; the other copied files are served unchanged.
        Files.write(new File(dir, "config.json").toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // The backend is stopped before the property changes, so the restart is the start that
        // reads the new folder.
        Backend.stop();
        System.setProperty("backend.data", dir.getPath());
        try {
            Backend.start();
        } finally {
            // Cleared even if start fails, so the property is not left set for later starts.
            System.clearProperty("backend.data");
        }
    }

    /** Hits of this test sent to a tracker: events by action, screen views by screen name. */
    private int ga(String trackingId, String name) {
        int n = 0;
        List<Map<String, String>> hits = Tracker.getHits();
        // Only hits from this test, from the size recorded in setUp onwards.
        for (Map<String, String> hit : hits.subList(gaFrom, hits.size())) {
            if (trackingId.equals(hit.get("&tid"))
                    && name.equals(hit.get("screenview".equals(hit.get("&t")) ? "&cd" : "&ea"))) {
                n++;
            }
        }
        return n;
    }

    private int firebase(String name) {
        int n = 0;
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(null).getEvents();
        for (Pair<String, Bundle> event : events.subList(firebaseFrom, events.size())) {
            if (name.equals(event.first)) {
                n++;
            }
        }
        return n;
    }
}
