/*
 * Contract for reading and changing settings while notifying observers of each change. The byUser
 * flag separates values the user picked, which SettingsUseCase persists, from values set by other
 * code, which it applies only in memory while clearing any stored choice. The hasUser methods
 * report whether a user-picked value is currently stored.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public interface ISettingsUseCase {

    /**
     * Each callback receives the live settings object and the new value; SettingsUseCase fires it
     * on every setter call, even when the value did not change.
     */
    interface Observer {

        void onOneClickConnectChanged(@NonNull ISettings settings, boolean oneClickConnect);

        void onConnectOnBootChanged(@NonNull ISettings settings, boolean connectOnBoot);

        void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType);

        void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol);

        void onSplitTunnelingChanged(@NonNull ISettings settings, boolean splitTunneling);

    }

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @NonNull
    ISettings getSettings();

    void setOneClickConnect(boolean value, boolean byUser);

    void setConnectOnBoot(boolean value, boolean byUser);

    void setVpnClientType(@NonNull VpnClientType value, boolean byUser);

    void setProtocol(@NonNull Protocol value, boolean byUser);

    void setSplitTunneling(boolean value, boolean byUser);

    boolean hasUserOneClickConnect();

    boolean hasUserConnectOnBoot();

    boolean hasUserVpnClientType();

    boolean hasUserProtocol();

    boolean hasUserSplitTunneling();

}
