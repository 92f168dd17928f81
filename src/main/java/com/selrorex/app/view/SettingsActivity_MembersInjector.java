package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<ISettingsPresenter> presenterProvider;

    public SettingsActivity_MembersInjector(Provider<ISettingsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<ISettingsPresenter> presenterProvider) {
        return new SettingsActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }

    public static void injectPresenter(SettingsActivity instance, Provider<ISettingsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
