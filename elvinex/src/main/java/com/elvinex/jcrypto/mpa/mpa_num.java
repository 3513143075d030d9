package com.elvinex.jcrypto.mpa;

import java.math.BigInteger;

/**
 * A mutable big non-negative integer. Its stored value may be masked by the Obfuscator; the
 * arithmetic and the conversions below always read the true value.
 */
public class mpa_num {

    /** The stored value: the true value, or the true value XOR mask while masked. */
    private BigInteger value;

    /** The mask applied to value, or null while the number is not masked. */
    private BigInteger mask = null;

    public mpa_num(int n) {
        value = BigInteger.valueOf(n);
    }

    /** Reads the bytes as an unsigned big-endian number. */
    public mpa_num(byte[] b) {
        // Signum 1 means the result is never negative. An empty array gives zero.
        value = new BigInteger(1, b);
    }

    /** An unmasked copy of the true value of n. */
    public mpa_num(mpa_num n) {
        // The copy starts unmasked whatever the state of n.
        value = n.trueValue();
    }

    private mpa_num(BigInteger b) {
        value = b;
    }

    private BigInteger trueValue() {
        return mask == null ? value : value.xor(mask);
    }

    public boolean isMasked() {
        return mask != null;
    }

    /**
     * Removes the current mask, if any, then masks the stored value with newMask; null leaves
     * the number unmasked.
     */
    public void setMask(BigInteger newMask) {
        // The old mask is removed first, so masks never stack. Calling setMask twice with
        // different masks leaves only the second in place.
        value = trueValue();
        mask = newMask;
        if (mask != null)
            value = value.xor(mask);
    }

    public static mpa_num convertTompa_num(BigInteger b) {
        // The new number is unmasked, and b is used as given.
        return new mpa_num(b);
    }

    public static BigInteger convertToBigInteger(mpa_num n) {
        return n.trueValue();
    }

    /** a mod m */
    public static mpa_num mpa_mod(mpa_num a, mpa_num m) {
        // BigInteger.mod throws ArithmeticException when m is zero or negative. The result always
        // lies in [0, m).
        return new mpa_num(a.trueValue().mod(m.trueValue()));
    }

    /** a * b */
    public static mpa_num mpa_mul(mpa_num a, mpa_num b) {
        return new mpa_num(a.trueValue().multiply(b.trueValue()));
    }

    /** The inverse of a modulo m. */
    public static mpa_num mpa_mulinv(mpa_num a, mpa_num m) {
        // modInverse throws ArithmeticException when a and m are not coprime or m is not positive.
        return new mpa_num(a.trueValue().modInverse(m.trueValue()));
    }

    /** base ^ exp mod m */
    public static mpa_num mpa_expm(mpa_num base, mpa_num exp, mpa_num m) {
        // A negative exp needs base to be invertible mod m, otherwise ArithmeticException is
        // thrown.
        return new mpa_num(base.trueValue().modPow(exp.trueValue(), m.trueValue()));
    }

    /** Writes a + b into result, unmasked; result may be a or b. */
    public static void mpa_add(mpa_num a, mpa_num b, mpa_num result) {
        // The sum is taken before result is changed, which is what lets result be the same object
        // as a or b.
        BigInteger sum = a.trueValue().add(b.trueValue());
        result.mask = null;
        result.value = sum;
    }

    public boolean mpa_equal(mpa_num n) {
        return trueValue().equals(n.trueValue());
    }
}
