// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

/** A DES, two-key or three-key triple DES key. */
public class ckDESKey extends ckSecretKey
{
	ckDESKey(ckSession session, ckTemplate attributes)
	{
		super(session, attributes);
	}
}
