/*
 * Base contract for the user's server calls: setDomain sets the server that later requests go to,
 * and every result arrives through a ResponseCallback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.model.ResponseCallback;

public interface IUserRemoteRepository {

    void setDomain(@NonNull String domain);

    void referrer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback);

    void installReferrer(@NonNull String installReferrer, @NonNull ResponseCallback<Integer> callback);

    /**
     * The referrer may be null when there is none to send.
     */
    void user(@Nullable String referrer, @NonNull ResponseCallback<User> callback);

}
