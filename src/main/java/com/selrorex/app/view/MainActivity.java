/*
 * Main screen activity that handles one navigation request itself. A request for
 * IRemoveTimerReferrerView shows RemoveTimerReferrerDialog under a fixed fragment tag. Every other
 * view class goes, with its data, to the base implementation.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.selrorex.view.IRemoveTimerReferrerView;

public final class MainActivity extends BaseMainActivity {

    /**
     * Fragment tag passed to BaseDialog.show for the remove-timer dialog.
     */
    private static final String TAG_DIALOG_REMOVE_TIMER_REFERRER = "dialog_remove_timer_referrer";

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle data) {
        // For this view the data Bundle is not used.
        if (IRemoveTimerReferrerView.class == view) {
            BaseDialog.show(getSupportFragmentManager(), TAG_DIALOG_REMOVE_TIMER_REFERRER, RemoveTimerReferrerDialog.class);
        } else {
            super.openView(view, data);
        }
    }

}
