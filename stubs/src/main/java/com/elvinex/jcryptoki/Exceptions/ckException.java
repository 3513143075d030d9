// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Exceptions;

public class ckException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ckException(String message)
	{
		super(message);
	}
}
