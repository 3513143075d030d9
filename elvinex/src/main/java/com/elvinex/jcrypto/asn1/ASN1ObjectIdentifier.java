package com.elvinex.jcrypto.asn1;

/**
 * ASN.1 OBJECT IDENTIFIER, held in its dotted form such as "1.2.840.113549.1.1.1".
 */
public class ASN1ObjectIdentifier extends ASN1Object {

    private String oid;
    private String description;

    public ASN1ObjectIdentifier(String oid) {
        // With no name given, the description is the dotted form itself.
        this(oid, oid);
    }

    public ASN1ObjectIdentifier(String oid, String description) {
        this.oid = oid;
        this.description = description;
    }

    public int getTagValue() {
        return 6;
    }

    /**
     * Only the dotted form counts, and the description is ignored. A decoded OID, whose
     * description is its dotted form, therefore equals a named constant such as rsaEncryption.
     */
    public boolean equals(Object o) {
        return o instanceof ASN1ObjectIdentifier && oid.equals(((ASN1ObjectIdentifier)o).oid);
    }

    public int hashCode() {
        return oid.hashCode();
    }

    /** The dotted form. */
    public String toString() {
        return oid;
    }

    /** The name of the identifier, or its dotted form when it has none. */
    public String getDescription() {
        return description;
    }
}
