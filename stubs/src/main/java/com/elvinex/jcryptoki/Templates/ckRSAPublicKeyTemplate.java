// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckRSAPublicKeyTemplate extends ckPublicKeyTemplate
{
	private static final int CKK_RSA = 0;
	private static final int CKA_MODULUS = 0x120;
	private static final int CKA_MODULUS_BITS = 0x121;
	private static final int CKA_PUBLIC_EXPONENT = 0x122;

	public ckRSAPublicKeyTemplate(boolean initial)
	{
		super(CKK_RSA, initial);
	}

	public void addModulus(byte[] modulus)
	{
		getTemplate().add(CKA_MODULUS, modulus);
	}

	public void addPublicExponent(byte[] exponent)
	{
		getTemplate().add(CKA_PUBLIC_EXPONENT, exponent);
	}

	public void addModulusBits(int bits)
	{
		getTemplate().add(CKA_MODULUS_BITS, bits);
	}

	public byte[] getModulus()
	{
		return (byte[]) getTemplate().get(CKA_MODULUS);
	}

	public byte[] getPublicExponent()
	{
		return (byte[]) getTemplate().get(CKA_PUBLIC_EXPONENT);
	}
}
