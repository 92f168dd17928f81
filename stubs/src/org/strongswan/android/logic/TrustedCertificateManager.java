// Stand-in for the trusted certificate cache of the strongSwan engine: load() reads the
// certificates of the local certificate store, which the engine then looks up by alias.
package org.strongswan.android.logic;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class TrustedCertificateManager {
    private static final TrustedCertificateManager instance = new TrustedCertificateManager();

    private Map<String, X509Certificate> mCACerts = new HashMap<>();

    public static TrustedCertificateManager getInstance() {
        return instance;
    }

    public synchronized TrustedCertificateManager load() {
        Map<String, X509Certificate> certs = new HashMap<>();
        try {
            // Unlike the real cache, system and user CA certificates are not loaded.
            KeyStore store = KeyStore.getInstance("LocalCertificateStore");
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                certs.put(alias, (X509Certificate) store.getCertificate(alias));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCACerts = certs;
        return this;
    }

    synchronized X509Certificate getCACertificateFromAlias(String alias) {
        return mCACerts.get(alias);
    }
}
