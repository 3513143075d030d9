// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckRSAPrivateKeyTemplate extends ckPrivateKeyTemplate
{
	private static final int CKK_RSA = 0;
	private static final int CKA_MODULUS = 0x120;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;
	private static final int CKA_PRIVATE_EXPONENT = 0x123;
	private static final int CKA_PRIME_1 = 0x124;
	private static final int CKA_PRIME_2 = 0x125;
	private static final int CKA_EXPONENT_1 = 0x126;
	private static final int CKA_EXPONENT_2 = 0x127;
	private static final int CKA_COEFFICIENT = 0x128;

	public ckRSAPrivateKeyTemplate(boolean initial)
	{
		super(CKK_RSA, initial);
	}

	public void addModulus(byte[] value)
	{
		getTemplate().add(CKA_MODULUS, value);
	}

	public void addPublicExponent(byte[] value)
	{
		getTemplate().add(CKA_PUBLIC_EXPONENT, value);
	}

	public void addPrivateExponent(byte[] value)
	{
		getTemplate().add(CKA_PRIVATE_EXPONENT, value);
	}

	public void addPrime1(byte[] value)
	{
		getTemplate().add(CKA_PRIME_1, value);
	}

	public void addPrime2(byte[] value)
	{
		getTemplate().add(CKA_PRIME_2, value);
	}

	public void addExponent1(byte[] value)
	{
		getTemplate().add(CKA_EXPONENT_1, value);
	}

	public void addExponent2(byte[] value)
	{
		getTemplate().add(CKA_EXPONENT_2, value);
	}

	public void addCoefficient(byte[] value)
	{
		getTemplate().add(CKA_COEFFICIENT, value);
	}
}
