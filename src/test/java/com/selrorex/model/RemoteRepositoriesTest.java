package com.selrorex.model;

import android.os.Looper;

import com.selrorex.app.AppConfig;
import com.selrorex.crypt.Crypt;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigRemoteRepository;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserTimer;
import com.selrorex.model.user.UserType;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's remote repositories with the app's Crypt against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteRepositoriesTest {

    private static final String APP = "internet_vpn_nb";

    @Test
    public void configUserTimerAndReferAnswered() throws Exception {
        // stop() clears every user and credited install, and start() returns at once if the server
        // already runs. Stopping first makes the test begin with no users whatever ran before.
        Backend.stop();
        Backend.start();

        ConfigRemoteRepository configs = new ConfigRemoteRepository(new Crypt(), APP, "device-a", AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION);
        Answer<Config> config = new Answer<>();
        configs.getConfig("https://config.appservice.example", config);
        // users() below sets this same domain on every user client it makes.
        assertEquals("https://us.appservice.example", config.get().getUserServiceDomain());
        assertEquals(7, config.get().getFullLocations().length);
        assertTrue(config.get().getBrowserPopupConfig().isEnabled());
        // An HTTP error reaches onError, not onSuccess.
        Answer<Config> missing = new Answer<>();
        configs.getConfig("https://config.appservice.example/missing/", missing);
        assertNotNull(missing.error());

        UserNoBillingRemoteRepository inviter = users("device-a");
        Answer<User> user = new Answer<>();
        inviter.user(null, user);
        assertEquals(UserType.FREE, user.get().getType());
        assertNotNull(user.get().getPassword());
        // This changes the stored user in place. The next fetch must keep the username and show
        // only the new type.
        Backend.setUserType("device-a", "PREMIUM");
        Answer<User> again = new Answer<>();
        inviter.user(user.get().getUsername(), again);
        assertEquals(UserType.PREMIUM, again.get().getType());
        assertEquals(user.get().getUsername(), again.get().getUsername());

        Answer<UserTimer> timer = new Answer<>();
        inviter.timer(timer);
        assertTrue(timer.get().isEnabled());
        // total is the served goal of installs. current counts the devices credited to device-a,
        // none yet.
        assertEquals(3, timer.get().getReferrer().getTotal());
        assertEquals(0, timer.get().getReferrer().getCurrent());

        Answer<Integer> refer = new Answer<>();
        // device-b names device-a as its inviter. The answer is a status code with no body.
        users("device-b").referrer("device-a", refer);
        assertEquals(200, (int) refer.get());
        Answer<UserTimer> credited = new Answer<>();
        inviter.timer(credited);
        // One credited install moves current from 0 to 1, still below the total of 3.
        assertEquals(1, credited.get().getReferrer().getCurrent());
    }

    /** A 200 answer that is not the app's cipher text, here plain text, reaches onError, not onSuccess. */
    @Test
    public void undecryptableAnswerIsAnError() throws Exception {
        // Port 0 takes any free port, and the server listens on loopback only.
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "not encrypted".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        plain.start();
        try {
            Answer<Config> config = new Answer<>();
            new ConfigRemoteRepository(new Crypt(), APP, "device-a", AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION)
                    .getConfig("http://localhost:" + plain.getAddress().getPort(), config);
            assertNotNull(config.error());
        } finally {
            // This is in finally so a failed assert still frees the port, with no wait (0 s).
            plain.stop(0);
        }
    }

    /** A user server client for the device, as the app makes it. */
    public static UserNoBillingRemoteRepository users(String deviceId) {
        UserNoBillingRemoteRepository users = new UserNoBillingRemoteRepository(new Crypt(), APP, deviceId, deviceId, AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION);
        users.setDomain("https://us.appservice.example");
        return users;
    }

    /**
     * Collects one answer; Retrofit posts it to the main looper, which is run until it arrives.
     */
    public static final class Answer<T> implements ResponseCallback<T> {
        private T result;
        private Throwable error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
        }

        public T get() throws InterruptedException {
            await();
            if (error != null) {
                throw new AssertionError(error);
            }
            return result;
        }

        Throwable error() throws InterruptedException {
            await();
            // Fails if onSuccess arrived, so an unexpected success shows its value in the message.
            assertFalse(String.valueOf(result), result != null);
            return error;
        }

        private void await() throws InterruptedException {
            // 400 rounds of 25 ms wait about 10 s at most. If nothing arrives in that time, get()
            // returns null and error() returns null. onSuccess(null) also leaves result null, so
            // it waits the full 10 s.
            for (int i = 0; i < 400 && result == null && error == null; i++) {
                // Callbacks posted to the main looper run only when the test idles it.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
    }
}
