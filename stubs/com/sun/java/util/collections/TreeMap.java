/*
 * Stand-in for the JDK 1.1 collections library (com.sun.java.util.collections), which no
 * registry serves: it hands on to java.util and holds only the members the compiler calls.
 */
package com.sun.java.util.collections;

public class TreeMap extends java.util.TreeMap implements SortedMap {
  public TreeMap() {
  }

  public TreeMap(java.util.Comparator comparator) {
    super(comparator);
  }

  public Set keySet() {
    return new Views.SetView(super.keySet());
  }

  public Collection values() {
    return new Views.CollectionView(super.values());
  }

  public Set entrySet() {
    return new Views.SetView(super.entrySet());
  }
}
