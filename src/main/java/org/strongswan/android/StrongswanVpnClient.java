/*
 * Adapts the generic VpnClient to a single stored IPsec profile and the VpnStateService state
 * machine. The constructor loads profile 1, or creates it if absent; setters change that profile
 * and write it back through saveProfile. setListener binds to VpnStateService, which registers
 * this object for callbacks. stateChanged then converts the service's state and error codes into
 * VpnState values. onConnect and onDisconnect drive CharonVpnService with start intents. The
 * static context is shared by all instances and holds whichever context was passed last.
 */
package org.strongswan.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnClient;
import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.CertificateError;
import com.android.lib_vpn.error.NoConnectionError;
import com.android.lib_vpn.error.NotInitializedError;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public final class StrongswanVpnClient extends VpnClient implements IStrongswanVpnClient, ServiceConnection, VpnStateService.VpnStateListener {
    private static Context context;
    private VpnProfileDataSource dataSource;
    private VpnStateService stateService;
    private VpnProfile profile;
    private Intent startIntent;
    /**
     * Set by an UNREACHABLE error and cleared on CONNECTING, so that a later AUTH_FAILED can be
     * reported as a connection failure instead.
     */
    private boolean unreachable;

    static {
        // Registers the provider once per class load, so that
        // KeyStore.getInstance("LocalCertificateStore") in setProfile can find it.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    public static Context getContext() {
        return context;
    }

    public StrongswanVpnClient(@NonNull Context context) {
        super(context);

        StrongswanVpnClient.context = context;
        dataSource = new VpnProfileDataSource(context);
        dataSource.open();
        // Profile id 1 is the only profile this client uses.
        profile = dataSource.getVpnProfile(1);
        if (profile == null) {
            profile = new VpnProfile();
            profile.setName(context.getString(context.getApplicationInfo().labelRes));
            profile.setVpnType(VpnType.IKEV2_EAP);
            profile.setGateway("");

            // The inserted copy replaces the local one, so any id assigned on insert is what lets
            // saveProfile write later changes.
            profile = dataSource.insertProfile(profile);
        }
        dataSource.close();
    }

    @Override
    public void setListener(@Nullable IVpnClient.Listener listener) {
        super.setListener(listener);

        if (listener == null) {
            if (stateService != null) {
                stateService.unregisterListener(this);
            }
            try {
                // Android throws IllegalArgumentException when the connection was never bound, for
                // example if the listener is cleared twice; that case is only logged.
                context.unbindService(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // The binding finishes asynchronously in onServiceConnected, so stateService stays
            // null until then.
            context.bindService(new Intent(context, VpnStateService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void setProfile(@NonNull InputStream profileStream) throws Exception {
        KeyStore localKeystore = KeyStore.getInstance("LocalCertificateStore");
        localKeystore.load(null, null);

        // Every existing entry is deleted first, so the store ends up holding only the certificate
        // parsed below.
        Enumeration<String> aliasesEnum = localKeystore.aliases();
        while (aliasesEnum.hasMoreElements()) {
            String alias = aliasesEnum.nextElement();
            localKeystore.deleteEntry(alias);
        }

        CertificateFactory certificateFactory;
        X509Certificate certificate;

        // Parsing certificate
        certificateFactory = CertificateFactory.getInstance("X.509");
        certificate = (X509Certificate) certificateFactory.generateCertificate(profileStream);

        // No alias is chosen here; the alias is read back from the store and kept in the profile
        // to reference this certificate.
        localKeystore.setCertificateEntry(null, certificate);
        String certificateAlias = localKeystore.getCertificateAlias(certificate);
        profile.setCertificateAlias(certificateAlias);
        saveProfile(profile);

        // The trusted-certificate manager is asked to load again after the store has changed.
        TrustedCertificateManager.getInstance().load();
    }

    @Override
    public void setSplitTunneling(boolean splitTunneling) {
        // true maps to 3 and false to 0. The profile is not saved here, so the value is persisted
        // only by the next setter that calls saveProfile.
        profile.setSplitTunneling(splitTunneling ? 3 : 0);
    }

    @Override
    public void setProtocol(@NonNull Protocol protocol) {

    }

    @Override
    public void setPort(@Nullable String port) {

    }

    @Override
    public void setUsername(@Nullable String username) {
        if (profile != null) {
            profile.setUsername(username);
            saveProfile(profile);
        }
    }

    @Override
    public void setPassword(@Nullable String password) {
        if (profile != null) {
            profile.setPassword(password);
            saveProfile(profile);
        }
    }

    @Override
    public void setRemoteId(@NonNull String remoteId) {
        if (profile != null) {
            profile.setRemoteId(remoteId);
            saveProfile(profile);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        VpnStateService.LocalBinder binder = (VpnStateService.LocalBinder) service;
        stateService = binder.getService();
        stateService.registerListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        stateService.unregisterListener(this);
        stateService = null;
    }

    @Override
    public void stateChanged() {
        // Normal states and error states take separate branches. Example: the sequence CONNECTING,
        // then UNREACHABLE, then AUTH_FAILED reports NoConnectionError rather than
        // AuthenticationError.
        if (VpnStateService.ErrorState.NO_ERROR == stateService.getErrorState()) {
            switch (stateService.getState()) {
                case CONNECTED:
                    onStateChanged(new VpnState.Connected(profile.getGateway()));
                    break;
                case DISABLED:
                case DISCONNECTING:
                    onStateChanged(new VpnState.Disconnected());
                    break;
                case CONNECTING:
                    unreachable = false;

                    onStateChanged(new VpnState.Connecting("Connecting"));
                    break;
            }
        } else {
            switch (stateService.getErrorState()) {
                case UNREACHABLE:
                    // No state is reported yet; only the flag is recorded for a following
                    // AUTH_FAILED.
                    unreachable = true;
                    break;
                case AUTH_FAILED:
                    if (unreachable) {
                        onStateChanged(new NoConnectionError());
                    } else {
                        onStateChanged(new AuthenticationError());
                    }
                    break;
                case PEER_AUTH_FAILED:
                    onStateChanged(new CertificateError());
                    break;
                case NOT_INITIALIZED:
                    onStateChanged(new NotInitializedError());
                    break;
                default:
                    onStateChanged(new VpnState.Error());
                    break;
            }
        }
    }

    @Override
    @Nullable
    protected String getUsername() {
        return profile != null ? profile.getUsername() : null;
    }

    @Override
    @Nullable
    protected String getPassword() {
        return profile != null ? profile.getPassword() : null;
    }

    @Override
    protected void setIpAddress(@NonNull String ipAddress) {
        if (profile != null) {
            // The address is stored as the gateway, which stateChanged later reports in
            // VpnState.Connected.
            profile.setGateway(ipAddress);

            saveProfile(profile);
        }
    }

    @Override
    protected void onConnect() {
        if (profile != null) {
            // The intent is kept as a marker that a connection was started, which onDisconnect
            // checks.
            startIntent = new Intent(context, CharonVpnService.class);
            Bundle bundle = new Bundle();
            // The service receives the profile id together with the credentials as extras.
            bundle.putLong("_id", profile.getId());
            bundle.putString("username", profile.getUsername());
            bundle.putString("password", profile.getPassword());
            startIntent.putExtras(bundle);
            context.startService(startIntent);
        }
    }

    @Override
    protected void onDisconnect() {
        if (startIntent != null) {
            startIntent = null;
            // Sends CharonVpnService an intent without extras. Any state change then comes back
            // through stateChanged.
            context.startService(new Intent(context, CharonVpnService.class));
        } else {
            // Nothing was started, so Disconnected is reported directly instead of waiting for the
            // service.
            onStateChanged(new VpnState.Disconnected());
        }
    }

    private void saveProfile(@NonNull VpnProfile profile) {
        // A profile with an id of 0 or less was never stored, so it is not written.
        if (profile.getId() > 0) {
            dataSource.open();
            dataSource.updateVpnProfile(profile);
            dataSource.close();
        }
    }
}
