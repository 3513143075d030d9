/*
 * Tests the JCRYPTO provider's DSA signatures against the JDK's own DSA, using one 1024-bit key
 * pair made once for the whole class. The sign and verify helpers take a provider name, or null to
 * let the JCA pick one. The tests cover signatures passed between the two implementations and
 * tampered input. They also cover three other encodings of a signature, which rawRS and tlv build
 * from a DER one. Finally they check a NullwithDSA engine fed a finished SHA-1 digest, and the
 * rejection of a null key and a foreign parameter spec.
 */
package com.elvinex.jcrypto.provider.crypto.signatures;

import static org.junit.Assert.*;

import com.elvinex.jcrypto.provider.JCRYPTO;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class DSASignatureTest {

    static KeyPair keys;
    static byte[] message = "a message to sign".getBytes();

    @BeforeClass
    public static void setUp() throws Exception {
        // addProvider places JCRYPTO after the providers already installed, so a null provider
        // name in the helpers picks a provider ranked ahead of it whenever one offers the
        // algorithm.
        Security.addProvider(new JCRYPTO());
        KeyPairGenerator g = KeyPairGenerator.getInstance("DSA");
        // With 1024 bits the DSA subgroup order is 160 bits, so r and s each fit in 20 bytes,
        // which rawRS and put rely on.
        g.initialize(1024);
        keys = g.generateKeyPair();
    }

    static byte[] sign(String algorithm, String provider, byte[] data) throws Exception {
        Signature s = provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        s.initSign(keys.getPrivate());
        s.update(data);
        return s.sign();
    }

    static boolean verify(String algorithm, String provider, byte[] data, byte[] sig) throws Exception {
        Signature s = provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
        s.initVerify(keys.getPublic());
        s.update(data);
        return s.verify(sig);
    }

    @Test
    public void signsAndVerifiesWithTheJDK() throws Exception {
        byte[] sig = sign("SHA1withDSA", "JCRYPTO", message);
        assertTrue(verify("SHA1withDSA", null, message, sig));
        // JCRYPTO must accept the bare name DSA as the same scheme as SHA1withDSA, since it checks
        // a JDK SHA1withDSA signature here.
        assertTrue(verify("DSA", "JCRYPTO", message, sign("SHA1withDSA", null, message)));
        assertTrue(verify("SHA1withDSA", "JCRYPTO", message, sig));

        assertFalse(verify("SHA1withDSA", "JCRYPTO", "another message".getBytes(), sig));
        // Flips the lowest bit of the last byte, which lies inside the contents of s.
        sig[sig.length - 1] ^= 1;
        assertFalse(verify("SHA1withDSA", "JCRYPTO", message, sig));
    }

    /** SEQUENCE { INTEGER r, INTEGER s } as r and s of 20 bytes each */
    static byte[] rawRS(byte[] der) {
        // The DER layout is 0x30, length, 0x02, r length, r, 0x02, s length, s, all in short-form
        // lengths; so s starts at 6 + rLen, e.g. 27 when r has 21 bytes with a leading zero.
        int rLen = der[3];
        byte[] raw = new byte[40];
        // The sign-0 constructor drops any leading 0x00 that DER adds to keep the integer
        // positive.
        put(raw, 20, new BigInteger(1, Arrays.copyOfRange(der, 4, 4 + rLen)));
        put(raw, 40, new BigInteger(1, Arrays.copyOfRange(der, 6 + rLen, der.length)));
        return raw;
    }

    static void put(byte[] raw, int end, BigInteger v) {
        byte[] b = v.toByteArray();
        // Takes the last min(20, length) bytes and right-aligns them to end, leaving zero padding.
        // A 21-byte array with a sign byte copies bytes 1..20; a 19-byte one leaves raw[end - 20]
        // at zero.
        int n = Math.min(20, b.length);
        System.arraycopy(b, b.length - n, raw, end - n, n);
    }

    static byte[] tlv(int tag, byte[] contents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // The length is written as one byte, so contents must stay under 128 bytes; the encodings
        // here are at most about 50.
        out.write(contents.length);
        out.write(contents, 0, contents.length);
        return out.toByteArray();
    }

    @Test
    public void verifiesTheOtherSignatureForms() throws Exception {
        byte[] der = sign("SHA1withDSA", null, message);
        byte[] raw = rawRS(der);
        assertTrue(verify("SHA1withDSA", "JCRYPTO", message, raw));

        // The first content byte of a BIT STRING counts its unused bits; left at zero, it is
        // followed by the whole DER signature.
        byte[] bits = new byte[der.length + 1];
        System.arraycopy(der, 0, bits, 1, der.length);
        assertTrue(verify("SHA1withDSA", "JCRYPTO", message, tlv(0x03, bits)));

        // A SEQUENCE holding an OCTET STRING of the 40-byte r || s form.
        assertTrue(verify("SHA1withDSA", "JCRYPTO", message, tlv(0x30, tlv(0x04, raw))));
    }

    @Test
    public void nullwithDSASignsAHashTheJDKVerifies() throws Exception {
        // NullwithDSA signs the bytes it is given as the digest. So a signature over this SHA-1
        // hash must verify as SHA1withDSA over the message itself.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(message);
        Signature s = Signature.getInstance("NullwithDSA", "JCRYPTO");
        s.initSign(keys.getPrivate());
        // Signing before any data is fed must fail.
        try {
            s.sign();
            fail("signed without a hash");
        } catch (SignatureException expected) {
        }
        s.update(hash, 0, 20);
        assertTrue(verify("SHA1withDSA", null, message, s.sign()));
        // sign() leaves the object initialized for signing. A SignatureException here therefore
        // comes from the engine refusing a single byte, not from the JCA state check.
        try {
            s.update((byte)1);
            fail("took a single byte");
        } catch (SignatureException expected) {
        }
    }

    @Test
    public void refusesANullKeyAndForeignParameters() throws Exception {
        Signature s = Signature.getInstance("SHA1withDSA", "JCRYPTO");
        try {
            s.initSign(null);
            fail("took a null key");
        } catch (InvalidKeyException expected) {
        }
        try {
            // An IV spec has nothing to do with DSA and must be refused.
            s.setParameter(new IvParameterSpec(new byte[8]));
            fail("took a foreign parameter spec");
        } catch (InvalidAlgorithmParameterException expected) {
        }
    }
}
