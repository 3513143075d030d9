/*
 * An AlgorithmIdentifier is built as an ASN1Sequence of the algorithm OID and its parameters, or
 * by copying the components of a decoded SEQUENCE. Equality compares the DER encodings, and the
 * hash uses only the OID.
 */
package com.elvinex.jcrypto.pkcs;

import com.elvinex.jcrypto.asn1.ASN1Exception;
import com.elvinex.jcrypto.asn1.ASN1Null;
import com.elvinex.jcrypto.asn1.ASN1Object;
import com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier;
import com.elvinex.jcrypto.asn1.ASN1Sequence;
import com.elvinex.jcrypto.coders.DERCoder;
import com.elvinex.jcrypto.utils.Utils;

/**
 * AlgorithmIdentifier ::= SEQUENCE { algorithm OBJECT IDENTIFIER, parameters ANY OPTIONAL }
 */
public class AlgorithmIdentifier extends ASN1Sequence {

    public static final AlgorithmIdentifier rsaEncryption =
        new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.1", "rsaEncryption"), new ASN1Null());

    public AlgorithmIdentifier(ASN1ObjectIdentifier algorithm, ASN1Object parameters) {
        addComponent(algorithm);
        addComponent(parameters);
    }

    /** Takes the components of a decoded AlgorithmIdentifier SEQUENCE. */
    public AlgorithmIdentifier(ASN1Object o) throws ASN1Exception {
        // A non-SEQUENCE argument fails this cast with ClassCastException, not ASN1Exception.
        for (int i = 0; i < ((ASN1Sequence)o).getNumberOfComponents(); i++)
            addComponent(o.getComponent(i));
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return (ASN1ObjectIdentifier)getComponent(0);
    }

    /** Equal when both encode to the same DER bytes. */
    public boolean equals(Object o) {
        try {
            // If either side cannot be encoded, the result is false.
            return o instanceof AlgorithmIdentifier && Utils.cmpByteArrays(DERCoder.encode(this), DERCoder.encode((ASN1Object)o));
        } catch (ASN1Exception e) {
            return false;
        }
    }

    public int hashCode() {
        // This stays consistent with equals, because equal encodings hold equal OIDs.
        return getAlgorithm().hashCode();
    }
}
