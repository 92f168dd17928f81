/*
 * Wires the browser popup feature into a Dagger graph: a local repository built on Context, a
 * remote repository built on ICrypt plus the application name and device id from the constructor,
 * and a BrowserPopupUseCase that combines Context with both repositories. Dagger must resolve both
 * repository bindings before provideBrowserPopupUseCase can run, and Context and ICrypt have to be
 * bound elsewhere in the graph, as ApplicationModule does.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.browser_popup.BrowserPopupLocalRepository;
import com.selrorex.model.browser_popup.BrowserPopupRemoteRepository;
import com.selrorex.model.browser_popup.BrowserPopupUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupLocalRepository;
import com.selrorex.model.browser_popup.IBrowserPopupRemoteRepository;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;

import dagger.Provides;

@dagger.Module
public final class BrowserPopupModule {

    /**
     * Both strings are used only by provideBrowserPopupRemoteRepository.
     */
    private final String applicationName;
    private final String deviceId;

    public BrowserPopupModule(@NonNull String applicationName, @NonNull String deviceId) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
    }

    @Provides
    @PerApp
    IBrowserPopupLocalRepository provideBrowserPopupLocalRepository(Context context) {
        return new BrowserPopupLocalRepository(context);
    }

    @Provides
    @PerApp
    IBrowserPopupRemoteRepository provideBrowserPopupRemoteRepository(ICrypt crypt) {
        return new BrowserPopupRemoteRepository(crypt, applicationName, deviceId);
    }

    @Provides
    @PerApp
    IBrowserPopupUseCase provideBrowserPopupUseCase(Context context,
                                                    IBrowserPopupLocalRepository browserPopupLocalRepository,
                                                    IBrowserPopupRemoteRepository browserPopupRemoteRepository) {
        return new BrowserPopupUseCase(context, browserPopupLocalRepository, browserPopupRemoteRepository);
    }
}
