/*
 * Injects a SettingsFreeFragment's presenter. Each injectMembers call asks the provider for a
 * presenter and writes it to the fragment's presenter field. Whether that presenter is a new
 * instance each time depends on the provider.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFreeFragment_MembersInjector implements MembersInjector<SettingsFreeFragment> {
    private final Provider<ISettingsFreePresenter> presenterProvider;

    public SettingsFreeFragment_MembersInjector(Provider<ISettingsFreePresenter> presenterProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails later, when get is called.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsFreeFragment> create(Provider<ISettingsFreePresenter> presenterProvider) {
        return new SettingsFreeFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsFreeFragment instance) {
        // A null fragment is rejected with an explicit message before the provider is touched.
        if (null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
