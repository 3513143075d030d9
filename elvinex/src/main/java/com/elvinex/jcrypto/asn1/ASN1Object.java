package com.elvinex.jcrypto.asn1;

/**
 * An ASN.1 value of one of the universal types that the DERCoder handles.
 */
public abstract class ASN1Object {

    /** The universal tag number, such as 2 for INTEGER or 16 for SEQUENCE. */
    public abstract int getTagValue();

    /** Component i of a constructed value; a primitive value has none. */
    public ASN1Object getComponent(int i) throws ASN1Exception {
        // Primitive types throw here for any index i. ASN1Sequence overrides this method.
        throw new ASN1Exception("ASN.1 tag " + getTagValue() + " has no components");
    }
}
