/*
 * Persistence contract for settings values chosen by the user, kept separately from the defaults
 * they override.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public interface ISettingsRepository {

    /**
     * Fills the given defaults with any stored values and returns the result; SettingsRepository
     * mutates and returns the same object.
     */
    @NonNull
    Settings getSettings(@NonNull Settings defaultSettings);

    /**
     * In SettingsRepository a null value removes the stored entry, after which the matching has
     * method reports false.
     */
    void setOneClickConnect(@Nullable Boolean value);

    void setConnectOnBoot(@Nullable Boolean value);

    void setVpnClientType(@Nullable VpnClientType value);

    void setProtocol(@Nullable Protocol value);

    void setSplitTunneling(@Nullable Boolean value);

    boolean hasOneClickConnect();

    boolean hasConnectOnBoot();

    boolean hasVpnClientType();

    boolean hasProtocol();

    boolean hasSplitTunneling();

}
