// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

public class ckKeyPair
{
	public ckObject publicKey;
	public ckObject privateKey;
}
