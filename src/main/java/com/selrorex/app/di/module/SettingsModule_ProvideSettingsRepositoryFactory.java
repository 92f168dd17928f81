/*
 * Builds an ISettingsRepository by taking a Context from its provider and passing it to
 * SettingsModule.provideSettingsRepository. Each get() repeats the call with no caching here, and
 * a null result raises an exception.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.settings.ISettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsRepositoryFactory implements Factory<ISettingsRepository> {
    private final SettingsModule module;
    private final Provider<Context> contextProvider;

    public SettingsModule_ProvideSettingsRepositoryFactory(
            SettingsModule module,
            Provider<Context> contextProvider) {
        // The asserts reject null only when assertions are enabled. Otherwise a null context
        // provider fails at get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ISettingsRepository get() {
        // A new Context is requested from the provider on each call. checkNotNull throws a
        // NullPointerException with the message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideSettingsRepository(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISettingsRepository> create(
            SettingsModule module,
            Provider<Context> contextProvider) {
        return new SettingsModule_ProvideSettingsRepositoryFactory(module, contextProvider);
    }
}
