// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

/**
 * An object on the token: the attributes it was created with, and the session it is used in.
 */
public class ckObject
{
	static final int CKA_CLASS = 0x0;
	static final int CKA_VALUE = 0x11;
	static final int CKA_KEY_TYPE = 0x100;

	private static final int CKO_PUBLIC_KEY = 2;
	private static final int CKO_PRIVATE_KEY = 3;
	private static final int CKO_SECRET_KEY = 4;
	private static final int CKK_RSA = 0;
	static final int CKK_DES = 0x13;
	static final int CKK_DES2 = 0x14;
	static final int CKK_DES3 = 0x15;

	ckSession session;
	private final ckTemplate attributes;

	ckObject(ckSession session, ckTemplate attributes)
	{
		this.session = session;
		this.attributes = attributes;
	}

	/**
	 * Makes the object of the Java class its CKA_CLASS and CKA_KEY_TYPE call for, holding the
	 * given attributes; used by the token's object and key generators.
	 */
	public static ckObject fromAttributes(ckSession session, ckTemplate attributes) throws ckException
	{
		int objectClass = intOf(attributes.get(CKA_CLASS));
		int keyType = intOf(attributes.get(CKA_KEY_TYPE));
		if (objectClass == CKO_SECRET_KEY && (keyType == CKK_DES || keyType == CKK_DES2 || keyType == CKK_DES3)) {
			Object value = attributes.get(CKA_VALUE);
			if (!(value instanceof byte[]) || ((byte[]) value).length != desKeyLength(keyType))
				throw new ckException("CKA_VALUE must be " + desKeyLength(keyType) + " bytes for key type 0x"
						+ Integer.toHexString(keyType));
			return new ckDESKey(session, attributes);
		}
		if (objectClass == CKO_PUBLIC_KEY && keyType == CKK_RSA)
			return new ckRSAPublicKey(session, attributes);
		if (objectClass == CKO_PRIVATE_KEY && keyType == CKK_RSA)
			return new ckRSAPrivateKey(session, attributes);
		throw new ckException("Unsupported object: class " + attributes.get(CKA_CLASS) + ", key type "
				+ attributes.get(CKA_KEY_TYPE));
	}

	public void setSession(ckSession session)
	{
		this.session = session;
	}

	/**
	 * Fills each attribute of the template with the object's value; a boolean the object lacks
	 * reads false, any other attribute it lacks reads null.
	 */
	public synchronized void getAttributes(ckObjectTemplate template) throws ckException
	{
		ckTemplate wanted = template.getTemplate();
		int[] types = wanted.getTypes();
		for (int i = 0; i < types.length; i++) {
			if (attributes.contains(types[i]))
				wanted.set(types[i], attributes.get(types[i]));
			else if (wanted.get(types[i]) instanceof Boolean)
				wanted.set(types[i], Boolean.FALSE);
			else
				wanted.set(types[i], null);
		}
	}

	/** Copies the template's attributes onto the object; its class and key type cannot change. */
	public synchronized void setAttributes(ckObjectTemplate template) throws ckException
	{
		ckTemplate given = template.getTemplate();
		int[] types = given.getTypes();
		for (int i = 0; i < types.length; i++) {
			if ((types[i] == CKA_CLASS || types[i] == CKA_KEY_TYPE)
					&& !given.get(types[i]).equals(attributes.get(types[i])))
				throw new ckException("Attribute 0x" + Integer.toHexString(types[i]) + " is read-only");
		}
		for (int i = 0; i < types.length; i++)
			attributes.set(types[i], given.get(types[i]));
	}

	/** Removes the object from the token. */
	public void destroy() throws ckException
	{
		if (session == null)
			throw new ckException("The object has no session");
		session.destroyObject(this);
	}

	synchronized Object get(int type)
	{
		return attributes.get(type);
	}

	/** A usage attribute: false when absent. */
	boolean flag(int type)
	{
		return Boolean.TRUE.equals(get(type));
	}

	void requireFlag(int type, String name) throws ckException
	{
		if (!flag(type))
			throw new ckException(name + " is not true on the key");
	}

	byte[] bytes(int type) throws ckException
	{
		Object value = get(type);
		if (!(value instanceof byte[]))
			throw new ckException("Attribute 0x" + Integer.toHexString(type) + " is missing");
		return (byte[]) value;
	}

	int keyType()
	{
		return intOf(get(CKA_KEY_TYPE));
	}

	static int desKeyLength(int keyType)
	{
		return keyType == CKK_DES ? 8 : keyType == CKK_DES2 ? 16 : 24;
	}

	private static int intOf(Object value)
	{
		return value instanceof Integer ? ((Integer) value).intValue() : -1;
	}
}
