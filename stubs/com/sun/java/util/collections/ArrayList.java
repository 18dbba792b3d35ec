/*
 * Stand-in for the JDK 1.1 collections library (com.sun.java.util.collections), which no
 * registry serves: it hands on to java.util and holds only the members the compiler calls.
 */
package com.sun.java.util.collections;

public class ArrayList extends java.util.ArrayList implements List {
  public ArrayList() {
  }

  public ArrayList(int initialCapacity) {
    super(initialCapacity);
  }

  public ArrayList(java.util.Collection c) {
    super(c);
  }

  public Iterator iterator() {
    return new Views.IteratorView(super.iterator());
  }
}
