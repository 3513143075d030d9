// Stand-in for the maker's Java binding to a PKCS#11 device (jcryptoki): here a software
// token in the JVM that does the real work with the JDK.
package com.elvinex.jcryptoki.Templates;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of PKCS#11 attributes: type and value (Integer, Boolean, byte[] or String).
 */
public class ckTemplate
{
	private final Map<Integer, Object> attributes = new LinkedHashMap<Integer, Object>();

	public void add(int type, int value)
	{
		attributes.put(type, Integer.valueOf(value));
	}

	public void add(int type, boolean value)
	{
		attributes.put(type, Boolean.valueOf(value));
	}

	public void add(int type, byte[] value)
	{
		attributes.put(type, value == null ? null : value.clone());
	}

	public void add(int type, String value)
	{
		attributes.put(type, value);
	}

	/** Sets an attribute to a value of any of the four kinds (a byte[] is copied). */
	public void set(int type, Object value)
	{
		attributes.put(type, value instanceof byte[] ? ((byte[]) value).clone() : value);
	}

	/** The value of an attribute, or null when absent. */
	public Object get(int type)
	{
		return attributes.get(type);
	}

	public boolean contains(int type)
	{
		return attributes.containsKey(type);
	}

	public void remove(int type)
	{
		attributes.remove(type);
	}

	public int[] getTypes()
	{
		int[] types = new int[attributes.size()];
		int i = 0;
		for (Integer type : attributes.keySet())
			types[i++] = type.intValue();
		return types;
	}

	/** A copy with its own byte arrays. */
	public ckTemplate copy()
	{
		ckTemplate copy = new ckTemplate();
		for (Map.Entry<Integer, Object> e : attributes.entrySet())
			copy.set(e.getKey().intValue(), e.getValue());
		return copy;
	}
}
