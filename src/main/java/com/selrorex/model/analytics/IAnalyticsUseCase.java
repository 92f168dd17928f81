/*
 * Contract for sending analytics events, with or without an Event.Category, and screen views; the
 * screen name may be null.
 */
package com.selrorex.model.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAnalyticsUseCase {

    void event(@NonNull Event.Category eventCategory, @NonNull String event, Object... params);

    void event(@NonNull String event, Object... params);

    void screen(@Nullable String screen);

}
