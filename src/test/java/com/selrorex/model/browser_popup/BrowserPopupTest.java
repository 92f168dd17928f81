package com.selrorex.model.browser_popup;

import android.content.Intent;

import com.selrorex.app.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowserPopupTest {

    private static final String URL_1 = "https://popup.appservice.example/popup/1";
    private static final String URL_2 = "https://popup.appservice.example/popup/2";

    /**
     * The served config enables the popup (interval 1 h, delay 5 s, 3 s between URLs): the URLs
     * from the user server open in the browser in order after the delay; a config load within the
     * interval asks nothing, one after it, on the phone's clock, opens them again.
     */
    @Test
    public void urlsOpenInOrderOncePerInterval() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The backend prints its requests to System.out with the prefix "[backend] POST", which
        // count() reads. Autoflush puts each line in log at once.
        System.setOut(new PrintStream(log, true));
        try {
            Phone phone = new Phone();
            phone.launch();
            assertEquals(1, count(log, "/browser-popup/"));
            assertEquals(Arrays.asList(), popups(phone));
            // 5000 ms is the configured 5 s delay before the first URL.
            phone.advance(5000);
            assertEquals(Arrays.asList(URL_1), popups(phone));
            // 3000 ms is the 3 s gap before the next URL.
            phone.advance(3000);
            assertEquals(Arrays.asList(URL_1, URL_2), popups(phone));

            phone.app.getConfigUseCase().loadConfig(true);
            phone.advance(10000);
            // The config was asked again, but within the 1 h interval, so there is still only one
            // popup request and no new URL.
            assertEquals(2, count(log, "/config/"));
            assertEquals(1, count(log, "/browser-popup/"));
            assertEquals(2, popups(phone).size());

            // 3,600,000 ms is the full 1 h interval on the phone's clock.
            phone.advance(3_600_000);
            phone.app.getConfigUseCase().loadConfig(true);
            // Runs the config answer before the clock moves, so the delay counts from here.
            phone.idle();
            // 8000 ms is the 5 s delay plus one 3 s gap, enough for both URLs.
            phone.advance(8000);
            assertEquals(2, count(log, "/browser-popup/"));
            assertEquals(Arrays.asList(URL_1, URL_2, URL_1, URL_2), popups(phone));
        } finally {
            System.setOut(out);
            // Replays the captured output so it still shows after the test.
            out.print(log);
        }
    }

    private static List<String> popups(Phone phone) {
        List<String> urls = new ArrayList<>();
        for (Intent intent : phone.external) {
            // Only view intents for popup pages count; other external intents are skipped.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getDataString().contains("/popup/")) {
                urls.add(intent.getDataString());
            }
        }
        return urls;
    }

    /**
     * The backend's logged POST requests whose path contains the given part.
     */
    private static int count(ByteArrayOutputStream log, String path) {
        int n = 0;
        for (String line : log.toString().split("\n")) {
            if (line.startsWith("[backend] POST") && line.contains(path)) {
                n++;
            }
        }
        return n;
    }
}
