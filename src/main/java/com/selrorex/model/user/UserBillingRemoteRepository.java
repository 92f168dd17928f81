/*
 * Sends purchases to the billing endpoint. setDomain builds a Retrofit BillingApi after the base
 * class's own setup. purchases chooses the endpoint version from class annotations, builds a JSON
 * body of device fields plus one object per purchase, encrypts it with crypt and enqueues the
 * call, reporting the HTTP status code. Calling purchases before setDomain fails through the
 * callback with a NullPointerException.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitCallback;
import com.selrorex.model.billing.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserBillingRemoteRepository extends UserRemoteRepository implements IUserBillingRemoteRepository {

    /**
     * JSON keys of each purchase object and of the array that holds them.
     */
    private static final String KEY_PURCHASE_ID = "purchase_id";
    private static final String KEY_PURCHASES = "purchases";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";
    private static final String KEY_IS_PURCHASED = "is_purchased";

    /**
     * Null until setDomain runs, and replaced on each later setDomain call.
     */
    private BillingApi billingApi;

    public UserBillingRemoteRepository(@NonNull ICrypt crypt,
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
        // No converter is added, so calls yield a raw ResponseBody; Retrofit throws
        // IllegalArgumentException if the domain is not an HTTP(S) URL whose path ends in a slash.
        billingApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(BillingApi.class);
    }

    @Override
    public void purchases(@NonNull Purchase[] purchases, @NonNull ResponseCallback<Integer> callback) {
        // Use before setDomain is reported to the callback instead of being thrown.
        if (null == billingApi) {
            callback.onError(new NullPointerException("Billing api is null."));
            return;
        }
        // A subclass may override the endpoint version; otherwise the general API version applies
        int apiVersion = getClass().isAnnotationPresent(PurchasesVersion.class)
                ? getClass().getAnnotation(PurchasesVersion.class).value()
                : getClass().getAnnotation(ApiVersion.class).value();
        // Example: a subclass annotated with a bare @PurchasesVersion posts to subscribe/4, while
        // one without it uses its ApiVersion value.
        billingApi.subscribe(apiVersion, createPurchasesBody(purchases))
                .enqueue(new RetrofitCallback<Integer>(callback) {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Every HTTP response, whatever its status, is passed to onSuccess as the
                        // status code, so callers must check it against 200 themselves.
                        callback.onSuccess(response.code());
                    }
                });
    }

    @NonNull
    private RequestBody createPurchasesBody(@NonNull Purchase[] purchases) {
        // The body holds app, device_id, os, device and version for this install, plus a purchases
        // array.
        JsonObject data = new JsonObject();
        data.addProperty("app", applicationName);
        data.addProperty("device_id", deviceId);
        data.addProperty("os", os);
        data.addProperty("device", device);
        data.addProperty("version", version);
        JsonArray jsonPurchases = new JsonArray();
        // Each purchase becomes one object, and an empty array still posts with purchases: [].
        for (Purchase purchase : purchases) {
            JsonObject jsonPurchase = new JsonObject();
            jsonPurchase.addProperty(KEY_PURCHASE_ID, purchase.getId());
            jsonPurchase.addProperty(KEY_PAYLOAD, purchase.getDeveloperPayload());
            jsonPurchase.addProperty(KEY_PURCHASE_TOKEN, purchase.getToken());
            jsonPurchase.addProperty(KEY_IS_PURCHASED, purchase.isPurchased());
            jsonPurchases.add(jsonPurchase);
        }
        data.add(KEY_PURCHASES, jsonPurchases);
        // The whole JSON text is encrypted by crypt and sent as the body with
        // MEDIA_TYPE_TEXT_PLAIN.
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PurchasesVersion {

        int value() default 4;

    }

    /**
     * Retrofit fills {version} in the path from the version argument.
     */
    private interface BillingApi {

        @POST("subscribe/{version}")
        Call<ResponseBody> subscribe(@Path("version") int version,
                                     @Body RequestBody data);

    }

}
