/*
 * Wires a MainFreeFragment to its main-free presenter. The Builder takes a MainFreeViewModule and
 * an ApplicationComponent, and build() rejects either one if it is missing before the private
 * constructor runs initialize(). initialize() turns eight application-component getters into
 * providers: the VPN state presenter plus the ads, analytics, events, application, config, user
 * and VPN client use cases. It passes them with the module to the presenter factory and wraps that
 * factory in DoubleCheck, so one component instance yields one presenter. inject() then hands that
 * presenter to the fragment through its members injector.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.app.di.module.MainFreeViewModule_ProvideMainFreePresenterFactory;
import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.MainFreeFragment_MembersInjector;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainFreeViewComponent implements MainFreeViewComponent {
  /**
   * Assigned at the end of initialize() and used by inject(). It reads from
   * provideMainFreePresenterProvider each time a fragment is injected.
   */
  private MembersInjector<MainFreeFragment> mainFreeFragmentMembersInjector;

  /**
   * Cached by DoubleCheck: the first get() builds the presenter through the module factory, and
   * later calls on this component return the same instance.
   */
  private Provider<IMainFreePresenter> provideMainFreePresenterProvider;

  /**
   * This provider and the seven below each delegate to one ApplicationComponent getter, and only
   * the presenter factory reads them.
   */
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;

  private Provider<IAdsUseCase> getAdsUseCaseProvider;

  private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;

  private Provider<IEventsUseCase> getEventsUseCaseProvider;

  private Provider<IApplicationUseCase> getApplicationUseCaseProvider;

  private Provider<IConfigUseCase> getConfigUseCaseProvider;

  private Provider<IUserUseCase> getUserUseCaseProvider;

  private Provider<IVpnClientUseCase> getClientUseCaseProvider;

  private DaggerMainFreeViewComponent(Builder builder) {
    // Takes effect only with assertions enabled; the private constructor is reached only from
    // build(), which passes a fully checked builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The application component is copied into the factory when the factory is created, so later
    // setter calls on the builder cannot reach it. get() calls the getter every time without
    // caching. A null return becomes a NullPointerException with the message below.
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

    // Depends on all eight provider fields above already being assigned, since their values at
    // this moment are what the factory keeps. The argument order follows the factory's create
    // signature.
    this.provideMainFreePresenterProvider =
        DoubleCheck.provider(
            MainFreeViewModule_ProvideMainFreePresenterFactory.create(
                builder.mainFreeViewModule,
                getVpnStatePresenterProvider,
                getAdsUseCaseProvider,
                getAnalyticsUseCaseProvider,
                getEventsUseCaseProvider,
                getApplicationUseCaseProvider,
                getConfigUseCaseProvider,
                getUserUseCaseProvider,
                getClientUseCaseProvider));
    // Needs the presenter provider from the previous statement, so it has to stay last.
    this.mainFreeFragmentMembersInjector =
        MainFreeFragment_MembersInjector.create(provideMainFreePresenterProvider);
  }

  @Override
  public void inject(MainFreeFragment fragment) {
    // Two fragments injected through the same component share one presenter; a fragment injected
    // by a newly built component gets a new presenter.
    mainFreeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainFreeViewModule mainFreeViewModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so instances come only from DaggerMainFreeViewComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module first, then the application component. The first missing part raises
     * IllegalStateException with that class's canonical name, and no component is created.
     */
    public MainFreeViewComponent build() {
      if (mainFreeViewModule == null) {
        throw new IllegalStateException(
            MainFreeViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainFreeViewComponent(this);
    }

    public Builder mainFreeViewModule(MainFreeViewModule mainFreeViewModule) {
      // Passing null throws NullPointerException immediately rather than at build(); a second call
      // replaces the earlier module.
      this.mainFreeViewModule = Preconditions.checkNotNull(mainFreeViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Same null rule as the module setter. This component backs every provider handed to the
      // presenter factory apart from the module.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
