package com.elvinex.jcrypto.utils;

/**
 * Base class of the checked exceptions thrown by the JCRYPTO classes.
 */
public class JCRYPTOException extends Exception {

    public JCRYPTOException(String message) {
        super(message);
    }

    public JCRYPTOException(Exception cause) {
        // The cause is kept, so getCause returns it.
        super(cause);
    }
}
