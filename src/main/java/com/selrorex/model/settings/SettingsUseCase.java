/*
 * Keeps the live settings object, persists values the user picks and tells observers about every
 * change. The constructor loads stored values over the given defaults once. Each setter then
 * updates that in-memory object, writes the value to the repository only when byUser is true and
 * otherwise removes the stored entry, and finally notifies observers in registration order.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SettingsUseCase implements ISettingsUseCase {

    /**
     * LinkedHashSet keeps notification in registration order and ignores a second registration of
     * the same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Settings settings;
    private final ISettingsRepository repository;

    public SettingsUseCase(@NonNull Settings defaultSettings, @NonNull ISettingsRepository repository) {
        // Storage is read once here; later changes written to the repository by other code are not
        // reread.
        this.settings = repository.getSettings(defaultSettings);
        this.repository = repository;
    }

    @Override
    public void register(@NonNull Observer observer) {
        this.observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        this.observers.remove(observer);
    }

    @NonNull
    @Override
    public ISettings getSettings() {
        // Returns the same mutable instance each time, so callers see later updates without
        // calling again.
        return this.settings;
    }

    @Override
    public void setOneClickConnect(boolean value, boolean byUser) {
        this.settings.setOneClickConnect(value);
        // Passing null when byUser is false clears any stored user choice:
        // setOneClickConnect(true, false) sets the flag in memory but removes the key, so the next
        // startup falls back to whatever defaults are passed in.
        this.repository.setOneClickConnect(byUser ? value : null);
        // Observers are notified synchronously after both the in-memory and stored updates,
        // whether or not the value changed.
        for (Observer observer : this.observers) {
            observer.onOneClickConnectChanged(this.settings, value);
        }
    }

    @Override
    public void setConnectOnBoot(boolean value, boolean byUser) {
        this.settings.setConnectOnBoot(value);
        this.repository.setConnectOnBoot(byUser ? value : null);
        for (Observer observer : this.observers) {
            observer.onConnectOnBootChanged(this.settings, value);
        }
    }

    @Override
    public void setVpnClientType(@NonNull VpnClientType value, boolean byUser) {
        this.settings.setVpnClientType(value);
        this.repository.setVpnClientType(byUser ? value : null);
        for (Observer observer : this.observers) {
            observer.onVpnClientTypeChanged(this.settings, value);
        }
    }

    @Override
    public void setProtocol(@NonNull Protocol value, boolean byUser) {
        this.settings.setProtocol(value);
        this.repository.setProtocol(byUser ? value : null);
        for (Observer observer : this.observers) {
            observer.onProtocolChanged(this.settings, value);
        }
    }

    @Override
    public void setSplitTunneling(boolean value, boolean byUser) {
        this.settings.setSplitTunneling(value);
        this.repository.setSplitTunneling(byUser ? value : null);
        for (Observer observer : this.observers) {
            observer.onSplitTunnelingChanged(this.settings, value);
        }
    }

    @Override
    public boolean hasUserOneClickConnect() {
        // Reflects storage, not memory: true only while a user value is stored, whether loaded at
        // startup or written by a setter call with byUser true.
        return this.repository.hasOneClickConnect();
    }

    @Override
    public boolean hasUserConnectOnBoot() {
        return this.repository.hasConnectOnBoot();
    }

    @Override
    public boolean hasUserVpnClientType() {
        return this.repository.hasVpnClientType();
    }

    @Override
    public boolean hasUserProtocol() {
        return this.repository.hasProtocol();
    }

    @Override
    public boolean hasUserSplitTunneling() {
        return this.repository.hasSplitTunneling();
    }

}
