// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckStorageTemplate extends ckObjectTemplate
{
	private static final int CKA_TOKEN = 0x1;
	private static final int CKA_PRIVATE = 0x2;
	private static final int CKA_LABEL = 0x3;
	private static final int CKA_MODIFIABLE = 0x170;

	ckStorageTemplate(int objectClass)
	{
		super(objectClass);
	}

	public void addToken(boolean token)
	{
		getTemplate().add(CKA_TOKEN, token);
	}

	public void addPrivate(boolean isPrivate)
	{
		getTemplate().add(CKA_PRIVATE, isPrivate);
	}

	public void addLabel(String label)
	{
		getTemplate().add(CKA_LABEL, label);
	}

	public void addModifiable(boolean modifiable)
	{
		getTemplate().add(CKA_MODIFIABLE, modifiable);
	}
}
