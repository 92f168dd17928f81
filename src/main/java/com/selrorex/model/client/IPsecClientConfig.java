/*
 * Mutable IPsec settings that implement the read-only IIPsecClientConfig view, with the user
 * prefix kept in VpnClientConfig. The shorter constructors chain down to the full one, and each
 * fills in defaults.
 */
package com.selrorex.model.client;

public final class IPsecClientConfig extends VpnClientConfig implements IIPsecClientConfig {

    private String profileId;
    private String certificateUrl;
    private boolean splitTunneling;

    public IPsecClientConfig() {
        // An empty user prefix, with the remaining fields defaulted by the next constructor.
        this("");
    }

    public IPsecClientConfig(String userPrefix) {
        // No profile id or certificate URL yet (both null) and split tunneling off; callers fill
        // them in later through the setters.
        this(userPrefix, null, null, false);
    }

    public IPsecClientConfig(String userPrefix, String profileId, String certificateUrl,
                             boolean splitTunneling) {
        super(userPrefix);
        this.profileId = profileId;
        this.certificateUrl = certificateUrl;
        this.splitTunneling = splitTunneling;
    }

    @Override
    public String getProfileId() {
        return profileId;
    }

    @Override
    public String getCertificateUrl() {
        return certificateUrl;
    }

    @Override
    public boolean isSplitTunneling() {
        return splitTunneling;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public void setSplitTunneling(boolean splitTunneling) {
        this.splitTunneling = splitTunneling;
    }
}
