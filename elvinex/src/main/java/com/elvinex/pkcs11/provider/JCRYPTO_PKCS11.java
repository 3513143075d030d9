/*
 * A JCA provider that maps DES and triple DES ciphers and key generators, RSA key pair generation
 * and an RSA key factory to token-backed classes. Its constructor opens one pkcs11Session on a new
 * ckToken.
 */
package com.elvinex.pkcs11.provider;

import com.elvinex.jcryptoki.ckToken;
import com.elvinex.pkcs11.provider.session.pkcs11Session;

import java.security.Provider;

// JCRYPTO_PKCS11 security provider: keys and operations on a PKCS#11 token
public final class JCRYPTO_PKCS11 extends Provider {

    private static String info = "JCRYPTO PKCS#11 Provider";
    /**
     * Passed to the Provider constructor as the provider's version number.
     */
    private static double version = 5.2;

    /** The session every class of this provider works in, opened at construction. */
    private pkcs11Session currentSession;

    public JCRYPTO_PKCS11()
    {
	super("JCRYPTO_PKCS11", version, info);

	currentSession = new pkcs11Session(new ckToken());

	    // Each put maps a service name such as Cipher.DES to an implementing class name, which the
	    // JCA loads when getInstance asks for that algorithm.
	    put("Cipher.DES","com.elvinex.pkcs11.provider.cipher.JCRYPTO_PKCS11_DESCipher");
	    put("Cipher.DESede","com.elvinex.pkcs11.provider.cipher.JCRYPTO_PKCS11_DES3Cipher");
	    put("KeyGenerator.DES","com.elvinex.pkcs11.provider.keygen.JCRYPTO_PKCS11_DES_KeyGenerator");
	    put("KeyGenerator.DESede","com.elvinex.pkcs11.provider.keygen.JCRYPTO_PKCS11_TripleDES_KeyGenerator");
	    put("KeyPairGenerator.RSA","com.elvinex.pkcs11.provider.keygen.JCRYPTO_PKCS11_RSA_KeyPairGenerator");
	    put("KeyFactory.RSA","com.elvinex.pkcs11.provider.keygen.PKCS11RSAKeyFactory");
    }

    public pkcs11Session getCurrentSession() {
	return currentSession;
    }
}
