/*
 * Orders Strings by String.compareTo; any other argument, including null, raises
 * IllegalArgumentException.
 */
package com.lanvebex.itfcompiler.utils;

import com.sun.java.util.collections.Comparator;

public class StringComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    if (o1 instanceof String && o2 instanceof String)
      return ((String)o1).compareTo((String)o2);
    else
      throw new IllegalArgumentException();
  };
}
