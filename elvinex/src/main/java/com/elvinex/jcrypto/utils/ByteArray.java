/*
 * Collects appended arrays in order; getBytes returns a new copy of everything appended so far.
 */
package com.elvinex.jcrypto.utils;

import java.io.ByteArrayOutputStream;

/**
 * A growing array of bytes.
 */
public class ByteArray {

    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void append(byte[] b) {
        bytes.write(b, 0, b.length);
    }

    public int getLength() {
        return bytes.size();
    }

    public byte[] getBytes() {
        return bytes.toByteArray();
    }
}
