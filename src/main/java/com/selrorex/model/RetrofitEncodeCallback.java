/*
 * Handles a Retrofit response whose body is encrypted JSON: reads the body text, decrypts it with
 * the ICrypt, parses it with Gson and hands the result to the ResponseCallback, routing every
 * failure to onError.
 */
package com.selrorex.model;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class RetrofitEncodeCallback<T> extends RetrofitCallback<T> {

    private final ICrypt crypt;
    private final Gson gson;
    /**
     * Full target type, so generic results such as a list of items can be parsed.
     */
    private final Type type;

    public RetrofitEncodeCallback(@NonNull ICrypt crypt, @NonNull Gson gson, @NonNull Type type, @NonNull ResponseCallback<T> callback) {
        super(callback);
        this.crypt = crypt;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // body() is null for unsuccessful responses; the resulting NullPointerException, like
            // any read, decrypt or parse failure, is caught below and reported through onError.
            String responseBody = response.body().string();
            responseBody = crypt.decrypt(responseBody);
            T body = gson.fromJson(responseBody, type);
            // A body that does not decrypt, or is empty, parses to null: that is an error too.
            if (body == null) {
                throw new JsonParseException("No response body");
            }
            callback.onSuccess(body);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
