/*
 * Injects a SettingsTrialFragment's presenter. Each injectMembers call obtains a presenter from
 * the provider and sets the fragment's presenter field. Whether instances are reused is decided by
 * the provider's scope.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsTrialFragment_MembersInjector implements MembersInjector<SettingsTrialFragment> {
    private final Provider<ISettingsTrialPresenter> presenterProvider;

    public SettingsTrialFragment_MembersInjector(Provider<ISettingsTrialPresenter> presenterProvider) {
        // The assert is enforced only when assertions are on. A null provider otherwise surfaces
        // at the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsTrialFragment> create(Provider<ISettingsTrialPresenter> presenterProvider) {
        return new SettingsTrialFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsTrialFragment instance) {
        // A null fragment gets an explicit NullPointerException, and the provider is never called.
        if (null == instance) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
