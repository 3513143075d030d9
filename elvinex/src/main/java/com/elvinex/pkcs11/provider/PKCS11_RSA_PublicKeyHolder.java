package com.elvinex.pkcs11.provider;

import com.elvinex.jcrypto.provider.crypto.keygen.RSAPublicKeyHolder;

import java.math.BigInteger;

/**
 * An RSA public key made on the PKCS#11 token, with the CKA_ID it has there.
 */
public class PKCS11_RSA_PublicKeyHolder extends RSAPublicKeyHolder {

    private byte[] id = null;

    public PKCS11_RSA_PublicKeyHolder(BigInteger modulus, BigInteger exponent) {
        super(modulus, exponent);
    }

    /**
     * The ID takes no part in getEncoded or equals, which come from the modulus and exponent only.
     */
    public void setID(byte[] id) {
        this.id = id;
    }

    public byte[] getID() {
        return id;
    }
}
