package com.elvinex.pkcs11.provider.cipher;

/**
 * Triple DES on the PKCS#11 token.
 */
public class JCRYPTO_PKCS11_DES3Cipher extends PKCS11SymmCipher {

    public JCRYPTO_PKCS11_DES3Cipher() throws InstantiationException {
        // "DES3" becomes part of the mechanism name, for example CKM_DES3_CBC.
        super("DES3");
    }
}
