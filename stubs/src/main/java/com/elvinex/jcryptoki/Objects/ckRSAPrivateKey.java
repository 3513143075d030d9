// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;

public class ckRSAPrivateKey extends ckObject
{
	private static final int CKM_RSA_PKCS = 0x1;
	private static final int CKA_DECRYPT = 0x105;
	private static final int CKA_UNWRAP = 0x107;
	private static final int CKA_MODULUS = 0x120;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;
	private static final int CKA_PRIVATE_EXPONENT = 0x123;
	private static final int CKA_PRIME_1 = 0x124;
	private static final int CKA_PRIME_2 = 0x125;
	private static final int CKA_EXPONENT_1 = 0x126;
	private static final int CKA_EXPONENT_2 = 0x127;
	private static final int CKA_COEFFICIENT = 0x128;

	ckRSAPrivateKey(ckSession session, ckTemplate attributes)
	{
		super(session, attributes);
	}

	/** PKCS#1 v1.5 decryption (C_Decrypt). */
	public byte[] decrypt(ckMechanism mechanism, byte[] data) throws ckException
	{
		requireFlag(CKA_DECRYPT, "CKA_DECRYPT");
		return rsaDecrypt(mechanism, data);
	}

	/**
	 * Decrypts a wrapped key and creates a secret key object from the template plus the
	 * decrypted CKA_VALUE (C_UnwrapKey).
	 */
	public ckObject unwrap(ckMechanism mechanism, byte[] data, ckDESKeyTemplate template) throws ckException
	{
		requireFlag(CKA_UNWRAP, "CKA_UNWRAP");
		byte[] value = rsaDecrypt(mechanism, data);
		if (session == null)
			throw new ckException("The key has no session");
		ckObjectTemplate keyTemplate = new ckObjectTemplate();
		ckTemplate attributes = keyTemplate.getTemplate();
		int[] types = template.getTemplate().getTypes();
		for (int i = 0; i < types.length; i++)
			attributes.set(types[i], template.getTemplate().get(types[i]));
		attributes.add(CKA_VALUE, value);
		return session.getObjectGenerator().create(keyTemplate);
	}

	private byte[] rsaDecrypt(ckMechanism mechanism, byte[] data) throws ckException
	{
		if (mechanism.type() != CKM_RSA_PKCS)
			throw new ckException("Only CKM_RSA_PKCS is supported");
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
			cipher.init(Cipher.DECRYPT_MODE, privateKey());
			return cipher.doFinal(data);
		} catch (GeneralSecurityException ex) {
			throw new ckException(ex.toString());
		}
	}

	private PrivateKey privateKey() throws ckException, GeneralSecurityException
	{
		BigInteger n = number(CKA_MODULUS);
		BigInteger d = number(CKA_PRIVATE_EXPONENT);
		KeySpec spec;
		if (get(CKA_PUBLIC_EXPONENT) instanceof byte[] && get(CKA_PRIME_1) instanceof byte[]
				&& get(CKA_PRIME_2) instanceof byte[] && get(CKA_EXPONENT_1) instanceof byte[]
				&& get(CKA_EXPONENT_2) instanceof byte[] && get(CKA_COEFFICIENT) instanceof byte[]) {
			spec = new RSAPrivateCrtKeySpec(n, number(CKA_PUBLIC_EXPONENT), d, number(CKA_PRIME_1),
					number(CKA_PRIME_2), number(CKA_EXPONENT_1), number(CKA_EXPONENT_2), number(CKA_COEFFICIENT));
		} else {
			spec = new RSAPrivateKeySpec(n, d);
		}
		return KeyFactory.getInstance("RSA", "SunRsaSign").generatePrivate(spec);
	}

	private BigInteger number(int type) throws ckException
	{
		return new BigInteger(1, bytes(type));
	}
}
