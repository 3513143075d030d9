package com.elvinex.jcrypto.utils;

import java.util.Arrays;

/**
 * Small byte array helpers.
 */
public class Utils {

    /** True when both arrays hold the same bytes, or both are null. */
    public static boolean cmpByteArrays(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /** The bytes as a hexadecimal string, two digits a byte. */
    public static String toByteString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            buffer.append(String.format("%02x", b[i] & 0xff));
        return buffer.toString();
    }
}
