/*
 * Contract shared by typed event-action mappers, carrying the JSON "type" key and the interstitial
 * type value.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.events.EventAction;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

public interface IEventActionMapper<T extends EventAction> extends JsonDeserializer<T>, JsonSerializer<T> {

    String KEY_TYPE = "type";

    String TYPE_INTERSTITIAL = "interstitial";
}
