/*
 * Adapts ApplicationModule.provideCrypt to Dagger's Factory interface, so consumers of ICrypt
 * reach the instance given to ApplicationModule's constructor.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCryptFactory implements Factory<ICrypt> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCryptFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICrypt get() {
    // The module returns the same stored object on every call; if that object is null,
    // checkNotNull throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideCrypt(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICrypt> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCryptFactory(module);
  }
}
