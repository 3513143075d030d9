/*
 * Holds an INTEGER as a BigInteger. The mpa_num constructor and getValue convert through mpa_num's
 * static converters, which read its unmasked value, so each getValue call builds a new mpa_num.
 */
package com.elvinex.jcrypto.asn1;

import com.elvinex.jcrypto.mpa.mpa_num;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER.
 */
public class ASN1Integer extends ASN1Object {

    private BigInteger value;

    public ASN1Integer(mpa_num n) {
        value = mpa_num.convertToBigInteger(n);
    }

    public ASN1Integer(int n) {
        value = BigInteger.valueOf(n);
    }

    public ASN1Integer(BigInteger n) {
        value = n;
    }

    public int getTagValue() {
        return 2;
    }

    public mpa_num getValue() {
        return mpa_num.convertTompa_num(value);
    }

    public BigInteger getBigIntegerValue() {
        return value;
    }
}
