package com.selrorex.model;

import android.support.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Base Retrofit callback for raw ResponseBody calls: transport failures go straight to the
 * ResponseCallback, while subclasses implement onResponse to turn the body into T.
 */
public abstract class RetrofitCallback<T> implements Callback<ResponseBody> {

    protected final ResponseCallback<T> callback;

    public RetrofitCallback(@NonNull ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onError(t);
    }
}
