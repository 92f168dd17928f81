/*
 * Contract for an event definition: a name from the fixed Name set plus the actions that
 * EventsUseCase passes to observers when that name is published.
 */
package com.selrorex.model.events;

public interface IEvent {

    enum Name {
        UNKNOWN,
        SHOW_MAIN_VIEW,
        SHOW_SETTINGS_VIEW,
        SHOW_LOCATION_VIEW,
        LOCATION_SELECTED,
        ADD_MORE_LOCATIONS_CLICKED,
        RATE_YES_SELECTED,
        RATE_LATER_SELECTED,
        VPN_CONNECTED,
        VPN_DISCONNECTED,
        SHARE_CLICKED,
        WHAT_IS_MY_IP_CLICKED,
        ENCOURAGE_US_CLICKED,
        RENEW_FREE_SESSION_CLICKED,
        INSTALLED_FROM_REFERRER
    }

    Name getName();

    IEventAction[] getActions();

}
