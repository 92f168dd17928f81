/*
 * Declares one callback per kind of VPN state, plus a view state that keeps the most recent
 * VpnState and routes it to the matching callback.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;

public interface IVpnStateView extends IView {
    void onVpnDisconnected(@NonNull VpnState.Disconnected disconnected);

    void onVpnConnecting(@NonNull VpnState.Connecting connecting);

    void onVpnConnected(@NonNull VpnState.Connected connected);

    void onVpnError(@NonNull VpnState.Error error);

    final class VpnStateViewState extends ViewState<IVpnStateView> {

        private VpnState state;

        public VpnStateViewState(@NonNull Presenter<IVpnStateView> presenter, @NonNull VpnState state) {
            super(presenter);
            this.state = state;
        }

        /**
         * Only swaps the stored state; views see it at the next apply.
         */
        @NonNull
        public VpnStateViewState setState(@NonNull VpnState state) {
            this.state = state;
            return this;
        }

        /**
         * Picks the callback by the state's runtime type, testing Connected, Disconnected,
         * Connecting and Error in that order and casting to the matched type. A state of any other
         * type reaches no callback.
         */
        @Override
        public void apply(@NonNull IVpnStateView view) {
            if (state instanceof VpnState.Connected) {
                view.onVpnConnected((VpnState.Connected) state);
            } else if (state instanceof VpnState.Disconnected) {
                view.onVpnDisconnected((VpnState.Disconnected) state);
            } else if (state instanceof VpnState.Connecting) {
                view.onVpnConnecting((VpnState.Connecting) state);
            } else if (state instanceof VpnState.Error) {
                view.onVpnError((VpnState.Error) state);
            }
        }
    }
}
