/*
 * Read-only IPsec settings: the profile id, the certificate URL and the split-tunneling flag.
 */
package com.selrorex.model.client;

public interface IIPsecClientConfig extends IVpnClientConfig {

    String getProfileId();

    String getCertificateUrl();

    boolean isSplitTunneling();

}
