/*
 * Declares the callbacks a settings view receives: one-click connect, connect on boot, VPN client
 * type, protocol, split tunneling and a whole ISettings object, on top of the inherited VPN state
 * callbacks. Each nested view state holds the latest value for one callback. Its constructor takes
 * the presenter and a starting value, its setters overwrite the value and return the same instance
 * for chaining, and apply pushes the stored value to a single view method. No view state here
 * targets onSettings.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;

public interface ISettingsTypeView extends IVpnStateView {

    void onOneClickConnectChanged(boolean oneClickConnect);

    void onConnectOnBootChanged(boolean connectOnBoot);

    void onVpnClientTypeChanged(@NonNull VpnClientType[] vpnClientTypes, @NonNull VpnClientType vpnClientType);

    void onProtocolChanged(@NonNull Protocol[] protocols, @NonNull Protocol protocol);

    void onSplitTunnelingChanged(boolean splitTunneling);

    void onSettings(@NonNull ISettings settings);

    /**
     * Carries the one-click-connect flag; the type parameter lets presenters typed to any
     * subinterface of this view use it.
     */
    final class OneClickConnectViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean oneClickConnect;

        public OneClickConnectViewState(@NonNull Presenter<V> presenter, boolean oneClickConnect) {
            super(presenter);
            this.oneClickConnect = oneClickConnect;
        }

        /**
         * Only stores the flag and notifies no view; the new value reaches a view the next time
         * apply runs. The other setters below behave the same way.
         */
        public OneClickConnectViewState setOneClickConnect(boolean oneClickConnect) {
            this.oneClickConnect = oneClickConnect;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onOneClickConnectChanged(oneClickConnect);
        }
    }

    /**
     * Same shape as the one-click state, carrying the connect-on-boot flag.
     */
    final class ConnectOnBootViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean connectOnBoot;

        public ConnectOnBootViewState(@NonNull Presenter<V> presenter, boolean connectOnBoot) {
            super(presenter);
            this.connectOnBoot = connectOnBoot;
        }

        public ConnectOnBootViewState setConnectOnBoot(boolean connectOnBoot) {
            this.connectOnBoot = connectOnBoot;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onConnectOnBootChanged(connectOnBoot);
        }
    }

    /**
     * Keeps the offered client types and the chosen one together, so apply always passes both.
     * Nothing checks that the choice is in the array. The array is kept as passed, so changes the
     * caller makes to it show up at the next apply.
     */
    final class VpnClientTypeViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private VpnClientType[] vpnClientTypes;
        private VpnClientType vpnClientType;

        public VpnClientTypeViewState(@NonNull Presenter<V> presenter, @NonNull VpnClientType[] vpnTypes, @NonNull VpnClientType vpnType) {
            super(presenter);
            this.vpnClientTypes = vpnTypes;
            this.vpnClientType = vpnType;
        }

        public VpnClientTypeViewState setVpnClientTypes(@NonNull VpnClientType[] vpnClientTypes) {
            this.vpnClientTypes = vpnClientTypes;
            return this;
        }

        public VpnClientTypeViewState setVpnClientType(@NonNull VpnClientType vpnClientType) {
            this.vpnClientType = vpnClientType;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onVpnClientTypeChanged(vpnClientTypes, vpnClientType);
        }
    }

    /**
     * Mirrors the client type state for protocols: the full list and the chosen entry travel
     * together in one callback.
     */
    final class ProtocolViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private Protocol[] protocols;
        private Protocol protocol;

        public ProtocolViewState(@NonNull Presenter<V> presenter, @NonNull Protocol[] protocols, @NonNull Protocol protocol) {
            super(presenter);
            this.protocols = protocols;
            this.protocol = protocol;
        }

        public ProtocolViewState setProtocols(@NonNull Protocol[] protocols) {
            this.protocols = protocols;
            return this;
        }

        public ProtocolViewState setProtocol(@NonNull Protocol protocol) {
            this.protocol = protocol;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onProtocolChanged(protocols, protocol);
        }
    }

    /**
     * Carries the split-tunneling flag to onSplitTunnelingChanged.
     */
    final class SplitTunnelingViewState<V extends ISettingsTypeView> extends ViewState<V> {

        private boolean splitTunneling;

        public SplitTunnelingViewState(@NonNull Presenter<V> presenter, boolean splitTunneling) {
            super(presenter);
            this.splitTunneling = splitTunneling;
        }

        public SplitTunnelingViewState setSplitTunneling(boolean splitTunneling) {
            this.splitTunneling = splitTunneling;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            view.onSplitTunnelingChanged(splitTunneling);
        }
    }
}
