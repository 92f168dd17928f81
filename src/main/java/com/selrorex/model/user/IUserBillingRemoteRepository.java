/*
 * Remote repository that adds sending billing purchases to the server, with the HTTP status code
 * as the result.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.Purchase;

public interface IUserBillingRemoteRepository extends IUserRemoteRepository {

    void purchases(@NonNull Purchase[] items, @NonNull ResponseCallback<Integer> callback);

}
