// Stand-in for the local certificate key store of the strongSwan engine: certificate entries
// only, kept in memory for the process under aliases the store makes itself.
package org.strongswan.android.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalCertificateKeyStoreSpi extends KeyStoreSpi {
    /**
     * Lost when the process ends, unlike the real store, which keeps its certificates in files.
     */
    private static final Map<String, Certificate> certificates = new LinkedHashMap<>();

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        synchronized (certificates) {
            return certificates.get(alias);
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Only certificate entries are supported");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Only certificate entries are supported");
    }

    /**
     * The given alias is ignored: the store names the entry after the certificate.
     */
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        synchronized (certificates) {
            certificates.put("local:" + Integer.toHexString(cert.hashCode()), cert);
        }
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (certificates) {
            certificates.remove(alias);
        }
    }

    /**
     * A copy, so entries can be deleted while the aliases are walked.
     */
    @Override
    public Enumeration<String> engineAliases() {
        synchronized (certificates) {
            return Collections.enumeration(new ArrayList<>(certificates.keySet()));
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        synchronized (certificates) {
            return certificates.containsKey(alias);
        }
    }

    @Override
    public int engineSize() {
        synchronized (certificates) {
            return certificates.size();
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        synchronized (certificates) {
            for (Map.Entry<String, Certificate> entry : certificates.entrySet()) {
                if (entry.getValue().equals(cert)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The local certificate store is kept in memory");
    }

    /**
     * Nothing to read: the entries live in memory.
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
    }
}
