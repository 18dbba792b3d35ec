package com.lanvebex.itfcompiler.model;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

/**
 * A node of an interface tree, holding an interface, its ancestor and child nodes.
 *
 * @see Interface
 *
 */
public class InterfaceNode implements com.sun.java.util.collections.Comparable {
	protected Interface _interface;
	protected Interface _ancestor;
	/**
	 * Child nodes, kept in insertion order. getChildren returns this live list, not a copy.
	 */
	protected List _children;

	public InterfaceNode(Interface itf) {
		_interface = itf;
		_children = new ArrayList();
	}

	public Interface getInterface() {
		return _interface;
	}

	public void addChild(InterfaceNode child) {
		_children.add(child);
	}

	public List getChildren() {
		return _children;
	}

	public Interface getAncestor() {
		return _ancestor;
	}

	// The ancestor can only be set once
	public boolean setAncestor(Interface ancestor) {
		// Set-once rule. A later call is refused and returns false, and passing null never locks
		// the value.
		if (_ancestor != null)
			return false;
		_ancestor = ancestor;
		return true;
	}

	// Returns the first node without ancestor, or null if there is none
	public static InterfaceNode rootNode(Collection interfaceData) {
		// Returns the first node in the collection's iteration order, so with several parentless
		// nodes the result depends on that order.
		Iterator it = interfaceData.iterator();
		while (it.hasNext()) {
			InterfaceNode node = (InterfaceNode) it.next();
			if (node.getAncestor() == null)
				return node;
		}
		return null;
	}
	
	public String getKey() {
		// The key is the interface name followed directly by the ancestor name, with no separator.
		// For example, "IB" + "IA" gives "IBIA", so different pairs can produce the same key.
		StringBuffer key = new StringBuffer();
		if (_interface != null)
			key.append(_interface.getName());
		if (_ancestor != null)
			key.append(_ancestor.getName());
		return key.toString();
	}
	
	public int compareTo(Object node) {
		if (node instanceof InterfaceNode) {
			InterfaceNode icn = (InterfaceNode) node;
			return getKey().compareTo(icn.getKey());
		}
		// Non-node objects sort before this one.
		return 1;
	}

}
