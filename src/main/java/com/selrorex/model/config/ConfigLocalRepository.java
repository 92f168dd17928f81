/*
 * Keeps the encrypted JSON config and the last load time in SharedPreferences. The constructor
 * records Config.VERSION and clears the last load time when the stored version differs.
 */
package com.selrorex.model.config;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;

public final class ConfigLocalRepository extends ConfigRepository implements IConfigLocalRepository {

    private static final String KEY_CONFIG = "config";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LAST_LOAD_TIME = "lastLoadTime";

    private final SharedPreferences storage;

    /**
     * On first run only the version is written. On a version change the load time becomes 0, which
     * ConfigUseCase reads as "never loaded".
     */
    public ConfigLocalRepository(@NonNull ICrypt crypt, @NonNull SharedPreferences storage) {
        super(crypt);
        this.storage = storage;

        if (storage.contains(KEY_VERSION)) {
            int oldVersion = storage.getInt(KEY_VERSION, Config.VERSION);
            if (oldVersion != Config.VERSION) {
                storage
                        .edit()
                        .putInt(KEY_VERSION, Config.VERSION)
                        .putLong(KEY_LAST_LOAD_TIME, 0)
                        .apply();
            }
        } else {
            storage.edit().putInt(KEY_VERSION, Config.VERSION).apply();
        }
    }

    @Override
    public final Config getConfig() {
        String encodedConfig = storage.getString(KEY_CONFIG, null);
        String config = crypt.decrypt(encodedConfig);
        // Decrypts the stored string and parses it with the Gson adapters registered in
        // ConfigRepository.
        return gson.fromJson(config, Config.class);
    }

    @Override
    public final void setConfig(@NonNull Config config) {
        // Writes asynchronously through apply(), so a crash right after the call may lose the
        // write.
        storage.edit().putString(KEY_CONFIG, crypt.encrypt(gson.toJson(config, Config.class))).apply();
    }

    @Override
    public final long getLastLoadTimeMillis() {
        return storage.getLong(KEY_LAST_LOAD_TIME, 0);
    }

    @Override
    public final void setLastLoadTimeMillis(long lastLoadTimeMillis) {
        storage.edit().putLong(KEY_LAST_LOAD_TIME, lastLoadTimeMillis).apply();
    }
}
