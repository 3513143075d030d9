// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki;

import com.elvinex.jcryptoki.Exceptions.ckException;
import com.elvinex.jcryptoki.Objects.ckObject;
import com.elvinex.jcryptoki.Templates.ckObjectTemplate;
import com.elvinex.jcryptoki.Templates.ckTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ckSession
{
	private final ckToken token;
	private Iterator<ckObject> found;

	ckSession(ckToken token)
	{
		this.token = token;
	}

	ckToken token()
	{
		return token;
	}

	public ckObjectGenerator getObjectGenerator()
	{
		return new ckObjectGenerator(this);
	}

	public ckKeyGenerator getKeyGenerator()
	{
		return new ckKeyGenerator(this);
	}

	/** Starts a search for the objects having every attribute of the template. */
	public void findInit(ckObjectTemplate template) throws ckException
	{
		ckTemplate search = template.getTemplate();
		List<ckObject> matches = new ArrayList<ckObject>();
		for (ckObject object : token.objects()) {
			if (matches(object, search))
				matches.add(object);
		}
		found = matches.iterator();
	}

	/** The next object found, or null when there is none left. */
	public ckObject findNext() throws ckException
	{
		if (found == null)
			throw new ckException("No find operation is active");
		return found.hasNext() ? found.next() : null;
	}

	public void findFinal()
	{
		found = null;
	}

	/** Removes the object from the token (C_DestroyObject). */
	public void destroyObject(ckObject object) throws ckException
	{
		if (!token.remove(object))
			throw new ckException("The object is not on the token");
	}

	private static boolean matches(ckObject object, ckTemplate search) throws ckException
	{
		ckObjectTemplate values = new ckObjectTemplate();
		int[] types = search.getTypes();
		for (int i = 0; i < types.length; i++)
			values.getTemplate().set(types[i], search.get(types[i]));
		object.getAttributes(values);
		for (int i = 0; i < types.length; i++) {
			Object wanted = search.get(types[i]);
			Object actual = values.getTemplate().get(types[i]);
			if (wanted instanceof byte[] && actual instanceof byte[]) {
				if (!Arrays.equals((byte[]) wanted, (byte[]) actual))
					return false;
			} else if (wanted == null ? actual != null : !wanted.equals(actual)) {
				return false;
			}
		}
		return true;
	}
}
