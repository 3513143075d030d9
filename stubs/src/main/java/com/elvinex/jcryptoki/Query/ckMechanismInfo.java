// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Query;

public class ckMechanismInfo
{
	private static final int ENCRYPT = 0x100;
	private static final int DECRYPT = 0x200;
	private static final int SIGN = 0x800;
	private static final int VERIFY = 0x2000;
	private static final int GENERATE = 0x8000;
	private static final int GENERATE_KEY_PAIR = 0x10000;
	private static final int WRAP = 0x20000;
	private static final int UNWRAP = 0x40000;

	private static final int CIPHER = ENCRYPT | DECRYPT | WRAP | UNWRAP;

	// The mechanisms of the token: name, type and flags. Used for both directions.
	private static final Object[][] TABLE = {
		{ "CKM_RSA_PKCS_KEY_PAIR_GEN", 0x0, GENERATE_KEY_PAIR },
		{ "CKM_RSA_PKCS", 0x1, CIPHER | SIGN | VERIFY },
		{ "CKM_DES_KEY_GEN", 0x120, GENERATE },
		{ "CKM_DES_ECB", 0x121, CIPHER },
		{ "CKM_DES_CBC", 0x122, CIPHER },
		{ "CKM_DES_CBC_PAD", 0x125, CIPHER },
		{ "CKM_DES3_KEY_GEN", 0x131, GENERATE },
		{ "CKM_DES3_ECB", 0x132, CIPHER },
		{ "CKM_DES3_CBC", 0x133, CIPHER },
		{ "CKM_DES3_CBC_PAD", 0x136, CIPHER },
	};

	private final int type;
	private final ckFlags flags;

	public ckMechanismInfo(int type)
	{
		this.type = type;
		Object[] entry = entryOf(type);
		this.flags = new ckFlags(entry == null ? 0 : ((Integer) entry[2]).intValue());
	}

	public static int getCKMValue(String name)
	{
		for (int i = 0; i < TABLE.length; i++) {
			if (TABLE[i][0].equals(name))
				return ((Integer) TABLE[i][1]).intValue();
		}
		return -1;
	}

	public String mechanismToString()
	{
		Object[] entry = entryOf(type);
		return entry == null ? "0x" + Integer.toHexString(type) : (String) entry[0];
	}

	public ckFlags flags()
	{
		return flags;
	}

	private static Object[] entryOf(int type)
	{
		for (int i = 0; i < TABLE.length; i++) {
			if (((Integer) TABLE[i][1]).intValue() == type)
				return TABLE[i];
		}
		return null;
	}
}
