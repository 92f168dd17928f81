/*
 * Adapts the OpenVPN engine to the VpnClient base class. setProfile parses a config into a
 * VpnProfile and must run first: the protocol, port, credential and address setters, and
 * onConnect, do nothing while no profile exists. While a listener is set, OpenVPN status arrives
 * in updateState, which posts message codes to a main-looper handler. handleMessage then reports
 * VpnState objects through onStateChanged. The disconnect, reconnect and levelFlag fields tell a
 * requested stop apart from a failed reconnect or an authentication failure.
 */
package de.blinkt.openvpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnClient;
import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.NoConnectionError;

import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.InputStream;
import java.io.InputStreamReader;

public final class OpenVpnClient extends VpnClient implements VpnStatus.StateListener, Handler.Callback {

    /**
     * Codes that updateState posts and handleMessage consumes; a message with any other code is
     * left unhandled and returns false.
     */
    private static final int WHAT_CONNECTED = 1;
    private static final int WHAT_DISCONNECTED = 2;
    private static final int WHAT_CONNECTING = 3;
    private static final int WHAT_AUTHENTICATION_ERROR = 4;
    private static final int WHAT_NO_CONNECTION_ERROR = 5;

    /**
     * Milliseconds, as Handler delays take. Used to hold back state messages while a reconnect is
     * pending, and to postpone the restart on an address switch.
     */
    private static final long RECONNECT_DELAY = 1000;

    public OpenVpnClient(@NonNull Context context) {
        super(context);
    }

    /**
     * Bits collected in levelFlag across status updates. Each is a distinct power of two (1, 2,
     * 4), so they combine with | and are tested by isLevelFlagContains.
     */
    private static final int LEVEL_FLAG_NOTCONNECTED = 1;
    private static final int LEVEL_FLAG_AUTH_FAILED = 1 << 1;
    private static final int LEVEL_FLAG_RECONNECTING = 1 << 2;

    /**
     * Bound to the main looper with this class as callback, so handleMessage runs on the main
     * thread whichever thread calls updateState.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private VpnProfile profile;
    /**
     * Set by stopOpenVpn and cleared by startOpenVpn; a NOPROCESS status while it is set counts as
     * a requested stop.
     */
    private boolean disconnect;
    /**
     * True while a stop should be followed by a restart. State messages are then delayed, and
     * WHAT_DISCONNECTED restarts OpenVPN instead of reporting Disconnected.
     */
    private boolean reconnect;
    private int levelFlag = 0;


    /**
     * Subscribes to VpnStatus only while a listener exists, so clearing the listener with null
     * also stops status updates from reaching updateState.
     */
    @Override
    public void setListener(@Nullable IVpnClient.Listener listener) {
        super.setListener(listener);
        if (listener != null) {
            VpnStatus.addStateListener(this);
        } else {
            VpnStatus.removeStateListener(this);
        }
    }

    /**
     * If parsing or conversion throws, the exception reaches the caller and the earlier profile
     * stays in place, since the field is assigned only after convertProfile returns.
     */
    @Override
    public void setProfile(@NonNull InputStream inputStream) throws Exception {
        ConfigParser configParser = new ConfigParser();
        configParser.parseConfig(new InputStreamReader(inputStream));
        profile = configParser.convertProfile();

        // keystore-based authentication without an alias falls back to authentication type 5
        if ((7 == profile.mAuthenticationType
                || 2 == profile.mAuthenticationType)
                && null == profile.mAlias) {
            profile.mAuthenticationType = VpnProfile.TYPE_USERPASS_CERTIFICATES;
        }

        profile.mName = context.getString(context.getApplicationInfo().labelRes);
        profile.mConnectRetryMax = "1";
        profile.mConnectRetry = "1";
        // The parsed connection list is replaced by one new Connection. Server entries from the
        // config are dropped, and setIpAddress, setPort and setProtocol fill index 0.
        profile.mConnections = new Connection[]{new Connection()};
        profile.mConnections[0].mConnectTimeout = 15;

        ProfileManager.setTemporaryProfile(profile);
    }

    @Override
    public void setSplitTunneling(boolean splitTunneling) {
        // split tunneling is not supported by this client
    }

    /**
     * UDP sets the UDP flag on both the profile and its connection; any other protocol clears it.
     */
    @Override
    public void setProtocol(@NonNull Protocol protocol) {
        if (profile != null) {
            profile.mUseUdp = Protocol.UDP == protocol;
            profile.mConnections[0].mUseUdp = Protocol.UDP == protocol;
        }
    }

    @Override
    public void setPort(@Nullable String port) {
        if (profile != null) {
            profile.mServerPort = port;
            profile.mConnections[0].mServerPort = port;
        }
    }

    @Override
    public void setUsername(@Nullable String username) {
        if (profile != null) {
            profile.mUsername = username;
        }
    }

    @Override
    public void setPassword(@Nullable String password) {
        if (profile != null) {
            profile.mPassword = password;
        }
    }

    /**
     * Maps OpenVPN status levels to message codes; levels not listed post nothing. In an
     * authentication failure, LEVEL_AUTH_FAILED sets bit 2, and EXITING finds bit 1 unset and sets
     * it (flags 3). Then NOPROCESS, with no stop requested and bit 4 unset, sees both bits, resets
     * the flags to 0 and posts WHAT_AUTHENTICATION_ERROR.
     */
    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        Message msg = null;
        switch (level) {
            case LEVEL_START:
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                if ("RECONNECTING".equals(state)) {
                    levelFlag |= LEVEL_FLAG_RECONNECTING;
                }
                // falls through: still reported as connecting
            case LEVEL_CONNECTING_SERVER_REPLIED:
            case LEVEL_NONETWORK:
                msg = handler.obtainMessage(WHAT_CONNECTING);
                msg.obj = context.getString(localizedResId);
                break;
            case LEVEL_AUTH_FAILED:
                levelFlag |= LEVEL_FLAG_AUTH_FAILED;
                break;
            case LEVEL_CONNECTED:
                msg = handler.obtainMessage(WHAT_CONNECTED);
                break;
            case LEVEL_NOTCONNECTED:
                // A requested stop is checked first, so it is reported as a disconnect even when
                // error bits were collected. Otherwise an earlier RECONNECTING turns the end of
                // the process into a no-connection error.
                if ("NOPROCESS".equals(state)) {
                    if (disconnect) {
                        msg = handler.obtainMessage(WHAT_DISCONNECTED);
                    } else if (isLevelFlagContains(LEVEL_FLAG_RECONNECTING)) {
                        levelFlag = 0;
                        msg = handler.obtainMessage(WHAT_NO_CONNECTION_ERROR);
                    } else if (isLevelFlagContains(LEVEL_FLAG_AUTH_FAILED) && isLevelFlagContains(LEVEL_FLAG_NOTCONNECTED)) {
                        levelFlag = 0;
                        msg = handler.obtainMessage(WHAT_AUTHENTICATION_ERROR);
                    } else {
                        levelFlag |= LEVEL_FLAG_NOTCONNECTED;
                    }
                } else if ("EXITING".equals(state)) {
                    if (isLevelFlagContains(LEVEL_FLAG_AUTH_FAILED) && isLevelFlagContains(LEVEL_FLAG_NOTCONNECTED)) {
                        levelFlag = 0;
                        msg = handler.obtainMessage(WHAT_AUTHENTICATION_ERROR);
                    } else {
                        levelFlag |= LEVEL_FLAG_NOTCONNECTED;
                    }
                }
                break;
        }
        if (msg != null) {
            if (reconnect) {
                handler.sendMessageDelayed(msg, RECONNECT_DELAY);
            } else {
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }

    /**
     * WHAT_CONNECTED reports the server name that setIpAddress stored in the profile.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean result;
        switch (msg.what) {
            case WHAT_CONNECTING:
                onStateChanged(new VpnState.Connecting((String) msg.obj));
                result = true;
                break;
            case WHAT_CONNECTED:
                onStateChanged(new VpnState.Connected(profile.mServerName));
                result = true;
                break;
            case WHAT_DISCONNECTED:
                if (reconnect) {
                    startOpenVpn();
                } else {
                    onStateChanged(new VpnState.Disconnected());
                }
                result = true;
                break;
            case WHAT_AUTHENTICATION_ERROR:
                onStateChanged(new AuthenticationError());
                result = true;
                break;
            case WHAT_NO_CONNECTION_ERROR:
                onStateChanged(new NoConnectionError());
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Nullable
    @Override
    protected String getUsername() {
        return profile != null ? profile.mUsername : null;
    }

    @Nullable
    @Override
    protected String getPassword() {
        return profile != null ? profile.mPassword : null;
    }

    @Override
    protected void setIpAddress(@NonNull String ip) {
        if (profile != null) {
            profile.mServerName = ip;
            profile.mConnections[0].mServerName = ip;
        }
    }

    /**
     * A Connecting state selects the action by its status. DNS resolving starts OpenVPN. An IP
     * change stops it with reconnect set, so the resulting disconnect restarts it. An address
     * switch restarts it after RECONNECT_DELAY, and any other status does nothing. Any other state
     * starts OpenVPN directly.
     */
    @Override
    protected void onConnect() {
        if (profile != null) {
            if (getState() instanceof VpnState.Connecting) {
                String status = ((VpnState.Connecting) getState()).getStatus();
                if (STATUS_DNS_RESOLVING.equals(status)) {
                    startOpenVpn();
                } else if (STATUS_CHANGE_IP.equals(status)) {
                    stopOpenVpn(true);
                } else if (STATUS_IP_ADDRESS_SWITCHING.equals(status)) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            startOpenVpn();
                        }
                    }, RECONNECT_DELAY);
                }
            } else {
                startOpenVpn();
            }
        }
    }

    @Override
    protected void onDisconnect() {
        stopOpenVpn(false);
    }

    /**
     * Flags are cleared before launching, so status updates from the new process are not read as a
     * requested stop or a pending restart.
     */
    private void startOpenVpn() {
        reconnect = false;
        disconnect = false;
        VPNLaunchHelper.startOpenVpn(profile, context);
    }

    /**
     * Flags are set before binding because the service's later status updates and the bound
     * callback both read them. The binding is released after the stop call, whether or not it
     * threw.
     */
    private void stopOpenVpn(boolean reconnect) {
        this.reconnect = reconnect;
        disconnect = true;
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        context.bindService(intent, new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                IOpenVPNServiceInternal openVPNService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
                try {
                    // When the service reports nothing was stopped, no later status update follows,
                    // so the stop is handled at once: a reconnect restarts OpenVPN, anything else
                    // is reported as Disconnected. A RemoteException is reported as Disconnected.
                    if (!openVPNService.stopVPN(OpenVpnClient.this.reconnect)) {
                        handler.sendEmptyMessage(WHAT_DISCONNECTED);
                    }
                } catch (RemoteException e) {
                    onStateChanged(new VpnState.Disconnected());
                }
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * True only when every bit of the mask is set. With flags 3, mask 2 gives 3 & 2 = 2, which is
     * true; mask 4 gives 0, which is false.
     */
    private boolean isLevelFlagContains(int levelFlag) {
        return (this.levelFlag & levelFlag) == levelFlag;
    }
}
