/*
 * Helpers for SharedPreferences: converting between string sets and arrays, and removing a key
 * through a lazily created editor that can be reused across several removals.
 */
package com.selrorex.utils;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PreferencesUtils {
    private PreferencesUtils() {
    }

    /**
     * Empty and null inputs both become null; the array follows the set's own iteration order.
     */
    @Nullable
    public static String[] convertToArray(@Nullable Set<String> values) {
        return values == null || values.isEmpty() ? null : values.toArray(new String[values.size()]);
    }

    @Nullable
    public static Set<String> convertToSet(@Nullable String[] values) {
        // Keeps array order and drops duplicates, so ["a","b","a"] becomes {a, b}.
        return values == null || values.length == 0 ? null : new LinkedHashSet<>(Arrays.asList(values));
    }

    /**
     * Creates an editor only when the key exists; otherwise it returns the given editor, possibly
     * still null. The caller must apply or commit it.
     */
    public static SharedPreferences.Editor remove(@NonNull SharedPreferences preferences, @NonNull String name, @Nullable SharedPreferences.Editor editor) {
        if (preferences.contains(name)) {
            if (editor == null) {
                editor = preferences.edit();
            }
            editor.remove(name);
        }
        return editor;
    }
}
