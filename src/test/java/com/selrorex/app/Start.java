package com.selrorex.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * Starts the app as a phone would (see README): the launcher start of the main screen, then a tap
 * on each name in -Dtap (views by resource id name, menu items, texts), in order. After each step
 * it prints the screen, the notifications and what went to other apps, and saves a screenshot
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // FileOutputStream does not create missing directories.
        new File("target/screens").mkdirs();
        Phone phone = new Phone();
        phone.launch();
        show(phone, 0, "launch");
        String taps = System.getProperty("tap", "").trim();
        int step = 0;
        // An empty property gives no taps, because splitting "" would give one empty name.
        for (String name : taps.isEmpty() ? new String[0] : taps.split("[ ,]+")) {
            phone.tap(name);
            show(phone, ++step, name);
        }
    }

    private static void show(Phone phone, int step, String name) throws Exception {
        // For example, step 1 and "Share this app" give target/screens/01-Share_this_app.png. Step
        // 0 is the launch.
        String file = String.format("target/screens/%02d-%s.png", step, name.replaceAll("\\W+", "_"));
        phone.screenshot(file);
        System.out.println("== " + name + " (" + phone.front().getClass().getSimpleName() + ", " + file + ")");
        System.out.println(phone.screen());
        System.out.println("notifications: " + phone.notifications());
        System.out.println("sent to other apps: " + phone.external);
    }
}
