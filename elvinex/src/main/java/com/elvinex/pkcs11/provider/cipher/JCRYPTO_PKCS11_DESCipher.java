package com.elvinex.pkcs11.provider.cipher;

/**
 * DES on the PKCS#11 token.
 */
public class JCRYPTO_PKCS11_DESCipher extends PKCS11SymmCipher {

    public JCRYPTO_PKCS11_DESCipher() throws InstantiationException {
        // "DES" becomes part of the mechanism name, for example CKM_DES_CBC or CKM_DES_CBC_PAD.
        super("DES");
    }
}
