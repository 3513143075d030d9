// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki;

import com.elvinex.jcryptoki.Query.ckMechanismInfo;

public class ckTokenMechanisms
{
	// CKM_RSA_PKCS_KEY_PAIR_GEN, CKM_RSA_PKCS, CKM_DES_KEY_GEN, CKM_DES_ECB, CKM_DES_CBC,
	// CKM_DES_CBC_PAD, CKM_DES3_KEY_GEN, CKM_DES3_ECB, CKM_DES3_CBC, CKM_DES3_CBC_PAD
	private static final int[] TYPES = { 0x0, 0x1, 0x120, 0x121, 0x122, 0x125, 0x131, 0x132, 0x133, 0x136 };

	ckTokenMechanisms()
	{
	}

	public boolean isSupported(int type)
	{
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == type)
				return true;
		}
		return false;
	}

	public ckMechanismInfo getMechanismByType(int type)
	{
		return new ckMechanismInfo(type);
	}

	public int[] getMechanismTypes()
	{
		return TYPES.clone();
	}
}
