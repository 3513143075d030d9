package com.elvinex.jcrypto.provider.crypto.padding;

import javax.crypto.BadPaddingException;
import javax.crypto.NoSuchPaddingException;

/**
 * A block padding scheme.
 */
public abstract class Padding {

    /**
     * The padding of the given name, or of one of its aliases in the JCRYPTO provider's table;
     * <code>null</code> for NULL padding.
     */
    public static Padding getInstance(String name) throws NoSuchPaddingException {
        // Matching is case-sensitive, and a null name throws NullPointerException.
        if (name.equals("Null") || name.equals("NULL"))
            return null; // the cipher's own nullPadding
        // Each call returns a new instance.
        if (name.equals("PKCS5Padding") || name.equals("PKCS#5") || name.equals("PKCS5"))
            return new PKCS5();
        if (name.equals("PKCS1Padding") || name.equals("PKCS#1") || name.equals("PKCS1"))
            return new PKCS1();
        // Any name not listed here, in any other spelling or case, is rejected.
        throw new NoSuchPaddingException("Padding " + name + " is not supported");
    }

    /**
     * Pads the first <code>length</code> bytes of <code>block</code> to a whole block of
     * <code>block.length</code> bytes.
     */
    public abstract byte[] pad(byte[] block, int length) throws BadPaddingException;

    /** Removes the padding. */
    public abstract byte[] unpad(byte[] data) throws BadPaddingException;
}
