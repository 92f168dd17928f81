/*
 * Builds the presenter for the main view by wrapping three injected dependencies in a new
 * MainPresenter. The module takes no constructor arguments and holds no state.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainPresenter;

import dagger.Provides;

@dagger.Module
public final class MainViewModule {

    @Provides
    @PerView
    IMainPresenter provideMainPresenter(IVpnStatePresenter vpnPresenter,
                                        IUserTypePresenter userTypePresenter,
                                        IEventsUseCase eventsUseCase) {
        return new MainPresenter(
                vpnPresenter,
                userTypePresenter,
                eventsUseCase);
    }
}
