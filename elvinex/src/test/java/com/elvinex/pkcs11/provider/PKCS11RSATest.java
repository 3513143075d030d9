/*
 * Runs RSA on the token through the PKCS#11 provider: one 1024-bit pair made in setUp serves the
 * generation and wrapping tests, and key objects are checked by searching the provider's session
 * with ckRSA templates. It covers key IDs and default size, profiles driven by X.509 key usage,
 * DES and DESede key wrapping with token and JDK keys, and importing a JDK CRT private key.
 */
package com.elvinex.pkcs11.provider;

import static org.junit.Assert.*;

import com.elvinex.jcrypto.utils.OIDs;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Templates.ckKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPublicKeyTemplate;
import com.elvinex.jcryptoki.ckSession;
import com.elvinex.jpkiplus.x509.extensions.KeyUsage;
import com.elvinex.pkcs11.provider.cipher.JCRYPTO_PKCS11_RSAKeyWrapper;
import com.elvinex.pkcs11.provider.keygen.profile.GenericProfile;
import com.elvinex.pkcs11.provider.keygen.PKCS11_RSA_KeyPairGenerationSpec;
import com.elvinex.pkcs11.provider.keygen.profile.ProfileException;
import com.elvinex.pkcs11.util.PKCS11RSAPrivateKeyTemplate;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

public class PKCS11RSATest {

    static final String P = "JCRYPTO_PKCS11";
    /**
     * Set once in setUp and shared by every test.
     */
    static ckSession session;
    static KeyPair pair;

    @BeforeClass
    public static void setUp() throws Exception {
        Security.addProvider(new JCRYPTO_PKCS11());
        session = ((JCRYPTO_PKCS11)Security.getProvider(P)).getCurrentSession().getckSession();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", P);
        g.initialize(1024);
        pair = g.generateKeyPair();
    }

    /**
     * Returns the first match or null, and always closes the search so the next find can start
     * one.
     */
    static ckObject find(ckKeyTemplate search) throws Exception {
        session.findInit(search);
        ckObject found = session.findNext();
        session.findFinal();
        return found;
    }

    /**
     * A private key template narrowed to one CKA_ID; callers add attributes to require particular
     * uses.
     */
    static ckRSAPrivateKeyTemplate privateKey(byte[] id) {
        ckRSAPrivateKeyTemplate t = new ckRSAPrivateKeyTemplate(true);
        t.addID(id);
        return t;
    }

    @Test
    public void generatesPairsOnTheToken() throws Exception {
        PKCS11_RSA_PublicKeyHolder pub = (PKCS11_RSA_PublicKeyHolder)pair.getPublic();
        assertEquals(1024, pub.getModulus().bitLength());
        assertEquals(BigInteger.valueOf(65537), pub.getPublicExponent());
        // The ID is the SHA-1 of the public key's encoding, and the private key's getEncoded
        // returns that ID rather than key material, so both objects are found by CKA_ID.
        byte[] id = MessageDigest.getInstance("SHA-1").digest(pub.getEncoded());
        assertArrayEquals(id, pub.getID());
        assertArrayEquals(id, pair.getPrivate().getEncoded());
        assertNotNull(find(privateKey(id)));
        ckRSAPublicKeyTemplate publicKey = new ckRSAPublicKeyTemplate(true);
        publicKey.addID(id);
        assertNotNull(find(publicKey));

        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", P);
        // A spec made without a modulus size and left unconfigured yields a 2048-bit modulus.
        g.initialize(new PKCS11_RSA_KeyPairGenerationSpec() {
            public void configureFromIntendedKeyUsage(KeyUsage ku) {
            }
        });
        assertEquals(2048, ((RSAPublicKey)g.generateKeyPair().getPublic()).getModulus().bitLength());
    }

    @Test
    public void profilesFollowTheKeyUsage() throws Exception {
        GenericProfile profile = new GenericProfile(1024);
        profile.configureFromIntendedKeyUsage(new KeyUsage(KeyUsage.keyEncipherment));
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", P);
        g.initialize(profile);
        // The private key's encoding is its ID, which narrows the searches below.
        byte[] id = g.generateKeyPair().getPrivate().getEncoded();
        ckRSAPrivateKeyTemplate unwrap = privateKey(id), sign = privateKey(id);
        unwrap.addUnwrap(true);
        // For key encipherment alone GenericProfile sets CKA_SIGN false, so the sign search finds
        // nothing while the unwrap search finds the key.
        sign.addSign(true);
        assertNotNull(find(unwrap));
        assertNull(find(sign));

        try {
            // keyAgreement sets none of sign, wrap or encrypt, so the profile throws.
            new GenericProfile(1024).configureFromIntendedKeyUsage(new KeyUsage(KeyUsage.keyAgreement));
            fail("an RSA pair for key agreement");
        } catch (ProfileException expected) {
        }

        // a key type in the private template leaves the public key's class alone
        profile.setTemplates(null, new PKCS11RSAPrivateKeyTemplate() {{
            addAttribute(0x100, Integer.valueOf(0)); // CKA_KEY_TYPE = CKK_RSA
        }});
        g = KeyPairGenerator.getInstance("RSA", P);
        g.initialize(profile);
        assertNotNull(g.generateKeyPair());
    }

    /**
     * Takes the IV from the caller so two keys can be compared by cipher text without reading
     * either value.
     */
    static byte[] encrypt(SecretKey key, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(key.getAlgorithm() + "/CBC/PKCS5Padding", P);
        c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    @Test
    public void wrapsAndUnwrapsDESKeys() throws Exception {
        JCRYPTO_PKCS11_RSAKeyWrapper wrapper = new JCRYPTO_PKCS11_RSAKeyWrapper();
        byte[] iv = new byte[8], data = "wrapped and unwrapped".getBytes();
        String[] algorithms = {"DES", "DESede"};
        int[] sizes = {56, 168};
        // Each OID names the wrapped key's algorithm and decides the algorithm the unwrapped key
        // reports.
        com.elvinex.jcrypto.asn1.ASN1ObjectIdentifier[] oids = {OIDs.desCBC, OIDs.des3CBC};
        for (int i = 0; i < 2; i++) {
            KeyGenerator g = KeyGenerator.getInstance(algorithms[i], P);
            g.init(sizes[i]);
            SecretKey key = g.generateKey();
            SecretKey unwrapped = wrapper.unWrapKey(pair.getPrivate(), wrapper.wrapKey(pair.getPublic(), key), oids[i]);
            assertTrue(unwrapped instanceof PKCS11_SecretKeySpec);
            assertEquals(algorithms[i], unwrapped.getAlgorithm());
            // Equal cipher text under one IV shows the unwrapped token key holds the original's
            // value, which is never read out.
            assertArrayEquals(encrypt(key, iv, data), encrypt(unwrapped, iv, data));
        }
    }

    @Test
    public void wrapsWithAPublicKeyOffTheToken() throws Exception {
        KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        jdk.initialize(1024);
        KeyPair jdkPair = jdk.generateKeyPair();
        KeyGenerator g = KeyGenerator.getInstance("DES", P);
        g.init(56);
        SecretKey key = g.generateKey();
        JCRYPTO_PKCS11_RSAKeyWrapper wrapper = new JCRYPTO_PKCS11_RSAKeyWrapper();

        // SunJCE's PKCS#1 v1.5 RSA decryption of the wrapped bytes yields the raw DES key value,
        // so wrapKey is plain RSA encryption of that value.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        rsa.init(Cipher.DECRYPT_MODE, jdkPair.getPrivate());
        byte[] value = rsa.doFinal(wrapper.wrapKey(jdkPair.getPublic(), key));
        byte[] iv = new byte[8], data = "token data".getBytes();
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding", "SunJCE");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(value, "DES"), new IvParameterSpec(iv));
        // SunJCE, keyed with that value, decrypts what the token encrypted, confirming the value.
        assertArrayEquals(data, des.doFinal(encrypt(key, iv, data)));

        try {
            // The 128-byte blob matches the 1024-bit modulus; the private key is a JDK key, not a
            // token one, and unWrapKey refuses it.
            wrapper.unWrapKey(jdkPair.getPrivate(), new byte[128], OIDs.desCBC);
            fail("unwrapped with a key off the token");
        } catch (InvalidKeyException expected) {
        }
    }

    @Test
    public void importsCrtPrivateKeys() throws Exception {
        KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        jdk.initialize(1024);
        RSAPrivateCrtKey crt = (RSAPrivateCrtKey)jdk.generateKeyPair().getPrivate();
        // translateKey returns null here, yet the search below shows the key was imported onto the
        // token.
        assertNull(KeyFactory.getInstance("RSA", P).translateKey(crt));

        ckRSAPrivateKeyTemplate imported = new ckRSAPrivateKeyTemplate(true);
        imported.addLabel("A Label");
        // A 1024-bit modulus has its top bit set, so toByteArray gives 129 bytes with a leading
        // zero; dropping it leaves the 128 unsigned bytes CKA_MODULUS holds.
        byte[] modulus = crt.getModulus().toByteArray();
        imported.addModulus(java.util.Arrays.copyOfRange(modulus, 1, modulus.length));
        assertNotNull(find(imported));
    }
}
