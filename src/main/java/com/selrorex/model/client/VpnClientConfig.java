/*
 * Base class for the per-protocol configs. It holds the user prefix they all share, which
 * subclasses pass up through the constructor and which can be replaced later.
 */
package com.selrorex.model.client;

public abstract class VpnClientConfig implements IVpnClientConfig {

    private String userPrefix;

    public VpnClientConfig(String userPrefix) {
        this.userPrefix = userPrefix;
    }

    // implements IVpnClientConfig

    @Override
    public final String getUserPrefix() {
        return userPrefix;
    }

    // getters & setters

    public final void setUserPrefix(String userPrefix) {
        this.userPrefix = userPrefix;
    }

}
