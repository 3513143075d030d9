// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckKeyPair;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckDESKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPrivateKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckRSAPublicKeyTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.KeyGenerator;

public class ckKeyGenerator extends ckObjectGenerator
{
	private static final int CKM_RSA_PKCS_KEY_PAIR_GEN = 0x0;
	private static final int CKM_DES_KEY_GEN = 0x120;
	private static final int CKM_DES3_KEY_GEN = 0x131;

	private static final int CKO_PUBLIC_KEY = 2;
	private static final int CKO_PRIVATE_KEY = 3;
	private static final int CKO_SECRET_KEY = 4;
	private static final int CKK_RSA = 0;
	private static final int CKK_DES = 0x13;
	private static final int CKK_DES3 = 0x15;

	private static final int CKA_CLASS = 0x0;
	private static final int CKA_VALUE = 0x11;
	private static final int CKA_KEY_TYPE = 0x100;
	private static final int CKA_MODULUS = 0x120;
	private static final int CKA_MODULUS_BITS = 0x121;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;
	private static final int CKA_PRIVATE_EXPONENT = 0x123;
	private static final int CKA_PRIME_1 = 0x124;
	private static final int CKA_PRIME_2 = 0x125;
	private static final int CKA_EXPONENT_1 = 0x126;
	private static final int CKA_EXPONENT_2 = 0x127;
	private static final int CKA_COEFFICIENT = 0x128;

	ckKeyGenerator(ckSession session)
	{
		super(session);
	}

	/** Generates a DES (CKM_DES_KEY_GEN) or triple DES (CKM_DES3_KEY_GEN) key (C_GenerateKey). */
	public ckObject generate(ckMechanism mechanism, ckDESKeyTemplate template) throws ckException
	{
		int keyType;
		String algorithm;
		if (mechanism.type() == CKM_DES_KEY_GEN) {
			keyType = CKK_DES;
			algorithm = "DES";
		} else if (mechanism.type() == CKM_DES3_KEY_GEN) {
			keyType = CKK_DES3;
			algorithm = "DESede";
		} else {
			throw new ckException("Mechanism 0x" + Integer.toHexString(mechanism.type()) + " cannot generate a key");
		}

		ckTemplate attributes = template.getTemplate().copy();
		check(attributes, CKA_CLASS, CKO_SECRET_KEY);
		check(attributes, CKA_KEY_TYPE, keyType);

		byte[] value;
		try {
			value = KeyGenerator.getInstance(algorithm, "SunJCE").generateKey().getEncoded();
		} catch (GeneralSecurityException ex) {
			throw new ckException("Key generation failed: " + ex);
		}
		attributes.add(CKA_CLASS, CKO_SECRET_KEY);
		attributes.add(CKA_KEY_TYPE, keyType);
		attributes.add(CKA_VALUE, value);
		return make(attributes);
	}

	/** Generates an RSA key pair (C_GenerateKeyPair); CKA_MODULUS_BITS is required. */
	public ckKeyPair generateKeyPair(ckMechanism mechanism, ckRSAPublicKeyTemplate publicTemplate,
			ckRSAPrivateKeyTemplate privateTemplate) throws ckException
	{
		if (mechanism.type() != CKM_RSA_PKCS_KEY_PAIR_GEN)
			throw new ckException("Mechanism 0x" + Integer.toHexString(mechanism.type()) + " cannot generate a key pair");

		ckTemplate pub = publicTemplate.getTemplate().copy();
		ckTemplate priv = privateTemplate.getTemplate().copy();
		check(pub, CKA_CLASS, CKO_PUBLIC_KEY);
		check(pub, CKA_KEY_TYPE, CKK_RSA);
		check(priv, CKA_CLASS, CKO_PRIVATE_KEY);
		check(priv, CKA_KEY_TYPE, CKK_RSA);
		if (!(pub.get(CKA_MODULUS_BITS) instanceof Integer))
			throw new ckException("CKA_MODULUS_BITS is missing from the public key template");
		int bits = ((Integer) pub.get(CKA_MODULUS_BITS)).intValue();
		BigInteger exponent = RSAKeyGenParameterSpec.F4;
		if (pub.get(CKA_PUBLIC_EXPONENT) instanceof byte[])
			exponent = new BigInteger(1, (byte[]) pub.get(CKA_PUBLIC_EXPONENT));

		KeyPair pair;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
			generator.initialize(new RSAKeyGenParameterSpec(bits, exponent));
			pair = generator.generateKeyPair();
		} catch (GeneralSecurityException ex) {
			throw new ckException("Key pair generation failed: " + ex);
		}
		RSAPublicKey rsaPublic = (RSAPublicKey) pair.getPublic();
		RSAPrivateCrtKey rsaPrivate = (RSAPrivateCrtKey) pair.getPrivate();

		pub.add(CKA_CLASS, CKO_PUBLIC_KEY);
		pub.add(CKA_KEY_TYPE, CKK_RSA);
		pub.add(CKA_MODULUS, unsigned(rsaPublic.getModulus()));
		pub.add(CKA_PUBLIC_EXPONENT, unsigned(rsaPublic.getPublicExponent()));

		priv.add(CKA_CLASS, CKO_PRIVATE_KEY);
		priv.add(CKA_KEY_TYPE, CKK_RSA);
		priv.add(CKA_MODULUS, unsigned(rsaPrivate.getModulus()));
		priv.add(CKA_PUBLIC_EXPONENT, unsigned(rsaPrivate.getPublicExponent()));
		priv.add(CKA_PRIVATE_EXPONENT, unsigned(rsaPrivate.getPrivateExponent()));
		priv.add(CKA_PRIME_1, unsigned(rsaPrivate.getPrimeP()));
		priv.add(CKA_PRIME_2, unsigned(rsaPrivate.getPrimeQ()));
		priv.add(CKA_EXPONENT_1, unsigned(rsaPrivate.getPrimeExponentP()));
		priv.add(CKA_EXPONENT_2, unsigned(rsaPrivate.getPrimeExponentQ()));
		priv.add(CKA_COEFFICIENT, unsigned(rsaPrivate.getCrtCoefficient()));

		ckKeyPair result = new ckKeyPair();
		result.publicKey = make(pub);
		result.privateKey = make(priv);
		return result;
	}

	/** Refuses a template whose attribute contradicts the value the mechanism gives it. */
	private static void check(ckTemplate template, int type, int expected) throws ckException
	{
		Object value = template.get(type);
		if (value != null && !value.equals(Integer.valueOf(expected)))
			throw new ckException("Template inconsistent: attribute 0x" + Integer.toHexString(type)
					+ " is " + value + ", the mechanism gives " + expected);
	}

	/** Unsigned big-endian bytes of a non-negative number. */
	private static byte[] unsigned(BigInteger number)
	{
		byte[] bytes = number.toByteArray();
		if (bytes.length > 1 && bytes[0] == 0) {
			byte[] stripped = new byte[bytes.length - 1];
			System.arraycopy(bytes, 1, stripped, 0, stripped.length);
			return stripped;
		}
		return bytes;
	}
}
