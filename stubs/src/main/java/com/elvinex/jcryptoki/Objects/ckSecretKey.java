// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Parameter.ckByteArrayParam;
import com.elvinex.jcryptoki.Query.ckMechanism;
import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A secret key; one encryption and one decryption may be under way on it at a time.
 */
public class ckSecretKey extends ckObject
{
	private static final int CKA_ENCRYPT = 0x104;
	private static final int CKA_DECRYPT = 0x105;

	// mechanism type, triple DES or not, mode/padding
	private static final Object[][] MECHANISMS = {
		{ 0x121, Boolean.FALSE, "ECB/NoPadding" },
		{ 0x122, Boolean.FALSE, "CBC/NoPadding" },
		{ 0x125, Boolean.FALSE, "CBC/PKCS5Padding" },
		{ 0x132, Boolean.TRUE, "ECB/NoPadding" },
		{ 0x133, Boolean.TRUE, "CBC/NoPadding" },
		{ 0x136, Boolean.TRUE, "CBC/PKCS5Padding" },
	};

	private Cipher encryptor;
	private Cipher decryptor;

	ckSecretKey(ckSession session, ckTemplate attributes)
	{
		super(session, attributes);
	}

	public void encryptInit(ckMechanism mechanism) throws ckException
	{
		requireFlag(CKA_ENCRYPT, "CKA_ENCRYPT");
		encryptor = cipher(mechanism, Cipher.ENCRYPT_MODE);
	}

	public void decryptInit(ckMechanism mechanism) throws ckException
	{
		requireFlag(CKA_DECRYPT, "CKA_DECRYPT");
		decryptor = cipher(mechanism, Cipher.DECRYPT_MODE);
	}

	public byte[] encryptUpdate(byte[] data) throws ckException
	{
		return update(encryptor, data);
	}

	public byte[] decryptUpdate(byte[] data) throws ckException
	{
		return update(decryptor, data);
	}

	public byte[] encryptFinal() throws ckException
	{
		Cipher cipher = encryptor;
		encryptor = null;
		return doFinal(cipher);
	}

	public byte[] decryptFinal() throws ckException
	{
		Cipher cipher = decryptor;
		decryptor = null;
		return doFinal(cipher);
	}

	private static byte[] update(Cipher cipher, byte[] data) throws ckException
	{
		if (cipher == null)
			throw new ckException("The operation is not initialized");
		byte[] out = cipher.update(data);
		return out == null ? new byte[0] : out;
	}

	private static byte[] doFinal(Cipher cipher) throws ckException
	{
		if (cipher == null)
			throw new ckException("The operation is not initialized");
		try {
			return cipher.doFinal();
		} catch (GeneralSecurityException ex) {
			throw new ckException(ex.toString());
		}
	}

	private Cipher cipher(ckMechanism mechanism, int mode) throws ckException
	{
		Object[] entry = null;
		for (int i = 0; i < MECHANISMS.length; i++) {
			if (((Integer) MECHANISMS[i][0]).intValue() == mechanism.type())
				entry = MECHANISMS[i];
		}
		if (entry == null)
			throw new ckException("Mechanism 0x" + Integer.toHexString(mechanism.type()) + " is not a DES cipher");

		int keyType = keyType();
		byte[] value = bytes(CKA_VALUE);
		boolean tripleKey = keyType == CKK_DES2 || keyType == CKK_DES3;
		if (keyType != CKK_DES && !tripleKey)
			throw new ckException("Key type 0x" + Integer.toHexString(keyType) + " is not a DES key type");
		if (tripleKey != ((Boolean) entry[1]).booleanValue())
			throw new ckException("Mechanism 0x" + Integer.toHexString(mechanism.type())
					+ " does not take a key of type 0x" + Integer.toHexString(keyType));
		if (value.length != desKeyLength(keyType))
			throw new ckException("Wrong key length " + value.length);
		if (keyType == CKK_DES2) {
			byte[] three = new byte[24];
			System.arraycopy(value, 0, three, 0, 16);
			System.arraycopy(value, 0, three, 16, 8);
			value = three;
		}

		String algorithm = tripleKey ? "DESede" : "DES";
		String transformation = algorithm + "/" + entry[2];
		try {
			Cipher cipher = Cipher.getInstance(transformation, "SunJCE");
			SecretKeySpec key = new SecretKeySpec(value, algorithm);
			if (transformation.indexOf("/CBC/") >= 0) {
				Object param = mechanism.getParameter();
				if (!(param instanceof ckByteArrayParam) || ((ckByteArrayParam) param).getValue() == null)
					throw new ckException("A CBC mechanism needs an IV parameter");
				cipher.init(mode, key, new IvParameterSpec(((ckByteArrayParam) param).getValue()));
			} else {
				cipher.init(mode, key);
			}
			return cipher;
		} catch (GeneralSecurityException ex) {
			throw new ckException(ex.toString());
		}
	}
}
