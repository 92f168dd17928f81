package com.selrorex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.lib_vpn.VpnPrepareActivity;
import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.NoConnectionError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.selrorex.app.view.MainActivity;
import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.SettingsActivity;
import com.selrorex.crypt.Crypt;
import com.selrorex.model.config.ConfigLocalRepository;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.UserType;
import com.selrorex.service.VpnService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

import de.blinkt.openvpn.core.VPNLaunchHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-5, 18, 19 and 21 of ../shared/jobs.md: app start, main screen (and the settings screen's
 * preferences), connect, disconnect, connect errors, connect on boot, one-click connect and the
 * connected/disconnected events, each through the app as Phone runs it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConnectJobsTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
    }

    @After
    public void tearDown() {
        // The engine's refused usernames and unreachable servers are static; clearing them after
        // every test keeps them from reaching the next one.
        VPNLaunchHelper.setRefusedUsernames();
        VPNLaunchHelper.setUnreachableServers();
        phone.close();
    }

    /** Job 1: config and user loaded from the backend, stored and applied; VpnService started. */
    @Test
    public void appStartLoadsStoresAndAppliesConfigAndUser() {
        // Only peeks, so the VpnService start stays queued; it is there before launch(), from the
        // app start alone.
        assertEquals(VpnService.class.getName(), shadowOf(phone.app).peekNextStartedService().getComponent().getClassName());
        phone.launch();

        IUser user = phone.app.getUserUseCase().getUser();
        assertEquals(UserType.FREE, user.getType());
        assertFalse(user.getUsername().isEmpty());
        // Stored in "<package>_user" under "free-username".
        assertEquals(user.getUsername(), phone.app.getSharedPreferences(phone.app.getPackageName() + "_user", Context.MODE_PRIVATE)
                .getString("free-username", null));
        assertEquals("https://config.appservice.example/ip", phone.app.getConfigUseCase().getConfig().getWhatIsMyIpUrl());
        // A new repository over the stored "_config" preferences reads the same URL, so the stored
        // config decodes with Crypt.
        assertEquals("https://config.appservice.example/ip", new ConfigLocalRepository(new Crypt(),
                phone.app.getSharedPreferences(phone.app.getPackageName() + "_config", Context.MODE_PRIVATE)).getConfig().getWhatIsMyIpUrl());
        // Applied: the served free locations (the built-in config has none) and its boot setting.
        assertEquals("US", phone.app.getApplicationUseCase().getLocation().getCode());
        assertTrue(phone.screen().contains("AppCompatButton: United States"));
        assertTrue(phone.app.getSettingsUseCase().getSettings().isConnectOnBoot());
    }

    /** Job 2 and issue 5: the main screen with its title, free fragment and off look; settings. */
    @Test
    public void mainScreenShowsFreeFragmentAndSettingsInflatePreferences() {
        Activity main = phone.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("INTERNET VPN", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainFreeFragment);
        // The off toolbar colour before any connect.
        assertEquals(color(R.color.main_toolbar_off), toolbarColor());
        assertEquals("On", button().getText().toString());

        phone.tap("menu_settings");
        assertTrue(phone.front() instanceof SettingsActivity);
        String settings = phone.screen();
        assertTrue(settings, settings.contains("One-click connect") && settings.contains("Connect on boot"));
    }

    /**
     * Job 3: consent, name lookup, the Connecting dialog with the engine's status, Connected with
     * the on look, and the status notification.
     */
    @Test
    public void connectWithOpenVpn() {
        phone.launch();
        // A non-null prepare result means consent is needed, so connecting goes through
        // VpnPrepareActivity.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONFIRM"));
        phone.tap("btn_connect");

        // The first US address; chooseLocation makes .2 and .3 unreachable to force the other
        // servers.
        assertEquals("127.0.0.2", ((VpnState.Connected) state()).getAddress());
        Dialog connecting = ShadowDialog.getShownDialogs().get(0);
        // The Connecting dialog was shown and is gone on Connected; it keeps the last engine
        // status it showed.
        assertFalse(connecting.isShowing());
        assertEquals("Authenticating", ((TextView) connecting.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(button().isChecked());
        assertEquals(color(R.color.main_toolbar_on), toolbarColor());
        assertTrue(phone.notifications().toString(), phone.notifications().contains("OpenVPN (AES-256): Connected"));
    }

    /**
     * Job 3's consent as the system gives it: a rotation while its dialog shows keeps the answer
     * for the new screen, and a denial is taken once, with no second dialog.
     */
    @Test
    public void consentSurvivesRotationAndDenialAsksOnce() {
        phone.launch();
        Intent consent = new Intent("android.net.vpn.action.CONFIRM");
        ShadowVpnService.setPrepareResult(consent);
        phone.app.getClientUseCase().connect(true);
        ActivityController<VpnPrepareActivity> prepare = Robolectric.buildActivity(VpnPrepareActivity.class,
                shadowOf(phone.app).getNextStartedActivity()).setup();
        // recreate() stands for the rotation while the consent dialog shows; the result is then
        // delivered to the new instance.
        prepare.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(prepare.get()).receiveResult(consent, Activity.RESULT_OK, null);
        prepare.pause().stop().destroy();
        phone.idle();
        assertTrue(String.valueOf(state()), state() instanceof VpnState.Connected);

        phone.app.getClientUseCase().disconnect(true);
        phone.idle();
        phone.app.getClientUseCase().connect(true);
        prepare = Robolectric.buildActivity(VpnPrepareActivity.class, shadowOf(phone.app).getNextStartedActivity()).setup();
        // The second connect asks for consent again through the same CONFIRM intent.
        assertEquals(consent, shadowOf(phone.app).getNextStartedActivity());
        // The denial arrives while paused, as the system delivers it; resume() must not start a
        // second consent dialog.
        prepare.pause();
        shadowOf(prepare.get()).receiveResult(consent, Activity.RESULT_CANCELED, null);
        prepare.resume();
        assertNull(shadowOf(phone.app).getNextStartedActivity());
        prepare.pause().stop().destroy();
        phone.idle();
        assertTrue(String.valueOf(state()), state() instanceof VpnState.Disconnected);
    }

    /**
     * Job 4, and job 21's disconnected event: a free user's disconnect alert, whose cancel keeps
     * the session and whose Disconnect ends it.
     */
    @Test
    public void disconnectAlertCancelKeepsSessionAndDisconnectEndsIt() {
        phone.launch();
        phone.tap("btn_connect");
        phone.tap("btn_connect");
        assertTrue(phone.screen().contains("Disconnect from the VPN?"));
        phone.tap("Cancel");
        assertTrue(state() instanceof VpnState.Connected);
        assertTrue(button().isChecked());

        // Only events sent after this point are checked.
        int events = events().size();
        phone.tap("btn_connect");
        phone.tap("Disconnect");
        assertTrue(state() instanceof VpnState.Disconnected);
        assertEquals("On", button().getText().toString());
        assertEquals(color(R.color.main_toolbar_off), toolbarColor());
        assertTrue(phone.notifications().isEmpty());
        assertTrue(events().subList(events, events().size()).contains("VPN_DISCONNECTED"));
    }

    /**
     * Job 5: no location (set on purpose: the code checks for it), no network, a server
     * refusing the credentials (config prefix + user) on the location's first IP and the retry,
     * and a served location whose name does not resolve.
     */
    @Test
    public void connectErrorsShowUnderTheButton() throws Exception {
        phone.launch();
        // A null location is set so the check for a missing location is reached.
        phone.app.getApplicationUseCase().setLocation(null);
        phone.tap("btn_connect");
        assertEquals("Select a location first.", error());

        phone.app.getApplicationUseCase().setLocation(phone.app.getApplicationUseCase().getLocations()[0]);
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network gives the network error before any engine start.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.tap("btn_connect");
        assertEquals("No network connection.", error());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The server refuses "ovpn_" plus the user name, the config's prefix plus the user.
        VPNLaunchHelper.setRefusedUsernames("ovpn_" + phone.app.getUserUseCase().getUser().getUsername());
        phone.tap("btn_connect");
        // 1000 ms covers the retry, which is refused as well.
        phone.advance(1000);
        assertTrue(state() instanceof AuthenticationError);
        assertEquals("The server is not available. Try another location.", error());
        assertFalse(button().isChecked());

        VPNLaunchHelper.setRefusedUsernames();
        JsonObject config = AdsAnalyticsJobsTest.servedConfig();
        // Index 1 of the served free locations gets a name that does not resolve.
        config.getAsJsonArray("freeLocations").get(1).getAsJsonObject().addProperty("dns", "se.vpn.appservice.example");
        AdsAnalyticsJobsTest.serve(tmp, config);
        phone.app.getConfigUseCase().loadConfig(true);
        phone.idle();
        phone.app.getApplicationUseCase().setLocation(phone.app.getApplicationUseCase().getLocations()[1]);
        phone.tap("btn_connect");
        // 5000 ms covers the engine's reconnect delays before it gives up.
        phone.advance(5000);
        assertTrue(String.valueOf(state()), state() instanceof NoConnectionError);
        assertEquals("The server is not available. Try another location.", error());
        assertFalse(button().isChecked());
    }

    /** Job 18: the boot broadcast connects, the served config having connect on boot on. */
    @Test
    public void bootConnectsWhenTheSettingIsOn() {
        // The app start, with the served config that turns connect on boot on, is finished before
        // the boot broadcast.
        phone.idle();
        phone.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        phone.idle();
        assertTrue(state() instanceof VpnState.Connected);
        // A connect on boot is not marked as made by the user.
        assertFalse(state().byUser());
        assertTrue(phone.notifications().contains("OpenVPN (AES-256): Connected"));
    }

    /** Job 19: with one-click connect on, a launcher start connects. */
    @Test
    public void launcherStartConnectsWithOneClickConnect() {
        phone.idle();
        // true as the second argument, as the settings screen stores it.
        phone.app.getSettingsUseCase().setOneClickConnect(true, true);
        phone.launch();
        assertTrue(state() instanceof VpnState.Connected);
        assertTrue(button().isChecked());
    }

    /**
     * Job 21: the user connects and leaves the app before Connected; Connected vibrates as
     * configured and brings up the main screen, which sends the event.
     */
    @Test
    public void connectedWithNoScreenVibratesAndBringsUpMainScreen() {
        phone.launch();
        int events = events().size();
        // Clicked directly and left at once, so Connected arrives with no screen in front.
        button().performClick();
        phone.back();
        phone.advance(2000);
        assertTrue(state() instanceof VpnState.Connected);
        // 300 ms, the configured vibration.
        assertEquals(300, shadowOf((Vibrator) phone.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(phone.front() instanceof MainActivity);
        assertTrue(events().subList(events, events().size()).contains("VPN_CONNECTED"));
    }

    private VpnState state() {
        return phone.app.getClientUseCase().getState();
    }

    private ToggleButton button() {
        // The button of whatever screen is in front; it is only found while the main screen is
        // there.
        return (ToggleButton) phone.front().findViewById(R.id.btn_connect);
    }

    private String error() {
        return ((TextView) phone.front().findViewById(R.id.tv_error)).getText().toString();
    }

    private int toolbarColor() {
        // The toolbar background must be a ColorDrawable, or this cast fails.
        return ((ColorDrawable) phone.front().findViewById(R.id.toolbar).getBackground()).getColor();
    }

    private int color(int id) {
        return phone.app.getResources().getColor(id);
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // All events from the start of the list; callers compare a sublist from a size they
        // recorded.
        for (Pair<String, ?> event : FirebaseAnalytics.getInstance(phone.app).getEvents()) {
            names.add(event.first);
        }
        return names;
    }
}
