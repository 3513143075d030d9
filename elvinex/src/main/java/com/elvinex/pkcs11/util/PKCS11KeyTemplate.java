package com.elvinex.pkcs11.util;

/**
 * Attributes common to PKCS#11 key objects.
 */
public class PKCS11KeyTemplate extends PKCS11Template {

    public void addToken(boolean token) {
        addAttribute(0x1, Boolean.valueOf(token)); // CKA_TOKEN
    }

    public void addPrivate(boolean isPrivate) {
        addAttribute(0x2, Boolean.valueOf(isPrivate)); // CKA_PRIVATE
    }

    /**
     * This takes CKA_MODIFIABLE out of the template altogether instead of setting it to false.
     */
    public void removeModifiable() {
        removeAttribute(0x170); // CKA_MODIFIABLE
    }
}
