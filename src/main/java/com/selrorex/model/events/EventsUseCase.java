/*
 * Dispatches named events to registered observers and, when setEvents has loaded a definition with
 * that name, also hands each observer that definition's actions. Definitions are kept in a map
 * keyed by name, and observers are notified synchronously on the caller's thread in registration
 * order.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EventsUseCase implements IEventsUseCase {

    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Map<IEvent.Name, IEvent> events = new HashMap<>();

    @Override
    public void register(@NonNull Observer observer) {
        this.observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        this.observers.remove(observer);
    }

    @Override
    public void setEvents(@Nullable IEvent[] events) {
        // Clearing first means a null or empty array leaves no definitions; a later entry with the
        // same name as an earlier one replaces it.
        this.events.clear();
        if (events != null) {
            for (IEvent event : events) {
                this.events.put(event.getName(), event);
            }
        }
    }

    @Override
    public void event(@NonNull IEvent.Name name) {
        // Each observer gets onEvent first, then onEventActions only when a definition exists for
        // the name and its actions are non-null, so an unknown name yields onEvent alone.
        for (Observer observer : this.observers) {
            observer.onEvent(name);
            IEvent event = this.events.get(name);
            if (event != null) {
                IEventAction[] eventActions = event.getActions();
                if (eventActions != null) {
                    observer.onEventActions(eventActions);
                }
            }
        }
    }

}
