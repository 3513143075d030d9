/*
 * Exercises the PKCS#11 provider's DES and DESede generators and ciphers: round trips with token
 * keys and with plain keys imported for the operation, agreement with SunJCE, padding rules, reuse
 * after doFinal, and labelled keys found again by a session search. Tests that construct a
 * JCRYPTO, as JARCheckTest and the JCRYPTO tests do, would switch the JAR check on for this JVM.
 */
package com.elvinex.pkcs11.provider;

import static org.junit.Assert.*;

import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.pkcs11.exception.PKCS11RuntimeException;
import com.elvinex.pkcs11.provider.keygen.PKCS11_DES_KeyGenerationSpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** No JCRYPTO is built in this JVM, so the JAR check stays off. */
public class PKCS11DESTest {

    static final String P = "JCRYPTO_PKCS11";
    /**
     * Empty input, a partial block, exactly two blocks and a long uneven run; with PKCS#5 padding
     * they encrypt to 8, 16, 24 and 104 bytes.
     */
    static int[] LENGTHS = {0, 11, 16, 100};

    @BeforeClass
    public static void setUp() {
        Security.addProvider(new JCRYPTO_PKCS11());
    }

    static SecretKey generate(String algorithm, int size) throws Exception {
        KeyGenerator g = KeyGenerator.getInstance(algorithm, P);
        g.init(size);
        return g.generateKey();
    }

    /** Encrypts on the token and decrypts with the cipher's IV; returns the cipher text. */
    static byte[] roundTrip(String transformation, Key key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(transformation, P);
        // No IV is given, so the cipher makes one; getIV hands it to the decrypting cipher.
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = c.doFinal(data);
        // A second Cipher object decrypts, so the check rests on no state carried over inside one
        // object.
        Cipher d = Cipher.getInstance(transformation, P);
        d.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(c.getIV()));
        assertArrayEquals(transformation + " " + data.length, data, d.doFinal(encrypted));
        return encrypted;
    }

    @Test
    public void tokenKeysEncryptAndDecrypt() throws Exception {
        SecretKey des = generate("DES", 56), des3 = generate("DESede", 168);
        assertTrue(des instanceof PKCS11_SecretKeySpec);
        assertTrue(des3 instanceof PKCS11_SecretKeySpec);
        for (int n : LENGTHS) {
            byte[] encrypted = roundTrip("DES/CBC/PKCS5Padding", des, new byte[n]);
            // PKCS#5 always adds 1 to 8 bytes: 11 gives 8 + 8 = 16, and 16 gives 24 since a whole
            // pad block follows.
            assertEquals(n / 8 * 8 + 8, encrypted.length);
            roundTrip("DESede/CBC/PKCS5Padding", des3, new byte[n]);
        }
        // an update and a doFinal that together make less than a block
        byte[] data = "1234567".getBytes();
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding", P);
        c.init(Cipher.ENCRYPT_MODE, des);
        // update's return is dropped: 5 bytes are less than a block, so it emits nothing and
        // doFinal returns the whole single block.
        c.update(data, 0, 5);
        byte[] encrypted = c.doFinal(data, 5, 2);
        Cipher d = Cipher.getInstance("DES/CBC/PKCS5Padding", P);
        d.init(Cipher.DECRYPT_MODE, des, new IvParameterSpec(c.getIV()));
        assertArrayEquals(data, d.doFinal(encrypted));
    }

    @Test
    public void cipherStaysReadyAfterDoFinal() throws Exception {
        PKCS11_DES_KeyGenerationSpec spec = new PKCS11_DES_KeyGenerationSpec();
        spec.addLabel("kept");
        spec.addEncrypt(true);
        KeyGenerator g = KeyGenerator.getInstance("DES", P);
        g.init(spec);
        PKCS11_SecretKeySpec key = (PKCS11_SecretKeySpec)g.generateKey();

        // a plain key, then the caller's token key
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding", P);
        // The later search shows that moving away from an imported plain key leaves the caller's
        // token key in place.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = new byte[3000];
        // getOutputSize may exceed the 3008 bytes that 3000 padded really give, so the returned
        // length marks the cipher text.
        byte[] first = new byte[c.getOutputSize(data.length)];
        int length = c.doFinal(data, 0, data.length, first, 0);
        // the same message again without a new init gives the same cipher text
        assertArrayEquals(java.util.Arrays.copyOf(first, length), c.doFinal(data));

        // The search runs on the provider's own current session; findInit opens it and findFinal
        // closes it before any other search.
        ckSession session = ((JCRYPTO_PKCS11)Security.getProvider(P)).getCurrentSession().getckSession();
        ckDESKeyTemplate search = new ckDESKeyTemplate(false);
        search.addLabel("kept");
        session.findInit(search);
        // assertSame needs the very object the key spec holds, not just an equal one.
        assertSame("the caller's key stays on the token", key.getKey(), session.findNext());
        session.findFinal();
    }

    @Test
    public void importsPlainKeysForTheOperation() throws Exception {
        SecureRandom random = new SecureRandom();
        for (int size : new int[] {8, 16, 24}) {
            byte[] value = new byte[size];
            random.nextBytes(value);
            String algorithm = size == 8 ? "DES" : "DESede";
            // SunJCE takes only 24-byte DESede keys, so a 16-byte value K1K2 becomes K1K2K1:
            // copyOf pads to 24 with zeros, then the first 8 bytes fill the last 8; for 8 and 24
            // bytes the same array is used.
            byte[] jdkValue = size == 16 ? java.util.Arrays.copyOf(value, 24) : value;
            if (size == 16)
                System.arraycopy(value, 0, jdkValue, 16, 8);
            for (int n : LENGTHS) {
                byte[] data = new byte[n];
                random.nextBytes(data);
                Cipher c = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding", P);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(value, algorithm));
                byte[] encrypted = c.doFinal(data);
                // SunJCE decrypting with the token's IV shows standard CBC with PKCS#5 padding,
                // not just self-consistency.
                Cipher jdk = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding", "SunJCE");
                jdk.init(Cipher.DECRYPT_MODE, new SecretKeySpec(jdkValue, algorithm), new IvParameterSpec(c.getIV()));
                assertArrayEquals(size + " " + n, data, jdk.doFinal(encrypted));
                roundTrip(algorithm + "/CBC/PKCS5Padding", new SecretKeySpec(value, algorithm), data);
            }
        }
    }

    @Test
    public void nullPaddingAddsNothing() throws Exception {
        SecretKey des = generate("DES", 56);
        roundTrip("DES/ECB/NULL", des, new byte[16]);
        // Without padding, 16 bytes, two whole blocks, encrypt to exactly 16.
        assertEquals(16, roundTrip("DES/CBC/NULL", des, new byte[16]).length);
        Cipher c = Cipher.getInstance("DES/ECB/NULL", P);
        c.init(Cipher.ENCRYPT_MODE, des);
        try {
            // 12 bytes are not whole 8-byte blocks, and nothing pads them.
            c.doFinal(new byte[12]);
            fail("a partial block without padding");
        } catch (IllegalBlockSizeException expected) {
        }
        try {
            // getInstance must succeed, since only InvalidKeyException is caught; ECB with PKCS#5
            // padding is refused when init sets the key.
            Cipher.getInstance("DES/ECB/PKCS5Padding", P).init(Cipher.ENCRYPT_MODE, des);
            fail("ECB with PKCS#5 padding");
        } catch (InvalidKeyException expected) {
        }
    }

    @Test
    public void specsLabelKeysAndMustFitTheMechanism() throws Exception {
        PKCS11_DES_KeyGenerationSpec spec = new PKCS11_DES_KeyGenerationSpec();
        spec.addLabel("a DES key");
        KeyGenerator g = KeyGenerator.getInstance("DES", P);
        g.init(spec);
        PKCS11_SecretKeySpec key = (PKCS11_SecretKeySpec)g.generateKey();

        ckSession session = ((JCRYPTO_PKCS11)Security.getProvider(P)).getCurrentSession().getckSession();
        ckDESKeyTemplate search = new ckDESKeyTemplate(false);
        search.addLabel("a DES key");
        session.findInit(search);
        // The label must pick out exactly one object, the one this spec made; a second match fails
        // the assertNull below.
        assertSame(key.getKey(), session.findNext());
        assertNull(session.findNext());
        session.findFinal();

        // the spec still holds CKK_DES, which the token refuses with CKM_DES3_KEY_GEN
        KeyGenerator g3 = KeyGenerator.getInstance("DESede", P);
        // The same spec object is reused after the DES generator took it.
        g3.init(spec);
        try {
            g3.generateKey();
            fail("a triple DES key of type CKK_DES");
        } catch (PKCS11RuntimeException expected) {
        }
    }
}
