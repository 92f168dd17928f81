package com.android.lib_vpn;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * Contract for a vpn client: configure endpoints and credentials, then drive it with connect,
 * disconnect and error, observing state through the listener.
 */
public interface IVpnClient {
    void setListener(@Nullable Listener listener);

    @NonNull VpnState getState();

    void setDnsUrl(@Nullable String url);

    void setProfile(@NonNull InputStream stream) throws Exception;

    void setAddresses(@Nullable String[] addresses);

    void setProtocol(@NonNull Protocol protocol);

    void setPort(@Nullable String port);

    void setUsername(@Nullable String username);

    void setPassword(@Nullable String password);

    void setSplitTunneling(boolean enabled);

    /**
     * byUser is recorded on the resulting states so listeners can tell user actions from automatic
     * ones.
     */
    void connect(boolean byUser);

    void disconnect(boolean byUser);

    void error(@NonNull VpnState.Error error);

    void changeIp();

    /**
     * Called on every state change, and also when connect or disconnect is a no-op, with the
     * unchanged state.
     */
    interface Listener {
        void onVpnStateChanged(@NonNull IVpnClient client, @NonNull VpnState state);
    }
}
