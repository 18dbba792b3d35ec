/*
 * Stand-in for the JDK 1.1 collections library (com.sun.java.util.collections), which no
 * registry serves: it hands on to java.util and holds only the members the compiler calls.
 */
package com.sun.java.util.collections;

public class HashMap extends java.util.HashMap implements Map {
  public HashMap() {
  }

  public HashMap(int initialCapacity) {
    super(initialCapacity);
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
