package com.elvinex.pkcs11.provider;

import com.elvinex.jcryptoki.Objects.ckRSAPrivateKey;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;

import java.security.PrivateKey;

/**
 * A reference to an RSA private key that stays on the PKCS#11 token. Its encoding is the key's
 * CKA_ID, by which the token key is found again.
 */
public class PKCS11_RSA_PrivateKeyHolder implements PrivateKey {

    private byte[] id;

    private PKCS11_RSA_PrivateKeyHolder(byte[] id) {
        this.id = id;
    }

    /** A reference to the token key, whose ID is the one the template holds. */
    public static PrivateKey generateKeyReference(ckRSAPrivateKey key, ckRSAPrivateKeyTemplate template) {
        // The ID comes from the template, not the key object, so both must describe the same token
        // key.
        return new PKCS11_RSA_PrivateKeyHolder(template.getID());
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return "CKA_ID";
    }

    public byte[] getEncoded() {
        // The stored array itself is returned, so a caller changing it changes this reference.
        return id;
    }
}
