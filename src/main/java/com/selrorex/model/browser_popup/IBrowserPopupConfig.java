package com.selrorex.model.browser_popup;

/**
 * When and how often the browser popup URLs are loaded and shown; all times in milliseconds.
 */
public interface IBrowserPopupConfig {

    boolean isEnabled();

    long getLoadIntervalMillis();

    long getShowDelayMillis();

    long getMultiUrlDelayMillis();
}
