/*
 * Injects a SettingsPremiumFragment's presenter. Each injectMembers call fetches one presenter
 * from the provider and assigns it to the fragment's presenter field. The provider decides whether
 * repeated calls share an instance.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPremiumFragment_MembersInjector implements MembersInjector<SettingsPremiumFragment> {
    private final Provider<ISettingsPremiumPresenter> presenterProvider;

    public SettingsPremiumFragment_MembersInjector(Provider<ISettingsPremiumPresenter> presenterProvider) {
        // This check is active only with assertions enabled. Otherwise a null provider is accepted
        // here and fails on the first get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsPremiumFragment> create(Provider<ISettingsPremiumPresenter> presenterProvider) {
        return new SettingsPremiumFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsPremiumFragment instance) {
        // A null fragment throws before the provider is asked for anything.
        if (null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
