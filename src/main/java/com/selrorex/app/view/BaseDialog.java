/*
 * Base for dialog fragments that gives access to the dependency component. Static helpers show or
 * dismiss a dialog by its fragment tag, which avoids adding a second copy under the same tag.
 */
package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public abstract class BaseDialog extends AppCompatDialogFragment {

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        // Needs an attached activity whose application is a VpnApplication.
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }

    public static void show(@NonNull FragmentManager fm, @NonNull String tag, @NonNull Class<? extends DialogFragment> dialogClazz) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        // An existing fragment under the tag is reused whatever its class. If none exists and the
        // class cannot be instantiated, the call returns without showing anything.
        if (dialog == null) {
            try {
                dialog = dialogClazz.newInstance();
            } catch (Exception ex) {
                return;
            }
        }
        if (!dialog.isAdded()) {
            dialog.show(fm, tag);
        }
    }

    public static void dismiss(@NonNull FragmentManager fm, @NonNull String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // Only a dialog that is added gets dismissed; a missing tag or a fragment that is not a
        // dialog is ignored.
        if (fragment instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) fragment;
            if (dialog.isAdded()) {
                dialog.dismiss();
            }
        }
    }
}
