// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckKeyTemplate extends ckStorageTemplate
{
	private static final int CKA_KEY_TYPE = 0x100;
	private static final int CKA_SUBJECT = 0x101;
	private static final int CKA_ID = 0x102;
	private static final int CKA_SENSITIVE = 0x103;
	private static final int CKA_ENCRYPT = 0x104;
	private static final int CKA_DECRYPT = 0x105;
	private static final int CKA_WRAP = 0x106;
	private static final int CKA_UNWRAP = 0x107;
	private static final int CKA_SIGN = 0x108;
	private static final int CKA_VERIFY = 0x10A;
	private static final int CKA_EXTRACTABLE = 0x162;

	private final int keyType;

	/** With initial true the template starts with its class and key type. */
	ckKeyTemplate(int objectClass, int keyType, boolean initial)
	{
		super(objectClass);
		this.keyType = keyType;
		if (initial) {
			addClass();
			addKeyType();
		}
	}

	public void addKeyType()
	{
		addKeyType(keyType);
	}

	public void addKeyType(int keyType)
	{
		getTemplate().add(CKA_KEY_TYPE, keyType);
	}

	public void removeKeyType()
	{
		getTemplate().remove(CKA_KEY_TYPE);
	}

	public void addID(byte[] id)
	{
		getTemplate().add(CKA_ID, id);
	}

	public byte[] getID()
	{
		return (byte[]) getTemplate().get(CKA_ID);
	}

	public void addSubject(byte[] subject)
	{
		getTemplate().add(CKA_SUBJECT, subject);
	}

	public void addEncrypt(boolean value)
	{
		getTemplate().add(CKA_ENCRYPT, value);
	}

	public void addDecrypt(boolean value)
	{
		getTemplate().add(CKA_DECRYPT, value);
	}

	public void addSign(boolean value)
	{
		getTemplate().add(CKA_SIGN, value);
	}

	public void addVerify(boolean value)
	{
		getTemplate().add(CKA_VERIFY, value);
	}

	public void addWrap(boolean value)
	{
		getTemplate().add(CKA_WRAP, value);
	}

	public void addUnwrap(boolean value)
	{
		getTemplate().add(CKA_UNWRAP, value);
	}

	public boolean getUnwrap()
	{
		return Boolean.TRUE.equals(getTemplate().get(CKA_UNWRAP));
	}

	public void addSensitive(boolean value)
	{
		getTemplate().add(CKA_SENSITIVE, value);
	}

	public void addExtractable(boolean value)
	{
		getTemplate().add(CKA_EXTRACTABLE, value);
	}
}
