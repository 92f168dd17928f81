/*
 * Supplies a RateDialog with a single rate presenter using Dagger. The Builder holds a
 * RateViewModule, defaulted if unset, and a mandatory ApplicationComponent. initialize turns the
 * component's events and application use-case getters into providers, feeds them to the module's
 * factory behind DoubleCheck, and builds the dialog's members injector from the result. inject
 * must come after build(), and each injection from one component shares the one presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.RateViewModule;
import com.selrorex.app.di.module.RateViewModule_ProvideRatePresenterFactory;
import com.selrorex.app.view.RateDialog;
import com.selrorex.app.view.RateDialog_MembersInjector;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IRatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRateViewComponent implements RateViewComponent {
    private Provider<IEventsUseCase> getEventsUseCaseProvider;
    private Provider<IApplicationUseCase> getApplicationUseCaseProvider;
    /**
     * The presenter is built on the first get() and cached for every later request on this
     * component.
     */
    private Provider<IRatePresenter> provideRatePresenterProvider;
    private MembersInjector<RateDialog> rateDialogMembersInjector;

    public static Builder builder() {
        return new Builder();
    }

    private DaggerRateViewComponent(Builder builder) {
        // This check is active only with assertions enabled. The private constructor is reached
        // only from Builder.build(), which passes itself.
        assert builder != null;
        initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The Factory re-invokes getEventsUseCase() on each get(). It throws NullPointerException
        // if that getter yields null instead of passing null into the presenter.
        this.getEventsUseCaseProvider = new Factory<IEventsUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IEventsUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getEventsUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The Factory captures builder.applicationComponent once, at creation, the same way the
        // events provider does.
        this.getApplicationUseCaseProvider = new Factory<IApplicationUseCase>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IApplicationUseCase get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getApplicationUseCase(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Both use-case providers must be assigned before this call. Otherwise the factory would
        // receive null providers.
        this.provideRatePresenterProvider = DoubleCheck.provider(RateViewModule_ProvideRatePresenterFactory.create(builder.rateViewModule, getEventsUseCaseProvider, getApplicationUseCaseProvider));
        // Depends on provideRatePresenterProvider, so this line must stay after it.
        this.rateDialogMembersInjector = RateDialog_MembersInjector.create(provideRatePresenterProvider);
    }

    @Override
    public void inject(RateDialog rateDialog) {
        // Each dialog injected through this component gets the cached presenter, not a fresh one.
        rateDialogMembersInjector.injectMembers(rateDialog);
    }

    public static final class Builder {
        private RateViewModule rateViewModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        public RateViewComponent build() {
            // A default RateViewModule is created only when none was supplied. The missing
            // ApplicationComponent case fails with IllegalStateException instead.
            if (rateViewModule == null) {
                this.rateViewModule = new RateViewModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRateViewComponent(this);
        }

        public Builder rateViewModule(RateViewModule rateViewModule) {
            // Passing null throws NullPointerException at once rather than falling back to the
            // default module.
            this.rateViewModule = Preconditions.checkNotNull(rateViewModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
