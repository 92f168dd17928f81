/*
 * Implements ApplicationComponent by wiring module factory methods into a graph of providers, each
 * wrapped by DoubleCheck so the object it supplies is created on the first get() and reused
 * afterwards. The Builder collects module instances, supplies new ones for the three modules it
 * can construct itself and rejects a build missing any other. The private constructor then runs
 * initialize, which creates the providers in dependency order. The getters and inject only read
 * these providers, so the provider graph is built up front but each use case, repository or
 * presenter is made only when first requested.
 */
package com.selrorex.app.di.component;

import android.content.Context;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.VpnApplication_MembersInjector;
import com.selrorex.app.di.module.AdsModule;
import com.selrorex.app.di.module.AdsModule_ProvideAdsUseCaseFactory;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.AnalyticsModule_ProvideAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.AnalyticsModule_ProvideFacebookAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.AnalyticsModule_ProvideFirebaseAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.AnalyticsModule_ProvideGoogleAnalyticsUseCaseFactory;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.ApplicationModule_ProvideApplicationRepositoryFactory;
import com.selrorex.app.di.module.ApplicationModule_ProvideApplicationUseCaseFactory;
import com.selrorex.app.di.module.ApplicationModule_ProvideContextFactory;
import com.selrorex.app.di.module.ApplicationModule_ProvideCryptFactory;
import com.selrorex.app.di.module.BrowserPopupModule;
import com.selrorex.app.di.module.BrowserPopupModule_ProvideBrowserPopupLocalRepositoryFactory;
import com.selrorex.app.di.module.BrowserPopupModule_ProvideBrowserPopupRemoteRepositoryFactory;
import com.selrorex.app.di.module.BrowserPopupModule_ProvideBrowserPopupUseCaseFactory;
import com.selrorex.app.di.module.ClientModule;
import com.selrorex.app.di.module.ClientModule_ProvideVpnClientUseCaseFactory;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.ConfigModule_ProvideConfigRemoteRepositoryFactory;
import com.selrorex.app.di.module.ConfigModule_ProvideConfigUseCaseFactory;
import com.selrorex.app.di.module.ConfigModule_ProvideLocalConfigRepositoryFactory;
import com.selrorex.app.di.module.EventsModule;
import com.selrorex.app.di.module.EventsModule_ProvideEventsUseCaseFactory;
import com.selrorex.app.di.module.SettingsModule;
import com.selrorex.app.di.module.SettingsModule_ProvideSettingsRepositoryFactory;
import com.selrorex.app.di.module.SettingsModule_ProvideSettingsUseCaseFactory;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.di.module.UserModule_ProvideUserLocalRepositoryFactory;
import com.selrorex.app.di.module.UserModule_ProvideUserNoBillingUseCaseFactory;
import com.selrorex.app.di.module.UserModule_ProvideUserRemoteRepositoryFactory;
import com.selrorex.app.di.module.UserModule_ProvideUserUseCaseFactory;
import com.selrorex.app.di.module.ViewModule;
import com.selrorex.app.di.module.ViewModule_ProvideUserTypePresenterFactory;
import com.selrorex.app.di.module.ViewModule_ProvideVpnStatePresenterFactory;
import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;
import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;
import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationRepository;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupLocalRepository;
import com.selrorex.model.browser_popup.IBrowserPopupRemoteRepository;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsRepository;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserLocalRepository;
import com.selrorex.model.user.IUserNoBillingRemoteRepository;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Shared cryptographic dependency, passed to the remote browser-popup repository, both config
   * repositories, the remote user repository and the application injector.
   */
  private Provider<ICrypt> provideCryptProvider;

  /**
   * Shared context, passed to the browser-popup local repository and use case, Firebase analytics,
   * the local config repository, the local user repository and the settings repository.
   */
  private Provider<Context> provideContextProvider;

  private Provider<IBrowserPopupLocalRepository> provideBrowserPopupLocalRepositoryProvider;

  private Provider<IBrowserPopupRemoteRepository> provideBrowserPopupRemoteRepositoryProvider;

  private Provider<IBrowserPopupUseCase> provideBrowserPopupUseCaseProvider;

  private Provider<IAdsUseCase> provideAdsUseCaseProvider;

  /**
   * The three concrete analytics providers are kept as fields because both the combined analytics
   * use case and the application injector take them directly.
   */
  private Provider<FirebaseAnalyticsUseCase> provideFirebaseAnalyticsUseCaseProvider;

  private Provider<GoogleAnalyticsUseCase> provideGoogleAnalyticsUseCaseProvider;

  private Provider<FacebookAnalyticsUseCase> provideFacebookAnalyticsUseCaseProvider;

  private Provider<IAnalyticsUseCase> provideAnalyticsUseCaseProvider;

  private Provider<IEventsUseCase> provideEventsUseCaseProvider;

  private Provider<IApplicationRepository> provideApplicationRepositoryProvider;

  private Provider<IApplicationUseCase> provideApplicationUseCaseProvider;

  private Provider<IConfigLocalRepository> provideLocalConfigRepositoryProvider;

  private Provider<IConfigRemoteRepository> provideConfigRemoteRepositoryProvider;

  private Provider<IConfigUseCase> provideConfigUseCaseProvider;

  private Provider<IUserLocalRepository> provideUserLocalRepositoryProvider;

  private Provider<IUserNoBillingRemoteRepository> provideUserRemoteRepositoryProvider;

  /**
   * Read only by the application injector; getUserUseCase draws from provideUserUseCaseProvider
   * instead.
   */
  private Provider<IUserNoBillingUseCase> provideUserNoBillingUseCaseProvider;

  private Provider<ISettingsRepository> provideSettingsRepositoryProvider;

  private Provider<ISettingsUseCase> provideSettingsUseCaseProvider;

  private Provider<IVpnClientUseCase> provideVpnClientUseCaseProvider;

  private Provider<IVpnStatePresenter> provideVpnStatePresenterProvider;

  private Provider<IUserUseCase> provideUserUseCaseProvider;

  private Provider<IUserTypePresenter> provideUserTypePresenterProvider;

  /**
   * Built last in initialize from fifteen of the providers above; inject delegates to it.
   */
  private MembersInjector<VpnApplication> vpnApplicationMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked or defaulted
   * every module; the assert only fires when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the modules on the returned Builder, then call build to obtain the component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before any factory that is passed it, since a field read too
   * early is still null and the factory would capture that null. Every factory is wrapped by
   * DoubleCheck.provider, which memoizes the first get() under double-checked locking, so every
   * consumer of a binding shares one instance per component.
   */
  private void initialize(final Builder builder) {

    // Crypt and context come first because they take no other provider and many repositories below
    // depend on them.
    this.provideCryptProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCryptFactory.create(builder.applicationModule));

    this.provideContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.provideBrowserPopupLocalRepositoryProvider =
        DoubleCheck.provider(
            BrowserPopupModule_ProvideBrowserPopupLocalRepositoryFactory.create(
                builder.browserPopupModule, provideContextProvider));

    this.provideBrowserPopupRemoteRepositoryProvider =
        DoubleCheck.provider(
            BrowserPopupModule_ProvideBrowserPopupRemoteRepositoryFactory.create(
                builder.browserPopupModule, provideCryptProvider));

    // The use case takes the context directly besides both repositories; all three reach it
    // through the cached providers, so it sees the same context instance the local repository got.
    this.provideBrowserPopupUseCaseProvider =
        DoubleCheck.provider(
            BrowserPopupModule_ProvideBrowserPopupUseCaseFactory.create(
                builder.browserPopupModule,
                provideContextProvider,
                provideBrowserPopupLocalRepositoryProvider,
                provideBrowserPopupRemoteRepositoryProvider));

    // Ads, events and the VPN client use cases depend only on their modules, so their position
    // among the steps is free.
    this.provideAdsUseCaseProvider =
        DoubleCheck.provider(AdsModule_ProvideAdsUseCaseFactory.create(builder.adsModule));

    this.provideFirebaseAnalyticsUseCaseProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideFirebaseAnalyticsUseCaseFactory.create(
                builder.analyticsModule, provideContextProvider));

    this.provideGoogleAnalyticsUseCaseProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideGoogleAnalyticsUseCaseFactory.create(builder.analyticsModule));

    this.provideFacebookAnalyticsUseCaseProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideFacebookAnalyticsUseCaseFactory.create(builder.analyticsModule));

    // Combines the three analytics providers; since they are memoized, the instances it holds are
    // the same ones the application injector receives separately.
    this.provideAnalyticsUseCaseProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsUseCaseFactory.create(
                builder.analyticsModule,
                provideFirebaseAnalyticsUseCaseProvider,
                provideGoogleAnalyticsUseCaseProvider,
                provideFacebookAnalyticsUseCaseProvider));

    this.provideEventsUseCaseProvider =
        DoubleCheck.provider(EventsModule_ProvideEventsUseCaseFactory.create(builder.eventsModule));

    // Must precede the application use case, which captures this provider.
    this.provideApplicationRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationRepositoryFactory.create(builder.applicationModule));

    this.provideApplicationUseCaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationUseCaseFactory.create(
                builder.applicationModule, provideApplicationRepositoryProvider));

    // Takes crypt and context; the argument order follows the factory's create parameters.
    this.provideLocalConfigRepositoryProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideLocalConfigRepositoryFactory.create(
                builder.configModule, provideCryptProvider, provideContextProvider));

    this.provideConfigRemoteRepositoryProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideConfigRemoteRepositoryFactory.create(
                builder.configModule, provideCryptProvider));

    // Depends on both config repository providers, so it is assigned only after both.
    this.provideConfigUseCaseProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideConfigUseCaseFactory.create(
                builder.configModule,
                provideLocalConfigRepositoryProvider,
                provideConfigRemoteRepositoryProvider));

    this.provideUserLocalRepositoryProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserLocalRepositoryFactory.create(
                builder.userModule, provideContextProvider));

    this.provideUserRemoteRepositoryProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserRemoteRepositoryFactory.create(
                builder.userModule, provideCryptProvider));

    // The no-billing use case and the user use case below take the same two repositories, and
    // UserModule hands both the one use case it caches.
    this.provideUserNoBillingUseCaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserNoBillingUseCaseFactory.create(
                builder.userModule,
                provideUserLocalRepositoryProvider,
                provideUserRemoteRepositoryProvider));

    // Must precede the settings use case, which captures this provider.
    this.provideSettingsRepositoryProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsRepositoryFactory.create(
                builder.settingsModule, provideContextProvider));

    this.provideSettingsUseCaseProvider =
        DoubleCheck.provider(
            SettingsModule_ProvideSettingsUseCaseFactory.create(
                builder.settingsModule, provideSettingsRepositoryProvider));

    // Assigned before the VPN state presenter, which captures this provider and therefore shares
    // the client instance returned by getClientUseCase.
    this.provideVpnClientUseCaseProvider =
        DoubleCheck.provider(ClientModule_ProvideVpnClientUseCaseFactory.create(builder.clientModule));

    this.provideVpnStatePresenterProvider =
        DoubleCheck.provider(
            ViewModule_ProvideVpnStatePresenterFactory.create(
                builder.viewModule, provideVpnClientUseCaseProvider));

    // Built from the same two memoized repository providers as the no-billing use case, so both
    // use cases see the same repository instances.
    this.provideUserUseCaseProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserUseCaseFactory.create(
                builder.userModule,
                provideUserLocalRepositoryProvider,
                provideUserRemoteRepositoryProvider));

    // Reads provideUserUseCaseProvider, which must already be assigned above; the presenter shares
    // the instance returned by getUserUseCase.
    this.provideUserTypePresenterProvider =
        DoubleCheck.provider(
            ViewModule_ProvideUserTypePresenterFactory.create(
                builder.viewModule, provideUserUseCaseProvider));

    // Created last because it captures fifteen providers; their order follows the parameters of
    // VpnApplication_MembersInjector.create, and the Firebase, Google and Facebook providers are
    // passed alongside the combined analytics provider that wraps them.
    this.vpnApplicationMembersInjector =
        VpnApplication_MembersInjector.create(
            provideCryptProvider,
            provideBrowserPopupUseCaseProvider,
            provideAdsUseCaseProvider,
            provideAnalyticsUseCaseProvider,
            provideFirebaseAnalyticsUseCaseProvider,
            provideGoogleAnalyticsUseCaseProvider,
            provideFacebookAnalyticsUseCaseProvider,
            provideEventsUseCaseProvider,
            provideApplicationUseCaseProvider,
            provideConfigUseCaseProvider,
            provideUserNoBillingUseCaseProvider,
            provideSettingsUseCaseProvider,
            provideVpnClientUseCaseProvider,
            provideVpnStatePresenterProvider,
            provideUserTypePresenterProvider);
  }

  /**
   * Assigns the application's members from the memoized providers; calling it again assigns the
   * same cached instances.
   */
  @Override
  public void inject(VpnApplication vpnApplication) {
    vpnApplicationMembersInjector.injectMembers(vpnApplication);
  }

  /**
   * Each getter calls get() on a DoubleCheck provider: the first call runs the module method and
   * any dependencies not yet created, later calls return the cached object.
   */
  @Override
  public IBrowserPopupUseCase getBrowserPopupUseCase() {
    return provideBrowserPopupUseCaseProvider.get();
  }

  @Override
  public IAdsUseCase getAdsUseCase() {
    return provideAdsUseCaseProvider.get();
  }

  @Override
  public IAnalyticsUseCase getAnalyticsUseCase() {
    return provideAnalyticsUseCaseProvider.get();
  }

  @Override
  public IEventsUseCase getEventsUseCase() {
    return provideEventsUseCaseProvider.get();
  }

  @Override
  public IApplicationUseCase getApplicationUseCase() {
    return provideApplicationUseCaseProvider.get();
  }

  @Override
  public IConfigUseCase getConfigUseCase() {
    return provideConfigUseCaseProvider.get();
  }

  /**
   * Returns the user use case, a separate binding from the no-billing use case injected into the
   * application.
   */
  @Override
  public IUserUseCase getUserUseCase() {
    return provideUserUseCaseProvider.get();
  }

  @Override
  public ISettingsUseCase getSettingsUseCase() {
    return provideSettingsUseCaseProvider.get();
  }

  /**
   * The same instance the VPN state presenter was given, since both read the memoized client
   * provider.
   */
  @Override
  public IVpnClientUseCase getClientUseCase() {
    return provideVpnClientUseCaseProvider.get();
  }

  @Override
  public IVpnStatePresenter getVpnStatePresenter() {
    return provideVpnStatePresenterProvider.get();
  }

  @Override
  public IUserTypePresenter getUserTypePresenter() {
    return provideUserTypePresenterProvider.get();
  }

  /**
   * Holds module instances until build; setters may run in any order and a later call replaces an
   * earlier value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private BrowserPopupModule browserPopupModule;

    private AdsModule adsModule;

    private AnalyticsModule analyticsModule;

    private EventsModule eventsModule;

    private ConfigModule configModule;

    private UserModule userModule;

    private SettingsModule settingsModule;

    private ClientModule clientModule;

    private ViewModule viewModule;

    private Builder() {}

    /**
     * Seven modules are required and each missing one throws IllegalStateException naming its
     * class; EventsModule, ClientModule and ViewModule get new instances instead. Checks run in
     * field order, so with several missing the ApplicationModule error is the one reported.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (browserPopupModule == null) {
        throw new IllegalStateException(
            BrowserPopupModule.class.getCanonicalName() + " must be set");
      }
      if (adsModule == null) {
        throw new IllegalStateException(
            AdsModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(
            AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      // When unset, a fresh EventsModule is stored in the builder, so callers may skip this
      // setter.
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (configModule == null) {
        throw new IllegalStateException(
            ConfigModule.class.getCanonicalName() + " must be set");
      }
      if (userModule == null) {
        throw new IllegalStateException(
                UserModule.class.getCanonicalName() + " must be set");
      }
      if (settingsModule == null) {
        throw new IllegalStateException(
                SettingsModule.class.getCanonicalName() + " must be set");
      }
      // ClientModule and ViewModule are defaulted the same way, so setting them is optional.
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      // The builder itself goes to the constructor, whose initialize reads these module fields.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Each setter rejects null at once through Preconditions.checkNotNull, which throws
     * NullPointerException, so a null module fails here rather than in build.
     */
    public Builder browserPopupModule(BrowserPopupModule browserPopupModule) {
      this.browserPopupModule = Preconditions.checkNotNull(browserPopupModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    /**
     * Returns the builder to allow chained calls, as every setter does.
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }
}
