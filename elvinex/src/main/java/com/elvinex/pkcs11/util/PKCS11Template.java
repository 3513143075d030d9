package com.elvinex.pkcs11.util;

import java.util.Hashtable;

/**
 * A set of PKCS#11 attributes, at most one of each type.
 */
public class PKCS11Template implements Cloneable {

    /**
     * Keys are Integer attribute types, so adding a type again replaces the earlier attribute.
     * Values are always PKCS11Attribute objects.
     */
    private Hashtable attributes = new Hashtable();

    protected void addAttribute(int type, Object value) {
        attributes.put(Integer.valueOf(type), new PKCS11Attribute(type, value));
    }

    protected void removeAttribute(int type) {
        attributes.remove(Integer.valueOf(type));
    }

    /** The attribute of the given type, or null when the template has none. */
    public PKCS11Attribute getAttribute(int type) {
        return (PKCS11Attribute)attributes.get(Integer.valueOf(type));
    }

    /** A template of its own with the same attributes. */
    public Object clone() throws CloneNotSupportedException {
        PKCS11Template copy = (PKCS11Template)super.clone();
        // Hashtable.clone is shallow. The copy gets its own table, but it shares the
        // PKCS11Attribute entries.
        copy.attributes = (Hashtable)attributes.clone();
        return copy;
    }
}
