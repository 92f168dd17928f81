/*
 * Stores user-chosen settings in a private SharedPreferences file named after the app package.
 * Each setter writes or removes one key through an editor, and getSettings overlays whichever keys
 * are present onto a defaults object. Presence of a key is what the has methods report, so
 * removing a key makes the next read fall back to the default.
 */
package com.selrorex.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public final class SettingsRepository implements ISettingsRepository {

    /**
     * Preference keys, used exactly as written; renaming one orphans values already stored under
     * the old name, which then read as absent.
     */
    private static final String KEY_ONE_CLICK_CONNECT = "one-click-connect";
    private static final String KEY_CONNECT_ON_BOOT = "connect-on-boot";
    private static final String KEY_VPN_CLIENT_TYPE = "vpn-client-getType";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_SPLIT_TUNNELING = "split-tunneling";

    private final SharedPreferences preferences;

    public SettingsRepository(@NonNull Context context) {
        // File name is the package name plus _settings, so a package a.b stores to a.b_settings;
        // MODE_PRIVATE limits access to this app.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public Settings getSettings(@NonNull Settings defaultSettings) {
        // Boolean keys fall back to the value already in defaultSettings, so an absent key leaves
        // that field unchanged.
        defaultSettings.setOneClickConnect(this.preferences.getBoolean(KEY_ONE_CLICK_CONNECT, defaultSettings.isOneClickConnect()));
        defaultSettings.setConnectOnBoot(this.preferences.getBoolean(KEY_CONNECT_ON_BOOT, defaultSettings.isConnectOnBoot()));
        // Enums are parsed only when their key exists so the default survives otherwise; a stored
        // name that matches no constant makes valueOf throw IllegalArgumentException.
        if (this.preferences.contains(KEY_VPN_CLIENT_TYPE)) {
            defaultSettings.setVpnClientType(VpnClientType.valueOf(this.preferences.getString(KEY_VPN_CLIENT_TYPE, null)));
        }
        if (this.preferences.contains(KEY_PROTOCOL)) {
            defaultSettings.setProtocol(Protocol.valueOf(this.preferences.getString(KEY_PROTOCOL, null)));
        }
        defaultSettings.setSplitTunneling(this.preferences.getBoolean(KEY_SPLIT_TUNNELING, defaultSettings.isSplitTunneling()));
        // Returns the very object it was given, now mutated, not a copy.
        return defaultSettings;
    }

    @Override
    public void setOneClickConnect(@Nullable Boolean oneClickConnect) {
        // Null removes the key instead of storing false, so hasOneClickConnect then reports false
        // and getSettings keeps the default.
        SharedPreferences.Editor editor = this.preferences.edit();
        if (oneClickConnect != null) {
            editor.putBoolean(KEY_ONE_CLICK_CONNECT, oneClickConnect);
        } else {
            editor.remove(KEY_ONE_CLICK_CONNECT);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }

    @Override
    public void setConnectOnBoot(@Nullable Boolean connectOnBoot) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (connectOnBoot != null) {
            editor.putBoolean(KEY_CONNECT_ON_BOOT, connectOnBoot);
        } else {
            editor.remove(KEY_CONNECT_ON_BOOT);
        }
        editor.apply();
    }

    @Override
    public void setVpnClientType(@Nullable VpnClientType vpnClientType) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (vpnClientType != null) {
            // Stored as the constant's name so getSettings can restore it with valueOf.
            editor.putString(KEY_VPN_CLIENT_TYPE, vpnClientType.name());
        } else {
            editor.remove(KEY_VPN_CLIENT_TYPE);
        }
        editor.apply();
    }

    @Override
    public void setProtocol(@Nullable Protocol protocol) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (protocol != null) {
            editor.putString(KEY_PROTOCOL, protocol.name());
        } else {
            editor.remove(KEY_PROTOCOL);
        }
        editor.apply();
    }

    @Override
    public void setSplitTunneling(@Nullable Boolean splitTunneling) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (splitTunneling != null) {
            editor.putBoolean(KEY_SPLIT_TUNNELING, splitTunneling);
        } else {
            editor.remove(KEY_SPLIT_TUNNELING);
        }
        editor.apply();
    }

    /**
     * True once a setter stored a non-null value and no later call passed null.
     */
    @Override
    public boolean hasOneClickConnect() {
        return this.preferences.contains(KEY_ONE_CLICK_CONNECT);
    }

    @Override
    public boolean hasConnectOnBoot() {
        return this.preferences.contains(KEY_CONNECT_ON_BOOT);
    }

    @Override
    public boolean hasVpnClientType() {
        return this.preferences.contains(KEY_VPN_CLIENT_TYPE);
    }

    @Override
    public boolean hasProtocol() {
        return this.preferences.contains(KEY_PROTOCOL);
    }

    @Override
    public boolean hasSplitTunneling() {
        return this.preferences.contains(KEY_SPLIT_TUNNELING);
    }

}
