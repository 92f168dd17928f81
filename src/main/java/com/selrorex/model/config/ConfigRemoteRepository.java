/*
 * Fetches the config from a server over Retrofit. It POSTs an encrypted JSON body that identifies
 * the app and device to config/{appName}/{version}. The version segment comes from a ConfigVersion
 * annotation on the runtime class if present, otherwise from ApiVersion. The response goes to
 * RetrofitEncodeCallback with this repository's crypt and gson, which feeds the caller's
 * ResponseCallback.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getConfig reads this annotation's value by reflection as the URL version segment, unless the
 * runtime class carries ConfigVersion.
 */
@ApiVersion
public class ConfigRemoteRepository extends ConfigRepository implements IConfigRemoteRepository {

    private static final String KEY_APP = "app";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_OS = "os";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_VERSION = "version";
    private static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    protected final String applicationName;
    protected final String deviceId;
    protected final String os;
    protected final String device;
    protected final String version;

    public ConfigRemoteRepository(@NonNull ICrypt crypt,
                                  @NonNull String applicationName,
                                  @NonNull String deviceId,
                                  @NonNull String os,
                                  @NonNull String device,
                                  @NonNull String version) {
        super(crypt);
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    @Override
    public final void getConfig(@NonNull String domain, @NonNull final ResponseCallback<Config> callback) {
        final int apiVersion;
        // getClass() is the runtime subclass, so a subclass marked with ConfigVersion overrides
        // the ApiVersion value for config requests only.
        if (getClass().isAnnotationPresent(ConfigVersion.class)) {
            apiVersion = getClass().getAnnotation(ConfigVersion.class).value();
        } else {
            apiVersion = getClass().getAnnotation(ApiVersion.class).value();
        }

        // A new Retrofit client is built on each call with the chosen domain as base URL. Retrofit
        // rejects a base URL that does not end in "/". enqueue runs the request asynchronously.
        new Retrofit.Builder().baseUrl(domain).build().create(Api.class)
                .config(applicationName, apiVersion, createConfigBody())
                .enqueue(new RetrofitEncodeCallback<>(crypt, gson, Config.class, callback));
    }

    /**
     * Optional per-class override of the version segment in the config URL; RUNTIME retention lets
     * getConfig see it.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ConfigVersion {
        int value() default ApiVersion.DEFAULT;
    }

    private interface Api {

        /**
         * With applicationName "app" and version 3, the request goes to POST {domain}config/app/3.
         */
        @POST("config/{appName}/{version}")
        Call<ResponseBody> config(@Path("appName") String appName, @Path("version") int version, @Body RequestBody configBody);
    }

    /**
     * Builds a JSON object from the five constructor values, encrypts its text with crypt and
     * sends the result as a text/plain body.
     */
    private RequestBody createConfigBody() {
        JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);
        data.addProperty(KEY_OS, os);
        data.addProperty(KEY_DEVICE, device);
        data.addProperty(KEY_VERSION, version);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }
}
