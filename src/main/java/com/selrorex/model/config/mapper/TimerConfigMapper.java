/*
 * Maps a timer config between Java and JSON: an enabled flag, a remove-timer flow, three
 * millisecond values and an integer reset cap. The flow is stored as one of four lower-case names.
 * It is translated by getRemoveTimerFlow on read and by getRemoveTimerFlowName on write. Every
 * other field is copied as a plain boolean or number. Key styles are mixed ("enable" and
 * "remove_timer_flow" next to camel-case millis keys), so the constants below fix the exact JSON
 * shape for both directions.
 */
package com.selrorex.model.config.mapper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class TimerConfigMapper implements JsonDeserializer<TimerConfig>, JsonSerializer<TimerConfig> {

    private static final String KEY_ENABLED = "enable";
    private static final String KEY_REMOVE_TIMER_FLOW = "remove_timer_flow";
    private static final String KEY_DURATION = "durationMillis";
    private static final String KEY_WARNING = "warningMillis";
    private static final String KEY_RESET_INTERVAL = "resetIntervalMillis";
    private static final String KEY_RESET_MAX_COUNT = "resetMaxCount";

    /**
     * The JSON name for the referrer flow is spelled "referer", and both reading and writing use
     * this constant.
     */
    private static final String NAME_FLOW_REFERRER = "referer";
    private static final String NAME_FLOW_PURCHASE = "purchase";
    private static final String NAME_FLOW_PREMIUM = "premium";
    private static final String NAME_FLOW_DISABLED = "disabled";

    @Override
    public TimerConfig deserialize(JsonElement json,
                                   Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {

        // A non-object input returns this config as constructed.
        TimerConfig config = new TimerConfig();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            config.setEnabled(GsonUtils.getAsBoolean(jsonObject, KEY_ENABLED));

            // The two-argument getter is used here; a null or empty result becomes DISABLED inside
            // getRemoveTimerFlow.
            config.setRemoveTimerFlow(getRemoveTimerFlow(GsonUtils.getAsString(jsonObject, KEY_REMOVE_TIMER_FLOW)));

            // The three timing values are read as long and the reset cap as int.
            config.setDurationMillis(GsonUtils.getAsLong(jsonObject, KEY_DURATION));
            config.setWarningMillis(GsonUtils.getAsLong(jsonObject, KEY_WARNING));
            config.setResetIntervalMillis(GsonUtils.getAsLong(jsonObject, KEY_RESET_INTERVAL));
            config.setResetMaxCount(GsonUtils.getAsInt(jsonObject, KEY_RESET_MAX_COUNT));
        }

        return config;
    }

    @Override
    public JsonElement serialize(TimerConfig src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(KEY_ENABLED, src.isEnabled());
        jsonObject.addProperty(KEY_REMOVE_TIMER_FLOW, getRemoveTimerFlowName(src.getRemoveTimerFlow()));
        jsonObject.addProperty(KEY_DURATION,        src.getDurationMillis());
        jsonObject.addProperty(KEY_WARNING,         src.getWarningMillis());
        jsonObject.addProperty(KEY_RESET_INTERVAL,  src.getResetIntervalMillis());
        jsonObject.addProperty(KEY_RESET_MAX_COUNT, src.getResetMaxCount());

        return jsonObject;
    }

    /**
     * Only exact matches count. "purchase" gives PURCHASE, while "Purchase", "", null or any
     * unknown name gives DISABLED, the same result as "disabled" itself. An unknown name read in
     * therefore comes back out as "disabled" on write.
     */
    private RemoveTimerFlow getRemoveTimerFlow(@Nullable String name) {

        final RemoveTimerFlow flow;

        if (TextUtils.isEmpty(name)) {
            flow = RemoveTimerFlow.DISABLED;
        } else {
            switch (name) {
                case NAME_FLOW_REFERRER:
                    flow = RemoveTimerFlow.REFERRER;
                    break;
                case NAME_FLOW_PURCHASE:
                    flow = RemoveTimerFlow.PURCHASE;
                    break;
                case NAME_FLOW_PREMIUM:
                    flow = RemoveTimerFlow.PREMIUM;
                    break;
                case NAME_FLOW_DISABLED:
                    flow = RemoveTimerFlow.DISABLED;
                    break;
                default:
                    flow = RemoveTimerFlow.DISABLED;
            }
        }

        return flow;
    }

    /**
     * For the four constants handled here, this is the inverse of getRemoveTimerFlow. Any other
     * constant leaves name null, and addProperty then writes a JSON null.
     */
    @Nullable
    private String getRemoveTimerFlowName(RemoveTimerFlow flow) {
        String name = null;

        switch (flow) {
            case REFERRER:
                name = NAME_FLOW_REFERRER;
                break;
            case PURCHASE:
                name = NAME_FLOW_PURCHASE;
                break;
            case PREMIUM:
                name = NAME_FLOW_PREMIUM;
                break;
            case DISABLED:
                name = NAME_FLOW_DISABLED;
                break;
        }

        return name;
    }
}
