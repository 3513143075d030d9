// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Objects;

import com.elvinex.jcryptoki.Templates.ckTemplate;
import com.elvinex.jcryptoki.ckSession;

public class ckPublicKey extends ckObject
{
	ckPublicKey(ckSession session, ckTemplate attributes)
	{
		super(session, attributes);
	}
}
