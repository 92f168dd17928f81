/*
 * Dagger factory for LocationViewModule.provideLocationPresenter. The constructor stores the
 * module and four providers. get() pulls the events, application, user and config use cases in
 * that order, passes them to the module method, which adds its own router, and rejects a null
 * presenter. No presenter is cached here, so every get() builds a new one through the module, and
 * create() is a plain wrapper around the constructor.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationViewModule_ProvideLocationPresenterFactory
    implements Factory<ILocationPresenter> {
  private final LocationViewModule module;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<IConfigUseCase> configUseCaseProvider;

  public LocationViewModule_ProvideLocationPresenterFactory(
      LocationViewModule module,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider) {
    // The asserts check each argument only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored without warning and surfaces as a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
  }

  @Override
  public ILocationPresenter get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null.
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(
            eventsUseCaseProvider.get(),
            applicationUseCaseProvider.get(),
            userUseCaseProvider.get(),
            configUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocationPresenter> create(
      LocationViewModule module,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider) {
    return new LocationViewModule_ProvideLocationPresenterFactory(
        module,
        eventsUseCaseProvider,
        applicationUseCaseProvider,
        userUseCaseProvider,
        configUseCaseProvider);
  }
}
