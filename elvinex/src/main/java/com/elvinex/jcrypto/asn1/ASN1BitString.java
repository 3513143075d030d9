/*
 * Holds a BIT STRING of whole bytes; DERCoder adds a zero unused-bits byte when encoding and drops
 * it when decoding.
 */
package com.elvinex.jcrypto.asn1;

/**
 * ASN.1 BIT STRING of whole bytes.
 */
public class ASN1BitString extends ASN1Object {

    private byte[] value;

    public ASN1BitString(byte[] value) {
        this.value = value;
    }

    public int getTagValue() {
        return 3;
    }

    public byte[] getValue() {
        return value;
    }
}
