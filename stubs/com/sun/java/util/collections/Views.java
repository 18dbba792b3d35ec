/*
 * Stand-in for the JDK 1.1 collections library (com.sun.java.util.collections), which no
 * registry serves: it hands on to java.util and holds only the members the compiler calls.
 */
package com.sun.java.util.collections;

/**
 * The stand-in's views: java.util iterators, collections and map entries handed out as this
 * library's types.
 */
class Views {
  static class IteratorView implements Iterator {
    private java.util.Iterator _iterator;

    IteratorView(java.util.Iterator iterator) {
      _iterator = iterator;
    }

    public boolean hasNext() {
      return _iterator.hasNext();
    }

    public Object next() {
      Object next = _iterator.next();
      return next instanceof java.util.Map.Entry ? new EntryView((java.util.Map.Entry) next) : next;
    }

    public void remove() {
      _iterator.remove();
    }
  }

  /**
   * Lacks equals and hashCode, so views of one entry compare by identity, unlike library entries,
   * which compare by key and value.
   */
  static class EntryView implements Map.Entry {
    private java.util.Map.Entry _entry;

    EntryView(java.util.Map.Entry entry) {
      _entry = entry;
    }

    public Object getKey() {
      return _entry.getKey();
    }

    public Object getValue() {
      return _entry.getValue();
    }

    public Object setValue(Object value) {
      return _entry.setValue(value);
    }
  }

  static class CollectionView extends java.util.AbstractCollection implements Collection {
    private java.util.Collection _collection;

    CollectionView(java.util.Collection collection) {
      _collection = collection;
    }

    public Iterator iterator() {
      return new IteratorView(_collection.iterator());
    }

    public int size() {
      return _collection.size();
    }
  }

  static class SetView extends java.util.AbstractSet implements Set {
    private java.util.Set _set;

    SetView(java.util.Set set) {
      _set = set;
    }

    public Iterator iterator() {
      return new IteratorView(_set.iterator());
    }

    public int size() {
      return _set.size();
    }

    public boolean contains(Object o) {
      return _set.contains(o);
    }
  }

  /**
   * Read-only: set, add and remove throw UnsupportedOperationException, whereas the library's
   * Arrays.asList list accepts set.
   */
  static class ListView extends java.util.AbstractList implements List {
    private java.util.List _list;

    ListView(java.util.List list) {
      _list = list;
    }

    public Iterator iterator() {
      return new IteratorView(_list.iterator());
    }

    public Object get(int index) {
      return _list.get(index);
    }

    public int size() {
      return _list.size();
    }
  }
}
