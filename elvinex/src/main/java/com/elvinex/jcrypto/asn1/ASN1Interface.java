package com.elvinex.jcrypto.asn1;

/**
 * An object that converts itself to and from an ASN.1 value.
 */
public interface ASN1Interface {

    /**
     * DERCoder.encode(ASN1Interface) encodes whatever value this returns.
     */
    ASN1Object toASN1Object() throws ASN1Exception;

    void fromASN1Object(ASN1Object o) throws ASN1Exception;
}
