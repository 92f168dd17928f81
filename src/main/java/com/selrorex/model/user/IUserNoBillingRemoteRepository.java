/*
 * Remote repository that adds the timer request for users without billing.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IUserNoBillingRemoteRepository extends IUserRemoteRepository {

    void timer(@NonNull ResponseCallback<UserTimer> callback);

}
