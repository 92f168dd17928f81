/*
 * Static wrapper that writes debug and error messages to Android's log under one shared tag. It
 * stays silent until init is given a non-null tag.
 */
package com.selrorex.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public final class LoggerUtils {

    /**
     * Shared by all callers; null disables every log call, so init(null) turns logging off again.
     */
    @Nullable
    private static String tag;

    private LoggerUtils() {
    }

    public static void init(@Nullable String tag) {
        LoggerUtils.tag = tag;
    }

    public static void debug(@NonNull String message) {
        if (null != tag) {
            Log.d(tag, message);
        }
    }

    public static void error(@NonNull String message, @Nullable Throwable throwable) {
        if (null != tag) {
            // Uses the overload without a throwable when none is given.
            if (null == throwable) {
                Log.e(tag, message);
            } else {
                Log.e(tag, message, throwable);
            }
        }
    }
}
