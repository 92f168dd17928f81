/*
 * Injects a SettingsFreeFragment with one settings presenter assembled from ApplicationComponent
 * bindings. The Builder takes an optional SettingsFreeViewModule and a required
 * ApplicationComponent. initialize exposes the VPN state presenter, config use case and settings
 * use case as providers that call the component on each get(). The module's presenter factory
 * consumes those providers inside DoubleCheck, and the resulting provider drives the fragment's
 * members injector. After build(), repeated inject calls all receive the same presenter instance.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.di.module.SettingsFreeViewModule_ProvideSettingsFreePresenterFactory;
import com.selrorex.app.view.SettingsFreeFragment;
import com.selrorex.app.view.SettingsFreeFragment_MembersInjector;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsFreeViewComponent implements SettingsFreeViewComponent {
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    /**
     * The first get() creates the presenter through the module factory and stores it. For example,
     * injecting two fragments yields one shared ISettingsFreePresenter.
     */
    private Provider<ISettingsFreePresenter> provideSettingsFreePresenterProvider;
    private MembersInjector<SettingsFreeFragment> settingsFreeFragmentMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerSettingsFreeViewComponent(Builder builder) {
        // Assertions may be disabled at runtime. Correctness relies on build() passing a non-null
        // builder.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Every get() forwards to getVpnStatePresenter(). A null result becomes a
        // NullPointerException carrying the message below.
        this.getVpnStatePresenterProvider = new Factory<IVpnStatePresenter>() {
            // The ApplicationComponent is copied into the anonymous class on construction,
            // decoupling this provider from later builder changes.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getVpnStatePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Works like the VPN state provider, but calls getConfigUseCase() on each request.
        this.getConfigUseCaseProvider = new Factory<IConfigUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IConfigUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getConfigUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Works the same way, forwarding to getSettingsUseCase() with the same null check.
        this.getSettingsUseCaseProvider = new Factory<ISettingsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ISettingsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getSettingsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must run after the three providers above are set. If it ran earlier, the factory would
        // capture nulls and fail on first use.
        this.provideSettingsFreePresenterProvider = DoubleCheck.provider(SettingsFreeViewModule_ProvideSettingsFreePresenterFactory.create(builder.settingsFreeViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // The fragment's presenter comes from the memoized provider assigned on the previous line.
        this.settingsFreeFragmentMembersInjector = SettingsFreeFragment_MembersInjector.create(provideSettingsFreePresenterProvider);
    }

    @Override
    public void inject(SettingsFreeFragment fragment) {
        // Sets the fragment's presenter. Injecting again reuses the cached presenter.
        settingsFreeFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SettingsFreeViewModule settingsFreeViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsFreeViewComponent build() {
            // The module is defaulted when absent. The component dependency is not, so a missing
            // ApplicationComponent throws IllegalStateException.
            if (settingsFreeViewModule == null) {
                this.settingsFreeViewModule = new SettingsFreeViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsFreeViewComponent(this);
        }

        public Builder settingsFreeViewModule(SettingsFreeViewModule settingsFreeViewModule) {
            // A null argument throws NullPointerException here instead of triggering the default
            // in build().
            this.settingsFreeViewModule = Preconditions.checkNotNull(settingsFreeViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
