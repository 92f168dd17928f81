/*
 * Holds the current config in memory and tells observers when it changes. It starts from the
 * locally stored config, with gaps filled from a default, or from the default alone. loadConfig is
 * throttled by the config's load interval and asks a randomly chosen domain for a fresh config. A
 * successful reply is merged with the default, saved locally and sent to observers. A failed reply
 * clears the load time so the next call retries.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selrorex.model.ResponseCallback;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public final class ConfigUseCase implements IConfigUseCase {

    private final Config defaultConfig;
    /**
     * LinkedHashSet notifies observers in registration order and ignores a second registration of
     * the same observer.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private IConfigLocalRepository localRepository;
    private IConfigRemoteRepository remoteRepository;
    private Config config;
    private long lastLoadTimeMillis;

    public ConfigUseCase(@NonNull Config defaultConfig,
                         @NonNull IConfigLocalRepository localRepository,
                         @NonNull IConfigRemoteRepository remoteRepository) {
        this.defaultConfig = defaultConfig;
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;

        // The stored config may be null, for example before any save.
        Config config = localRepository.getConfig();
        if (config != null) {
            config = merge(config, defaultConfig);
        } else {
            config = defaultConfig;
        }

        this.config = config;
        // Restores the throttle time saved after the last successful load, or 0 after an error or
        // version change.
        lastLoadTimeMillis = localRepository.getLastLoadTimeMillis();
    }

    @Override
    public final void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public final Config getConfig() {
        // config is set in the constructor and by setInternalConfig; defaultConfig is only a
        // fallback if it is null.
        return config != null ? config : defaultConfig;
    }

    @Override
    public void setConfig(@NonNull Config config) {
        // Also saves the config locally and notifies every observer.
        setInternalConfig(config);
    }

    @Override
    public final void loadConfig(boolean force) {
        long now = System.currentTimeMillis();
        // Example: interval 3,600,000 and last load 1,000,000 skip any call before now = 4,600,000
        // unless forced.
        if (!force && now - lastLoadTimeMillis < getConfig().getLoadIntervalMillis()) {
            return;
        }
        // Recorded before the request so repeated calls inside the interval do nothing while it is
        // in flight. It is also recorded when there are no domains, so those calls are skipped
        // too.
        lastLoadTimeMillis = now;

        String[] domains = getConfig().getDomains();
        if (domains == null || domains.length == 0) {
            return;
        }
        // Picks an index from 0 to length − 1, spreading requests over the domains.
        String domain = domains[new Random().nextInt(domains.length)];
        remoteRepository.getConfig(domain, new ResponseCallback<Config>() {

            @Override
            public void onSuccess(@NonNull Config config) {
                // Only a success saves the time. With no callback yet, a restart reads the
                // previously saved value.
                localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                setInternalConfig(merge(config, defaultConfig));
            }

            @Override
            public void onError(@NonNull Throwable t) {
                // Reset to 0, so the next non-forced call sees now − 0 exceed the interval and
                // retries at once.
                lastLoadTimeMillis = 0;
                localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                t.printStackTrace();
            }
        });
    }

    /**
     * Replaces the in-memory config, persists it, then notifies observers in order.
     */
    private void setInternalConfig(@NonNull Config config) {
        this.config = config;
        localRepository.setConfig(config);

        for (Observer observer : observers) {
            observer.onConfigLoaded(config);
        }
    }

    @NonNull
    private Config merge(@NonNull Config serverConfig, @NonNull Config defaultConfig) {
        if (serverConfig.getDomains() == null || serverConfig.getDomains().length == 0) {
            serverConfig.setDomains(defaultConfig.getDomains());
        }
        if (TextUtils.isEmpty(serverConfig.getUserServiceDomain())) {
            serverConfig.setUserServiceDomain(defaultConfig.getUserServiceDomain());
        }

        if (TextUtils.isEmpty(serverConfig.getWhatIsMyIpUrl())) {
            serverConfig.setWhatIsMyIpUrl(defaultConfig.getWhatIsMyIpUrl());
        }

        if (serverConfig.getAdsConfig() == null) {
            serverConfig.setAdsConfig(defaultConfig.getAdsConfig());
        }
        if (serverConfig.getTimerConfig() == null) {
            serverConfig.setTimerConfig(defaultConfig.getTimerConfig());
        }
        if (serverConfig.getPreferencesConfig() == null) {
            serverConfig.setPreferencesConfig(defaultConfig.getPreferencesConfig());
        }
        if (serverConfig.getWifiAlertConfig() == null) {
            serverConfig.setWifiAlertConfig(defaultConfig.getWifiAlertConfig());
        }

        return serverConfig;
    }
}
