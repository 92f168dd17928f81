/*
 * Registers a device with a remote server, reads back its user account, and reports referrer and
 * install-referrer strings. Each request builds a JSON object with app, device id, OS, device and
 * version fields. The object is encrypted by the ICrypt into a text/plain body and posted to a
 * path ending in an API version read from annotations on the runtime class. setDomain must run
 * first, since it builds the Retrofit service all three calls use. The user reply is turned into a
 * User through the Gson in which UserMapper is registered.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.selrorex.utils.GsonUtils;
import com.google.gson.Gson;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

@ApiVersion
public class UserRemoteRepository implements IUserRemoteRepository {

    /**
     * Request keys; the protected ones are visible to subclasses, while old_device_id is written
     * inline and goes only into the user body.
     */
    protected static final String KEY_APP = "app";
    protected static final String KEY_VERSION = "version";
    private static final String KEY_USERNAME = "username";
    protected static final String KEY_DEVICE = "device";
    protected static final String KEY_OS = "os";
    protected static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_REFERRER = "refer";
    private static final String KEY_INSTALL_REFERRER = "install_referrer";

    /**
     * Retrofit endpoints, resolved against the domain given to setDomain; each posts a raw body
     * and returns the raw response, leaving decoding to the callback.
     */
    private interface UserApi {

        @POST("user/{version}")
        Call<ResponseBody> user(@Path("version") int version, @Body RequestBody body);

        @POST("refer/{version}")
        Call<ResponseBody> referrer(@Path("version") int version, @Body RequestBody body);

        @POST("install-referrer/{version}")
        Call<ResponseBody> installReferrer(@Path("version") int version, @Body RequestBody body);
    }

    /**
     * Every body is the ciphertext from crypt.encrypt, sent as plain text rather than as JSON.
     */
    protected static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    protected final ICrypt crypt;
    protected final Gson gson;

    protected final String applicationName;
    protected final String deviceId;
    protected final String os;
    protected final String device;
    protected final String version;
    /**
     * Sent only with the user request, as old_device_id, next to the current deviceId.
     */
    private final String oldDeviceId;

    public UserRemoteRepository(
            @NonNull ICrypt crypt,
            @NonNull String applicationName,
            @NonNull String deviceId,
            @NonNull String oldDeviceId,
            @NonNull String os,
            @NonNull String device,
            @NonNull String version) {
        this.crypt = crypt;

        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
        this.os = os;
        this.device = device;
        this.version = version;

        // onGsonBuild is called inside the constructor, so an override runs before the subclass's
        // own field initializers and must not read its own fields.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        onGsonBuild(gsonBuilder);
        gson = gsonBuilder.create();
    }

    /**
     * Null until setDomain runs; each endpoint checks it and reports a NullPointerException
     * through the callback instead of sending.
     */
    private UserApi userApi;

    @Override
    public void setDomain(@NonNull String domain) {
        // Builds a fresh Retrofit service on every call, replacing the old one; Retrofit rejects a
        // base URL whose path lacks a trailing slash, and the relative endpoint paths are appended
        // to it.
        userApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(UserApi.class);
    }

    @Override
    public final void user(
            @Nullable String username,
            @NonNull ResponseCallback<User> callback) {
        if (userApi != null) {
            // A @UserVersion on the runtime class overrides the class-wide @ApiVersion for this
            // endpoint only; for example, a subclass marked @UserVersion(3) posts to user/3 while
            // its other calls keep the @ApiVersion number.
            final int version;
            if (getClass().isAnnotationPresent(UserVersion.class)) {
                final UserVersion userVersion = getClass().getAnnotation(UserVersion.class);
                version = userVersion.value();
            } else {
                final ApiVersion apiVersion = getClass().getAnnotation(ApiVersion.class);
                version = apiVersion.value();
            }

            // The reply is handled by RetrofitEncodeCallback, which is given the crypt, the Gson
            // holding UserMapper and the User type.
            userApi
                    .user(version, createUserBody(username))
                    .enqueue(new RetrofitEncodeCallback<>(crypt, gson, User.class, callback));
        } else {
            callback.onError(new NullPointerException("User api is null."));
        }
    }

    @Override
    public final void referrer(
            @NonNull String referrer,
            @NonNull ResponseCallback<Integer> callback) {
        if (userApi != null) {
            final int version;
            if (getClass().isAnnotationPresent(ReferrerVersion.class)) {
                final ReferrerVersion referrerVersion = getClass().getAnnotation(ReferrerVersion.class);
                version = referrerVersion.value();
            } else {
                final ApiVersion apiVersion = getClass().getAnnotation(ApiVersion.class);
                version = apiVersion.value();
            }

            userApi
                    .referrer(version, createReferrerBody(referrer))
                    .enqueue(new RetrofitCallback<Integer>(callback) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            callback.onSuccess(response.code());
                        }
                    });
        } else {
            callback.onError(new NullPointerException("User api is null."));
        }
    }

    @Override
    public void installReferrer(@NonNull String installReferrer, @NonNull final ResponseCallback<Integer> callback) {
        if (userApi != null) {
            final int version;
            if (getClass().isAnnotationPresent(InstallReferrerVersion.class)) {
                final InstallReferrerVersion installReferrerVersion = getClass().getAnnotation(InstallReferrerVersion.class);
                version = installReferrerVersion.value();
            } else {
                final ApiVersion apiVersion = getClass().getAnnotation(ApiVersion.class);
                version = apiVersion.value();
            }

            userApi
                    .installReferrer(version, createInstallReferrerBody(installReferrer))
                    .enqueue(new RetrofitCallback<Integer>(callback) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            callback.onSuccess(response.code());
                        }
                    });
        } else {
            callback.onError(new NullPointerException("User api is null."));
        }

    }

    /**
     * Hook for adding type adapters; an override should call super to keep UserMapper registered
     * for User replies.
     */
    protected void onGsonBuild(@NonNull GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(User.class, new UserMapper());
    }

    /**
     * Builds the user request; a null username is stored by addProperty as a JSON null rather than
     * dropped.
     */
    @NonNull
    private RequestBody createUserBody(@Nullable String username) {
        final JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);
        data.addProperty("old_device_id", oldDeviceId);
        data.addProperty(KEY_OS, os);
        data.addProperty(KEY_DEVICE, device);
        data.addProperty(KEY_VERSION, version);
        data.addProperty(KEY_USERNAME, username);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    /**
     * Same fields as the user body without old_device_id, plus the referrer under the refer key.
     */
    @NonNull
    private RequestBody createReferrerBody(@NonNull String referrer) {
        final JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);
        data.addProperty(KEY_OS, os);
        data.addProperty(KEY_DEVICE, device);
        data.addProperty(KEY_VERSION, version);
        data.addProperty(KEY_REFERRER, referrer);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    @NonNull
    private RequestBody createInstallReferrerBody(@NonNull String installReferrer) {
        final JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);
        data.addProperty(KEY_OS, os);
        data.addProperty(KEY_DEVICE, device);
        data.addProperty(KEY_VERSION, version);
        data.addProperty(KEY_INSTALL_REFERRER, installReferrer);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    /**
     * Per-endpoint version overrides, read by reflection at call time, hence RUNTIME retention;
     * when the value is omitted it falls back to ApiVersion.DEFAULT.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface UserVersion {

        int value() default ApiVersion.DEFAULT;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ReferrerVersion {

        int value() default ApiVersion.DEFAULT;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface InstallReferrerVersion {

        int value() default ApiVersion.DEFAULT;
    }

    /**
     * Maps the user JSON object onto a User, passing null as the fallback for username and
     * password and FREE for the type.
     */
    public static final class UserMapper implements JsonDeserializer<User> {

        private static final String KEY_TYPE = "type";
        private static final String KEY_USERNAME = "username";
        private static final String KEY_PASSWORD = "password";

        @Override
        public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects the reply to be a JSON object.
            final JsonObject jsonUser = (JsonObject) json;

            final User result = new User();
            result.setType(getAsUserType(jsonUser, KEY_TYPE, UserType.FREE));
            result.setUsername(GsonUtils.getAsString(jsonUser, KEY_USERNAME, null));
            result.setPassword(GsonUtils.getAsString(jsonUser, KEY_PASSWORD, null));

            return result;
        }

        @NonNull
        private UserType getAsUserType(@NonNull JsonObject jsonUser, @NonNull String memberName, @NonNull UserType _default) {
            UserType result;
            // valueOf matches the exact constant name, so "PREMIUM" maps to PREMIUM, while
            // "premium" or an unknown "GOLD" throws and falls back to the default, which is FREE
            // from deserialize.
            try {
                result = UserType.valueOf(GsonUtils.getAsString(jsonUser, memberName, _default.name()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                result = _default;
            }
            return result;
        }
    }
}
