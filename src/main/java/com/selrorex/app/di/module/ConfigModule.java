/*
 * Dagger module that holds one Config object and five device and application strings, and builds
 * the configuration chain from them. It makes a local repository over private shared preferences,
 * a remote repository given the strings, and a use case that joins both with the Config. Both
 * repositories receive the same injected ICrypt, and all three bindings carry the @PerApp scope
 * annotation.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.ConfigLocalRepository;
import com.selrorex.model.config.ConfigRemoteRepository;
import com.selrorex.model.config.ConfigUseCase;
import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public final class ConfigModule {
    private final Config config;
    private final String applicationName;
    private final String os;
    private final String device;
    private final String version;
    private final String deviceId;

    /**
     * The parameter order, with deviceId before os, differs from the field order. Because all of
     * them are Strings, swapped arguments still compile and go unnoticed.
     */
    public ConfigModule(
            @NonNull Config config,
            @NonNull String applicationName,
            @NonNull String deviceId,
            @NonNull String os,
            @NonNull String device,
            @NonNull String version
    ) {
        this.config = config;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    @Provides
    @PerApp
    IConfigLocalRepository provideLocalConfigRepository(ICrypt crypt, Context context) {
        // The preferences file name is the package name plus "_config", for example
        // "com.selrorex_config", kept private to this app.
        return new ConfigLocalRepository(crypt, context.getSharedPreferences(
                context.getPackageName() + "_config",
                Context.MODE_PRIVATE));
    }

    @Provides
    @PerApp
    IConfigRemoteRepository provideConfigRemoteRepository(ICrypt crypt) {
        // The argument order here is applicationName, deviceId, os, device, version, and it must
        // match the ConfigRemoteRepository constructor; the compiler cannot check this for Strings
        // of the same type.
        return new ConfigRemoteRepository(crypt, applicationName, deviceId, os, device, version);
    }

    @Provides
    @PerApp
    IConfigUseCase provideConfigUseCase(
            IConfigLocalRepository localConfigRepository,
            IConfigRemoteRepository remoteConfigRepository) {
        return new ConfigUseCase(config, localConfigRepository, remoteConfigRepository);
    }
}
