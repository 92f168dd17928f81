/*
 * Preference screen base that exposes the application's dependency component; it goes through the
 * host activity, so it must only be called while attached.
 */
package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }
}
