/*
 * Supplies settings storage and logic. A SettingsRepository is built from the injected Context,
 * and an ISettingsUseCase combines that repository with the default settings given to this module
 * at construction. Both are marked @PerApp.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.settings.ISettingsRepository;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.settings.Settings;
import com.selrorex.model.settings.SettingsRepository;
import com.selrorex.model.settings.SettingsUseCase;

import dagger.Provides;

@dagger.Module
public final class SettingsModule {
    /**
     * Default settings, fixed when the module is created and passed to every use case it builds.
     */
    private final Settings defaultSettings;

    public SettingsModule(@NonNull Settings defaultSettings) {
        this.defaultSettings = defaultSettings;
    }

    @Provides
    @PerApp
    ISettingsRepository provideSettingsRepository(Context context) {
        return new SettingsRepository(context);
    }

    /**
     * The repository argument comes from provideSettingsRepository, so the use case depends on
     * that binding being available in the same graph.
     */
    @Provides
    @PerApp
    ISettingsUseCase provideSettingsUseCase(@NonNull ISettingsRepository repository) {
        return new SettingsUseCase(defaultSettings, repository);
    }
}
