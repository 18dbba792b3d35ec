/*
 * Tree node for a Declaration, built on first request from the names getRelationships returns. For
 * each name, valueForKey is read: a non-empty List becomes a Link labelled with the name and
 * holding one Node per element, and any other non-null value becomes a Link holding a single Node.
 * Null values and empty lists add nothing, and if no Link was added the node caches the empty list
 * and is a leaf.
 */
package com.lanvebex.itfcompiler.backend.gui;

import com.lanvebex.itfcompiler.model.Declaration;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

public class Node extends AbstractNode {
  protected Declaration _decl;

  public Node(Declaration decl, AbstractNode parent) {
    _decl = decl;
    _parent = parent;
  }

  public String toString() {
    return _decl.toString();
  }

  protected List _getChildren() {
    if (_children == null) {
      String [] names = _decl.getRelationships();
      for (int i=0; i<names.length; i++) {
	Object to = _decl.valueForKey(names[i]);
	// Elements are cast to Declaration, so a relationship list must contain only declarations.
	if (to instanceof List) {
	  List toDecls = (List) to;
	  if (toDecls.size() > 0) {
	    if (_children == null)
	      _children = new ArrayList();
	    AbstractNode pt = new Link(this);
	    ((Link) pt)._label = names[i];

	    List declNodes = new ArrayList(toDecls.size());
	    Iterator it = toDecls.iterator();

	    // One node per declaration pointed by the relationship
	    while(it.hasNext()) {
	      declNodes.add(new Node((Declaration) it.next(), pt));
	    }
	    pt._children = declNodes;
	    _children.add(pt);
	  }
	} else if (to != null) {
	  if (_children == null)
	    _children = new ArrayList();
	  AbstractNode pt = new Link(this);
	  ((Link) pt)._label = names[i];
	  pt._children = new ArrayList();
	  pt._children.add(new Node((Declaration) to, pt));
	  _children.add(pt);
	}
      } // For each relationship.
      if (_children == null) {
	_children = Collections.EMPTY_LIST;
      }
    }
    return _children;
  }

  /**
   * Used by NodeCellRenderer to test whether the declaration is recursively hidden.
   */
  Declaration getDeclaration() {
    return _decl;
  }
}
