// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

public class ckObjectTemplate
{
	private static final int CKA_CLASS = 0x0;

	private final ckTemplate template = new ckTemplate();
	private final int objectClass;

	/** An empty template of no particular class. */
	public ckObjectTemplate()
	{
		this(-1);
	}

	ckObjectTemplate(int objectClass)
	{
		this.objectClass = objectClass;
	}

	public ckTemplate getTemplate()
	{
		return template;
	}

	public void addClass(int objectClass)
	{
		template.add(CKA_CLASS, objectClass);
	}

	/** Adds the class of this kind of template; a plain ckObjectTemplate has none. */
	public void addClass()
	{
		if (objectClass >= 0)
			addClass(objectClass);
	}

	public void removeClass()
	{
		template.remove(CKA_CLASS);
	}
}
