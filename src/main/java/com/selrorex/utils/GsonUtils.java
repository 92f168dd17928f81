package com.selrorex.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads primitive members; an absent, JSON null, non-primitive or unparsable member gives the
 * default (the stored config is written with nulls).
 */
public final class GsonUtils {
    private GsonUtils() {
    }

    @Nullable
    private static JsonElement primitive(@NonNull JsonObject o, String name) {
        JsonElement el = o.get(name);
        return el != null && el.isJsonPrimitive() ? el : null;
    }

    public static String getAsString(@NonNull JsonObject o, String name) {
        return getAsString(o, name, null);
    }

    public static String getAsString(@NonNull JsonObject o, String name, @Nullable String def) {
        JsonElement el = primitive(o, name);
        return el != null ? el.getAsString() : def;
    }

    public static boolean getAsBoolean(@NonNull JsonObject o, String name) {
        return getAsBoolean(o, name, false);
    }

    public static boolean getAsBoolean(@NonNull JsonObject o, String name, boolean def) {
        JsonElement el = primitive(o, name);
        return el != null ? el.getAsBoolean() : def;
    }

    public static long getAsLong(@NonNull JsonObject o, String name) {
        return getAsLong(o, name, 0L);
    }

    public static long getAsLong(@NonNull JsonObject o, String name, long def) {
        JsonElement el = primitive(o, name);
        try {
            return el != null ? el.getAsLong() : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getAsInt(@NonNull JsonObject o, String name) {
        return getAsInt(o, name, 0);
    }

    public static int getAsInt(@NonNull JsonObject o, String name, int def) {
        JsonElement el = primitive(o, name);
        try {
            return el != null ? el.getAsInt() : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
