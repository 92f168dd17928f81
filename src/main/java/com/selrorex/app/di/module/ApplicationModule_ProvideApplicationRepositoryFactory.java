/*
 * Adapts ApplicationModule.provideApplicationRepository to Dagger's Factory interface, holding
 * only the module since the repository is built from the module's own Context.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.application.IApplicationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationRepositoryFactory
        implements Factory<IApplicationRepository> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationRepositoryFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IApplicationRepository get() {
        // get does not cache: each call makes a new ApplicationRepository, and a null from the
        // module throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideApplicationRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IApplicationRepository> create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationRepositoryFactory(module);
    }
}
