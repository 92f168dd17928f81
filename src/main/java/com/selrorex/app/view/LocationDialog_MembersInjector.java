/*
 * Dagger member injector that fills LocationDialog's presenter field from a Provider. The instance
 * method rejects a null target with a NullPointerException; the static injectPresenter does no
 * such check.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ILocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationDialog_MembersInjector implements MembersInjector<LocationDialog> {

    private final Provider<ILocationPresenter> presenterProvider;

    public LocationDialog_MembersInjector(Provider<ILocationPresenter> presenterProvider) {
        // The assertion runs only when assertions are enabled. Otherwise a null provider is
        // accepted and fails later, at injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LocationDialog> create(
            Provider<ILocationPresenter> presenterProvider) {
        return new LocationDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LocationDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on every injection; whether it returns the same presenter depends on the
        // provider's scope.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            LocationDialog instance, Provider<ILocationPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
