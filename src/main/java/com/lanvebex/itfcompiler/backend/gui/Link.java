/*
 * Grouping node whose label and children are assigned directly by File and Node after
 * construction.
 */
package com.lanvebex.itfcompiler.backend.gui;

import com.sun.java.util.collections.List;

public class Link extends AbstractNode {
  protected String _label;

  public Link(AbstractNode parent) {
    _parent = parent;
  }

  public String toString() {
    return _label;
  }

  protected List _getChildren() { return _children; }
}
