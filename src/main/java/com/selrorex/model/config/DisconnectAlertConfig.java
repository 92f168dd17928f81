package com.selrorex.model.config;

/**
 * Whether free users are asked before a disconnect.
 */
@SuppressWarnings("WeakerAccess")
final public class DisconnectAlertConfig {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
