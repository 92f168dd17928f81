/*
 * Presents the main container view. On attach it hands the same view to the VPN-state and
 * user-type presenters, and on detach it takes the view back from both, so the two child
 * presenters follow its lifetime. It also records a show event on every attach.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.view.IMainView;

public final class MainPresenter extends SinglePresenter<IMainView> implements IMainPresenter {

    private final IVpnStatePresenter vpnStatePresenter;
    private final IUserTypePresenter userTypePresenter;
    private final IEventsUseCase eventsUseCase;

    public MainPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                         @NonNull IUserTypePresenter userTypePresenter,
                         @NonNull IEventsUseCase eventsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.userTypePresenter = userTypePresenter;
        this.eventsUseCase = eventsUseCase;
    }

    @Override
    protected void onViewAttached(@NonNull IMainView view) {
        super.onViewAttached(view);

        // Children are attached after the superclass, so this presenter already holds the view
        // when they start on it.
        vpnStatePresenter.attachView(view);
        userTypePresenter.attachView(view);

        eventsUseCase.event(IEvent.Name.SHOW_MAIN_VIEW);
    }

    @Override
    protected void onViewDetached(@NonNull IMainView view) {
        super.onViewDetached(view);

        // Detach mirrors attach, so neither child keeps the view after it goes away.
        vpnStatePresenter.detachView(view);
        userTypePresenter.detachView(view);
    }
}
