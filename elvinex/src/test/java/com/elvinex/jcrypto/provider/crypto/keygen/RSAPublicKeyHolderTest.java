/*
 * Checks that RSAPublicKeyHolder reads both the X.509 encoding the JDK gives and its own output,
 * writes the same bytes however it was built, agrees on equals, hashCode and toString, and refuses
 * another algorithm's key with an ASN1Exception naming that algorithm's OID.
 */
package com.elvinex.jcrypto.provider.crypto.keygen;

import static org.junit.Assert.*;

import com.elvinex.jcrypto.asn1.ASN1Exception;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class RSAPublicKeyHolderTest {

    @Test
    public void readsAndWritesDER() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        RSAPublicKey jdk = (RSAPublicKey)g.generateKeyPair().getPublic();

        RSAPublicKeyHolder fromX509 = new RSAPublicKeyHolder(jdk.getEncoded());
        assertEquals(jdk.getModulus(), fromX509.getModulus());
        assertEquals(jdk.getPublicExponent(), fromX509.getPublicExponent());

        byte[] pkcs1 = fromX509.getEncoded();
        // Both encodings begin with the SEQUENCE tag, so this only shows a DER SEQUENCE; reading
        // it back below shows it holds the same key.
        assertEquals(0x30, pkcs1[0]);
        RSAPublicKeyHolder fromPKCS1 = new RSAPublicKeyHolder(pkcs1);
        assertEquals(fromX509, fromPKCS1);
        assertArrayEquals(pkcs1, new RSAPublicKeyHolder(jdk.getModulus(), jdk.getPublicExponent()).getEncoded());
        assertTrue(fromPKCS1.toString().contains(jdk.getModulus().toString(16)));
        // 65537, the JDK generator's default exponent, prints in hex as 10001.
        assertTrue(fromPKCS1.toString().contains("10001"));
        assertEquals(fromPKCS1.hashCode(), fromX509.hashCode());

        // a bare key read into a holder first read from the X.509 form replaces the key whole
        RSAPublicKey other = (RSAPublicKey)g.generateKeyPair().getPublic();
        byte[] otherPKCS1 = new RSAPublicKeyHolder(other.getModulus(), other.getPublicExponent()).getEncoded();
        fromX509.setEncoded(otherPKCS1);
        // Getting these exact bytes back shows nothing of the first key or its X.509 form survives
        // the replacement.
        assertArrayEquals(otherPKCS1, fromX509.getEncoded());
    }

    @Test
    public void refusesAnotherAlgorithm() throws Exception {
        byte[] dsa = KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic().getEncoded();
        try {
            new RSAPublicKeyHolder(dsa);
            fail("read a DSA key");
        } catch (ASN1Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("1.2.840.10040.4.1"));
        }
    }
}
