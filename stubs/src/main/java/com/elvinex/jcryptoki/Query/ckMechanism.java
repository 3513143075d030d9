// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Query;

public class ckMechanism
{
	private final int type;
	private final Object param;

	public ckMechanism(int type, Object param)
	{
		this.type = type;
		this.param = param;
	}

	public int type()
	{
		return type;
	}

	public Object getParameter()
	{
		return param;
	}
}
