/*
 * The one read-only setting shared by every client config: the user prefix.
 */
package com.selrorex.model.client;

public interface IVpnClientConfig {

    String getUserPrefix();

}
