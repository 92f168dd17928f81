/*
 * Contract for an action attached to an event, identified by a type string.
 */
package com.selrorex.model.events;

public interface IEventAction {

    String getType();

}
