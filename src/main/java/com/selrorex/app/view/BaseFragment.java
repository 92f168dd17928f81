/*
 * Base fragment that exposes the application's dependency component; it reads the application
 * through the host activity, so it must only be called while attached.
 */
package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public abstract class BaseFragment extends Fragment {

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }
}
