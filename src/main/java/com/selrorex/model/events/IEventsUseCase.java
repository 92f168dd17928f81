/*
 * Contract for publishing named events to observers, with setEvents supplying the definitions
 * whose actions accompany each published name.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IEventsUseCase {

    interface Observer {
        void onEvent(@NonNull IEvent.Name eventName);
        void onEventActions(@NonNull IEventAction[] actions);
    }

    void register(@NonNull Observer observer);
    void unregister(@NonNull Observer observer);

    void setEvents(@Nullable IEvent[] events);
    void event(@NonNull IEvent.Name eventName);

}
