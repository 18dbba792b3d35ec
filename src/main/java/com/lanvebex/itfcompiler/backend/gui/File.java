/*
 * Tree node for a parser Context, labelled with the context's file followed by "(-)" when disabled
 * or "(+)" otherwise. Children are built once, on first request: one File per subcontext, then a
 * single Link labelled "declarations" that groups one Node per declaration.
 */
package com.lanvebex.itfcompiler.backend.gui;

import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Declaration;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

public class File extends AbstractNode {
  protected Context _context;

  public File(Context context, AbstractNode parent) {
    _context = context;
    _parent = parent;
  }

  public String toString() {
    return _context.getFile().toString() +
      (_context.isDisabled() ? "(-)" : "(+)");
  }

  protected List _getChildren() {
    if (_children == null) {
      List decls = _context.getDeclarations();
      List subcontexts = _context.getSubcontexts();
      // With no subcontexts and no declarations the shared empty list is cached, making this node
      // a leaf.
      if (decls.size() > 0 || subcontexts.size() > 0) {
	_children = new ArrayList();

	// Subcontexts.
	Iterator iterator = subcontexts.iterator();
	while (iterator.hasNext()) {
	  _children.add(new File((Context) iterator.next(), this));
	}

	// Declarations.
	if (decls.size() > 0) {
	  List declNodes = new ArrayList(decls.size());
	  Iterator it = decls.iterator();
	  // The declaration Nodes take the Link as parent, not this File.
	  AbstractNode pt = new Link(this);
	  ((Link) pt)._label = "declarations";
	  while(it.hasNext()) {
	    declNodes.add(new Node((Declaration) it.next(), pt));
	  }
	  pt._children = declNodes;
	  _children.add(pt);
	}
      } else {
	_children = Collections.EMPTY_LIST;
      }
    }
    return _children;
  }
}
