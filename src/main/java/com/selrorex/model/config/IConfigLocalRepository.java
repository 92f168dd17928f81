/*
 * Persistence contract for the config and for the time of its last successful load.
 */
package com.selrorex.model.config;

public interface IConfigLocalRepository {

    Config getConfig();

    void setConfig(Config config);

    long getLastLoadTimeMillis();

    void setLastLoadTimeMillis(long lastLoadTimeMillis);
}
