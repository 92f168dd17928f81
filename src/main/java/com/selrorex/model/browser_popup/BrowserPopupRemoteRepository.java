package com.selrorex.model.browser_popup;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Asks the user service for the URLs to show; request and answer are encrypted JSON sent as
 * text/plain, the answer being an array of URL strings.
 */
@ApiVersion
public class BrowserPopupRemoteRepository implements IBrowserPopupRemoteRepository {

    private static final String KEY_APP = "app";
    private static final String KEY_DEVICE_ID = "device_id";

    private interface BrowserPopupApi {

        @POST("browser-popup/{version}")
        Call<ResponseBody> urls(@Path("version") int version, @Body RequestBody body);
    }

    private static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    private final ICrypt crypt;
    private final Gson gson;

    private final String applicationName;
    private final String deviceId;

    private BrowserPopupApi browserPopupApi;

    public BrowserPopupRemoteRepository(
            @NonNull ICrypt crypt,
            @NonNull String applicationName,
            @NonNull String deviceId) {
        this.crypt = crypt;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        gson = new Gson();
    }

    @Override
    public void setDomain(@NonNull String domain) {
        browserPopupApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(BrowserPopupApi.class);
    }

    @Override
    public final void urls(@NonNull ResponseCallback<String[]> callback) {
        if (browserPopupApi != null) {
            final ApiVersion apiVersion = getClass().getAnnotation(ApiVersion.class);

            browserPopupApi
                    .urls(apiVersion.value(), createUrlsBody())
                    .enqueue(new RetrofitEncodeCallback<>(crypt, gson, String[].class, callback));
        } else {
            callback.onError(new NullPointerException("Browser popup api is null."));
        }
    }

    @NonNull
    private RequestBody createUrlsBody() {
        final JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }
}
