// Stand-in for the profile class of the strongSwan engine: the settings StrongswanVpnClient
// stores and CharonVpnService reads.
package org.strongswan.android.data;

/**
 * Name, type, split tunneling and remote id are write-only here, unlike the real profile.
 */
public class VpnProfile {
    private long mId = -1;
    private String mName;
    private VpnType mVpnType;
    private String mGateway;
    private String mCertificate;
    private Integer mSplitTunneling;
    private String mUsername;
    private String mPassword;
    private String mRemoteId;

    public long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getCertificateAlias() {
        return mCertificate;
    }

    public void setCertificateAlias(String alias) {
        mCertificate = alias;
    }

    public void setSplitTunneling(Integer splitTunneling) {
        mSplitTunneling = splitTunneling;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }
}
