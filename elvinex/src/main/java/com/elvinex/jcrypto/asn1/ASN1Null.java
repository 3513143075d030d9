/*
 * A NULL value with tag 5; DERCoder writes it with no contents.
 */
package com.elvinex.jcrypto.asn1;

/**
 * ASN.1 NULL.
 */
public class ASN1Null extends ASN1Object {

    public int getTagValue() {
        return 5;
    }
}
