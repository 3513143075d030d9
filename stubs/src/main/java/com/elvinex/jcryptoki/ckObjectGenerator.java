// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;

public class ckObjectGenerator
{
	final ckSession session;

	ckObjectGenerator(ckSession session)
	{
		this.session = session;
	}

	/** Creates a token object holding a copy of the template's attributes (C_CreateObject). */
	public ckObject create(ckObjectTemplate template) throws ckException
	{
		return make(template.getTemplate().copy());
	}

	ckObject make(ckTemplate attributes) throws ckException
	{
		ckObject object = ckObject.fromAttributes(session, attributes);
		session.token().add(object);
		return object;
	}
}
