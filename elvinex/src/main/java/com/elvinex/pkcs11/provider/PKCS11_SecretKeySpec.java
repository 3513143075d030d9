package com.elvinex.pkcs11.provider;

import com.elvinex.jcryptoki.Objects.ckDESKey;

import javax.crypto.SecretKey;

/**
 * A reference to a DES or triple DES key that stays on the PKCS#11 token; its value is not
 * encoded.
 */
public class PKCS11_SecretKeySpec implements SecretKey {

    private ckDESKey key;

    /** 1 for single DES, 3 for triple DES */
    private int keyType;

    /**
     * The single-argument form records the key as single DES, so getAlgorithm reports "DES".
     */
    public PKCS11_SecretKeySpec(ckDESKey key) {
        this(key, 1);
    }

    /**
     * A keyType of 3 makes getAlgorithm report "DESede"; any other value, including 2, is reported
     * as "DES".
     */
    public PKCS11_SecretKeySpec(ckDESKey key, int keyType) {
        this.key = key;
        this.keyType = keyType;
    }

    public ckDESKey getKey() {
        return key;
    }

    public String getAlgorithm() {
        return keyType == 3 ? "DESede" : "DES";
    }

    public String getFormat() {
        return null;
    }

    /**
     * This always returns null, so the raw key bytes cannot be read through this object.
     */
    public byte[] getEncoded() {
        return null;
    }
}
