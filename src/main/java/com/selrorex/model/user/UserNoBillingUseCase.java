/*
 * Use case for users without billing, adding the timer query on top of UserUseCase. timer forwards
 * to the remote repository and hands its UserTimer result to the caller as an IUserTimer through
 * TimerResponseCallback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public class UserNoBillingUseCase extends UserUseCase<IUserLocalRepository, IUserNoBillingRemoteRepository> implements IUserNoBillingUseCase {

    public UserNoBillingUseCase(@NonNull User fallback,
                                @NonNull IUserLocalRepository localRepository,
                                @NonNull IUserNoBillingRemoteRepository remoteRepository) {
        super(fallback, localRepository, remoteRepository);
    }

    @Override
    public final void timer(@NonNull ResponseCallback<IUserTimer> callback) {
        // Generics are invariant, so a ResponseCallback<IUserTimer> cannot be passed where a
        // ResponseCallback<UserTimer> is expected, and it is wrapped instead.
        remoteRepository.timer(new TimerResponseCallback(callback));
    }

    /**
     * Forwards both outcomes unchanged, and on success the UserTimer is passed on as an
     * IUserTimer.
     */
    private class TimerResponseCallback implements ResponseCallback<UserTimer> {

        private final ResponseCallback<IUserTimer> callback;

        private TimerResponseCallback(@NonNull ResponseCallback<IUserTimer> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull UserTimer userTimer) {
            callback.onSuccess(userTimer);
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
            callback.onError(throwable);
        }

    }

}
