package com.elvinex.pkcs11.exception;

/**
 * Thrown when the PKCS#11 device refuses or fails an operation.
 */
public class PKCS11Exception extends Exception {

    public PKCS11Exception(String message) {
        // Only a message is kept, so details must be put into it.
        super(message);
    }
}
