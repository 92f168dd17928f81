/*
 * Builds an IRatePresenter by taking the events and application use cases from their providers and
 * passing them to RateViewModule.provideRatePresenter. Each get() repeats this with no caching,
 * and a null result raises an exception.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IRatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RateViewModule_ProvideRatePresenterFactory implements Factory<IRatePresenter> {
    private final RateViewModule module;
    private final Provider<IEventsUseCase> eventsUseCaseProvider;
    private final Provider<IApplicationUseCase> applicationUseCaseProvider;

    public RateViewModule_ProvideRatePresenterFactory(
            RateViewModule module,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider) {
        // These asserts reject nulls only when assertions are enabled. Otherwise a null provider
        // fails at the first get().
        assert module != null;
        this.module = module;
        assert eventsUseCaseProvider != null;
        this.eventsUseCaseProvider = eventsUseCaseProvider;
        assert applicationUseCaseProvider != null;
        this.applicationUseCaseProvider = applicationUseCaseProvider;
    }

    @Override
    public IRatePresenter get() {
        // The events provider is called before the application provider, matching the module's
        // parameter order. checkNotNull throws a NullPointerException with the message if the
        // module returns null.
        return Preconditions.checkNotNull(
                module.provideRatePresenter(eventsUseCaseProvider.get(), applicationUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IRatePresenter> create(
            RateViewModule module,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider) {
        return new RateViewModule_ProvideRatePresenterFactory(module, eventsUseCaseProvider, applicationUseCaseProvider);
    }
}
