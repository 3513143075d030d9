package com.elvinex.pkcs11.exception;

/**
 * Thrown when the PKCS#11 device fails inside a method that may not throw a checked exception.
 */
public class PKCS11RuntimeException extends RuntimeException {

    public PKCS11RuntimeException(String message) {
        super(message);
    }

    public PKCS11RuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With only a cause, the message becomes the cause's toString, as Throwable defines.
     */
    public PKCS11RuntimeException(Throwable cause) {
        super(cause);
    }
}
