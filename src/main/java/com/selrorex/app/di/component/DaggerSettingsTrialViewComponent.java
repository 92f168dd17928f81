/*
 * Builds the object graph that gives a SettingsTrialFragment its settings presenter. The Builder
 * holds a SettingsTrialViewModule, replaced by a default when unset, and a required
 * ApplicationComponent. initialize wraps the component's VPN state presenter, config use case and
 * settings use case getters as providers. These go into the module's presenter factory under
 * DoubleCheck, and that provider backs the fragment's members injector. build() must precede
 * inject(), and all injections from one component share a single presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.app.di.module.SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory;
import com.selrorex.app.view.SettingsTrialFragment;
import com.selrorex.app.view.SettingsTrialFragment_MembersInjector;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsTrialViewComponent implements SettingsTrialViewComponent {
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IConfigUseCase> getConfigUseCaseProvider;
    private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
    /**
     * The presenter is created on first demand and stored, so later get() calls skip the module
     * factory entirely.
     */
    private Provider<ISettingsTrialPresenter> provideSettingsTrialPresenterProvider;
    private MembersInjector<SettingsTrialFragment> settingsTrialFragmentMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerSettingsTrialViewComponent(Builder builder) {
        // Only enforced when assertions are enabled. build() is the only caller and never passes
        // null.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Delegates to getVpnStatePresenter() on every get(). It fails with NullPointerException
        // and the message below if that getter returns null.
        this.getVpnStatePresenterProvider = new Factory<IVpnStatePresenter>() {
            // The ApplicationComponent reference is fixed when this anonymous Factory is created.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getVpnStatePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Identical delegation, calling getConfigUseCase() on each request.
        this.getConfigUseCaseProvider = new Factory<IConfigUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IConfigUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getConfigUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Identical delegation, calling getSettingsUseCase() on each request.
        this.getSettingsUseCaseProvider = new Factory<ISettingsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ISettingsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getSettingsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Requires the three providers above to be assigned already. Reordering would hand null
        // providers to the factory.
        this.provideSettingsTrialPresenterProvider = DoubleCheck.provider(SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory.create(builder.settingsTrialViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));
        // Must follow the presenter provider's assignment, since that provider is its only input.
        this.settingsTrialFragmentMembersInjector = SettingsTrialFragment_MembersInjector.create(provideSettingsTrialPresenterProvider);
    }

    @Override
    public void inject(SettingsTrialFragment fragment) {
        // Each injected fragment receives the cached presenter. A second fragment gets the same
        // instance as the first.
        settingsTrialFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SettingsTrialViewModule settingsTrialViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsTrialViewComponent build() {
            // Falls back to a default module. An unset ApplicationComponent is an error reported
            // as IllegalStateException.
            if (settingsTrialViewModule == null) {
                this.settingsTrialViewModule = new SettingsTrialViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsTrialViewComponent(this);
        }

        public Builder settingsTrialViewModule(SettingsTrialViewModule settingsTrialViewModule) {
            // A null module throws NullPointerException here instead of being replaced by the
            // default in build().
            this.settingsTrialViewModule = Preconditions.checkNotNull(settingsTrialViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
