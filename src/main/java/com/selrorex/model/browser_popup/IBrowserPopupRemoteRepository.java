package com.selrorex.model.browser_popup;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public interface IBrowserPopupRemoteRepository {

    void setDomain(@NonNull String domain);

    void urls(@NonNull ResponseCallback<String[]> callback);
}
