package com.lanvebex.itfcompiler.model;

/**
 * Access to values by key.
 *
 */
public interface KeyValueCoding {
	public Object valueForKey(String key);
	/**
	 * Implementations may refuse a value that would make the model incoherent.
	 */
	public void setValueForKey(String key, Object value) throws ModelIncoherencyException;
}
