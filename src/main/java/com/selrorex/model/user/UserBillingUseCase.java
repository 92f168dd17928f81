/*
 * Billing flavour of the user use case, which sends purchases through the billing remote
 * repository. purchase hands the caller's callback straight through. subscription supplies its own
 * callback, which calls user() after an HTTP 200 and only prints errors.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.Purchase;

public class UserBillingUseCase extends UserUseCase<IUserLocalRepository, IUserBillingRemoteRepository> implements IUserBillingUseCase {

    public UserBillingUseCase(@NonNull User fallback,
                              @NonNull IUserLocalRepository localRepository,
                              @NonNull IUserBillingRemoteRepository remoteRepository) {
        super(fallback, localRepository, remoteRepository);
    }

    @Override
    public final void purchase(@NonNull Purchase[] purchases, @NonNull ResponseCallback<Integer> callback) {
        // The callback receives the raw HTTP status, not a parsed result.
        remoteRepository.purchases(purchases, callback);
    }

    @Override
    public final void subscription(@NonNull Purchase[] purchases) {
        // No caller callback exists here, so status codes other than 200 are dropped without
        // notice.
        remoteRepository.purchases(purchases, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                // Refresh the user once the server accepted the purchases
                if (200 == result) {
                    user();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Failures are only printed, and nothing is passed to observers.
                throwable.printStackTrace();
            }
        });
    }

}
