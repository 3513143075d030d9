package com.elvinex.pkcs11.provider.keygen.profile;

/**
 * Thrown when a key generation profile cannot be configured as asked.
 */
public class ProfileException extends Exception {

    /**
     * This is a checked exception, so every caller of configureFromIntendedKeyUsage has to handle
     * a rejected usage.
     */
    public ProfileException(String message) {
        super(message);
    }
}
