package com.elvinex.pkcs11.util;

/**
 * Attributes of an RSA private key to be generated on a PKCS#11 device.
 */
public class PKCS11RSAPrivateKeyTemplate extends PKCS11KeyTemplate {

    /**
     * Each add replaces any earlier attribute of the same type. Passing false stores an explicit
     * false rather than removing the attribute.
     */
    public void addSensitive(boolean sensitive) {
        addAttribute(0x103, Boolean.valueOf(sensitive)); // CKA_SENSITIVE
    }

    public void addDecrypt(boolean decrypt) {
        addAttribute(0x105, Boolean.valueOf(decrypt)); // CKA_DECRYPT
    }

    public void addSign(boolean sign) {
        addAttribute(0x108, Boolean.valueOf(sign)); // CKA_SIGN
    }

    public void addUnwrap(boolean unwrap) {
        addAttribute(0x107, Boolean.valueOf(unwrap)); // CKA_UNWRAP
    }
}
