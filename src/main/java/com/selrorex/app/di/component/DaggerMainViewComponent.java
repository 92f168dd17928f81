/*
 * Wires a BaseMainActivity with its main presenter through Dagger providers. The Builder collects
 * an optional MainViewModule and a required ApplicationComponent. initialize then wraps three
 * ApplicationComponent getters as providers, passes them to the module's presenter factory wrapped
 * in DoubleCheck, and gives that provider to the activity's members injector. Callers go
 * builder(), applicationComponent(...), optionally mainViewModule(...), build(), then
 * inject(activity). Every inject on one component instance receives the same presenter object.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app.di.module.MainViewModule_ProvideMainPresenterFactory;
import com.selrorex.app.view.BaseMainActivity;
import com.selrorex.app.view.BaseMainActivity_MembersInjector;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainViewComponent implements MainViewComponent {
    private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
    private Provider<IUserTypePresenter> getUserTypePresenterProvider;
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    /**
     * DoubleCheck memoizes the presenter: the first get() runs the module factory, and later calls
     * return the stored instance. The presenter is therefore created lazily, on the first
     * injection.
     */
    private Provider<IMainPresenter> provideMainPresenterProvider;
    private MembersInjector<BaseMainActivity> baseMainActivityMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerMainViewComponent(Builder builder) {
        // The assert only runs when the JVM has assertions enabled. build() is the sole caller and
        // always passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each get() calls the ApplicationComponent getter again, so that getter's own scoping
        // decides whether instances are shared. A null return throws NullPointerException with the
        // message below.
        this.getVpnStatePresenterProvider = new Factory<IVpnStatePresenter>() {
            // The value is read from the builder when this Factory is constructed, so later
            // changes to the builder never reach this provider.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IVpnStatePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getVpnStatePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getUserTypePresenterProvider = new Factory<IUserTypePresenter>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IUserTypePresenter get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getUserTypePresenter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getEventsUseCaseProvider = new Factory<IEventsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IEventsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getEventsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // All three dependency providers must already be assigned at this point. Moving this line
        // earlier would hand null providers to the factory.
        this.provideMainPresenterProvider = DoubleCheck.provider(MainViewModule_ProvideMainPresenterFactory.create(
                builder.mainViewModule, getVpnStatePresenterProvider, getUserTypePresenterProvider, getEventsUseCaseProvider));
        // The injector pulls the presenter from the memoized provider, so it has to be created
        // after provideMainPresenterProvider.
        this.baseMainActivityMembersInjector = BaseMainActivity_MembersInjector.create(provideMainPresenterProvider);
    }

    @Override
    public void inject(BaseMainActivity baseMainActivity) {
        // The activity's injected field is set here. Injecting two activities through one
        // component gives both the same presenter instance.
        baseMainActivityMembersInjector.injectMembers(baseMainActivity);
    }

    public static final class Builder {
        private MainViewModule mainViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public MainViewComponent build() {
            // A missing module falls back to a default instance. The ApplicationComponent has no
            // default, so build() throws IllegalStateException when it is absent.
            if (mainViewModule == null) {
                this.mainViewModule = new MainViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainViewComponent(this);
        }

        public Builder mainViewModule(MainViewModule mainViewModule) {
            // Null is rejected immediately with NullPointerException. The default in build()
            // therefore applies only when this setter is never called.
            this.mainViewModule = Preconditions.checkNotNull(mainViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
