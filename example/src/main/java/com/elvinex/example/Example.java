/*
 * Each step feeds the next: the token DES key encrypts, the token RSA pair wraps and unwraps that
 * key, and the unwrapped key with the encryption's IV decrypts. JCRYPTO comes in only after all
 * PKCS#11 DES work, then signs and verifies the same bytes with a DSA pair.
 */
package com.elvinex.example;

import com.elvinex.jcrypto.provider.JCRYPTO;
import com.elvinex.jcrypto.utils.OIDs;
import com.elvinex.jcrypto.utils.Utils;
import com.elvinex.pkcs11.provider.JCRYPTO_PKCS11;
import com.elvinex.pkcs11.provider.cipher.JCRYPTO_PKCS11_RSAKeyWrapper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the text given on the command line on the PKCS#11 token, wraps and unwraps the DES key,
 * decrypts, then signs the text with JCRYPTO's SHA1withDSA.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Arguments are joined with single spaces; with none the text is empty and still encrypts
        // to one padded 8-byte block.
        byte[] text = String.join(" ", args).getBytes("UTF-8");

        // PKCS#11 first: once a JCRYPTO is built, the PKCS#11 DES cipher asks for a signed JAR
        Security.addProvider(new JCRYPTO_PKCS11());
        System.out.println("Installed " + Security.getProvider("JCRYPTO_PKCS11"));

        KeyGenerator desGenerator = KeyGenerator.getInstance("DES", "JCRYPTO_PKCS11");
        desGenerator.init(56);
        SecretKey desKey = desGenerator.generateKey();
        System.out.println("DES key made on the token");

        KeyPairGenerator rsaGenerator = KeyPairGenerator.getInstance("RSA", "JCRYPTO_PKCS11");
        rsaGenerator.initialize(1024);
        KeyPair rsa = rsaGenerator.generateKeyPair();
        System.out.println("RSA key pair made on the token, modulus of "
                           + ((RSAPublicKey)rsa.getPublic()).getModulus().bitLength() + " bits");

        Cipher encrypt = Cipher.getInstance("DES/CBC/PKCS5Padding", "JCRYPTO_PKCS11");
        // No IV is passed, so the cipher picks one; decryption later needs encrypt.getIV().
        encrypt.init(Cipher.ENCRYPT_MODE, desKey);
        byte[] encrypted = encrypt.doFinal(text);
        System.out.println("Encrypted: " + Utils.toByteString(encrypted));

        JCRYPTO_PKCS11_RSAKeyWrapper wrapper = new JCRYPTO_PKCS11_RSAKeyWrapper();
        byte[] wrapped = wrapper.wrapKey(rsa.getPublic(), desKey);
        System.out.println("Wrapped DES key: " + Utils.toByteString(wrapped));
        // desCBC tells unWrapKey the value is a DES key, so the result suits the DES cipher below.
        SecretKey unwrapped = wrapper.unWrapKey(rsa.getPrivate(), wrapped, OIDs.desCBC);

        Cipher decrypt = Cipher.getInstance("DES/CBC/PKCS5Padding", "JCRYPTO_PKCS11");
        decrypt.init(Cipher.DECRYPT_MODE, unwrapped, new IvParameterSpec(encrypt.getIV()));
        System.out.println("Decrypted with the unwrapped key: " + new String(decrypt.doFinal(encrypted), "UTF-8"));

        Security.addProvider(new JCRYPTO());
        System.out.println("Installed " + Security.getProvider("JCRYPTO"));
        // With no provider named, the most preferred installed provider offering DSA makes the
        // pair; addProvider appends, so JCRYPTO is consulted last.
        KeyPairGenerator dsaGenerator = KeyPairGenerator.getInstance("DSA");
        dsaGenerator.initialize(1024);
        KeyPair dsa = dsaGenerator.generateKeyPair();

        Signature signer = Signature.getInstance("SHA1withDSA", "JCRYPTO");
        signer.initSign(dsa.getPrivate());
        signer.update(text);
        byte[] signature = signer.sign();
        System.out.println("SHA1withDSA signature: " + Utils.toByteString(signature));

        // A separate Signature object verifies, so the check needs nothing from the signer's
        // state.
        Signature verifier = Signature.getInstance("SHA1withDSA", "JCRYPTO");
        verifier.initVerify(dsa.getPublic());
        verifier.update(text);
        System.out.println("Signature verifies: " + verifier.verify(signature));
    }
}
