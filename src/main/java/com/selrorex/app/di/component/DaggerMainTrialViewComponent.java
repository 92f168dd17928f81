/*
 * Connects a MainTrialFragment to its main-trial presenter. The Builder must be given a
 * MainTrialViewModule and an ApplicationComponent, or build() stops with IllegalStateException.
 * initialize() adapts eight application-component getters into providers: the VPN state presenter
 * plus the ads, analytics, events, application, config, user and VPN client use cases. It gives
 * them, with the module, to the presenter factory, and DoubleCheck makes that factory yield a
 * single presenter per component instance. inject() writes that presenter into a fragment through
 * the members injector built at the end.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.app.di.module.MainTrialViewModule_ProvideMainTrialPresenterFactory;
import com.selrorex.app.view.MainTrialFragment;
import com.selrorex.app.view.MainTrialFragment_MembersInjector;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainTrialViewComponent implements MainTrialViewComponent {
  /**
   * Built at the end of initialize(). inject() uses it each time to set the fragment's injected
   * members from provideMainTrialPresenterProvider.
   */
  private MembersInjector<MainTrialFragment> mainTrialFragmentMembersInjector;

  /**
   * DoubleCheck memoizes this provider: the first get() constructs the presenter through the
   * module factory, and all later calls on this component reuse it.
   */
  private Provider<IMainTrialPresenter> provideMainTrialPresenterProvider;

  /**
   * This provider and the seven following it each forward to one ApplicationComponent getter and
   * are read only by the presenter factory.
   */
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;

  private Provider<IAdsUseCase> getAdsUseCaseProvider;

  private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;

  private Provider<IEventsUseCase> getEventsUseCaseProvider;

  private Provider<IApplicationUseCase> getApplicationUseCaseProvider;

  private Provider<IConfigUseCase> getConfigUseCaseProvider;

  private Provider<IUserUseCase> getUserUseCaseProvider;

  private Provider<IVpnClientUseCase> getClientUseCaseProvider;

  private DaggerMainTrialViewComponent(Builder builder) {
    // Active only when assertions are enabled; build() is the only caller and always passes a
    // non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The application component reference is taken from the builder once, when this factory is
    // created. get() queries it afresh each time, and a null answer raises NullPointerException
    // with the message below instead of reaching the presenter.
    this.getVpnStatePresenterProvider =
        new Factory<IVpnStatePresenter>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IVpnStatePresenter get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVpnStatePresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAdsUseCaseProvider =
        new Factory<IAdsUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IAdsUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getAdsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAnalyticsUseCaseProvider =
        new Factory<IAnalyticsUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IAnalyticsUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getAnalyticsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getEventsUseCaseProvider =
        new Factory<IEventsUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IEventsUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getEventsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getApplicationUseCaseProvider =
        new Factory<IApplicationUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IApplicationUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getApplicationUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getConfigUseCaseProvider =
        new Factory<IConfigUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IConfigUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getConfigUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getUserUseCaseProvider =
        new Factory<IUserUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IUserUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getClientUseCaseProvider =
        new Factory<IVpnClientUseCase>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public IVpnClientUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getClientUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must run after all eight provider fields are assigned, because the factory keeps the values
    // they hold now; placed earlier, it would receive nulls. The argument order follows the
    // factory's create signature.
    this.provideMainTrialPresenterProvider =
        DoubleCheck.provider(
            MainTrialViewModule_ProvideMainTrialPresenterFactory.create(
                builder.mainTrialViewModule,
                getVpnStatePresenterProvider,
                getAdsUseCaseProvider,
                getAnalyticsUseCaseProvider,
                getEventsUseCaseProvider,
                getApplicationUseCaseProvider,
                getConfigUseCaseProvider,
                getUserUseCaseProvider,
                getClientUseCaseProvider));
    // Relies on the presenter provider from the statement above, so it must remain the final step.
    this.mainTrialFragmentMembersInjector =
        MainTrialFragment_MembersInjector.create(provideMainTrialPresenterProvider);
  }

  @Override
  public void inject(MainTrialFragment fragment) {
    // Every fragment injected through this component instance receives the same presenter;
    // building a new component produces a different one.
    mainTrialFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainTrialViewModule mainTrialViewModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so a Builder comes only from DaggerMainTrialViewComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module, then the application component. The first one found missing is named in
     * an IllegalStateException, and no component is constructed.
     */
    public MainTrialViewComponent build() {
      if (mainTrialViewModule == null) {
        throw new IllegalStateException(
            MainTrialViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainTrialViewComponent(this);
    }

    public Builder mainTrialViewModule(MainTrialViewModule mainTrialViewModule) {
      // Null throws NullPointerException immediately rather than at build(); setting the module
      // again overwrites the previous value.
      this.mainTrialViewModule = Preconditions.checkNotNull(mainTrialViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Uses the same null rule. Every provider passed to the presenter factory, except the
      // module, draws from the component stored here.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
