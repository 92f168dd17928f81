/*
 * Supplies app-wide base bindings to a Dagger graph: the Context and ICrypt given at construction,
 * an ApplicationRepository built on that Context, and an ApplicationUseCase built on the
 * repository. Dagger resolves IApplicationRepository before calling provideApplicationUseCase.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.application.ApplicationRepository;
import com.selrorex.model.application.ApplicationUseCase;
import com.selrorex.model.application.IApplicationRepository;
import com.selrorex.model.application.IApplicationUseCase;

import dagger.Provides;

@dagger.Module
public final class ApplicationModule {
    private final Context context;
    private final ICrypt crypt;

    public ApplicationModule(@NonNull Context context, @NonNull ICrypt crypt) {
        this.context = context;
        this.crypt = crypt;
    }

    /**
     * Returns the constructor's Context itself, so every consumer in the graph receives that one
     * object.
     */
    @Provides
    @PerApp
    Context provideContext() {
        return context;
    }

    @Provides
    @PerApp
    ICrypt provideCrypt() {
        return crypt;
    }

    @Provides
    @PerApp
    IApplicationRepository provideApplicationRepository() {
        return new ApplicationRepository(context);
    }

    @Provides
    @PerApp
    IApplicationUseCase provideApplicationUseCase(IApplicationRepository applicationRepository) {
        return new ApplicationUseCase(applicationRepository);
    }
}
