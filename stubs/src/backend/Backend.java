// Stand-in for the app's backend at AppConfig's addresses: the config server, the user server
// (users, referrals, the referral timer, browser popup URLs), the JSON name lookup at the config's
// dnsUrl and the IPsec certificate. One HTTPS server on 127.0.0.1 (port 443, or -Dbackend.port),
// answering from the data files in -Dbackend.data (default stubs/backend); users are kept in memory.
// Its key and self-signed certificate for the names in stubs/hosts are the data's backend.p12
// (password "backend"); trust.p12 holds that certificate alone, the JVM's trust store
// (-Djavax.net.ssl.trustStore).
// POST bodies and answers are the app's Crypt text. The names reach it through the hosts file
// stubs/hosts given to the JVM with -Djdk.net.hosts.file. Standalone: main; in tests: start/stop.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorex.crypt.Crypt;
import com.selrorex.utils.GsonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    private static final Pattern POST_PATH =
            Pattern.compile("/(config/[^/]+|user|refer|install-referrer|timer|browser-popup)/\\d+");
    private static final String TEXT_PLAIN = "text/plain; charset=utf-8";

    private static final Crypt crypt = new Crypt();
    private static final SecureRandom random = new SecureRandom();

    // device id -> {type, username, password}
    private static final Map<String, JsonObject> users = new HashMap<>();
    // device id of the inviting user -> device ids of the installs credited to it
    private static final Map<String, Set<String>> installs = new HashMap<>();
    // device id -> the install referrer it reported
    private static final Map<String, String> installReferrers = new HashMap<>();

    private static final char[] KEY_PASSWORD = "backend".toCharArray();

    private static HttpsServer server;
    private static File dataDir;

    private Backend() {
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        dataDir = new File(System.getProperty("backend.data", "stubs/backend"));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("backend.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Backend.handle(exchange);
            }
        });
        server.start();
        log("listening on " + server.getAddress() + ", data in " + dataDir.getAbsolutePath());
    }

    /**
     * The TLS context that serves the key and certificate in the data's backend.p12.
     */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(new File(dataDir, "backend.p12").toPath())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Stops the server and forgets every user, credited install and install referrer.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
        users.clear();
        installs.clear();
        installReferrers.clear();
    }

    /**
     * For tests only: gives the device's user (made now if it has none yet) the type FREE, TRIAL
     * or PREMIUM; the user server hands out only FREE users itself.
     */
    public static synchronized void setUserType(String deviceId, String type) {
        user(deviceId, null).addProperty("type", type);
        log("user type of " + deviceId + " set to " + type);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String request = read(exchange.getRequestBody());
        int code = HttpURLConnection.HTTP_OK;
        String type = TEXT_PLAIN;
        byte[] answer = new byte[0];
        String logged = "";
        try {
            synchronized (Backend.class) {
                Matcher post = POST_PATH.matcher(path);
                if ("POST".equals(method) && post.matches()) {
                    request = crypt.decrypt(request);
                    JsonElement data = request == null ? null : new JsonParser().parse(request);
                    if (data instanceof JsonObject) {
                        logged = post((JsonObject) data, post.group(1).split("/")[0]);
                        answer = logged.isEmpty() ? answer : crypt.encrypt(logged).getBytes(StandardCharsets.UTF_8);
                    } else {
                        code = HttpURLConnection.HTTP_BAD_REQUEST;
                    }
                } else if ("GET".equals(method) && "/resolve".equals(path)) {
                    type = "application/json";
                    logged = resolve(query(exchange, "name"));
                    answer = logged.getBytes(StandardCharsets.UTF_8);
                } else if ("GET".equals(method) && "/ipsec.crt".equals(path)) {
                    type = "application/x-x509-ca-cert";
                    answer = Files.readAllBytes(new File(dataDir, "ipsec.crt").toPath());
                    logged = answer.length + " bytes";
                } else if ("GET".equals(method) && "/ip".equals(path)) {
                    String data = query(exchange, "data");
                    logged = "ip=" + exchange.getRemoteAddress().getAddress().getHostAddress()
                            + (data != null ? "\n" + crypt.decrypt(data) : "") + "\n";
                    answer = logged.getBytes(StandardCharsets.UTF_8);
                } else if ("GET".equals(method) && path.startsWith("/popup/")) {
                    type = "text/html; charset=utf-8";
                    logged = "<html><body>Popup page " + path.substring("/popup/".length()) + "</body></html>";
                    answer = logged.getBytes(StandardCharsets.UTF_8);
                } else {
                    code = HttpURLConnection.HTTP_NOT_FOUND;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        String query = exchange.getRequestURI().getRawQuery();
        log(method + " " + exchange.getRequestHeaders().getFirst("Host") + path + (query != null ? "?" + query : "")
                + ("POST".equals(method) ? " " + request : "") + " -> " + code + " "
                + (logged.length() > 300 ? logged.substring(0, 300) + "..." : logged));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /**
     * Answers one POST endpoint with plain JSON, or "" for an empty 200.
     */
    private static String post(JsonObject data, String endpoint) throws IOException {
        String deviceId = GsonUtils.getAsString(data, "device_id");
        switch (endpoint) {
            case "config": {
                // the timer is off for a device whose invitations reached the goal
                JsonObject config = new JsonParser().parse(readFile("config.json")).getAsJsonObject();
                if (!timer(deviceId).get("enabled").getAsBoolean()) {
                    config.getAsJsonObject("timer").addProperty("enable", false);
                }
                return config.toString();
            }
            case "user":
                return user(deviceId, GsonUtils.getAsString(data, "old_device_id")).toString();
            case "refer": {
                String inviter = GsonUtils.getAsString(data, "refer");
                Set<String> credited = installs.get(inviter);
                if (credited == null) {
                    credited = new HashSet<>();
                    installs.put(inviter, credited);
                }
                credited.add(deviceId);
                return "";
            }
            case "install-referrer":
                installReferrers.put(deviceId, GsonUtils.getAsString(data, "install_referrer"));
                return "";
            case "timer":
                return timer(deviceId).toString();
            default: // browser-popup
                return userService().getAsJsonArray("browserPopup").toString();
        }
    }

    /**
     * The device's referral timer: on until the installs credited to it reach the goal.
     */
    private static JsonObject timer(String deviceId) throws IOException {
        int total = userService().getAsJsonObject("timer").get("installs").getAsInt();
        int current = installs.containsKey(deviceId) ? installs.get(deviceId).size() : 0;
        JsonObject counts = new JsonObject();
        counts.addProperty("total", total);
        counts.addProperty("current", current);
        JsonObject timer = new JsonObject();
        timer.addProperty("enabled", current < total);
        timer.add("installs", counts);
        return timer;
    }

    /**
     * The device's user; a device seen for the first time gets the user of its old device id if
     * there is one, else a new FREE user with a username and password made here.
     */
    private static JsonObject user(String deviceId, String oldDeviceId) {
        JsonObject user = users.get(deviceId);
        if (user == null) {
            user = oldDeviceId != null ? users.get(oldDeviceId) : null;
            if (user == null) {
                user = new JsonObject();
                user.addProperty("type", "FREE");
                user.addProperty("username", "u" + hex(5));
                user.addProperty("password", hex(8));
            }
            users.put(deviceId, user);
        }
        return user;
    }

    /**
     * The JSON name lookup: {"Status":0,"Answer":[{"name","type":1,"data":ip},..]} for a name in
     * the data's hosts list, {"Status":3} (no such name, no Answer) otherwise.
     */
    private static String resolve(String name) throws IOException {
        JsonArray answers = new JsonArray();
        for (String line : readFile("hosts").split("\n")) {
            String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < fields.length; i++) {
                if (fields[i].equalsIgnoreCase(name)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("name", name + ".");
                    answer.addProperty("type", 1);
                    answer.addProperty("data", fields[0]);
                    answers.add(answer);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("Status", answers.size() > 0 ? 0 : 3);
        if (answers.size() > 0) {
            result.add("Answer", answers);
        }
        return result.toString();
    }

    private static JsonObject userService() throws IOException {
        return new JsonParser().parse(readFile("user-service.json")).getAsJsonObject();
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int idx = pair.indexOf('=');
                if (idx > 0 && name.equals(URLDecoder.decode(pair.substring(0, idx), "UTF-8"))) {
                    return URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder result = new StringBuilder();
        for (byte b : value) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    private static String readFile(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}
