// Stand-in for Google Analytics' Tracker: each sent hit, merged with the tracker's own values
// (&tid tracking id, &cd screen name, anything set()), is kept in a static list and logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private static final List<Map<String, String>> hits = new ArrayList<>();

    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    /**
     * Ignored; the SDK then installs an uncaught-exception handler.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        synchronized (hits) {
            hits.add(sent);
        }
        Log.i("GoogleAnalytics", "send " + sent);
    }

    public static List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }
}
