package com.elvinex.pkcs11.util;

/**
 * Attributes of an RSA public key to be generated on a PKCS#11 device.
 */
public class PKCS11RSAPublicKeyTemplate extends PKCS11KeyTemplate {

    /**
     * The size is stored as an Integer and read back with PKCS11Utils.intValue. There is no range
     * check here.
     */
    public void addModulusBits(int bits) {
        addAttribute(0x121, Integer.valueOf(bits)); // CKA_MODULUS_BITS
    }

    /**
     * The array is stored by reference. configureTemplates passes a clone so the shared
     * DEFAULT_PUBLIC_EXPONENT never sits in a template.
     */
    public void addPublicExponent(byte[] exponent) {
        addAttribute(0x122, exponent); // CKA_PUBLIC_EXPONENT
    }

    public void addEncrypt(boolean encrypt) {
        addAttribute(0x104, Boolean.valueOf(encrypt)); // CKA_ENCRYPT
    }

    public void addVerify(boolean verify) {
        addAttribute(0x10A, Boolean.valueOf(verify)); // CKA_VERIFY
    }

    public void addWrap(boolean wrap) {
        addAttribute(0x106, Boolean.valueOf(wrap)); // CKA_WRAP
    }
}
