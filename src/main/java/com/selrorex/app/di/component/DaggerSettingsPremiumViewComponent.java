/*
 * Supplies a SettingsPremiumFragment with its settings presenter. The Builder requires an
 * ApplicationComponent and defaults the SettingsPremiumViewModule. initialize adapts three
 * ApplicationComponent getters (VPN state presenter, config use case, settings use case) into
 * providers. They are passed to the module's presenter factory, which DoubleCheck memoizes, and
 * that single presenter provider feeds the fragment's members injector. The component must be
 * built before inject, and one component hands every fragment it injects the same presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.di.module.SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory;
import com.selrorex.app.view.SettingsPremiumFragment;
import com.selrorex.app.view.SettingsPremiumFragment_MembersInjector;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsPremiumViewComponent implements SettingsPremiumViewComponent {
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    /**
     * DoubleCheck defers creating the presenter until the first get(), then returns that same
     * object on every later call from this component.
     */
    private Provider<ISettingsPremiumPresenter> provideSettingsPremiumPresenterProvider;
    private MembersInjector<SettingsPremiumFragment> settingsPremiumFragmentMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerSettingsPremiumViewComponent(Builder builder) {
        // The assert is skipped when assertions are off. Only build() calls this constructor,
        // always with itself.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Calls getVpnStatePresenter() on each get() instead of caching it, so sharing depends on
        // the ApplicationComponent's own binding. A null return throws NullPointerException.
        this.getVpnStatePresenterProvider = new Factory<IVpnStatePresenter>() {
            // Captured once from the builder when this provider is constructed.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getVpnStatePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern as the VPN state provider, with getConfigUseCase() as the source.
        this.getConfigUseCaseProvider = new Factory<IConfigUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IConfigUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getConfigUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same pattern again, with getSettingsUseCase() as the source.
        this.getSettingsUseCaseProvider = new Factory<ISettingsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ISettingsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getSettingsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The three provider fields must be filled before this call, since the factory keeps the
        // references it receives here.
        this.provideSettingsPremiumPresenterProvider = DoubleCheck.provider(SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory.create(builder.settingsPremiumViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // Relies on the presenter provider just created, so this order must be kept.
        this.settingsPremiumFragmentMembersInjector = SettingsPremiumFragment_MembersInjector.create(provideSettingsPremiumPresenterProvider);
    }

    @Override
    public void inject(SettingsPremiumFragment fragment) {
        // Writes the memoized presenter into the fragment. For example, two fragments injected by
        // one component share one ISettingsPremiumPresenter.
        settingsPremiumFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SettingsPremiumViewModule settingsPremiumViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsPremiumViewComponent build() {
            // Without an explicit module, a new SettingsPremiumViewModule is used. A missing
            // ApplicationComponent has no fallback and throws IllegalStateException.
            if (settingsPremiumViewModule == null) {
                this.settingsPremiumViewModule = new SettingsPremiumViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsPremiumViewComponent(this);
        }

        public Builder settingsPremiumViewModule(SettingsPremiumViewModule settingsPremiumViewModule) {
            // Rejects null eagerly with NullPointerException, so the default in build() is reached
            // only if this method is never called.
            this.settingsPremiumViewModule = Preconditions.checkNotNull(settingsPremiumViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
