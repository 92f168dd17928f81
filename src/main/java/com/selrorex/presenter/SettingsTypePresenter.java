/*
 * Base settings presenter that keeps five view states, for one-click connect, connect on boot, VPN
 * client type, protocol and split tunneling. At create it seeds them from the current settings and
 * config, then registers as an observer of both use cases. Each setter only forwards the user's
 * choice to the settings use case. The view states change only in the matching observer callback,
 * and a config load refreshes the available client types and protocols. On attach the view first
 * gets the whole settings object, then each state replays its piece. `create` must run before
 * attach or any callback, since the states are built there.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTypeView;

public abstract class SettingsTypePresenter<V extends ISettingsTypeView>
        extends SinglePresenter<V>
        implements ISettingsTypePresenter<V>, IConfigUseCase.Observer, ISettingsUseCase.Observer {

    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IConfigUseCase configUseCase;
    protected final ISettingsUseCase settingsUseCase;
    private ISettingsTypeView.OneClickConnectViewState<V> oneClickConnectViewState;
    private ISettingsTypeView.ConnectOnBootViewState<V> connectOnBootViewState;
    private ISettingsTypeView.VpnClientTypeViewState<V> vpnClientTypeViewState;
    private ISettingsTypeView.ProtocolViewState<V> protocolViewState;
    private ISettingsTypeView.SplitTunnelingViewState<V> splitTunnelingViewState;

    public SettingsTypePresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                 @NonNull IConfigUseCase configUseCase,
                                 @NonNull ISettingsUseCase settingsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.configUseCase = configUseCase;
        this.settingsUseCase = settingsUseCase;
    }

    @Override
    public void create() {
        super.create();

        // Every state is built before the two `register` calls at the end, so no observer callback
        // can reach a state that does not exist yet.
        oneClickConnectViewState = new ISettingsTypeView.OneClickConnectViewState<>(this, settingsUseCase.getSettings().isOneClickConnect());
        connectOnBootViewState = new ISettingsTypeView.ConnectOnBootViewState<>(this, settingsUseCase.getSettings().isConnectOnBoot());
        // The client type and protocol states each pair the list of choices from the config with
        // the value currently selected in the settings. Protocols are taken from the OpenVPN
        // client config only.
        vpnClientTypeViewState = new ISettingsTypeView.VpnClientTypeViewState<>(this,
                configUseCase.getConfig().getVpnClientsConfig().getVpnClientTypes(),
                settingsUseCase.getSettings().getVpnClientType());
        protocolViewState = new ISettingsTypeView.ProtocolViewState<>(this,
                configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig().getProtocols(),
                settingsUseCase.getSettings().getProtocol());
        splitTunnelingViewState = new ISettingsTypeView.SplitTunnelingViewState<>(this, settingsUseCase.getSettings().isSplitTunneling());
        configUseCase.register(this);
        settingsUseCase.register(this);
    }

    @Override
    protected void onViewAttached(@NonNull V view) {
        super.onViewAttached(view);

        vpnStatePresenter.attachView(view);
        // The full settings object goes to the view before the individual states apply, so each
        // state's apply runs after `onSettings`.
        view.onSettings(settingsUseCase.getSettings());
        oneClickConnectViewState.apply(view);
        connectOnBootViewState.apply(view);
        vpnClientTypeViewState.apply(view);
        protocolViewState.apply(view);
        splitTunnelingViewState.apply(view);
    }

    @Override
    protected void onViewDetached(@NonNull V view) {
        super.onViewDetached(view);

        vpnStatePresenter.detachView(view);
    }

    @Override
    public void destroy() {
        super.destroy();

        configUseCase.unregister(this);
        settingsUseCase.unregister(this);
    }

    @Override
    public final void setOneClickConnect(boolean oneClickConnect) {
        // Like the other four setters, this only writes to the settings use case. The matching
        // view state is updated when the change arrives through `onOneClickConnectChanged`, not
        // here.
        settingsUseCase.setOneClickConnect(oneClickConnect, true);
    }

    @Override
    public final void setConnectOnBoot(boolean connectOnBoot) {
        settingsUseCase.setConnectOnBoot(connectOnBoot, true);
    }

    @Override
    public final void setVpnClientType(@NonNull VpnClientType vpnClientType) {
        settingsUseCase.setVpnClientType(vpnClientType, true);
    }

    @Override
    public final void setProtocol(@NonNull Protocol protocol) {
        settingsUseCase.setProtocol(protocol, true);
    }

    @Override
    public final void setSplitTunneling(boolean splitTunneling) {
        settingsUseCase.setSplitTunneling(splitTunneling, true);
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // A config load replaces only the option lists; the selected client type and protocol held
        // in the states stay as they were.
        vpnClientTypeViewState.setVpnClientTypes(config.getVpnClientsConfig().getVpnClientTypes()).apply();
        protocolViewState.setProtocols(config.getVpnClientsConfig().getOpenVpnClientConfig().getProtocols()).apply();
    }

    @Override
    public void onOneClickConnectChanged(@NonNull ISettings settings, boolean oneClickConnect) {
        // Only the changed value is used; the settings object passed with it is ignored here and
        // in the other change callbacks.
        oneClickConnectViewState.setOneClickConnect(oneClickConnect).apply();
    }

    @Override
    public void onConnectOnBootChanged(@NonNull ISettings settings, boolean connectOnBoot) {
        connectOnBootViewState.setConnectOnBoot(connectOnBoot).apply();
    }

    @Override
    public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
        vpnClientTypeViewState.setVpnClientType(vpnClientType).apply();
    }

    @Override
    public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
        protocolViewState.setProtocol(protocol).apply();
    }

    @Override
    public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean splitTunneling) {
        splitTunnelingViewState.setSplitTunneling(splitTunneling).apply();
    }
}
