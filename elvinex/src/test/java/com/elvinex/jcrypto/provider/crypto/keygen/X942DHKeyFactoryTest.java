/*
 * Builds PKCS#8 encodings of one X9.42 Diffie-Hellman private key by hand, with and without the
 * optional j, and checks that JCRYPTO's X942DH factory parses them, re-encodes them byte for byte,
 * and refuses a JDK DH key, non-DER bytes and a private encoding offered as a public one.
 */
package com.elvinex.jcrypto.provider.crypto.keygen;

import static org.junit.Assert.*;

import com.elvinex.jcrypto.provider.JCRYPTO;
import com.elvinex.jcrypto.provider.interfaces.X942DHPrivateKey;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class X942DHKeyFactoryTest {

    static KeyFactory factory;
    static BigInteger p = new BigInteger("e5c1f0bb0a7b6fbd4d1b6fe1cd0d0b2f57b4d1a3c9a0f6a55b2d23b1d6fbd9f7", 16);
    static BigInteger g = BigInteger.valueOf(5), q = BigInteger.valueOf(1021), j = BigInteger.valueOf(7);
    static BigInteger x = new BigInteger("1234567890abcdef", 16);

    /**
     * Runs once before the tests; asking JCRYPTO by name keeps any other provider's X942DH from
     * answering.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        Security.addProvider(new JCRYPTO());
        factory = KeyFactory.getInstance("X942DH", "JCRYPTO");
    }

    /**
     * Wraps the joined parts in one DER TLV; over 127 content bytes the long form with a single
     * length byte is used, so 200 bytes give tag, 0x81, 0xC8, which covers contents up to 255
     * bytes.
     */
    static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        for (byte[] part : parts)
            contents.write(part, 0, part.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (contents.size() > 127)
            out.write(0x81);
        out.write(contents.size());
        out.write(contents.toByteArray(), 0, contents.size());
        return out.toByteArray();
    }

    static byte[] integer(BigInteger n) {
        // toByteArray gives the minimal two's-complement big-endian bytes a DER INTEGER holds,
        // with a leading zero when the top bit is set.
        return tlv(0x02, n.toByteArray());
    }

    /** SEQUENCE { INTEGER 0, SEQUENCE { dhPublicNumber, SEQUENCE { p, g, q [, j] } }, OCTET STRING (INTEGER x) } */
    static byte[] pkcs8(BigInteger j) {
        // A complete OBJECT IDENTIFIER TLV, tag 0x06 and length 7, written out rather than built
        // with tlv.
        byte[] oid = {0x06, 0x07, 0x2a, (byte)0x86, 0x48, (byte)0xce, 0x3e, 0x02, 0x01};
        byte[] params = j == null ? tlv(0x30, integer(p), integer(g), integer(q))
                                  : tlv(0x30, integer(p), integer(g), integer(q), integer(j));
        // x goes in as a DER INTEGER inside the OCTET STRING, not as raw bytes.
        return tlv(0x30, integer(BigInteger.ZERO), tlv(0x30, oid, params), tlv(0x04, integer(x)));
    }

    @Test
    public void readsAndWritesPKCS8() throws Exception {
        // null stands for the key without j, whose getJ must then return null.
        for (BigInteger withJ : new BigInteger[] {j, null}) {
            byte[] enc = pkcs8(withJ);
            X942DHPrivateKey key = (X942DHPrivateKey)factory.generatePrivate(new PKCS8EncodedKeySpec(enc));
            assertEquals(x, key.getX());
            assertEquals(p, key.getParams().getP());
            assertEquals(g, key.getParams().getG());
            assertEquals(q, key.getX942Params().getQ());
            assertEquals(withJ, key.getX942Params().getJ());
            // Byte equality with the hand-made input shows the factory writes the same DER,
            // including leaving j out when absent.
            assertArrayEquals(enc, key.getEncoded());
            assertArrayEquals(enc, factory.getKeySpec(key, PKCS8EncodedKeySpec.class).getEncoded());
            assertEquals(key, factory.translateKey(key));
        }
    }

    @Test
    public void refusesOtherKeys() throws Exception {
        byte[] jdkDH = KeyPairGenerator.getInstance("DH").generateKeyPair().getPrivate().getEncoded();
        KeySpec[] refused = { new PKCS8EncodedKeySpec(jdkDH), new PKCS8EncodedKeySpec("not DER".getBytes()),
                              new X509EncodedKeySpec(pkcs8(j)) };
        for (KeySpec spec : refused) {
            try {
                if (spec instanceof X509EncodedKeySpec)
                    factory.generatePublic(spec);
                else
                    factory.generatePrivate(spec);
                // fail throws an AssertionError, which the catch below doesn't take, so an
                // accepted spec fails the test; any exception other than InvalidKeySpecException
                // propagates too.
                fail("took " + spec);
            } catch (InvalidKeySpecException expected) {
            }
        }
    }
}
