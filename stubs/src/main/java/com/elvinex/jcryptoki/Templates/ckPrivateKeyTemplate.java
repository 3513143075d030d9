// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckPrivateKeyTemplate extends ckKeyTemplate
{
	private static final int CKO_PRIVATE_KEY = 3;

	ckPrivateKeyTemplate(int keyType, boolean initial)
	{
		super(CKO_PRIVATE_KEY, keyType, initial);
	}
}
