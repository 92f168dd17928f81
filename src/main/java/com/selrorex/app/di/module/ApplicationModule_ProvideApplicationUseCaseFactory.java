/*
 * Adapts ApplicationModule.provideApplicationUseCase to Dagger's Factory interface. It keeps the
 * module and a Provider of IApplicationRepository, and each get first pulls a repository from that
 * Provider, then passes it to the module to build the use case.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.application.IApplicationRepository;
import com.selrorex.model.application.IApplicationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationUseCaseFactory
        implements Factory<IApplicationUseCase> {
    private final ApplicationModule module;

    private final Provider<IApplicationRepository> applicationRepositoryProvider;

    public ApplicationModule_ProvideApplicationUseCaseFactory(
            ApplicationModule module,
            Provider<IApplicationRepository> applicationRepositoryProvider) {
        // Checked only when Java assertions are enabled; a null stored here fails later, in get.
        assert module != null;
        this.module = module;
        assert applicationRepositoryProvider != null;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }

    @Override
    public IApplicationUseCase get() {
        // A null use case from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideApplicationUseCase(applicationRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IApplicationUseCase> create(
            ApplicationModule module,
            Provider<IApplicationRepository> applicationRepositoryProvider) {
        return new ApplicationModule_ProvideApplicationUseCaseFactory(
                module, applicationRepositoryProvider);
    }
}
