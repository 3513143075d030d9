package com.elvinex.jcrypto.asn1;

import com.elvinex.jcrypto.utils.JCRYPTOException;

/**
 * Thrown when an ASN.1 object cannot be built, encoded or decoded.
 */
public class ASN1Exception extends JCRYPTOException {

    /**
     * DERCoder throws this for truncated, malformed or unsupported input.
     */
    public ASN1Exception(String message) {
        super(message);
    }

    public ASN1Exception(Exception cause) {
        super(cause);
    }
}
