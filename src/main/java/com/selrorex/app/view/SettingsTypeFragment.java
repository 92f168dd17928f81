/*
 * Settings screen that inflates the VPN preferences from R.xml.settings and relays values both
 * ways between those widgets and an injected presenter. onCreatePreferences finds each preference
 * by key, registers this fragment as its change or click listener and then calls
 * presenter.create(). The presenter is attached as the view in onStart, detached in onStop and
 * destroyed in onDestroy. In between, it pushes values in through the on...Changed callbacks, and
 * user edits flow back through onPreferenceChange, which dispatches on the same key constants.
 */
package com.selrorex.app.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnState;
import com.selrorex.app.R;
import com.selrorex.app.VpnApplication;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.settings.ISettings;
import com.selrorex.presenter.ISettingsTypePresenter;
import com.selrorex.view.ISettingsTypeView;

import javax.inject.Inject;

/**
 * Subclasses fix the presenter type P and may override isProtocolVisible and
 * isSplitTunnelingVisible to change which options are shown.
 */
public abstract class SettingsTypeFragment<P extends ISettingsTypePresenter> extends BasePreferenceFragment implements ISettingsTypeView, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Keys must match those in R.xml.settings; they are used both to look preferences up and to
     * dispatch in the listener methods.
     */
    private static final String PREF_ONE_CLICK_CONNECT = "one_click_connect";
    private static final String PREF_CONNECT_ON_BOOT = "connect_on_boot";
    private static final String PREF_VPN_CLIENT_TYPE = "vpn_client_type";
    private static final String PREF_PROTOCOL = "protocol";
    private static final String PREF_SPLIT_TUNNELING = "split_tunneling";
    private static final String PREF_VERSION = "version";

    /**
     * Must be injected before onCreatePreferences runs, because that method calls
     * presenter.create().
     */
    @Inject
    protected P presenter;
    protected CheckBoxPreference oneClickConnectPreference;
    protected CheckBoxPreference connectOnBootPreference;
    protected ListPreference vpnClientTypePreference;
    protected ListPreference protocolPreference;
    protected CheckBoxPreference splitTunnelingPreference;
    protected Preference versionPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences must be inflated before findPreference can return them; each cast below
        // assumes the XML declares that key with that preference type, or a ClassCastException is
        // thrown.
        addPreferencesFromResource(R.xml.settings);

        oneClickConnectPreference = (CheckBoxPreference) findPreference(PREF_ONE_CLICK_CONNECT);
        connectOnBootPreference = (CheckBoxPreference) findPreference(PREF_CONNECT_ON_BOOT);
        vpnClientTypePreference = (ListPreference) findPreference(PREF_VPN_CLIENT_TYPE);
        protocolPreference = (ListPreference) findPreference(PREF_PROTOCOL);
        splitTunnelingPreference = (CheckBoxPreference) findPreference(PREF_SPLIT_TUNNELING);
        versionPreference = findPreference(PREF_VERSION);

        oneClickConnectPreference.setOnPreferenceChangeListener(this);
        connectOnBootPreference.setOnPreferenceChangeListener(this);
        vpnClientTypePreference.setOnPreferenceChangeListener(this);
        protocolPreference.setOnPreferenceChangeListener(this);
        splitTunnelingPreference.setOnPreferenceChangeListener(this);
        versionPreference.setOnPreferenceClickListener(this);

        // Runs only after every widget field is set and has its listener, so later presenter
        // callbacks find them ready.
        presenter.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detachView in onStop, so the presenter only addresses this view while the
        // fragment is started.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onSettings(@NonNull ISettings settings) {
        // R.string.version is used as a format string, with the settings version as its argument.
        versionPreference.setTitle(getString(R.string.version, settings.getVersion()));
    }

    @Override
    public void onOneClickConnectChanged(boolean oneClickConnect) {
        // setChecked does not call the change listener, so a value pushed by the presenter is not
        // sent back to it through onPreferenceChange.
        oneClickConnectPreference.setChecked(oneClickConnect);
    }

    @Override
    public void onConnectOnBootChanged(boolean connectOnBoot) {
        connectOnBootPreference.setChecked(connectOnBoot);
    }

    @Override
    public void onSplitTunnelingChanged(boolean splitTunneling) {
        splitTunnelingPreference.setChecked(splitTunneling);
    }

    @Override
    public void onVpnClientTypeChanged(@NonNull VpnClientType[] vpnClientTypes, @NonNull VpnClientType vpnClientType) {
        // Parallel arrays: index i holds the display label and the enum name of the same type,
        // e.g. [OPEN_VPN, IPSEC] gives entry values "OPEN_VPN" and "IPSEC", which
        // onPreferenceChange turns back into the enum with valueOf.
        CharSequence[] vpnClientTypeEntries = new CharSequence[vpnClientTypes.length];
        CharSequence[] vpnClientTypeEntryValues = new CharSequence[vpnClientTypes.length];
        for (int i = 0; i < vpnClientTypes.length; i++) {
            vpnClientTypeEntries[i] = VpnClientType.getLabel(vpnClientTypes[i]);
            vpnClientTypeEntryValues[i] = vpnClientTypes[i].name();
        }
        vpnClientTypePreference.setEntries(vpnClientTypeEntries);
        vpnClientTypePreference.setEntryValues(vpnClientTypeEntryValues);
        // The value must be one of the entry values set just above; the summary is set by hand so
        // it shows the label rather than the enum name.
        vpnClientTypePreference.setValue(vpnClientType.name());
        vpnClientTypePreference.setSummary(VpnClientType.getLabel(vpnClientType));
        // By default the protocol list shows only for OPEN_VPN and split tunneling only for IPSEC;
        // e.g. IPSEC hides the protocol list and shows split tunneling, unless a subclass hook
        // overrides that.
        protocolPreference.setVisible(isProtocolVisible(VpnClientType.OPEN_VPN.equals(vpnClientType)));
        splitTunnelingPreference.setVisible(isSplitTunnelingVisible(VpnClientType.IPSEC.equals(vpnClientType)));
    }

    @Override
    public void onProtocolChanged(@NonNull Protocol[] protocols, @NonNull Protocol protocol) {
        // Entries and entry values are the same enum names, so the chosen string converts back
        // directly with Protocol.valueOf.
        CharSequence[] protocolNames = new CharSequence[protocols.length];
        for (int i = 0; i < protocols.length; i++) {
            protocolNames[i] = protocols[i].name();
        }
        protocolPreference.setEntries(protocolNames);
        protocolPreference.setEntryValues(protocolNames);
        protocolPreference.setValue(protocol.name());
        protocolPreference.setSummary(protocol.name());
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected vpnState) {
        // While connected or connecting, client type, protocol and split tunneling are locked;
        // one-click connect and connect on boot stay editable.
        vpnClientTypePreference.setEnabled(false);
        protocolPreference.setEnabled(false);
        splitTunnelingPreference.setEnabled(false);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected vpnState) {
        // Disconnected and error states both unlock the three options that connecting locked.
        vpnClientTypePreference.setEnabled(true);
        protocolPreference.setEnabled(true);
        splitTunnelingPreference.setEnabled(true);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting vpnState) {
        vpnClientTypePreference.setEnabled(false);
        protocolPreference.setEnabled(false);
        splitTunnelingPreference.setEnabled(false);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error vpnState) {
        vpnClientTypePreference.setEnabled(true);
        protocolPreference.setEnabled(true);
        splitTunnelingPreference.setEnabled(true);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference store the new value; an unknown key returns false and
        // the change is rejected.
        boolean result = true;
        if (PREF_ONE_CLICK_CONNECT.equals(preference.getKey())) {
            // Checkbox preferences deliver their new value as a Boolean.
            presenter.setOneClickConnect((Boolean) newValue);
        } else if (PREF_CONNECT_ON_BOOT.equals(preference.getKey())) {
            presenter.setConnectOnBoot((Boolean) newValue);
        } else if (PREF_VPN_CLIENT_TYPE.equals(preference.getKey())) {
            // newValue is one of the enum names set as entry values in onVpnClientTypeChanged; the
            // summary is updated here because the preference does not do it itself.
            VpnClientType type = VpnClientType.valueOf((String) newValue);
            preference.setSummary(VpnClientType.getLabel(type));
            presenter.setVpnClientType(type);
        } else if (PREF_PROTOCOL.equals(preference.getKey())) {
            String protocol = (String) newValue;
            preference.setSummary(protocol);
            presenter.setProtocol(Protocol.valueOf(protocol));
        } else if (PREF_SPLIT_TUNNELING.equals(preference.getKey())) {
            presenter.setSplitTunneling((Boolean) newValue);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // true marks the click as handled; any other key is left to default handling.
        boolean result = true;
        if (PREF_VERSION.equals(preference.getKey())) {
            // Copies the application info to the clipboard
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Assumes the activity's Application is a VpnApplication; its getAppInfo text is
            // copied under the label "app info".
            ClipData clipData = ClipData.newPlainText("app info", ((VpnApplication) getActivity().getApplication()).getAppInfo());
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Subclass hook: the argument is the default visibility derived from the client type, and this
     * base version returns it unchanged.
     */
    protected boolean isProtocolVisible(boolean visible) {
        return visible;
    }

    protected boolean isSplitTunnelingVisible(boolean visible) {
        return visible;
    }
}
