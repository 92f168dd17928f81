/*
 * Builds the object graph that gives a LocationDialog its location presenter. The Builder collects
 * a LocationViewModule and an ApplicationComponent, and build() refuses to continue unless both
 * are set. initialize() turns four application-component getters into providers and feeds them,
 * with the module, to the presenter factory. DoubleCheck caches the presenter, so every dialog
 * injected through one component instance shares it.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.di.module.LocationViewModule_ProvideLocationPresenterFactory;
import com.selrorex.app.view.LocationDialog;
import com.selrorex.app.view.LocationDialog_MembersInjector;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocationViewComponent implements LocationViewComponent {
	private MembersInjector<LocationDialog> locationDialogMembersInjector;
	/**
	 * Memoized by DoubleCheck: the first get() builds the presenter through the module factory,
	 * and every later get() on this component returns that same object.
	 */
	private Provider<ILocationPresenter> provideLocationPresenterProvider;
	private Provider<IEventsUseCase> getEventsUseCaseProvider;
	private Provider<IApplicationUseCase> getApplicationUseCaseProvider;
	private Provider<IUserUseCase> getUserUseCaseProvider;
	private Provider<IConfigUseCase> getConfigUseCaseProvider;

	private DaggerLocationViewComponent(Builder builder) {
		// Checked only when assertions are enabled; build() is the sole caller and always passes
		// itself.
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	private void initialize(final Builder builder) {
		// Each anonymous factory copies the application component reference when it is created and
		// calls the getter again on every get(), with no caching at this level. A null result
		// becomes a NullPointerException carrying the message rather than being passed on.
		this.getEventsUseCaseProvider = new Factory<IEventsUseCase>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			public IEventsUseCase get() {
				return Preconditions.checkNotNull(
						applicationComponent.getEventsUseCase(), "Cannot return null from a non-@Nullable component method");
			}
		};
		this.getApplicationUseCaseProvider = new Factory<IApplicationUseCase>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			public IApplicationUseCase get() {
				return Preconditions.checkNotNull(
						applicationComponent.getApplicationUseCase(), "Cannot return null from a non-@Nullable component method");
			}
		};
		this.getUserUseCaseProvider = new Factory<IUserUseCase>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			public IUserUseCase get() {
				return Preconditions.checkNotNull(
						applicationComponent.getUserUseCase(), "Cannot return null from a non-@Nullable component method");
			}
		};
		this.getConfigUseCaseProvider = new Factory<IConfigUseCase>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			public IConfigUseCase get() {
				return Preconditions.checkNotNull(
						applicationComponent.getConfigUseCase(), "Cannot return null from a non-@Nullable component method");
			}
		};
		// Must follow the four assignments above, because the factory receives the provider
		// fields' current values; moving it earlier would hand it nulls.
		this.provideLocationPresenterProvider = DoubleCheck.provider(
				LocationViewModule_ProvideLocationPresenterFactory.create(builder.locationViewModule, getEventsUseCaseProvider, getApplicationUseCaseProvider, getUserUseCaseProvider, getConfigUseCaseProvider));
		// Created last because it needs the memoized presenter provider assigned just above.
		this.locationDialogMembersInjector =
				LocationDialog_MembersInjector.create(provideLocationPresenterProvider);
	}

	@Override
	public void inject(LocationDialog dialog) {
		locationDialogMembersInjector.injectMembers(dialog);
	}

	public static final class Builder {
		private LocationViewModule locationViewModule;
		private ApplicationComponent applicationComponent;

		private Builder() {
		}


		/**
		 * A missing module or application component fails here with IllegalStateException naming
		 * that class, before any provider exists.
		 */
		public LocationViewComponent build() {
			if (locationViewModule == null) {
				throw new IllegalStateException(LocationViewModule.class.getCanonicalName() + " must be set");
			}
			if (applicationComponent == null) {
				throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerLocationViewComponent(this);
		}

		public Builder locationViewModule(LocationViewModule locationViewModule) {
			// Null is rejected at once with NullPointerException, so build() can only fail for a
			// part never set; a second call keeps the newer value.
			this.locationViewModule = Preconditions.checkNotNull(locationViewModule);
			return this;
		}

		public Builder applicationComponent(ApplicationComponent applicationComponent) {
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}
}
