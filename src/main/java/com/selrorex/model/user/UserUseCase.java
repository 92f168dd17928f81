/*
 * Keeps the current user in memory, syncs it with a local store and a remote server, and tells
 * registered observers when it changes. The constructor loads the stored user, user() fetches a
 * fresh one, saves it and notifies observers, and setType changes the tier locally. Referrer calls
 * are forwarded to the remote repository, and install-referrer results go back to the caller.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.utils.LoggerUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserUseCase<LR extends IUserLocalRepository, RR extends IUserRemoteRepository>
        implements IUserUseCase {

    /**
     * Insertion-ordered, so observers are notified in registration order and a duplicate
     * registration is ignored.
     */
    protected final Set<Observer> observers;

    protected LR localRepository;
    protected RR remoteRepository;

    protected User user;

    public UserUseCase(
            @NonNull User user,
            @NonNull LR localRepository,
            @NonNull RR remoteRepository) {
        this.observers = new LinkedHashSet<>();

        // The passed user is given to the local repository, which uses it as the fallback when
        // nothing is stored.
        this.user = localRepository.getUser(user);
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    @Override
    public final void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    /**
     * With UserRemoteRepository, this must run before user(), referrer() or installReferrer(), or
     * those report an error instead of sending.
     */
    @Override
    public final void setDomain(@NonNull String domain) {
        remoteRepository.setDomain(domain);
    }

    @NonNull
    @Override
    public final IUser getUser() {
        return user;
    }

    @Override
    public final void user() {
        remoteRepository.user(user.getUsername(), new ResponseCallback<User>() {
            @Override
            public void onSuccess(@NonNull final User newUser) {
                // Compared before the field is replaced, so the flag reflects the old tier against
                // the new one; for example, FREE to PREMIUM gives true and PREMIUM to PREMIUM
                // gives false.
                final boolean isTypeChanged = !UserUseCase.this.user.getType().equals(newUser.getType());

                UserUseCase.this.user = newUser;
                UserUseCase.this.localRepository.setUser(UserUseCase.this.user);

                for (Observer observer : UserUseCase.this.observers) {
                    observer.onUserChanged(UserUseCase.this.getUser(), isTypeChanged);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public final void referrer(@NonNull String referrer) {
        remoteRepository.referrer(referrer, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                LoggerUtils.debug("UserUesCase<referrer>: " + result);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void installReferrer(@NonNull String installReferrer, @NonNull ResponseCallback<Integer> callback) {
        remoteRepository.installReferrer(installReferrer, callback);
    }

    @Override
    public final void setType(@NonNull UserType type) {
        // Setting the same type does nothing; a real change is persisted and reported to observers
        // with the type flag set to true.
        if (!user.getType().equals(type)) {
            user.setType(type);
            localRepository.setUser(user);

            for (Observer observer : observers) {
                observer.onUserChanged(getUser(), true);
            }
        }
    }
}
