/*
 * Contract for the component that owns the current config, reloads it and notifies registered
 * observers.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

public interface IConfigUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @NonNull
    Config getConfig();

    void setConfig(@NonNull Config config);

    void loadConfig(boolean force);

    interface Observer {
        /**
         * Called with the new config after each setConfig and each successful load.
         */
        void onConfigLoaded(@NonNull Config config);
    }
}
