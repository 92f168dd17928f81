/*
 * Contract for fetching a config from a given domain, with the result sent to a callback.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IConfigRemoteRepository {
    void getConfig(@NonNull String domain, @NonNull ResponseCallback<Config> callback);
}
