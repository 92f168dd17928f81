package com.selrorex.model.browser_popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.model.ResponseCallback;
import com.selrorex.utils.NavigationUtils;

/**
 * Loads the popup URLs at most once per interval while enabled and opens them in the browser, the
 * first after the show delay and each next one the multi URL delay later.
 */
public final class BrowserPopupUseCase implements IBrowserPopupUseCase {

    private final Context context;
    private final IBrowserPopupLocalRepository localRepository;
    private final IBrowserPopupRemoteRepository remoteRepository;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowserPopupConfig config;
    private long lastLoadTimeMillis;

    public BrowserPopupUseCase(@NonNull Context context,
                               @NonNull IBrowserPopupLocalRepository localRepository,
                               @NonNull IBrowserPopupRemoteRepository remoteRepository) {
        this.context = context;
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
        lastLoadTimeMillis = localRepository.getLastLoadTimeMillis();
    }

    @Override
    public void setDomain(@NonNull String domain) {
        remoteRepository.setDomain(domain);
    }

    @Override
    public void setConfig(@Nullable IBrowserPopupConfig config) {
        this.config = config;
        if (config == null || !config.isEnabled()) {
            // URLs still waiting to be opened are dropped.
            handler.removeCallbacksAndMessages(null);
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastLoadTimeMillis < config.getLoadIntervalMillis()) {
            return;
        }
        // Set before the request so config loads during an in-flight request are throttled too.
        lastLoadTimeMillis = now;

        remoteRepository.urls(new ResponseCallback<String[]>() {

            @Override
            public void onSuccess(@NonNull String[] urls) {
                localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                show(urls);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                // Zero means the next config passes the interval check and retries at once.
                lastLoadTimeMillis = 0;
                localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                t.printStackTrace();
            }
        });
    }

    /**
     * Uses the config current at answer time; one disabled meanwhile opens nothing.
     */
    private void show(@NonNull String[] urls) {
        if (config == null || !config.isEnabled()) {
            return;
        }
        for (int i = 0; i < urls.length; i++) {
            final String url = urls[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NavigationUtils.openBrowser(context, url);
                }
            }, config.getShowDelayMillis() + i * config.getMultiUrlDelayMillis());
        }
    }
}
