/*
 * Supplies a MainPremiumFragment with its main-premium presenter. The Builder receives a
 * MainPremiumViewModule and an ApplicationComponent, and build() confirms both are present.
 * initialize() then exposes seven application-component getters as providers: the VPN state
 * presenter and the analytics, events, application, config, user and VPN client use cases, with no
 * ads use case. Those providers and the module go into the presenter factory, whose result
 * DoubleCheck caches per component instance. inject() passes that cached presenter into the
 * fragment through its members injector.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.app.di.module.MainPremiumViewModule_ProvideMainPremiumPresenterFactory;
import com.selrorex.app.view.MainPremiumFragment;
import com.selrorex.app.view.MainPremiumFragment_MembersInjector;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainPremiumViewComponent implements MainPremiumViewComponent {
  /**
   * Set as the last step of initialize(). Each inject() call uses it to fill the fragment's
   * injected members from the presenter provider.
   */
  private MembersInjector<MainPremiumFragment> mainPremiumFragmentMembersInjector;

  /**
   * Wrapped in DoubleCheck, so only the first get() runs the module factory and each later get()
   * on this component returns that first presenter.
   */
  private Provider<IMainPremiumPresenter> provideMainPremiumPresenterProvider;

  /**
   * This provider and the six below exist only to feed the presenter factory; each delegates to
   * one ApplicationComponent getter.
   */
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;

  private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;

  private Provider<IEventsUseCase> getEventsUseCaseProvider;

  private Provider<IApplicationUseCase> getApplicationUseCaseProvider;

  private Provider<IConfigUseCase> getConfigUseCaseProvider;

  private Provider<IUserUseCase> getUserUseCaseProvider;

  private Provider<IVpnClientUseCase> getClientUseCaseProvider;

  private DaggerMainPremiumViewComponent(Builder builder) {
    // Evaluated only when assertions are enabled; build() is the only caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The factory captures builder.applicationComponent when it is created. It asks the
    // application component again on every get(), and it throws NullPointerException with the
    // message below if the answer is null.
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

    // The seven provider fields must already be assigned here, because the factory stores whatever
    // they hold at this moment; reordering this above them would pass nulls.
    this.provideMainPremiumPresenterProvider =
        DoubleCheck.provider(
            MainPremiumViewModule_ProvideMainPremiumPresenterFactory.create(
                builder.mainPremiumViewModule,
                getVpnStatePresenterProvider,
                getAnalyticsUseCaseProvider,
                getEventsUseCaseProvider,
                getApplicationUseCaseProvider,
                getConfigUseCaseProvider,
                getUserUseCaseProvider,
                getClientUseCaseProvider));
    // Depends on the presenter provider created just above, so it stays last.
    this.mainPremiumFragmentMembersInjector =
        MainPremiumFragment_MembersInjector.create(provideMainPremiumPresenterProvider);
  }

  @Override
  public void inject(MainPremiumFragment fragment) {
    // Example: injecting two fragments with one component gives both the same presenter, since
    // only the first call goes through the factory.
    mainPremiumFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainPremiumViewModule mainPremiumViewModule;

    private ApplicationComponent applicationComponent;

    /**
     * Private, so a Builder is obtained only through DaggerMainPremiumViewComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the module before the application component. Whichever is missing first is named in
     * the IllegalStateException, and no providers are built.
     */
    public MainPremiumViewComponent build() {
      if (mainPremiumViewModule == null) {
        throw new IllegalStateException(
            MainPremiumViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainPremiumViewComponent(this);
    }

    public Builder mainPremiumViewModule(MainPremiumViewModule mainPremiumViewModule) {
      // A null argument fails here with NullPointerException, so build() only reports parts that
      // were never set; repeated calls keep the last module.
      this.mainPremiumViewModule = Preconditions.checkNotNull(mainPremiumViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Subject to the same null check. The stored component is the source for all seven providers
      // created in initialize().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
