package com.selrorex.model.browser_popup;

/**
 * Disabled with zero times unless set.
 */
public final class BrowserPopupConfig implements IBrowserPopupConfig {

    private boolean enable;
    private long loadIntervalMillis;
    private long showDelayMillis;
    private long multiUrlDelayMillis;

    @Override
    public boolean isEnabled() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public long getLoadIntervalMillis() {
        return loadIntervalMillis;
    }

    public void setLoadIntervalMillis(long loadIntervalMillis) {
        this.loadIntervalMillis = loadIntervalMillis;
    }

    @Override
    public long getShowDelayMillis() {
        return showDelayMillis;
    }

    public void setShowDelayMillis(long showDelayMillis) {
        this.showDelayMillis = showDelayMillis;
    }

    @Override
    public long getMultiUrlDelayMillis() {
        return multiUrlDelayMillis;
    }

    public void setMultiUrlDelayMillis(long multiUrlDelayMillis) {
        this.multiUrlDelayMillis = multiUrlDelayMillis;
    }
}
