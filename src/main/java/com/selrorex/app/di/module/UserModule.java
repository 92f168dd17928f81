/*
 * Dagger module that holds the user and the application and device strings given at construction,
 * and uses them to build the user repositories and the no-billing user use case. The
 * IUserNoBillingUseCase and IUserUseCase bindings both go through getUserNoBillingUseCase, which
 * keeps the first instance in a field. As a result, the two bindings return one shared object for
 * the life of this module instance. The remote repository gets the stored strings plus an injected
 * ICrypt, and the local repository gets the injected Context.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.IUserLocalRepository;
import com.selrorex.model.user.IUserNoBillingRemoteRepository;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public final class UserModule {

    /**
     * These values are fixed at construction and are read only when the remote repository or the
     * use case is first built.
     */
    private final User user;
    private final String applicationName;
    private final String deviceId;
    private final String os;
    private final String device;
    private final String version;
    /**
     * Filled on the first request by getUserNoBillingUseCase and null until then, so it cannot be
     * final.
     */
    private IUserNoBillingUseCase userNoBillingUseCase;

    public UserModule(@NonNull User user, @NonNull String applicationName, @NonNull String deviceId, @NonNull String os, @NonNull String device, @NonNull String version) {
        this.user = user;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    @PerApp
    @Provides
    IUserLocalRepository provideUserLocalRepository(Context context) {
        return new UserLocalRepository(context);
    }

    @PerApp
    @Provides
    IUserNoBillingRemoteRepository provideUserRemoteRepository(ICrypt crypt) {
        return new UserNoBillingRemoteRepository(crypt, applicationName, deviceId, deviceId, os, device, version);
    }

    @PerApp
    @Provides
    IUserNoBillingUseCase provideUserNoBillingUseCase(IUserLocalRepository localRepository, IUserNoBillingRemoteRepository remoteRepository) {
        return getUserNoBillingUseCase(localRepository, remoteRepository);
    }

    @PerApp
    @Provides
    IUserUseCase provideUserUseCase(IUserLocalRepository localRepository, IUserNoBillingRemoteRepository remoteRepository) {
        // Returns the same object as provideUserNoBillingUseCase, typed as IUserUseCase, so users
        // of either binding share its state.
        return getUserNoBillingUseCase(localRepository, remoteRepository);
    }

    private IUserNoBillingUseCase getUserNoBillingUseCase(IUserLocalRepository localRepository, IUserNoBillingRemoteRepository remoteRepository) {
        // Only the repositories from the first call are used. Later calls ignore their arguments
        // and return the cached instance.
        if (null == userNoBillingUseCase) {
            userNoBillingUseCase = new UserNoBillingUseCase(user, localRepository, remoteRepository);
        }
        return userNoBillingUseCase;
    }
}
