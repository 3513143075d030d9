// Stand-in for the maker's X.509 library (jpkiplus), which is not available:
// only the X.509 key usage bits that the PKCS#11 key generation profiles read.
package com.elvinex.jpkiplus.x509.extensions;

public class KeyUsage
{
	public static final int digitalSignature = 0x01;
	public static final int nonRepudiation   = 0x02;
	public static final int keyEncipherment  = 0x04;
	public static final int dataEncipherment = 0x08;
	public static final int keyAgreement     = 0x10;
	public static final int keyCertSign      = 0x20;
	public static final int cRLSign          = 0x40;
	public static final int encipherOnly     = 0x80;
	public static final int decipherOnly     = 0x100;

	private final int usage;

	public KeyUsage(int usage)
	{
		this.usage = usage;
	}

	public boolean isSet(int usage)
	{
		return (this.usage & usage) != 0;
	}
}
