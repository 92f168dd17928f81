package com.selrorex.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.lib_vpn.VpnState;
import com.google.android.gms.analytics.Tracker;
import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.MainPremiumFragment;
import com.selrorex.app.view.MainTrialFragment;
import com.selrorex.crypt.Crypt;
import com.selrorex.model.RemoteRepositoriesTest.Answer;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.UserTimer;
import com.selrorex.utils.ReferrerUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static com.selrorex.model.RemoteRepositoriesTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TimerReferrerJobsTest {

    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    /**
     * A full hour, or up to 10 s less for time passed while connecting: 01:00:00 or 00:59:50 to
     * 00:59:59.
     */
    private static final String FULL = "01:00:00|00:59:5\\d";
    private static final String COUNTDOWN = "\\d\\d:\\d\\d:\\d\\d";

    private Phone phone;

    @After
    public void close() {
        // Null if the constructor threw.
        if (phone != null) {
            phone.close();
        }
    }

    /** Job 12: countdown on the button, the warning notification, renew, the session end error. */
    @Test
    public void freeSessionTimer() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        assertTrue(text(phone, "btn_connect").matches(FULL));

        // From 60 minutes, 50 later leave 00:09:5x, within the 10-minute warning.
        phone.advance(50 * MINUTE);
        assertTrue(text(phone, "btn_connect").matches("00:09:5\\d"));
        assertTrue(phone.notifications().contains("Warning: Your free session ends in 10 minutes."));

        phone.tap("btn_renew_timer");
        assertTrue(text(phone, "btn_connect").matches(FULL));
        assertFalse(phone.notifications().toString().contains("Warning"));

        phone.advance(60 * MINUTE);
        assertTrue(phone.app.getClientUseCase().getState() instanceof VpnState.Error);
        assertTrue(phone.screen().contains("Your free 60 minute session has ended."));
    }

    /**
     * The renew rules with the served config (every 5 minutes, 3 times a session): not before the
     * reset interval, at most the max count per session; a refusal opens the remove-timer dialog.
     */
    @Test
    public void renewWithinLimits() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        // Renewing right after connecting is before the reset interval, so it is refused and the
        // invitations dialog opens.
        phone.tap("btn_renew_timer");
        assertTrue(phone.screen().contains("Friends invited: 0"));
        phone.back();
        // Four tries 5 minutes apart. The first three renew (more than 59 minutes left); the
        // fourth passes the max count, is refused and opens the dialog.
        for (int i = 0; i < 4; i++) {
            phone.advance(5 * MINUTE);
            phone.tap("btn_renew_timer");
            assertEquals(i < 3, phone.app.getClientUseCase().getSessionTimerLeftTimeMillis() > 59 * MINUTE);
            assertEquals(i < 3, phone.dialog() == null);
        }
        // The back closes the refusal dialog. A reconnect starts a new session, so the renew count
        // starts over.
        phone.back();
        phone.tap("btn_connect");
        phone.tap("Disconnect");
        phone.tap("btn_connect");
        phone.advance(5 * MINUTE);
        phone.tap("btn_renew_timer");
        assertTrue(phone.app.getClientUseCase().getSessionTimerLeftTimeMillis() > 59 * MINUTE);
    }

    /** The remove-timer flows: the click reported; DISABLED hides the button; PURCHASE opens nothing here. */
    @Test
    public void removeTimerFlows() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        // Counts taken before, so only hits from this tap are checked. &ec and &ea are the event
        // category and action.
        int hits = Tracker.getHits().size();
        int sent = phone.external.size();
        timer(phone, RemoveTimerFlow.PURCHASE, 0, 0);
        phone.tap("btn_remove_timer");
        assertNull(phone.dialog());
        assertEquals(sent, phone.external.size());
        boolean reported = false;
        for (Map<String, String> hit : Tracker.getHits().subList(hits, Tracker.getHits().size())) {
            reported |= "remove_timer".equals(hit.get("&ec")) && "remove_timer_click".equals(hit.get("&ea"));
        }
        assertTrue(reported);
        timer(phone, RemoveTimerFlow.DISABLED, 0, 0);
        assertFalse(phone.screen().contains("Remove timer"));
    }

    /** Job 13: the invitations dialog (counts, link, copy, share); the goal met turns the timer off. */
    @Test
    public void removeTimerByInvitations() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        phone.tap("btn_remove_timer");
        String screen = phone.screen();
        assertTrue(screen.contains("Invite 3 friends to install the app and the timer is removed."));
        assertTrue(screen.contains("Friends invited: 0"));
        assertTrue(screen.contains(phone.app.getShareLink()));
        phone.tap("btn_copy");
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phone.app.getShareLink(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        int sent = phone.external.size();
        phone.tap("Share this app");
        assertTrue(shared(phone, sent).endsWith(phone.app.getShareLink()));

        // Three friends credit this device, meeting the goal of 3. get() waits for each answer.
        for (int i = 1; i <= 3; i++) {
            Answer<Integer> refer = new Answer<>();
            users("friend-" + i).referrer(Phone.DEVICE_ID, refer);
            refer.get();
        }
        phone.idle();
        phone.tap("btn_remove_timer");
        assertNull(phone.dialog());
        assertFalse(text(phone, "btn_connect").matches(COUNTDOWN));
        assertEquals(0, phone.app.getClientUseCase().getSessionTimerLeftTimeMillis());
        // The timer must stay off across a reloaded config and a new session.
        phone.app.getConfigUseCase().loadConfig(true);
        phone.tap("btn_connect");
        phone.tap("Disconnect");
        phone.tap("btn_connect");
        assertFalse(text(phone, "btn_connect").matches(COUNTDOWN));
        assertEquals(0, phone.app.getClientUseCase().getSessionTimerLeftTimeMillis());
    }

    /**
     * The invitations dialog, opened as the app is left, whose count could not be fetched before it
     * showed: it closes when the app is back.
     */
    @Test
    public void removeTimerDialogClosesAfterAFailedFetch() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        // The backend is stopped before the click so the invitations count cannot be fetched.
        Backend.stop();
        // The click goes through the view directly, not tap, which would idle. That way the screen
        // is left before the fetch ends.
        phone.front().findViewById(R.id.btn_remove_timer).performClick();
        ActivityController<? extends Activity> main = phone.frontController();
        // The screen is driven by its own controller, outside Phone's stack bookkeeping.
        main.pause().stop();
        phone.idle();
        main.restart().resume();
        phone.idle();
        assertNull(phone.dialog());
    }

    /** Job 14: the user type from the user server swaps the main and settings screens; ads and timer follow. */
    @Test
    public void trialAndPremiumScreens() throws Exception {
        phone = new Phone();
        phone.launch();
        phone.tap("btn_connect");
        assertTrue(fragment(phone) instanceof MainFreeFragment);

        Backend.setUserType(Phone.DEVICE_ID, "TRIAL");
        phone.app.getUserUseCase().user();
        phone.idle();
        assertTrue(fragment(phone) instanceof MainTrialFragment);
        assertTrue(text(phone, "btn_connect").matches("00:00:\\d\\d"));
        assertTrue(phone.screen().contains("Ad 320x50"));

        Backend.setUserType(Phone.DEVICE_ID, "PREMIUM");
        phone.app.getUserUseCase().user();
        phone.idle();
        assertTrue(fragment(phone) instanceof MainPremiumFragment);
        assertFalse(phone.screen().contains("Ad 320x50"));
        assertEquals(0, phone.app.getClientUseCase().getSessionTimerLeftTimeMillis());
        phone.tap("menu_settings");
        assertTrue(phone.screen().contains("Protocol"));
    }

    /** Job 20: a share-link referrer credits the inviter; another referrer goes to install-referrer and reloads. */
    @Test
    public void installReferrer() throws Exception {
        phone = new Phone();
        phone.launch();
        // loads[0] counts config loads and loads[1] user changes. An array lets the observers
        // count.
        final int[] loads = new int[2];
        phone.app.getConfigUseCase().register(new IConfigUseCase.Observer() {
            @Override
            public void onConfigLoaded(Config config) {
                loads[0]++;
            }
        });
        phone.app.getUserUseCase().register(new IUserUseCase.Observer() {
            @Override
            public void onUserChanged(IUser user, boolean typeChanged) {
                loads[1]++;
            }
        });

        referrer(phone, ReferrerUtils.encryptReferrer(new Crypt(), "inviter"));
        Answer<UserTimer> timer = new Answer<>();
        users("inviter").timer(timer);
        assertEquals(1, timer.get().getReferrer().getCurrent());
        // A share-link referrer only credits the inviter and reloads nothing.
        assertEquals(0, loads[0] + loads[1]);

        referrer(phone, "utm_source=google-play&utm_medium=organic");
        assertEquals(1, loads[0]);
        assertEquals(1, loads[1]);
    }

    /** The referrer decoding: the share link's referrer gives the id back, anything else gives nothing. */
    @Test
    public void referrerDecoding() throws Exception {
        phone = new Phone();
        Crypt crypt = new Crypt();
        String link = phone.app.getShareLink();
        // 10 is the length of "&referrer=".
        String referrer = URLDecoder.decode(link.substring(link.indexOf("&referrer=") + 10), "UTF-8");
        assertEquals(Phone.DEVICE_ID, ReferrerUtils.decryptReferrer(crypt, referrer));
        // A leading "id=" is dropped once, and text without it comes back whole.
        assertEquals("a=b", ReferrerUtils.decryptReferrer(crypt, crypt.encrypt("id=a=b")));
        assertEquals("plain", ReferrerUtils.decryptReferrer(crypt, crypt.encrypt("plain")));
        // Text that is not encrypted gives null.
        assertNull(ReferrerUtils.decryptReferrer(crypt, "utm_source=google-play"));
    }

    /** A config with these timer rules, arriving as a loaded one does. */
    private static void timer(Phone phone, RemoveTimerFlow flow, long resetIntervalMillis, int resetMaxCount) {
        // Changes the current config in place, then hands it back through setConfig.
        Config config = phone.app.getConfigUseCase().getConfig();
        config.getTimerConfig().setRemoveTimerFlow(flow);
        config.getTimerConfig().setResetIntervalMillis(resetIntervalMillis);
        config.getTimerConfig().setResetMaxCount(resetMaxCount);
        phone.app.getConfigUseCase().setConfig(config);
        phone.idle();
    }

    private static void referrer(Phone phone, String referrer) {
        phone.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        phone.idle();
    }

    private static String shared(Phone phone, int from) {
        for (Intent intent : phone.external.subList(from, phone.external.size())) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                // The chooser carries the share intent in EXTRA_INTENT.
                return ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        // Empty when nothing was shared, so the caller's endsWith fails instead of throwing.
        return "";
    }

    private static Object fragment(Phone phone) {
        return ((FragmentActivity) phone.front()).getSupportFragmentManager()
                .findFragmentByTag("fragment_main");
    }

    private static String text(Phone phone, String id) {
        // Reads from the screen in front only, never from a dialog.
        return ((TextView) phone.front().findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName())))
                .getText().toString();
    }
}
