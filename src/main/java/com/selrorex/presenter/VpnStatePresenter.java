/*
 * Keeps the VPN client's current state in one view state shared by any number of attached views.
 * It is seeded from the client use case at create, then registered for changes. Each state change
 * updates the view state and applies it, and `onViewAttached` replays the latest value to a newly
 * attached view.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.MultiPresenter;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.view.IVpnStateView;

public final class VpnStatePresenter
        extends MultiPresenter<IVpnStateView>
        implements IVpnStatePresenter, IVpnClientUseCase.Observer {

    private final IVpnClientUseCase clientUseCase;
    private IVpnStateView.VpnStateViewState vpnStateViewState;

    public VpnStatePresenter(@NonNull IVpnClientUseCase clientUseCase) {
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();

        // Seeded before registering, so `onVpnClientStateChanged` never runs against a null
        // `vpnStateViewState`.
        vpnStateViewState = new IVpnStateView.VpnStateViewState(this, clientUseCase.getState());
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        clientUseCase.unregister(this);
        vpnStateViewState = null;
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        vpnStateViewState.setState(state).apply();
    }

    /**
     * Timer ticks are ignored; only state changes reach the views through this presenter.
     */
    @Override
    public void onVpnClientTimerTick(long durationMillis, long leftTimeMillis, long warningMillis) {

    }

    @Override
    protected void onViewAttached(@NonNull IVpnStateView view) {
        super.onViewAttached(view);

        vpnStateViewState.apply(view);
    }
}
