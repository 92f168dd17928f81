/*
 * Builds an IMainTrialPresenter by taking one value from each of eight providers and passing them
 * to MainTrialViewModule.provideMainTrialPresenter. That module also adds its own stored
 * IViewRouter. The module and providers are fixed at construction, directly or through create.
 * Each get() asks every provider again and calls the module again, and no result is cached here. A
 * null return from the module is turned into an exception instead of being handed on.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainTrialViewModule_ProvideMainTrialPresenterFactory implements Factory<IMainTrialPresenter> {
    /**
     * Module that holds the view router and performs the actual construction; this factory only
     * supplies the injected arguments.
     */
    private final MainTrialViewModule module;
    private final Provider<IVpnStatePresenter> vpnPresenterProvider;
    /**
     * Provider for the ads use case, passed as the second argument after the VPN state presenter.
     */
    private final Provider<IAdsUseCase> adsUseCaseProvider;
    private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
    private final Provider<IEventsUseCase> eventsUseCaseProvider;
    private final Provider<IApplicationUseCase> applicationUseCaseProvider;
    private final Provider<IConfigUseCase> configUseCaseProvider;
    private final Provider<IUserUseCase> userUseCaseProvider;
    private final Provider<IVpnClientUseCase> clientUseCaseProvider;

    public MainTrialViewModule_ProvideMainTrialPresenterFactory(
            MainTrialViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IAdsUseCase> adsUseCaseProvider,
            Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<IUserUseCase> userUseCaseProvider,
            Provider<IVpnClientUseCase> clientUseCaseProvider) {
        // Each assert checks non-null only when assertions are enabled. With them off, a null is
        // stored and surfaces as a NullPointerException when get() dereferences it.
        assert module != null;
        this.module = module;
        assert vpnPresenterProvider != null;
        this.vpnPresenterProvider = vpnPresenterProvider;
        assert adsUseCaseProvider != null;
        this.adsUseCaseProvider = adsUseCaseProvider;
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
    public IMainTrialPresenter get() {
        // Arguments are evaluated left to right, so providers are asked in the order vpn, ads,
        // analytics, events, application, config, user, client before the module method runs. That
        // order must match the module method's parameter list, or values of the same interface
        // type could be swapped. checkNotNull throws a NullPointerException with the given message
        // if the module returns null.
        return Preconditions.checkNotNull(
                module.provideMainTrialPresenter(vpnPresenterProvider.get(), adsUseCaseProvider.get(), analyticsUseCaseProvider.get(), eventsUseCaseProvider.get(), applicationUseCaseProvider.get(), configUseCaseProvider.get(), userUseCaseProvider.get(), clientUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static construction path with the same effect as the constructor, typed as
     * Factory<IMainTrialPresenter>.
     */
    public static Factory<IMainTrialPresenter> create(
            MainTrialViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IAdsUseCase> adsUseCaseProvider,
            Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider,
            Provider<IApplicationUseCase> applicationUseCaseProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<IUserUseCase> userUseCaseProvider,
            Provider<IVpnClientUseCase> clientUseCaseProvider) {
        return new MainTrialViewModule_ProvideMainTrialPresenterFactory(module, vpnPresenterProvider, adsUseCaseProvider, analyticsUseCaseProvider, eventsUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, clientUseCaseProvider);
    }
}
