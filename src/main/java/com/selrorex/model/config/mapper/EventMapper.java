/*
 * Converts between an Event and a JSON object that holds the event name under "event" and its
 * actions under "actions". On read, the name is matched to an IEvent.Name constant and the actions
 * go to the Gson context as an EventAction array, so the registered action mappers decide each
 * element's type. On write, the same two keys are produced.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.events.Event;
import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.IEvent;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class EventMapper implements JsonDeserializer<Event>, JsonSerializer<Event> {

    private static final String KEY_NAME = "event";
    private static final String KEY_ACTIONS = "actions";

    @Override
    public Event deserialize(JsonElement json,
                             Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        // A non-object input skips parsing and returns this blank Event.
        Event event = new Event();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // If the name matches no constant, valueOf throws and the name falls back to UNKNOWN.
            // The throw also skips setActions, so such an event gets no actions.
            try {
                event.setName(IEvent.Name.valueOf(GsonUtils.getAsString(jsonObject, KEY_NAME)));

                event.setActions(
                        context.deserialize(jsonObject.get(KEY_ACTIONS), EventAction[].class));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                event.setName(IEvent.Name.UNKNOWN);
            }

        }

        return event;
    }

    @Override
    public JsonElement serialize(Event src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();

        // The constant's name is written, which is the form valueOf reads back.
        jsonObject.addProperty(KEY_NAME, src.getName().name());
        jsonObject.add(KEY_ACTIONS, context.serialize(src.getActions(), EventAction[].class));

        return jsonObject;
    }
}
