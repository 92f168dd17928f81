package com.selrorex.model.browser_popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public final class BrowserPopupLocalRepository implements IBrowserPopupLocalRepository {

    private static final String KEY_LAST_LOAD_TIME = "lastLoadTime";

    private final SharedPreferences preferences;

    public BrowserPopupLocalRepository(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_browser_popup", Context.MODE_PRIVATE);
    }

    @Override
    public long getLastLoadTimeMillis() {
        return preferences.getLong(KEY_LAST_LOAD_TIME, 0);
    }

    @Override
    public void setLastLoadTimeMillis(long lastLoadTimeMillis) {
        preferences.edit().putLong(KEY_LAST_LOAD_TIME, lastLoadTimeMillis).apply();
    }
}
