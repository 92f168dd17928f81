/*
 * Injects a SettingsActivity with its settings presenter, built from four ApplicationComponent
 * bindings. The Builder takes an optional SettingsViewModule and a mandatory ApplicationComponent.
 * initialize adapts the component's VPN state presenter, user type presenter, analytics use case
 * and events use case getters into providers. It passes them in that order to the module's
 * presenter factory wrapped in DoubleCheck, and uses the result for the activity's members
 * injector. Calls run builder(), setters, build(), then inject(), and one component always injects
 * the same presenter instance.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsViewModule;
import com.selrorex.app.di.module.SettingsViewModule_ProvideSettingsPresenterFactory;
import com.selrorex.app.view.SettingsActivity;
import com.selrorex.app.view.SettingsActivity_MembersInjector;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.ISettingsPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsViewComponent implements SettingsViewComponent {
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IUserTypePresenter> getUserTypePresenterProvider;
    private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    /**
     * Memoized by DoubleCheck: the presenter is built on the first get() from the four providers,
     * and that instance is returned afterwards.
     */
    private Provider<ISettingsPresenter> provideSettingsPresenterProvider;
    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerSettingsViewComponent(Builder builder) {
        // Enforced only under enabled assertions. build() always supplies a non-null builder.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each get() queries getVpnStatePresenter() anew. A null from that getter raises
        // NullPointerException with the text below.
        this.getVpnStatePresenterProvider = new Factory<IVpnStatePresenter>() {
            // Taken from the builder once, when the Factory object is created.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getVpnStatePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same delegation pattern, sourcing getUserTypePresenter().
        this.getUserTypePresenterProvider = new Factory<IUserTypePresenter>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IUserTypePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getUserTypePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same delegation pattern, sourcing getAnalyticsUseCase().
        this.getAnalyticsUseCaseProvider = new Factory<IAnalyticsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IAnalyticsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getAnalyticsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same delegation pattern, sourcing getEventsUseCase().
        this.getEventsUseCaseProvider = new Factory<IEventsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IEventsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getEventsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The four providers are passed positionally in the order VPN state, user type, analytics,
        // events, and all must be assigned before this line. A null field here would break the
        // first presenter creation.
        this.provideSettingsPresenterProvider = DoubleCheck.provider(SettingsViewModule_ProvideSettingsPresenterFactory.create(builder.settingsViewModule, getVpnStatePresenterProvider, getUserTypePresenterProvider, getAnalyticsUseCaseProvider, getEventsUseCaseProvider));
        // Built from the memoized presenter provider, so it has to come after the previous
        // assignment.
        this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(provideSettingsPresenterProvider);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
        // Sets the activity's presenter from the cache. Injecting two activities through one
        // component gives both the same ISettingsPresenter.
        settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    public static final class Builder {
        private SettingsViewModule settingsViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public SettingsViewComponent build() {
            // A default SettingsViewModule is used when none was given. A missing
            // ApplicationComponent instead throws IllegalStateException.
            if (settingsViewModule == null) {
                this.settingsViewModule = new SettingsViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingsViewComponent(this);
        }

        public Builder settingsViewModule(SettingsViewModule settingsViewModule) {
            // Null is refused right away with NullPointerException, so the default in build()
            // covers only the case where this setter is never called.
            this.settingsViewModule = Preconditions.checkNotNull(settingsViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
