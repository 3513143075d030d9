// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckObject;

import java.util.ArrayList;
import java.util.List;

public class ckToken
{
	private final List<ckObject> objects = new ArrayList<ckObject>();
	private final ckTokenMechanisms mechanisms = new ckTokenMechanisms();

	/** A token with an empty object store. */
	public ckToken()
	{
	}

	public ckSession openSession()
	{
		return new ckSession(this);
	}

	public ckTokenMechanisms getMechanisms()
	{
		return mechanisms;
	}

	public boolean isLuna() throws ckException
	{
		return false;
	}

	public boolean isDataKey() throws ckException
	{
		return false;
	}

	synchronized void add(ckObject object)
	{
		objects.add(object);
	}

	synchronized boolean remove(ckObject object)
	{
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == object) {
				objects.remove(i);
				return true;
			}
		}
		return false;
	}

	synchronized List<ckObject> objects()
	{
		return new ArrayList<ckObject>(objects);
	}
}
