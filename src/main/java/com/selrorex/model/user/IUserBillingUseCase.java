/*
 * User use case with billing, where purchases can be sent with a caller's callback or sent as a
 * subscription with no callback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.Purchase;

public interface IUserBillingUseCase extends IUserUseCase {

    void purchase(@NonNull Purchase[] purchases, @NonNull ResponseCallback<Integer> callback);

    void subscription(@NonNull Purchase[] purchases);

}
