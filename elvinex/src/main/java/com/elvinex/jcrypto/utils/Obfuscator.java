package com.elvinex.jcrypto.utils;

import com.elvinex.jcrypto.mpa.mpa_num;
import com.elvinex.jcrypto.prng.prng;

import java.math.BigInteger;

/**
 * Masks the value of a number in memory with a random mask, unmasks it, and wipes numbers no
 * longer needed.
 */
public class Obfuscator {

    /**
     * The mask is 64 bits longer than the value; for example, a 1024-bit number gets a random mask
     * below 2^1088.
     */
    public static void ifElementUnobfuscatedObfuscate(mpa_num n) {
        if (!n.isMasked())
            n.setMask(new BigInteger(mpa_num.convertToBigInteger(n).bitLength() + 64, prng.DefaultRandom));
    }

    public static void ifElementObfuscatedUnobfuscate(mpa_num n) {
        // Setting a null mask leaves the number unmasked.
        if (n.isMasked())
            n.setMask(null);
    }

    /** Overwrites the number with zero. */
    public static void Remove(mpa_num n) {
        mpa_num.mpa_add(new mpa_num(0), new mpa_num(0), n);
    }
}
