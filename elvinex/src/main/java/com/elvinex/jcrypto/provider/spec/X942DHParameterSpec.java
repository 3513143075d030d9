package com.elvinex.jcrypto.provider.spec;

import java.math.BigInteger;

import javax.crypto.spec.DHParameterSpec;

/**
 * ANSI X9.42 Diffie-Hellman domain parameters: p, g, the subgroup order q and the optional
 * cofactor j.
 */
public class X942DHParameterSpec extends DHParameterSpec {

    private BigInteger q;
    private BigInteger j;

    /**
     * Arguments are in the order p, q, g, j, unlike DHParameterSpec's p, g; the superclass
     * receives only p and g.
     */
    public X942DHParameterSpec(BigInteger p, BigInteger q, BigInteger g, BigInteger j) {
        super(p, g);
        this.q = q;
        this.j = j;
    }

    public BigInteger getQ() {
        return q;
    }

    /** The cofactor, or null when absent. */
    public BigInteger getJ() {
        return j;
    }
}
