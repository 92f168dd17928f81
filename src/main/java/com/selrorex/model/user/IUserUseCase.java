/*
 * Use case that holds the current user and tells registered Observer instances about changes, fed
 * by the domain, referrer and type setters and by user().
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IUserUseCase {

    @NonNull
    IUser getUser();

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void setDomain(@NonNull String domain);

    void referrer(@NonNull String referrer);

    void installReferrer(@NonNull String installReferrer, @NonNull ResponseCallback<Integer> callback);

    void setType(@NonNull UserType type);

    void user();

    interface Observer {

        /**
         * The new user arrives together with a flag for a change of its UserType.
         */
        void onUserChanged(@NonNull IUser user, boolean typeChanged);

    }

}
