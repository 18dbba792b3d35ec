/*
 * Groups declarations that were first created in the Model. Each add method detaches a declaration
 * from the model and puts it under this library, so callers create through Model and then move.
 * The library's GUID is kept in the model's GUID table through setGUID, and its framework name
 * passes through Model.remapFramework when read. Its multi-line description feeds the model's
 * indented tree dump. getInterfacesSortedByAncestor builds a forest of InterfaceNode objects from
 * ancestor links and walks it depth-first.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;
import com.sun.java.util.collections.TreeMap;
import com.sun.java.util.collections.TreeSet;

import java.util.Stack;

/* ============================================================================

   Library

   appears in the model AS Model -> Library.

   ========================================================================= */

public class Library
extends Declaration
implements Named, Identified, Visitable, Frameworked, Hideable
{

    protected GUID _guid;
   	/**
   	 * Starts as the shared empty list; addRequiredLib swaps in a private ArrayList on the first
   	 * add, so getRequiredLibs returns the shared empty list until then.
   	 */
   	protected List _requiredLibs = Collections.EMPTY_LIST;
    /**
     * Default used until setFramework is called; it is read back through Model.remapFramework,
     * which calls equals on it, so a null here would fail in getFramework.
     */
    protected String _framework = "UnkFramework";
    protected boolean _hidden;
    protected boolean _hasHelpID;
    protected int _helpID;
	protected String _vbaDocFileName;

    /**
     * Relationship names reported by getRelationships; "container" stands where Model lists
     * "libraries".
     */
    private static final String[] _relationships = {
        "container",
        "interfaces", "enums", "structs", "aliases", "components"
    };

    protected Library() { }

    public void addInterface(Interface itf)
    {
        // Moves the interface from the model to this library.
        try {
            // Detaching before attaching keeps the declaration under one parent; a
            // ModelIncoherencyException from either step is treated as impossible and trips the
            // assertion.
            getModel()._removeChild(itf);
            _addChild(itf);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
    }

    public List getInterfaces()
    {
        return _getChildrenOfClass(Interface.class);
    }



    /**
     * Orders the library's interfaces so each follows its ancestor: a node is made for every
     * interface and for its direct ancestor, then each remaining root is walked depth-first. For C
     * extends B extends A, all in this library, the links A→B→C give [A, B, C].
     */
    public List getInterfacesSortedByAncestor()
    {
        // The set removes duplicates and is used for the membership test below; TreeSet and
        // TreeMap both need Interface to have a natural ordering.
        Set interfaces = new TreeSet(getInterfaces());
        Iterator itf_iter = interfaces.iterator();
        Map interfaceNodeMap = new TreeMap(); // <Interface, InterfaceNode>

        // Create the node map
        while (itf_iter.hasNext()) {
            Interface itf = (Interface) itf_iter.next();
            Interface ancestor = itf.getAncestor();
            InterfaceNode itfNode, ancestorNode;

            if (interfaceNodeMap.get(itf) == null) {
                itfNode = new InterfaceNode(itf);
                interfaceNodeMap.put(itf,itfNode);
            }
            else {
                itfNode = (InterfaceNode)interfaceNodeMap.get(itf);
            }
            // An interface without ancestor is a root itself (the map takes no null key).
            if (ancestor == null)
                continue;

            if (interfaceNodeMap.get(ancestor) == null) {
                ancestorNode = new InterfaceNode(ancestor);
                interfaceNodeMap.put(ancestor,ancestorNode);
            }
            else {
                ancestorNode = (InterfaceNode)interfaceNodeMap.get(ancestor);
            }

            ancestorNode.addChild(itfNode);

            // A false result from setAncestor trips the assertion.
            Assertion.ensure(itfNode.setAncestor(ancestor));
        }

        // Stack of interface nodes still to visit
        Stack stack = new Stack();
        // Interfaces of this library, each ancestor before its descendants
        List polymorphicInterfaces = new ArrayList();

        // Each pass empties one tree of the forest, and passes repeat until every node is removed,
        // including nodes not reachable from the first root.
        while (interfaceNodeMap.size() > 0) {
            // start from a root node of the remaining nodes
            stack.push(InterfaceNode.rootNode(interfaceNodeMap.values()));

            while (stack.size() > 0) {
                InterfaceNode itfNode = (InterfaceNode)stack.pop();
                Interface itf = itfNode.getInterface();
                // An ancestor from outside this library gets a node so that links through it
                // exist, but only this library's own interfaces are returned.
                if (interfaces.contains(itf))
                    polymorphicInterfaces.add(itf);

                // Removing the node ends the outer loop once the map is empty, and marks the node
                // as visited so the check below never pushes it again.
                interfaceNodeMap.remove(itf);
                List childrenNodes = itfNode.getChildren();

                for (int i = 0, childrenSize = childrenNodes.size(); i < childrenSize; i++) {
                    InterfaceNode childNode = (InterfaceNode)childrenNodes.get(i);
                    if (interfaceNodeMap.get((childNode).getInterface()) != null) {
                        stack.push(childNode);
                    }
                }
            }
        }

        return polymorphicInterfaces;
    }

    public void addStruct(Struct st)
    {
        try {
            getModel()._removeChild(st);
            _addChild(st);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
    }

    public List getStructs()
    {
        return _getChildrenOfClass(Struct.class);
    }

    public void addEnum(Enum enm)
    {
        try {
            getModel()._removeChild(enm);
            _addChild(enm);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
    }

    public List getEnums()
    {
        return _getChildrenOfClass(Enum.class);
    }

    public void addAlias(Alias alias)
    {
        try {
            getModel()._removeChild(alias);
            _addChild(alias);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
    }

    public List getAliases()
    {
        return _getChildrenOfClass(Alias.class);
    }

    public void addComponent(Component comp)
    {
        try {
            getModel()._removeChild(comp);
            _addChild(comp);
        }
        catch (ModelIncoherencyException e) {
            Assertion.ensure(false);
        }
    }

    public List getComponents()
    {
        return _getChildrenOfClass(Component.class);
    }

    public List getDeclarations()
    {
        return _getChildren();
    }

    public boolean hasHelpID()
    {
        return _hasHelpID;
    }

    /**
     * Raising the flag lets hasHelpID tell a real help ID of 0 from none; getHelpID returns 0 when
     * no ID was set.
     */
    public void setHelpID(int helpID)
    {
        _hasHelpID = true;
        _helpID = helpID;
    }

    public int getHelpID()
    {
        return _helpID;
    }

    public GUID getGUID()
    {
        return _guid;
    }

    /**
     * The new GUID is registered before the old one is released, so a GUID already in use throws
     * with the old mapping and _guid unchanged. guid must be non-null because equals is called on
     * it, and a null _guid on first assignment makes the unregister a no-op.
     */
    public void setGUID(GUID guid)
    throws ModelIncoherencyException
    {
        if (!guid.equals(_guid)) {
            Model model = getModel();
            model._registerGUID(guid, this);
            model._unregisterGUID(_guid);
            _guid = guid;
        }
    }

    public String getName()
    {
        return _getIdentifier();
    }

    public void setName(String name)
    throws ModelIncoherencyException
    {
        _setIdentifier(name);
    }

    public void acceptVisitor(Visitor visitor)
    throws BackEndException
    {
        visitor.visitLibrary(this);
    }

    public String getFramework()
    {
        return Model.remapFramework(_framework);
    }

    public void setFramework(String framework)
    {
        _framework = framework;
    }

    public boolean isHidden()
    {
        return _hidden;
    }

    public void setHidden(boolean hidden)
    {
        _hidden = hidden;
    }

    /**
     * Produces three newline-separated lines, such as "<Library:0x1a2b", " name = Foo" and " GUID
     * = <null>>", which Model._printDeclaration splits and indents.
     */
    public String getDescription()
    {
        StringBuffer buf = new StringBuffer(128);
        String       name = getName();
        GUID         guid = getGUID();

        buf.append("<Library:0x" +Integer.toHexString(hashCode()) +"\n");
        buf.append(" name = " +(name != null ? name : "<null>") +"\n");
        buf.append(" GUID = " +(guid != null ? guid.toString() : "<null>") +">");

        return buf.toString();
    }

    public String toString()
    {
        String name = getName();
        if (name != null) {
            // Tests the raw field because getFramework would pass a null into remapFramework.
            if (_framework != null) {
                return "<Library:" +getFramework() +"." +name +">";
            }
            return "<Library:" +name +">";
        }
        return "<Library: 0x" +Integer.toHexString(hashCode()) +">";
    }

    public String[] getRelationships()
    {
        return _relationships;
    }

   	public void addRequiredLib(String library)
   	{
   	    // An identity test against the shared constant detects the first call; after that,
   	    // additions go to this library's own list.
   	    if (_requiredLibs == Collections.EMPTY_LIST) {
   	        _requiredLibs = new ArrayList();
	    }
   	    _requiredLibs.add(library);
   	}

   	public List getRequiredLibs()
   	{
   	    return _requiredLibs;
   	}
   	
   	public String getVBADocumentationFileName()
   	{
   	    return _vbaDocFileName;
   	}
   	
   	/**
   	 * Appends the extension, so callers pass a bare name: "Foo" is stored as "Foo.chm".
   	 */
   	public void setVBADocumentationFileName(String fileName)
   	{
   	    _vbaDocFileName = fileName + ".chm";
   	}

}
