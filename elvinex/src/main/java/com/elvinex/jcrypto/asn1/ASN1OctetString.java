/*
 * Holds OCTET STRING contents by keeping the passed array itself, not a copy.
 */
package com.elvinex.jcrypto.asn1;

/**
 * ASN.1 OCTET STRING.
 */
public class ASN1OctetString extends ASN1Object {

    private byte[] value;

    public ASN1OctetString(byte[] value) {
        this.value = value;
    }

    public int getTagValue() {
        return 4;
    }

    public byte[] getValue() {
        return value;
    }
}
