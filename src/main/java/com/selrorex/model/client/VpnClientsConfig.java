/*
 * Top-level client settings: the DNS resolver URL, the selected client type, the types offered,
 * and one config each for OpenVPN and IPsec. The no-argument constructor builds its defaults from
 * the no-argument per-protocol configs. Every field is a plain mutable value with a getter and a
 * setter.
 */
package com.selrorex.model.client;

public final class VpnClientsConfig {

    private String dnsUrl;
    private VpnClientType vpnClientType;
    /**
     * Types offered for selection; the default offers only OpenVPN, although an IPsec config is
     * still built.
     */
    private VpnClientType[] vpnClientTypes;
    private IOpenVpnClientConfig openVpnClientConfig;
    /**
     * Both protocol configs are held through their read-only interfaces, so this class has no way
     * to edit single protocol settings; a whole config is replaced through its setter.
     */
    private IIPsecClientConfig ipsecClientConfig;

    public VpnClientsConfig() {
        // Defaults: OpenVPN is selected and is the only offered type, and both protocol configs
        // have an empty user prefix.
        this("https://dns.google.com/resolve",
                VpnClientType.OPEN_VPN,
                new VpnClientType[]{VpnClientType.OPEN_VPN},
                new OpenVpnClientConfig(),
                new IPsecClientConfig());
    }

    public VpnClientsConfig(String dnsUrl,
                            VpnClientType vpnClientType,
                            VpnClientType[] vpnClientTypes,
                            IOpenVpnClientConfig openVpnClientConfig,
                            IIPsecClientConfig ipsecClientConfig) {
        this.dnsUrl = dnsUrl;
        this.vpnClientType = vpnClientType;
        this.vpnClientTypes = vpnClientTypes;
        this.openVpnClientConfig = openVpnClientConfig;
        this.ipsecClientConfig = ipsecClientConfig;
    }

    public String getDnsUrl() {
        return dnsUrl;
    }

    public void setDnsUrl(String dnsUrl) {
        this.dnsUrl = dnsUrl;
    }

    public VpnClientType getVpnClientType() {
        return vpnClientType;
    }

    public void setVpnClientType(VpnClientType vpnClientType) {
        this.vpnClientType = vpnClientType;
    }

    public VpnClientType[] getVpnClientTypes() {
        return vpnClientTypes;
    }

    public void setVpnClientTypes(VpnClientType[] vpnClientTypes) {
        this.vpnClientTypes = vpnClientTypes;
    }

    public IOpenVpnClientConfig getOpenVpnClientConfig() {
        return openVpnClientConfig;
    }

    public void setOpenVpnClientConfig(IOpenVpnClientConfig openVpnClientConfig) {
        this.openVpnClientConfig = openVpnClientConfig;
    }

    public IIPsecClientConfig getIPsecClientConfig() {
        return ipsecClientConfig;
    }

    public void setIPsecClientConfig(IIPsecClientConfig ipsecClientConfig) {
        this.ipsecClientConfig = ipsecClientConfig;
    }
}
