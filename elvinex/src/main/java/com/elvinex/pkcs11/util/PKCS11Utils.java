package com.elvinex.pkcs11.util;

/**
 * Reads the value of a PKCS11Attribute as the type its CKA_ type holds.
 */
public class PKCS11Utils {

    /**
     * Each reader casts the value. An attribute holding another type throws ClassCastException,
     * and a null attribute throws NullPointerException.
     */
    public static int intValue(PKCS11Attribute attr) {
        return ((Integer)attr.getValue()).intValue();
    }

    public static boolean booleanValue(PKCS11Attribute attr) {
        return ((Boolean)attr.getValue()).booleanValue();
    }

    public static String stringValue(PKCS11Attribute attr) {
        return (String)attr.getValue();
    }

    public static byte[] bytearrayValue(PKCS11Attribute attr) {
        return (byte[])attr.getValue();
    }
}
