/*
 * Adapts a child list that subclasses fill on demand to Swing's TreeNode interface. Every query
 * goes through the abstract _getChildren, so each subclass decides when and how _children is
 * built. A node is a leaf exactly when that list is empty, and it allows children only when it is
 * not a leaf.
 */
package com.lanvebex.itfcompiler.backend.gui;

import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

public abstract class AbstractNode implements TreeNode {
  /**
   * List of AbstractNode.
   */
  protected List _children;
  /**
   * Cast to TreeNode in getParent, so it must hold a TreeNode or null; roots built by BrowserFrame
   * pass null.
   */
  protected Object _parent;

  protected abstract List _getChildren();

  public Enumeration children() {
    return new Enumeration() {
        private Iterator _iterator = AbstractNode.this._getChildren().iterator();
	public boolean hasMoreElements() {
	  return _iterator.hasNext();
	}
	public Object nextElement() {
	  return _iterator.next();
	}
      };
  }
  public boolean getAllowsChildren() {
    return ! isLeaf();
  }
  public TreeNode getParent() {
    return (TreeNode) _parent;
  }
  public TreeNode getChildAt(int childIndex) {
    return (TreeNode) _getChildren().get(childIndex);
  }
  public int getChildCount() {
    return _getChildren().size();
  }
  public int getIndex(TreeNode node) {
    // Returns -1 when node is not among the children.
    return _getChildren().lastIndexOf(node);
  }
  public boolean isLeaf() {
    return _getChildren().size() == 0;
  }
}
