// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class ckRSAPublicKey extends ckPublicKey
{
	private static final int CKM_RSA_PKCS = 0x1;
	private static final int CKA_WRAP = 0x106;
	private static final int CKA_EXTRACTABLE = 0x162;
	private static final int CKA_MODULUS = 0x120;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;

	ckRSAPublicKey(ckSession session, ckTemplate attributes)
	{
		super(session, attributes);
	}

	/** Encrypts the DES key's value with this key, PKCS#1 v1.5 (C_WrapKey). */
	public byte[] wrap(ckMechanism mechanism, ckDESKey key) throws ckException
	{
		if (mechanism.type() != CKM_RSA_PKCS)
			throw new ckException("Only CKM_RSA_PKCS can wrap");
		requireFlag(CKA_WRAP, "CKA_WRAP");
		key.requireFlag(CKA_EXTRACTABLE, "CKA_EXTRACTABLE");
		byte[] value = key.bytes(CKA_VALUE);
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA", "SunRsaSign").generatePublic(
					new RSAPublicKeySpec(new BigInteger(1, bytes(CKA_MODULUS)),
							new BigInteger(1, bytes(CKA_PUBLIC_EXPONENT))));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(value);
		} catch (GeneralSecurityException ex) {
			throw new ckException(ex.toString());
		}
	}
}
