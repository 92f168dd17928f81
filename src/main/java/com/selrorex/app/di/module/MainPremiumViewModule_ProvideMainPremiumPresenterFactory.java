/*
 * Builds an IMainPremiumPresenter on demand by taking one value from each of seven providers and
 * passing them, in a fixed order, to MainPremiumViewModule.provideMainPremiumPresenter. The module
 * and providers are set once at construction, directly or through create, and are never replaced.
 * Each get() call asks every provider again and calls the module method again, because the factory
 * keeps no instance of its own. A null result from the module is rejected before it reaches the
 * caller.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPremiumViewModule_ProvideMainPremiumPresenterFactory implements Factory<IMainPremiumPresenter> {
    /**
     * Module whose provideMainPremiumPresenter does the actual construction; this factory only
     * gathers its arguments.
     */
    private final MainPremiumViewModule module;
    private final Provider<IVpnStatePresenter> vpnPresenterProvider;
    private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
    private final Provider<IEventsUseCase> eventsUseCaseProvider;
    private final Provider<IApplicationUseCase> applicationUseCaseProvider;
    private final Provider<IConfigUseCase> configUseCaseProvider;
    private final Provider<IUserUseCase> userUseCaseProvider;
    private final Provider<IVpnClientUseCase> clientUseCaseProvider;

    public MainPremiumViewModule_ProvideMainPremiumPresenterFactory(
            MainPremiumViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<IUserUseCase> userUseCaseProvider,
            Provider<IVpnClientUseCase> clientUseCaseProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null module or
        // provider is stored as it is and throws a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert vpnPresenterProvider != null;
        this.vpnPresenterProvider = vpnPresenterProvider;
        assert analyticsUseCaseProvider != null;
        this.analyticsUseCaseProvider = analyticsUseCaseProvider;
        assert eventsUseCaseProvider != null;
        this.eventsUseCaseProvider = eventsUseCaseProvider;
        assert applicationUseCaseProvider != null;
        this.applicationUseCaseProvider = applicationUseCaseProvider;
        assert configUseCaseProvider != null;
        this.configUseCaseProvider = configUseCaseProvider;
        assert userUseCaseProvider != null;
        this.userUseCaseProvider = userUseCaseProvider;
        assert clientUseCaseProvider != null;
        this.clientUseCaseProvider = clientUseCaseProvider;
    }

    @Override
    public IMainPremiumPresenter get() {
        // Java evaluates the seven provider calls left to right before the module method runs, so
        // any side effects in those providers happen in parameter-list order.
        // Preconditions.checkNotNull throws a NullPointerException with the given message if the
        // module returns null.
        return Preconditions.checkNotNull(
                module.provideMainPremiumPresenter(vpnPresenterProvider.get(), analyticsUseCaseProvider.get(), eventsUseCaseProvider.get(), applicationUseCaseProvider.get(), configUseCaseProvider.get(), userUseCaseProvider.get(), clientUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point with the same effect as the constructor, returned as
     * Factory<IMainPremiumPresenter> so callers see only that interface.
     */
    public static Factory<IMainPremiumPresenter> create(
            MainPremiumViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<IUserUseCase> userUseCaseProvider,
            Provider<IVpnClientUseCase> clientUseCaseProvider) {
        return new MainPremiumViewModule_ProvideMainPremiumPresenterFactory(module, vpnPresenterProvider, analyticsUseCaseProvider, eventsUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, clientUseCaseProvider);
    }
}
