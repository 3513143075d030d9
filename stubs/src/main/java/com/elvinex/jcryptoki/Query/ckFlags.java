// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Query;

public class ckFlags
{
	private final int flags;

	ckFlags(int flags)
	{
		this.flags = flags;
	}

	public boolean isFlag(int flag)
	{
		return (flags & flag) != 0;
	}
}
