/*
 * Keeps the user's type, username and password in a private SharedPreferences file named after the
 * package with a _user suffix. The constructor first deletes keys left by older layouts. getUser
 * then lays stored values over the User it is given and keeps that User's values for anything
 * missing, while setUser writes all three back in the background.
 */
package com.selrorex.model.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.utils.PreferencesUtils;

public final class UserLocalRepository implements IUserLocalRepository {

    /**
     * Stored as the name of the UserType constant.
     */
    private static final String KEY_TYPE = "type";

    private static final String KEY_FREE_USERNAME = "free-username";
    private static final String KEY_FREE_PASSWORD = "free-password";

    /**
     * Opened once in the constructor and used by every method.
     */
    private final SharedPreferences preferences;

    public UserLocalRepository(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_user", Context.MODE_PRIVATE);
        upgrade(preferences);
    }

    @Override
    public User getUser(@NonNull User user) {
        // Changes and returns the passed object rather than a new one, so the caller's fallback
        // User is altered too.
        user.setType(getType(user.getType()));
        // Example: with nothing stored, the given user's username and password stay as they are.
        user.setUsername(preferences.getString(KEY_FREE_USERNAME, user.getUsername()));
        user.setPassword(preferences.getString(KEY_FREE_PASSWORD, user.getPassword()));
        return user;
    }

    @Override
    public void setUser(@NonNull User user) {
        SharedPreferences.Editor editor = preferences.edit();
        // This name() is what getType later parses with valueOf.
        editor.putString(KEY_TYPE, user.getType().name());
        editor.putString(KEY_FREE_USERNAME, user.getUsername());
        editor.putString(KEY_FREE_PASSWORD, user.getPassword());
        // apply writes to disk in the background, while the in-memory values are visible to
        // getUser at once.
        editor.apply();
    }

    // Removes keys that are no longer used
    private void upgrade(@NonNull SharedPreferences preferences) {
        final String KEY_PREMIUM_USERNAME = "premium-username";
        final String KEY_PREMIUM_PASSWORD = "premium-password";
        final String KEY_TRAFFIC_LIMIT = "traffic-limit";
        final String KEY_TRAFFIC_USED = "traffic-used";
        final String KEY_TIMER_ENABLED = "timer-enabled";

        // The editor starts as null and is passed through each remove call, so one editor gathers
        // all deletions.
        SharedPreferences.Editor editor = PreferencesUtils.remove(preferences, KEY_PREMIUM_USERNAME, null);
        editor = PreferencesUtils.remove(preferences, KEY_PREMIUM_PASSWORD, editor);
        editor = PreferencesUtils.remove(preferences, KEY_TRAFFIC_LIMIT, editor);
        editor = PreferencesUtils.remove(preferences, KEY_TRAFFIC_USED, editor);
        editor = PreferencesUtils.remove(preferences, KEY_TIMER_ENABLED, editor);
        // A null editor means no remove call produced one, and nothing is written.
        if (null != editor) {
            editor.apply();
        }
    }

    private UserType getType(@NonNull UserType defaultType) {
        UserType type = defaultType;
        // Example: a stored name matching no current UserType constant makes valueOf throw
        // IllegalArgumentException, which is printed, and defaultType is returned.
        if (preferences.contains(KEY_TYPE)) {
            try {
                type = UserType.valueOf(preferences.getString(KEY_TYPE, null));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return type;
    }


}
