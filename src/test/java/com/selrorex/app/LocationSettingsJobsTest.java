package com.selrorex.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;
import com.selrorex.crypt.Crypt;
import com.selrorex.model.application.ApplicationRepository;
import com.selrorex.model.application.ApplicationUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.Rate;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 6-10 and 23 (location, rate, share, what is my IP, settings, config refresh) and the rules
 * they rest on. The backend serves a copy of stubs/backend, so a test can change the config served.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationSettingsJobsTest {

    /**
     * The ticked row ends with "*"; United States is ticked before any pick.
     */
    private static final String FREE = "United States* Germany Netherlands";

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    @Before
    public void serveCopy() throws IOException {
        // Each test gets its own copy, so serve() can edit config.json without touching
        // stubs/backend.
        for (File file : new File("stubs/backend").listFiles()) {
            Files.copy(file.toPath(), new File(data.getRoot(), file.getName()).toPath());
        }
        System.setProperty("backend.data", data.getRoot().getPath());
    }

    @After
    public void serveOriginal() {
        // Cleared so the backend of later tests does not read this test's copy.
        System.clearProperty("backend.data");
    }

    @Test
    public void chooseLocation() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("btn_location");
        assertEquals(FREE, rows(phone));
        assertTrue(phone.screen().contains("Add more locations"));
        phone.tap("Germany");
        // Picking a row closes the dialog.
        assertNull(phone.dialog());
        assertEquals("Germany", text(phone, R.id.btn_location));
        // What the next start of the app reads back.
        assertEquals("Germany", new ApplicationUseCase(new ApplicationRepository(phone.app)).getLocation().getName());
        phone.tap("btn_location");
        assertEquals("United States Germany* Netherlands", rows(phone));
        phone.back();
        phone.tap("btn_connect");
        // Germany's server is 127.0.0.4.
        assertEquals("127.0.0.4", connected(phone));
        phone.app.getClientUseCase().disconnect(false);
        // A cvn. location is followed by the other locations.
        VPNLaunchHelper.setUnreachableServers("127.0.0.2", "127.0.0.3");
        try {
            phone.tap("btn_location");
            phone.tap("United States");
            phone.tap("btn_connect");
            // The engine's reconnect delays.
            phone.advance(5000);
            assertTrue(connected(phone).matches("127\\.0\\.0\\.[45]"));
        } finally {
            VPNLaunchHelper.setUnreachableServers();
            phone.close();
        }
    }

    @Test
    public void rate() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        IApplicationUseCase application = phone.app.getApplicationUseCase();
        phone.tap("menu_encourage_us");
        assertEquals("Rate INTERNET VPN", text(phone, R.id.tv_rate_title));
        phone.tap("btn_rate_close");
        assertNull(phone.dialog());
        // Closing the rate dialog sets LATER, not YES.
        assertEquals(Rate.LATER, application.getRate());
        phone.tap("btn_location");
        phone.tap("Add more locations");
        phone.tap("btn_rate");
        assertEquals("https://play.google.com/store/apps/details?id=" + phone.app.getPackageName(),
                sent(phone, "https://play.google.com/").getDataString());
        // Rating from the add-more dialog opens the Play Store page and sets YES.
        assertEquals(Rate.YES, application.getRate());
        phone.tap("Add more locations");
        // Once rated, add-more shows all seven locations and is gone from the list.
        assertEquals("United States* Germany Netherlands United Kingdom France Canada Singapore", rows(phone));
        assertFalse(phone.screen().contains("Add more locations"));
        reload(phone);
        // The seven locations survive a config reload.
        assertEquals(7, application.getLocations().length);
    }

    @Test
    public void share() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("menu_share");
        // null: the share chooser carries no data.
        Intent chooser = sent(phone, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String link = "Surf safely with this free VPN:\n\nhttps://play.google.com/store/apps/details?id="
                + phone.app.getPackageName() + "&referrer=";
        assertTrue(text, text.startsWith(link));
        // The referrer is the URL-encoded, Crypt-encrypted "id=<device id>".
        assertEquals("id=" + Phone.DEVICE_ID, new Crypt().decrypt(URLDecoder.decode(text.substring(link.length()), "UTF-8")));
    }

    @Test
    public void whatIsMyIp() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("btn_what_is_my_ip");
        assertEquals("https://config.appservice.example/ip", sent(phone, "https://config.appservice.example/ip").getDataString());
        phone.tap("btn_connect");
        String ip = connected(phone);
        phone.tap("btn_what_is_my_ip");
        // Once connected, the page gets an encrypted "data" query with the IP, the location code
        // and a timestamp.
        Uri uri = sent(phone, "https://config.appservice.example/ip?").getData();
        assertTrue(new Crypt().decrypt(uri.getQueryParameter("data")).matches("ip=" + ip + "&code=US&timestamp=\\d+"));
        phone.close();
    }

    @Test
    public void settings() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        premium(phone);
        ISettingsUseCase settings = phone.app.getSettingsUseCase();
        ISettings s = settings.getSettings();
        phone.tap("menu_settings");
        phone.tap("One-click connect");
        phone.tap("Connect on boot");
        phone.tap("Protocol");
        phone.tap("TCP");
        VpnProfile tcp = ProfileManager.getTemporaryProfile();
        // TCP is set on the profile together with port 591.
        assertFalse(tcp.mUseUdp);
        assertEquals("591", tcp.mServerPort);
        phone.tap("VPN type");
        phone.tap("IPsec (AES-256)");
        // The Protocol preference is hidden for IPsec.
        assertFalse(phone.screen().contains("Protocol"));
        phone.tap("Split tunneling");
        // The reload must not undo the user's choices.
        reload(phone);
        assertTrue(s.isOneClickConnect() && !s.isConnectOnBoot() && s.isSplitTunneling());
        assertEquals(VpnClientType.IPSEC, s.getVpnClientType());
        assertEquals(Protocol.TCP, s.getProtocol());
        assertTrue(settings.hasUserOneClickConnect() && settings.hasUserConnectOnBoot() && settings.hasUserVpnClientType()
                && settings.hasUserProtocol() && settings.hasUserSplitTunneling());
        phone.tap("Version 1.4.1.13");
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phone.app.getAppInfo(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        // Back to OpenVPN: a new client with the chosen protocol; locked while connected.
        phone.tap("VPN type");
        phone.tap("OpenVPN (AES-256)");
        VpnProfile rebuilt = ProfileManager.getTemporaryProfile();
        // A new profile object, still TCP on port 591.
        assertTrue(rebuilt != tcp && !rebuilt.mUseUdp && "591".equals(rebuilt.mServerPort));
        phone.back();
        phone.tap("btn_connect");
        connected(phone);
        phone.tap("menu_settings");
        phone.tap("Protocol");
        // Protocol is locked while connected, so its tap opens no dialog.
        assertNull(phone.dialog());
        // Brought back and left at once: the state drawn on its start comes after its state is saved.
        ActivityController<? extends Activity> screen = phone.frontController();
        // Stopped, started and stopped again with its state saved, then resumed; the screen must
        // still draw its preferences.
        screen.pause().stop();
        screen.restart().stop().saveInstanceState(new Bundle());
        phone.idle();
        screen.restart().resume();
        phone.idle();
        assertTrue(phone.screen().contains("VPN type"));
        phone.close();
    }

    @Test
    public void configRefreshOnResume() throws Exception {
        // A first config with a short interval, a second with an hour.
        serve("\"loadIntervalMillis\": 3600000", "\"loadIntervalMillis\": 1000");
        Phone phone = new Phone();
        phone.launch();
        // The next config served waits an hour and adds France.
        serve("\"loadIntervalMillis\": 1000", "\"loadIntervalMillis\": 3600000");
        serve("\"freeLocations\": [", "\"freeLocations\": [" + location("FR", "France") + ",");
        // 1000 ms passes the first interval; settings and back resume the main screen, which loads
        // the new config.
        phone.advance(1000);
        phone.tap("menu_settings");
        phone.back();
        phone.tap("btn_location");
        assertEquals("France " + FREE, rows(phone));
        phone.back();
        // Canada is added, but the hour has not passed, so the list still lacks it.
        serve("\"freeLocations\": [", "\"freeLocations\": [" + location("CA", "Canada") + ",");
        phone.tap("menu_settings");
        phone.back();
        phone.tap("btn_location");
        assertEquals("France " + FREE, rows(phone));
    }

    /**
     * Free users: the free list, the full one in the dialog from the third add-more tap (not
     * rated); premium users: the full list, no add-more.
     */
    @Test
    public void locationListsByUserTypeAndRate() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("btn_location");
        for (int i = 1; i <= 3; i++) {
            phone.tap("Add more locations");
            phone.tap("btn_rate_close");
            // Two closed add-more taps still show 3; the third shows all 7.
            assertEquals(i < 3 ? 3 : 7, ((ListView) phone.dialog().findViewById(R.id.lv_locations)).getAdapter().getCount());
        }
        assertFalse(phone.screen().contains("Add more locations"));
        // The use case keeps the 3 free locations; the full list is only in the dialog, since the
        // user has not rated.
        assertEquals(3, phone.app.getApplicationUseCase().getLocations().length);
        phone.back();
        premium(phone);
        assertEquals(7, phone.app.getApplicationUseCase().getLocations().length);
        phone.tap("btn_location");
        assertEquals(7, ((ListView) phone.dialog().findViewById(R.id.lv_locations)).getAdapter().getCount());
        assertFalse(phone.screen().contains("Add more locations"));
    }

    /**
     * A config changes the settings the user left alone; a user's choice stays while the config
     * still offers it.
     */
    @Test
    public void configChangesOnlySettingsTheUserLeftAlone() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        ISettingsUseCase settings = phone.app.getSettingsUseCase();
        ISettings s = settings.getSettings();
        assertTrue(s.isConnectOnBoot());
        // As the settings screen stores them.
        settings.setOneClickConnect(false, true);
        settings.setVpnClientType(VpnClientType.OPEN_VPN, true);
        serve("\"oneClickConnect\": false", "\"oneClickConnect\": true");
        serve("\"connectOnBoot\": true", "\"connectOnBoot\": false");
        serve("\"default\": \"ovpn\"", "\"default\": \"ipsec\"");
        serve("\"defProtocol\": \"udp\"", "\"defProtocol\": \"tcp\"");
        serve("\"splitTunneling\": false", "\"splitTunneling\": true");
        reload(phone);
        // The user's choice stays while the config still offers it; connect on boot, protocol and
        // split tunneling follow the config.
        assertFalse(s.isOneClickConnect());
        assertEquals(VpnClientType.OPEN_VPN, s.getVpnClientType());
        assertFalse(s.isConnectOnBoot());
        assertEquals(Protocol.TCP, s.getProtocol());
        assertTrue(s.isSplitTunneling());
        // Once the config no longer offers OpenVPN, the user's choice gives way to IPsec.
        serve("\"enabled\": [\"ovpn\", \"ipsec\"]", "\"enabled\": [\"ipsec\"]");
        reload(phone);
        assertEquals(VpnClientType.IPSEC, s.getVpnClientType());
    }

    /** The user server makes the user premium and the app refreshes its user. */
    private static void premium(Phone phone) {
        Backend.setUserType(Phone.DEVICE_ID, "PREMIUM");
        phone.app.getUserUseCase().user();
        phone.idle();
    }

    private static void reload(Phone phone) {
        phone.app.getConfigUseCase().loadConfig(true);
        phone.idle();
    }

    private static String location(String code, String name) {
        // For example ("FR", "France") gives a dns of "fr.vpn.appservice.example".
        return "{\"code\": \"" + code + "\", \"name\": \"" + name + "\", \"dns\": \"" + code.toLowerCase() + ".vpn.appservice.example\"}";
    }

    private void serve(String from, String to) throws IOException {
        File config = new File(data.getRoot(), "config.json");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // A missing from fails the test, not the serving of an unchanged config; replace changes
        // every occurrence.
        assertTrue(from, text.contains(from));
        Files.write(config.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** The location rows of the open dialog, the ticked one marked with "*"; each has its flag. */
    private static String rows(Phone phone) {
        ListView list = (ListView) phone.dialog().findViewById(R.id.lv_locations);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a new row.
            CheckedTextView row = (CheckedTextView) list.getAdapter().getView(i, null, list);
            // Each row has its flag as the left drawable.
            assertTrue(row.getCompoundDrawables()[0] != null);
            out.append(' ').append(row.getText()).append(row.isChecked() ? "*" : "");
        }
        return out.toString().trim();
    }

    private static String text(Phone phone, int id) {
        // The dialog's view when a dialog is shown, else the screen's.
        TextView view = (TextView) (phone.dialog() != null ? phone.dialog().findViewById(id) : phone.front().findViewById(id));
        return view.getText().toString();
    }

    /** The server address of the connection the app made. */
    private static String connected(Phone phone) {
        VpnState state = phone.app.getClientUseCase().getState();
        assertTrue(String.valueOf(state), state instanceof VpnState.Connected);
        return ((VpnState.Connected) state).getAddress();
    }

    /** The last intent sent to another app whose address starts so (a null prefix: any). */
    private static Intent sent(Phone phone, String prefix) {
        // Searched from the end, so the latest matching intent is returned.
        for (int i = phone.external.size() - 1; i >= 0; i--) {
            Intent intent = phone.external.get(i);
            if (prefix == null ? intent.getData() == null
                    : intent.getDataString() != null && intent.getDataString().startsWith(prefix)) {
                return intent;
            }
        }
        throw new AssertionError("Nothing sent: " + prefix + " in " + phone.external);
    }
}
