/*
 * Wraps one replaceable IVpnClient. Setters and commands are forwarded to the client when one is
 * set and dropped when none is. The client's state changes come back through onVpnStateChanged,
 * which runs a per-state hook and then notifies every observer. A session countdown starts on
 * Connected when both the use case's switch and the TimerConfig allow it, and it stops on
 * Disconnected or Error. Each tick goes to observers along with the warning threshold, and the
 * zero tick becomes a SessionEndedError handed to the client.
 */
package com.selrorex.model.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

public class VpnClientUseCase implements IVpnClientUseCase, IVpnClient.Listener, SessionTimer.Listener {

    /**
     * Insertion-ordered and duplicate-free: an observer registered twice is notified once, in the
     * order it was first registered.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();

    /**
     * Null until setVpnClient is called; until then every forwarding method does nothing.
     */
    @Nullable
    private IVpnClient client;

    /**
     * Non-null only while a countdown exists; startSessionTimer never replaces an existing one.
     */
    @Nullable
    private SessionTimer timer;

    /**
     * The caller's switch; a countdown runs only when this flag and timerConfig.isEnabled() are
     * both true.
     */
    private boolean timerEnabled;
    /**
     * Must be set through setTimerConfig before setTimerEnabled or a Connected state reaches the
     * isEnabled() calls, which have no null check.
     */
    private TimerConfig timerConfig;
    /**
     * Wall-clock time of the last start or reset, used to enforce the reset interval.
     */
    private long sessionTimerResetLastMillis;
    /**
     * Number of resets since the countdown started; startSessionTimer sets it back to zero.
     */
    private int sessionTimerResetCount;

    // implements IVpnClientUseCase

    @Override
    public final void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    public final void setVpnClient(@Nullable IVpnClient newClient) {
        // Passing the same client again changes nothing. A replacement is refused while the
        // current client is Connected or Connecting, so a live session keeps its listener.
        if (client != null) {
            if (this.client == newClient
                    || this.client.getState() instanceof VpnState.Connected
                    || this.client.getState() instanceof VpnState.Connecting) {
                return;
            }
            // Detaches the old client so its later state changes no longer reach this use case.
            client.setListener(null);
        }
        if (newClient != null) {
            newClient.setListener(this);
        }
        client = newClient;
    }

    @NonNull
    @Override
    public final VpnState getState() {
        // With no client the state is a new None, so callers never get null.
        return client != null ? client.getState() : new VpnState.None();
    }

    @Override
    public void setDnsUrl(@Nullable String value) {
        if (client != null) {
            client.setDnsUrl(value);
        }
    }

    @Override
    public void setProfile(@NonNull InputStream stream) {
        if (client != null) {
            try {
                // Exceptions from reading the profile are printed and not rethrown.
                client.setProfile(stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSplitTunneling(boolean value) {
        if (client != null) {
            client.setSplitTunneling(value);
        }
    }

    @Override
    public final void setProtocol(@NonNull Protocol value) {
        if (client != null) {
            client.setProtocol(value);
        }
    }

    @Override
    public final void setAddresses(@Nullable String[] value) {
        if (client != null) {
            client.setAddresses(value);
        }
    }

    @Override
    public final void setPort(@Nullable String value) {
        if (client != null) {
            client.setPort(value);
        }
    }

    @Override
    public final void setUsername(@Nullable String value) {
        if (client != null) {
            client.setUsername(value);
        }
    }

    @Override
    public final void setPassword(@Nullable String value) {
        if (client != null) {
            client.setPassword(value);
        }
    }

    @Override
    public final void connect(boolean byUser) {
        if (client != null) {
            client.connect(byUser);
        }
    }

    @Override
    public final void disconnect(boolean byUser) {
        if (client != null) {
            client.disconnect(byUser);
        }
    }

    @Override
    public final void error(@NonNull VpnState.Error error) {
        if (client != null) {
            client.error(error);
        }
    }

    @Override
    public final void changeIp() {
        if (client != null) {
            client.changeIp();
        }
    }

    @Override
    public void setTimerConfig(@NonNull TimerConfig timerConfig) {
        this.timerConfig = timerConfig;
        // A config that turns the timer off (e.g. the invitation goal met) ends a running countdown.
        setTimerEnabled(timerEnabled);
    }

    @Override
    public void setTimerEnabled(boolean value) {
        timerEnabled = value;
        // Only a connected session changes the countdown right away. Otherwise the flag waits for
        // the next Connected state, which onVpnClientConnected reads.
        if (getState() instanceof VpnState.Connected) {
            // Starting while a countdown already exists does nothing, so turning the timer on
            // twice keeps the current countdown.
            if (value && timerConfig.isEnabled()) {
                startSessionTimer();
            } else {
                stopSessionTimer();
            }
        }
    }

    @Override
    public final long getSessionTimerLeftTimeMillis() {
        // Zero when no countdown exists; a new timer also reports zero until its first tick.
        return timer != null ? timer.getLeftTimeMillis() : 0L;
    }

    @Override
    public final boolean resetSessionTimer() {
        boolean changed = false;
        if (timer != null) {
            if (getState() instanceof VpnState.Connected) {
                long current = System.currentTimeMillis();
                // && binds tighter than ||, so a null config allows the reset outright. Example:
                // with resetIntervalMillis 60000, resetMaxCount 3 and two resets done, a reset 90
                // s after the last one passes (90000 >= 60000 and 2 < 3) and raises the count to
                // 3; after that every further reset fails.
                if (timerConfig == null
                        || current - sessionTimerResetLastMillis >= timerConfig.getResetIntervalMillis()
                        && (timerConfig.getResetMaxCount() <= 0 || sessionTimerResetCount < timerConfig.getResetMaxCount())) {
                    // cancel followed by start restarts the same timer object from its full
                    // duration, so it keeps its listener.
                    timer.cancel();
                    timer.start();
                    sessionTimerResetLastMillis = current;
                    sessionTimerResetCount++;
                    changed = true;
                }
            }
        }
        return changed;
    }

    // implements Listeners

    @Override
    public final void onVpnStateChanged(@NonNull IVpnClient client, @NonNull VpnState state) {
        onStateChanged(state);
    }

    @Override
    public final void onSessionTimerTick(@NonNull SessionTimer timer, long leftTimeMillis) {
        // tick
        for (Observer observer : observers) {
            // Observers hear every tick, including the final zero tick, before the session-end
            // error is raised.
            observer.onVpnClientTimerTick(timer.getDurationMillis(),
                    leftTimeMillis,
                    timerConfig.getWarningMillis());
        }
        // finish
        if (leftTimeMillis == 0L) {
            // The timer field is not cleared here; it stays until a Disconnected or Error state
            // arrives or the timer is switched off.
            error(new SessionEndedError(timer.getDurationMillis()));
        }
    }

    // other handlers

    protected void onVpnClientConnecting(VpnState.Connecting state) {

    }

    protected void onVpnClientConnected(@NonNull VpnState.Connected state) {
        // Starts a countdown only when both switches are on; an existing timer is kept rather than
        // replaced.
        if (timerEnabled && timerConfig.isEnabled()) {
            startSessionTimer();
        }
    }

    protected void onVpnClientDisconnected(@NonNull VpnState.Disconnected state) {
        // Dropping the countdown here means the next Connected state starts a fresh one with the
        // reset count at zero.
        stopSessionTimer();
    }

    protected void onVpnClientError(@NonNull VpnState.Error state) {
        stopSessionTimer();
    }

    // private methods

    private void onStateChanged(@NonNull VpnState state) {
        // The per-state hook runs before observers are told, so when observers see Connected the
        // countdown has already started.
        if (state instanceof VpnState.Connected) {
            onVpnClientConnected((VpnState.Connected) state);
        } else if (state instanceof VpnState.Disconnected) {
            onVpnClientDisconnected((VpnState.Disconnected) state);
        } else if (state instanceof VpnState.Connecting) {
            onVpnClientConnecting((VpnState.Connecting) state);
        } else if (state instanceof VpnState.Error) {
            onVpnClientError((VpnState.Error) state);
        }
        for (Observer observer : observers) {
            observer.onVpnClientStateChanged(state);
        }
    }

    private void startSessionTimer() {
        // Does nothing when a timer already exists, when no config is set, or when the duration is
        // zero or negative.
        if (timer == null
                && timerConfig != null
                && timerConfig.getDurationMillis() > 0) {
            timer = new SessionTimer(timerConfig.getDurationMillis());
            timer.setListener(this);
            timer.start();
            // The start counts as the last reset, so the first reset must wait a full
            // resetIntervalMillis.
            sessionTimerResetLastMillis = System.currentTimeMillis();
            sessionTimerResetCount = 0;
        }
    }

    private void stopSessionTimer() {
        if (timer != null) {
            // The listener is cleared before cancel so that no later callback from the old timer
            // reaches this use case.
            timer.setListener(null);
            timer.cancel();
            timer = null;
        }
    }
}
