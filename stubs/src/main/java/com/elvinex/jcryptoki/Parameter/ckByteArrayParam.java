// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Parameter;

public class ckByteArrayParam
{
	private final byte[] value;

	public ckByteArrayParam(byte[] value)
	{
		this.value = value == null ? null : value.clone();
	}

	public byte[] getValue()
	{
		return value == null ? null : value.clone();
	}
}
