package com.lanvebex.itfcompiler.utils;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Comparator;
import com.sun.java.util.collections.List;

import java.io.File;

/**
 * Sorted copies of collections, for output that does not change from run to run.
 */
public class Sorter
{
  /**
   * Returns a new list of the given strings, sorted.
   */
  public static List sortStrings(Collection strings)
  {
    // Sorting a copy leaves the given collection in its own order.
    List result = new ArrayList(strings);
    Collections.sort(result, new StringComparator());
    return result;
  }

  /**
   * Returns a new list of the given files, sorted by name.
   */
  public static List sortFiles(Collection files)
  {
    List result = new ArrayList(files);
    Collections.sort(result, new Comparator() {
      public int compare(Object o1, Object o2)
      {
        // Only the last name part is compared, so files named alike in different directories keep
        // their copy order, the sort being stable.
        return ((File)o1).getName().compareTo(((File)o2).getName());
      }
    });
    return result;
  }
}
