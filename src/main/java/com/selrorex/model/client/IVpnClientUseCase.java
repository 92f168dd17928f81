/*
 * Contract for driving a single VPN client. Observers register to hear state changes and timer
 * ticks. The client is swapped in with setVpnClient, its settings are pushed through the setters,
 * and connect, disconnect, error and changeIp act on it. The session countdown is shaped by
 * setTimerConfig, switched by setTimerEnabled, and read or restarted through the session-timer
 * methods.
 */
package com.selrorex.model.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;

import java.io.InputStream;

public interface IVpnClientUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void setVpnClient(@Nullable IVpnClient client);

    @NonNull
    VpnState getState();

    void setDnsUrl(@Nullable String dnsUrl);

    void setProfile(@NonNull InputStream stream);

    void setSplitTunneling(boolean value);

    void setProtocol(@NonNull Protocol value);

    void setAddresses(@Nullable String[] value);

    void setPort(@Nullable String value);

    void setUsername(@Nullable String value);

    void setPassword(@Nullable String value);

    void connect(boolean byUser);

    void disconnect(boolean byUser);

    void error(@NonNull VpnState.Error error);

    void changeIp();

    void setTimerConfig(@NonNull TimerConfig timerConfig);

    void setTimerEnabled(boolean value);

    long getSessionTimerLeftTimeMillis();

    boolean resetSessionTimer();

    interface Observer {

        void onVpnClientStateChanged(@NonNull VpnState state);

        /**
         * durationMillis is the full session length, leftTimeMillis counts down to zero at the
         * end, and warningMillis is the configured warning threshold.
         */
        void onVpnClientTimerTick(long durationMillis, long leftTimeMillis, long warningMillis);

    }
}
