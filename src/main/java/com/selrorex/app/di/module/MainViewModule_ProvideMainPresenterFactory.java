/*
 * Builds an IMainPresenter by taking one value from each of three providers and passing them to
 * MainViewModule.provideMainPresenter. Every get() repeats both the provider calls and the module
 * call, and nothing is cached in this class. A null result is rejected with an exception.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the main presenter.
 */
public final class MainViewModule_ProvideMainPresenterFactory implements Factory<IMainPresenter> {
    /**
     * MainViewModule has no state of its own, so this reference is only the target for the
     * provideMainPresenter call.
     */
    private final MainViewModule module;
    private final Provider<IVpnStatePresenter> vpnPresenterProvider;
    private final Provider<IUserTypePresenter> userTypePresenterProvider;
    private final Provider<IEventsUseCase> eventsUseCaseProvider;

    public MainViewModule_ProvideMainPresenterFactory(
            MainViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IUserTypePresenter> userTypePresenterProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider) {
        // The asserts take effect only with assertions enabled. Otherwise a null is stored and
        // fails later inside get().
        assert module != null;
        this.module = module;
        assert vpnPresenterProvider != null;
        this.vpnPresenterProvider = vpnPresenterProvider;
        assert userTypePresenterProvider != null;
        this.userTypePresenterProvider = userTypePresenterProvider;
        assert eventsUseCaseProvider != null;
        this.eventsUseCaseProvider = eventsUseCaseProvider;
    }

    @Override
    public IMainPresenter get() {
        // Providers are called left to right, as vpn state, user type, then events, before the
        // module method. checkNotNull throws a NullPointerException with the message if the module
        // returns null.
        return Preconditions.checkNotNull(
                module.provideMainPresenter(vpnPresenterProvider.get(), userTypePresenterProvider.get(), eventsUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static construction path with the same effect as the constructor.
     */
    public static Factory<IMainPresenter> create(
            MainViewModule module,
            Provider<IVpnStatePresenter> vpnPresenterProvider,
            Provider<IUserTypePresenter> userTypePresenterProvider,
            Provider<IEventsUseCase> eventsUseCaseProvider) {
        return new MainViewModule_ProvideMainPresenterFactory(module, vpnPresenterProvider, userTypePresenterProvider, eventsUseCaseProvider);
    }
}
