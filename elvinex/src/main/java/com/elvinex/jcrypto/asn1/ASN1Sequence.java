/*
 * Keeps components in insertion order in a Vector, so a DER round trip keeps their order; an index
 * out of range makes Vector throw ArrayIndexOutOfBoundsException.
 */
package com.elvinex.jcrypto.asn1;

import java.util.Vector;

/**
 * ASN.1 SEQUENCE.
 */
public class ASN1Sequence extends ASN1Object {

    private Vector components = new Vector();

    public int getTagValue() {
        return 16;
    }

    public void addComponent(ASN1Object o) {
        components.addElement(o);
    }

    public ASN1Object getComponent(int i) {
        return (ASN1Object)components.elementAt(i);
    }

    public int getNumberOfComponents() {
        return components.size();
    }
}
