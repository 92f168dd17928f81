/*
 * Dagger module that binds the VPN state presenter to the VPN client use case and the user type
 * presenter to the user use case, building a new presenter on each call.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.UserTypePresenter;
import com.selrorex.presenter.VpnStatePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class ViewModule {

    @PerApp
    @Provides
    IVpnStatePresenter provideVpnStatePresenter(IVpnClientUseCase clientUseCase) {
        return new VpnStatePresenter(clientUseCase);
    }

    @PerApp
    @Provides
    IUserTypePresenter provideUserTypePresenter(IUserUseCase userUseCase) {
        // UserTypePresenter is generic; the diamond lets its type argument be inferred from the
        // IUserTypePresenter return type.
        return new UserTypePresenter<>(userUseCase);
    }

}
