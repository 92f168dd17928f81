/*
 * Fetches the timer state for users without billing. setDomain builds a Retrofit NoBillingApi.
 * timer posts an encrypted JSON body of device fields to a versioned endpoint and hands the
 * response, with crypt and gson, to RetrofitEncodeCallback to become a UserTimer. onGsonBuild
 * registers the two nested deserializers so gson can map the timer object and its installs object.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserNoBillingRemoteRepository extends UserRemoteRepository implements IUserNoBillingRemoteRepository {

    /**
     * Null until setDomain runs, and rebuilt on every setDomain call.
     */
    private NoBillingApi noBillingApi;

    public UserNoBillingRemoteRepository(@NonNull ICrypt crypt,
                                         @NonNull String applicationName,
                                         @NonNull String deviceId,
                                         @NonNull String oldDeviceId,
                                         @NonNull String os,
                                         @NonNull String device,
                                         @NonNull String version) {
        super(crypt, applicationName, deviceId, oldDeviceId, os, device, version);
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);
        noBillingApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(NoBillingApi.class);
    }

    @Override
    public void timer(@NonNull ResponseCallback<UserTimer> callback) {
        // Use before setDomain is reported to the callback rather than thrown.
        if (null == noBillingApi) {
            callback.onError(new NullPointerException("No billing api is null."));
            return;
        }
        // A subclass may override the endpoint version; otherwise the general API version applies
        int apiVersion = getClass().isAnnotationPresent(TimerVersion.class)
                ? getClass().getAnnotation(TimerVersion.class).value()
                : getClass().getAnnotation(ApiVersion.class).value();
        // Example: a subclass annotated @TimerVersion(5) posts to timer/5, and a bare
        // @TimerVersion uses ApiVersion.DEFAULT.
        noBillingApi.timer(apiVersion, createTimerBody())
                .enqueue(new RetrofitEncodeCallback<>(crypt, gson, UserTimer.class, callback));
    }

    @Override
    protected void onGsonBuild(@NonNull GsonBuilder builder) {
        // Calling super first keeps the base class's registrations, and the two mappers are added
        // to the same builder.
        super.onGsonBuild(builder);
        builder.registerTypeAdapter(UserTimer.class, new UserTimerMapper());
        builder.registerTypeAdapter(UserReferrer.class, new UserReferrerMapper());
    }

    @NonNull
    private RequestBody createTimerBody() {
        // Carries only the device fields, with nothing timer-specific, and the whole text is
        // encrypted by crypt.
        JsonObject data = new JsonObject();
        data.addProperty("app", applicationName);
        data.addProperty("device_id", deviceId);
        data.addProperty("os", os);
        data.addProperty("device", device);
        data.addProperty("version", version);
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    private interface NoBillingApi {

        @POST("timer/{version}")
        Call<ResponseBody> timer(@Path("version") int version,
                                 @Body RequestBody data);

    }

    /**
     * Read at runtime through getClass(), so it only counts on the concrete class; without it the
     * class's ApiVersion value is used.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface TimerVersion {

        int value() default ApiVersion.DEFAULT;

    }

    /**
     * Maps an object with enabled and installs keys into a UserTimer, passing installs through the
     * context to the registered UserReferrerMapper.
     */
    public static final class UserTimerMapper implements JsonDeserializer<UserTimer> {

        private static final String KEY_ENABLED = "enabled";
        private static final String KEY_INSTALLS = "installs";

        @Override
        public UserTimer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A non-object element fails this cast with ClassCastException, and a missing key
            // makes get return null so the next call throws NullPointerException.
            JsonObject jsonTimer = (JsonObject) json;
            UserTimer timer = new UserTimer();
            timer.setEnabled(jsonTimer.get(KEY_ENABLED).getAsBoolean());
            // Example: {enabled: true, installs: {total: 5, current: 2}} gives an enabled timer
            // whose referrer has total 5 and current 2.
            timer.setReferrer(context.<IUserReferrer>deserialize(jsonTimer.get(KEY_INSTALLS), UserReferrer.class));
            return timer;
        }

    }

    public static final class UserReferrerMapper implements JsonDeserializer<UserReferrer> {

        private static final String KEY_TOTAL = "total";
        private static final String KEY_CURRENT = "current";

        @Override
        public UserReferrer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Same cast and missing-key behaviour as UserTimerMapper, and getAsInt also throws on
            // values that are not numbers.
            JsonObject jsonReferrer = (JsonObject) json;
            UserReferrer referrer = new UserReferrer();
            referrer.setTotal(jsonReferrer.get(KEY_TOTAL).getAsInt());
            referrer.setCurrent(jsonReferrer.get(KEY_CURRENT).getAsInt());
            return referrer;
        }

    }

}
