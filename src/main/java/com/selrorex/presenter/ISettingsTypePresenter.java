/*
 * Settings actions shared by every settings variant, generic over the view: choose the VPN
 * protocol and the client type, and flip three switches for one-click connect, connect on boot and
 * split tunneling.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.IPresenter;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.view.ISettingsTypeView;

public interface ISettingsTypePresenter<V extends ISettingsTypeView> extends IPresenter<V> {

    void setProtocol(@NonNull Protocol protocol);

    void setVpnClientType(@NonNull VpnClientType vpnClientType);

    void setOneClickConnect(boolean oneClickConnect);

    void setConnectOnBoot(boolean connectOnBoot);

    void setSplitTunneling(boolean enable);

}
