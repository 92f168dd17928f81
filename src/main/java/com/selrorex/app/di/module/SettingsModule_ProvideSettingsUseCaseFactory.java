/*
 * Builds an ISettingsUseCase by taking a repository from its provider and passing it to
 * SettingsModule.provideSettingsUseCase, which adds the module's default settings. Every get()
 * repeats this, and a null result raises an exception.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.settings.ISettingsRepository;
import com.selrorex.model.settings.ISettingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsUseCaseFactory implements Factory<ISettingsUseCase> {
    private final SettingsModule module;
    /**
     * Repository source for the use case; it is queried again on each get().
     */
    private final Provider<ISettingsRepository> repositoryProvider;

    public SettingsModule_ProvideSettingsUseCaseFactory(
            SettingsModule module,
            Provider<ISettingsRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ISettingsUseCase get() {
        // The repository provider is called first, then the module method. checkNotNull throws a
        // NullPointerException with the message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideSettingsUseCase(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISettingsUseCase> create(
            SettingsModule module,
            Provider<ISettingsRepository> repositoryProvider) {
        return new SettingsModule_ProvideSettingsUseCaseFactory(module, repositoryProvider);
    }
}
