package com.elvinex.pkcs11.util;

/**
 * A PKCS#11 attribute: its CKA_ type and its value (Integer, Boolean, String or byte[]).
 */
public class PKCS11Attribute {

    private int type;
    private Object value;

    public PKCS11Attribute(int type, Object value) {
        this.type = type;
        // The value is stored as given. A byte[] value stays shared with the caller.
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
