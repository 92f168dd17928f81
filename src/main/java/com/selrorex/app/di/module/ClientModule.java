/*
 * Dagger module that binds IVpnClientUseCase to a new VpnClientUseCase built with no arguments,
 * tagged with the @PerApp scope annotation.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.VpnClientUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public final class ClientModule {
    @Provides
    @PerApp
    IVpnClientUseCase provideVpnClientUseCase() {
        return new VpnClientUseCase();
    }
}
