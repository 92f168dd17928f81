/*
 * Members injector that fills BaseMainActivity's presenter field from a provider. Each injection
 * asks the provider again, so whether instances are shared depends on that provider.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
    private final Provider<IMainPresenter> presenterProvider;

    public BaseMainActivity_MembersInjector(Provider<IMainPresenter> presenterProvider) {
        // Checked only when JVM assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BaseMainActivity> create(Provider<IMainPresenter> presenterProvider) {
        return new BaseMainActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BaseMainActivity instance) {
        // A null target throws NullPointerException with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }

    /**
     * Static form that assigns the field directly, without the null check of injectMembers.
     */
    public static void injectPresenter(BaseMainActivity instance, Provider<IMainPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
