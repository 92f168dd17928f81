/*
 * Remove-timer screen for referrals: it shows loading, then the user's referrer data, and can
 * close itself.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.selrorex.model.user.IUserReferrer;

public interface IRemoveTimerReferrerView extends IRemoveTimerView {
    void onShowLoading();

    void onShowReferrer(@NonNull IUserReferrer referrer);

    void close();
}
