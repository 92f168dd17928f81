/*
 * User use case for users without billing, adding a timer query that answers with an IUserTimer.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IUserNoBillingUseCase extends IUserUseCase {

    void timer(@NonNull ResponseCallback<IUserTimer> callback);

}
