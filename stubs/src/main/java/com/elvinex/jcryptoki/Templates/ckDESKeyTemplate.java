// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckDESKeyTemplate extends ckSecretKeyTemplate
{
	private static final int CKK_DES = 0x13;

	public ckDESKeyTemplate(boolean initial)
	{
		super(CKK_DES, initial);
	}
}
