package com.selrorex.model;

import android.support.annotation.NonNull;

/**
 * Receives one async request's outcome: a non-null result or an error.
 */
public interface ResponseCallback<T> {

    void onSuccess(@NonNull T result);

    void onError(@NonNull Throwable t);
}
