/*
 * Stand-in for the JDK 1.1 collections library (com.sun.java.util.collections), which no
 * registry serves: it hands on to java.util and holds only the members the compiler calls.
 */
package com.sun.java.util.collections;

public class Collections {
  public static final List EMPTY_LIST = new Views.ListView(java.util.Collections.EMPTY_LIST);

  public static final Set EMPTY_SET = new Views.SetView(java.util.Collections.EMPTY_SET);

  public static List unmodifiableList(List list) {
    return new Views.ListView(java.util.Collections.unmodifiableList(list));
  }

  public static void sort(List list) {
    java.util.Collections.sort(list);
  }

  public static void sort(List list, Comparator comparator) {
    java.util.Collections.sort(list, comparator);
  }
}
