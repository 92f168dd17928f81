/*
 * Encrypts and decrypts strings with XXTEA, carrying ciphertext as Base64 text with an optional
 * marker prefix in front. encrypt produces prefix followed by the Base64 ciphertext, and decrypt
 * strips that prefix when present before reversing it. Empty or null input is returned unchanged
 * by both methods.
 */
package com.selrorex.crypt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.xxtea.XXTEA;

public final class Crypt implements ICrypt {

    private static final String DEFAULT_KEY = "YOUR_XXTEA_KEY";
    private static final String DEFAULT_PREFIX = "x04R6";

    private final String prefix;
    private final String key;

    public Crypt() {
        this(DEFAULT_KEY, DEFAULT_PREFIX);
    }

    /**
     * A null or empty prefix turns prefixing off in both directions.
     */
    public Crypt(@NonNull String key, @Nullable String prefix) {
        this.prefix = prefix;
        this.key = key;
    }

    @Override
    public String encrypt(String source) {
        if (!TextUtils.isEmpty(source)) {
            String encrypted;
            try {
                encrypted = XXTEA.encryptToBase64String(source, key);
            } catch (Exception e) {
                e.printStackTrace();
                encrypted = null;
            }
            if (!TextUtils.isEmpty(prefix)) {
                encrypted = prefix + encrypted;
            }
            source = encrypted;
        }
        return source;
    }

    @Override
    public String decrypt(String source) {
        if (!TextUtils.isEmpty(source)) {
            String input;
            // With prefix P, input P+B decrypts B; input without P is still tried whole as Base64.
            if (!TextUtils.isEmpty(prefix) && source.startsWith(prefix)) {
                input = source.substring(prefix.length());
            } else {
                input = source;
            }
            try {
                // Any library failure is printed and yields null instead of propagating.
                source = XXTEA.decryptBase64StringToString(input, key);
            } catch (Exception e) {
                e.printStackTrace();
                source = null;
            }
        }
        return source;
    }
}
