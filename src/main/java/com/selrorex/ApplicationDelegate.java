/*
 * Callbacks an application delegate receives for app launch, boot, Wi-Fi connection, referrer
 * strings and the currently active view router.
 */
package com.selrorex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface ApplicationDelegate {

    void onAppLaunched();

    void onBoot();

    void onWifiConnected();

    void onReferrer(@NonNull String referrer);

    void onActiveViewRouter(@Nullable IViewRouter viewRouter);
}
