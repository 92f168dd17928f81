/*
 * Dagger member injector that sets MainFreeFragment's presenter field from a Provider, calling
 * get() on every injectMembers. A null instance is rejected with a NullPointerException.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFreeFragment_MembersInjector implements MembersInjector<MainFreeFragment> {

    private final Provider<IMainFreePresenter> presenterProvider;

    public MainFreeFragment_MembersInjector(Provider<IMainFreePresenter> presenterProvider) {
        // The check applies only when assertions are enabled; otherwise a null provider fails
        // later, at injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainFreeFragment> create(
            Provider<IMainFreePresenter> presenterProvider) {
        return new MainFreeFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainFreeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether repeated injections share one presenter depends on the provider's scope.
        instance.presenter = presenterProvider.get();
    }

}
