package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * A model object representing an ITF interface.
 *
 * <p>The <code>Interface</code> class represents an ITF interface. It
 * corresponds to a COM interface or an OLE Automation dispatch interface.</p>
 *
 * <p>An interface whose <i>status</i> is <code>FORWARD</code> cannot have functions.
 * To define the interface's functions, you need to call <code>setStatus()</code>
 * on the <code>Interface</code> instance,
 * specifying <code>COM</code>, <code>AUTOMATION</code> or <code>DISPINTERFACE</code> for the <i>status</i>.</p>
 *
 * <p>When the <i>status</i> is not <code>FORWARD</code>,
 * you can create functions with <code>createFunction()</code>.</p>
 *
 * <p>Please note that the interfaces referenced by an <code>Interface</code>
 * instance are not necessarily all declared within the same model.</p>
 *
 * @see Model
 * @see Function
 * @see Parameter
 * @see Visitor
 * @see Enum
 * @see Type
 *
 */

public class Interface extends Declaration implements Type, Identified, Named, Commented, Visitable, Frameworked, Hideable, com.sun.java.util.collections.Comparable
{

/**
 * <code>FORWARD</code> indicates that the functions have not been defined yet.&nbsp;
 * In such a case, no function can be added to the interface using <code>createFunction()</code>.
 * @see #getStatus
 * @see #setStatus
 *
 */
    public final static int FORWARD          = 0;

/**
 * <code>COM</code> indicates that the functions have been defined.&nbsp;
 * Moreover, it denotes that the interface will be converted to a COM interface.
 *
 * <p>A COM interface must directly or indirectly inherit from <code>IUnknown</code>.</p>
 *
 * @see #getStatus
 * @see #setStatus
 *
 */
    public final static int COM              = 1;

/**
 * <code>AUTOMATION</code> indicates that the functions have been defined.&nbsp;
 * Moreover, it denotes that the interface will be converted to an Automation interface.
 *
 * <p>All AUTOMATION interface must directly or indirectly inherit from
 * <code>CATBaseDispatch</code>.&nbsp;Moreover, there must be no COM class in the
 * inheritance path between the interface and <code>CATBaseDispatch</code>.</p>
 *
 * @see #getStatus
 * @see #setStatus
 *
 */
    public final static int AUTOMATION       = 2;

/**
 * <code>DISPINTERFACE</code> indicates that the functions have been defined.&nbsp;
 * Moreover, it denotes that the interface will be converted to a disp interface for
 * automation.
 *
 * @see #getStatus
 * @see #setStatus
 *
 */
    public final static int DISPINTERFACE    = 3;

// Status is one of FORWARD, COM, AUTOMATION or DISPINTERFACE
    protected int _status;
    /**
     * Direct parent only. It may belong to another model, and it is null for a root interface or
     * one whose parent is not set.
     */
    protected Interface _ancestor;
    protected GUID _iid;
    /**
     * Declarations whose coherency depends on this interface. It shares Collections.EMPTY_SET
     * until the first addReferent, so code must compare by identity before it mutates the set.
     */
    protected Set _referents;
    /**
     * Interfaces whose ancestor is this one. It is kept in step by setAncestor on the old and new
     * ancestor, and starts as the shared EMPTY_SET, which is swapped for a HashSet on the first
     * add.
     */
    protected Set _descendants;
    protected String _comment;
    protected String _framework;
    protected boolean _isEventInterface;
    protected boolean _supportsJournal;
    protected boolean _hidden;
    /**
     * Defaults to true in the constructor, so only setLicensed(false) clears it.
     */
    protected boolean _isLicensed;

// Class internals
    private static final String[] _statusText = { "Forward", "COM", "Automation", "dispinterface" };
    /**
     * Names returned by getRelationships for graph traversal. The same array instance is handed
     * out each time, so callers must not write into it.
     */
    private static final String[] _relationships = { "container", "functions", "accessors", "ancestor", "descendants", "referents" };


// ********************************************************************** //
// ********************************************************************** //
// Class Constructor
// ********************************************************************** //
// ********************************************************************** //

/**
 * Constructs a new <code>Interface</code> instance which has no functions, and has its <i>status</i>
 * set to the given value.
 *
 */
    protected Interface(int status)
    {
        // The constructor does not validate the value, so any int is stored here.
        _status = status;
        // The shared immutable empty set avoids allocating a set per interface. Every mutator
        // checks for it by identity before adding.
        _referents = Collections.EMPTY_SET;
        _descendants = Collections.EMPTY_SET;
        // Placeholder framework until setFramework is called. getFramework still passes it through
        // Model.remapFramework.
        _framework = "UnkFramework";
        _isLicensed = true;
    }


// ********************************************************************** //
// ********************************************************************** //
// Status
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the value of the <i>status</i> attribute of the interface.
 * This attribute indicates how the interface is exported.  Valid attribute
 * values are <code>FORWARD</code>, <code>COM</code>, <code>AUTOMATION</code>
 * and <code>DISPINTERFACE</code>.
 *
 * @see Interface
 * @see #setStatus
 *
 */
    public int getStatus()
    {
        return _status;
    }

/**
 * Sets the value of the <i>status</i> attribute of the interface.
 * Only a forward interface can be given a status, which must be one of
 * COM, AUTOMATION or DISPINTERFACE; once it has one of these status, the
 * status cannot be changed anymore.  It is not possible to make
 * an interface forward only again.  The coherency of the referents of the
 * interface is checked, and the change is undone if it fails.
 *
 * @param newStatus the new <i>status</i> of the interface, which must be one of
 *   COM, AUTOMATION or DISPINTERFACE.
 *
 * @exception ModelIncoherencyException if the status cannot be changed or is invalid.
 *
 * @see #getStatus
 *
 */
    public void setStatus(int newStatus) throws ModelIncoherencyException
    {
        // The value is not checked against COM, AUTOMATION or DISPINTERFACE. Any non-zero int
        // passes these two tests and is stored.
        if (newStatus == FORWARD)
            throw new ModelIncoherencyException(
                "The interface " + this + " cannot be made forward.");
        // The status can be set only once. A second call fails even when the new value equals the
        // current one.
        if (_status != FORWARD)
            throw new ModelIncoherencyException(
                "The interface " + this + " is already committed to COM, "
                + "Automation or dispinterface.");
        int oldStatus = _status;
        // The status is assigned before the check, because the referents read it while they verify
        // their own coherency.
        _status = newStatus;
        try
        {
            // The interface's own inheritance, which was not checked while it was forward, then
            // its referents. The loop stops at the first failure. Referents checked before that
            // point have only been read, so restoring the status is enough to undo the change.
            checkCoherency();
            for (Iterator i=_referents.iterator(); i.hasNext(); )
                ((Declaration) i.next()).checkCoherency();
        }
        catch (ModelIncoherencyException e)
        {
// undo to avoid leaving the data model in an incoherent state.
            _status = oldStatus;
            throw e;
        }
    }


// ********************************************************************** //
// ********************************************************************** //
// Functions, Methods and Accessors
// ********************************************************************** //
// ********************************************************************** //

/**
 * Appends a new empty function to the function list of the interface.
 * The function is created for automation when the status of the interface
 * is <code>AUTOMATION</code> or <code>DISPINTERFACE</code>.
 *
 * @return the newly added function.
 *
 * @exception ModelIncoherencyException if the interface is forward declared.
 *
 * @see Function
 *
 */
    public Function createFunction() throws ModelIncoherencyException
    {
        if (_status == FORWARD)
            throw new ModelIncoherencyException(
                "Function cannot be added to interfaces which are declared as forward only.");
        // The Function constructor flag is true for AUTOMATION and DISPINTERFACE and false for
        // COM. A FORWARD interface never reaches this line.
        Function function = new Function(_status == AUTOMATION || _status == DISPINTERFACE);
        // The function becomes a child, so getFunctions and the accessor and method filters below
        // all see it in insertion order.
        _addChild(function);
        return function;
    }

/**
 * Removes the given function from the interface.
 *
 * @exception ModelIncoherencyException if the function cannot be deleted for any reason.
 * @param function the function you want to remove.
 *
 * @see Function
 *
 */
    public void removeFunction(Function function) throws ModelIncoherencyException
    {
        // Any removal failure comes from _removeChild. Nothing is checked here, not even that the
        // function belongs to this interface.
        _removeChild(function);
    }

/**
 * Returns the (read-only) function list associated with the interface.
 *
 * @return the function list.
 *
 * @see Function
 *
 */
    public List getFunctions()
    {
// The children of an interface are necessarily functions.
        return Collections.unmodifiableList(_getChildren());
    }

/**
 * Returns the (read-only) list of accessorial functions declared by the interface itself.
 *
 * @return the accessorial functions, an empty list if no accessor is defined.
 *
 * @see Function
 *
 */
    public List getAccessors()
    {
// Look in own functions and add those which are accessors
        Iterator iter = _getChildren().iterator();
        List accessors = new ArrayList();
        while (iter.hasNext())
        {
            Function f = (Function) iter.next();
            if (f.isAccessor())
                accessors.add(f);
        }
        return Collections.unmodifiableList(accessors);
    }

/**
 * Returns the accessorial functions declared by the interface itself for a given property.
 *
 * @param propertyName the property for which the accessorial functions must be returned.
 *
 * @return the accessorial functions or <code>null</code> if none is defined for the given property.
 *
 * @see Function
 *
 */
    public List getAccessors(String propertyName)
    {
// Look in own functions and add those which are accessors for the given property
        Iterator iter = _getChildren().iterator();
        // A property usually has a get and a put accessor, hence the initial capacity of 2.
        List accessors = new ArrayList(2);
        while (iter.hasNext())
        {
            Function f = (Function) iter.next();
            // Assumes every accessor has a non-null property name, otherwise this throws
            // NullPointerException. A null propertyName never matches.
            if (f.isAccessor() && f.getPropertyName().equals(propertyName))
                accessors.add(f);
        }
        // Unlike the other getters, this returns null rather than an empty list when nothing
        // matches. The list it returns is modifiable.
        return accessors.size() > 0 ? accessors : null;
    }

/**
 * Returns <code>true</code> if there is at least one accessor function in
 * the interface itself.
 *
 */
    public boolean hasAccessors()
    {
// Look in own functions and return true if one is found
        Iterator iter = _getChildren().iterator();
        while (iter.hasNext())
            if (((Function) iter.next()).isAccessor())
                return true;
        return false;
    }

/**
 * Returns <code>true</code> if there is at least one regular (non accessor) function
 * in the interface itself.
 *
 */
    public boolean hasMethods()
    {
// Look in own functions and return true if one is found
        Iterator iter = _getChildren().iterator();
        while (iter.hasNext())
            if (!((Function) iter.next()).isAccessor())
                return true;
        return false;
    }

/**
 * Returns the (read-only) list of regular (non accessor) functions declared by the interface itself.
 *
 * @return the regular functions, an empty list if no regular function is defined.
 *
 * @see Function
 *
 */
    public List getMethods()
    {
// Look in own functions and add those which are not accessors
        Iterator iter = _getChildren().iterator();
        List methods = new ArrayList();
        while (iter.hasNext())
        {
            Function f = (Function) iter.next();
            if (!f.isAccessor())
                methods.add(f);
        }
        return Collections.unmodifiableList(methods);
    }


// ********************************************************************** //
// ********************************************************************** //
// Inheritance
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the parent interface of the interface.
 * The parent interface may belong to another model than the model of this
 * interface.
 *
 * @return the parent interface, or <code>null</code> if the interface does not derive
 *   from any interface.
 *
 * @see #setAncestor
 *
 */
    public Interface getAncestor()
    {
        return _ancestor;
    }

/**
 * Returns the interfaces directly derived from the interface.
 * These interfaces may belong to other models than the model of this
 * interface.
 *
 * @return the derived interface(s), or an empty list if the interface does not have any.
 *
 * @see #setAncestor
 *
 */
    public List getDescendants()
    {
        // Returns a fresh copy, so callers cannot change _descendants. The order follows HashSet
        // iteration and is not stable.
        return new ArrayList(_descendants);
    }

/**
 * Sets the parent interface of the interface.
 * The parent interface may belong to another model than the model of the
 * interface.
 *
 * @param ancestor the interface in the model hierarchy that this interface
 *   directly derives.
 *
 * @exception ModelIncoherencyException if the ancestor is not coherent with
 *   the rest of the model.
 *
 * @see #getAncestor
 *
 */
        public void setAncestor(Interface ancestor) throws ModelIncoherencyException
        {
// Remember old ancestor
            Interface oldAncestor = _ancestor;
// Set ancestor to what has been requested
            _ancestor = ancestor;
// Check coherency
            try
            {
                // Runs with the new ancestor already in place, so cycle and base-interface checks
                // see the proposed graph.
                checkCoherency();
            }
            catch (ModelIncoherencyException e)
            {
// undo to avoid leaving the data model in an incoherent state.
                _ancestor = oldAncestor;
                // Nothing else has changed yet, because the descendant and referent bookkeeping
                // happens only after a successful check.
                throw e;
            }
// Register the change
            if (oldAncestor != null)
                oldAncestor._descendants.remove(this);
            // The set is only cleared by identity removal, so reassigning the same ancestor
            // removes this interface and then adds it back.
            if (_ancestor != null)
            {
                // Replaces the shared empty set before adding, since Collections.EMPTY_SET rejects
                // add.
                if (_ancestor._descendants == Collections.EMPTY_SET)
                    _ancestor._descendants = new HashSet();
                _ancestor._descendants.add(this);
            }
// Update referents sets
            if (oldAncestor != null)
                oldAncestor.removeReferent(this);
            // The ancestor records this interface as a referent, so a later setStatus on the
            // ancestor rechecks this interface's inheritance.
            if (_ancestor != null)
                _ancestor.addReferent(this);
        }

/**
 * Returns the list of ancestors of the interface, starting with its direct
 * parent.  The interface must have a parent.  The <code>Interface</code>
 * instances of this list do not necessarily belong to the same model than
 * the one of the Interface instance.
 *
 */
    protected List _getAncestors()
    {
        // Precondition: _ancestor is non-null, because the do/while reads i.getAncestor() on the
        // first pass. A cycle would loop forever, so checkCoherency rules cycles out before it
        // calls this.
        List ancestors = new ArrayList();
        Interface i = _ancestor;
        do
        {
            ancestors.add(i);
            // Example: for C extends B extends A, with this interface being C, the result is [B,
            // A].
            i = i.getAncestor();
        }
        while (i != null);
        return ancestors;
    }


// ********************************************************************** //
// ********************************************************************** //
// Event model
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns <code>true</code> if the interface participates to the event model.
 *
 * @see #setEventInterface
 *
 */
    public boolean isEventInterface()
    {
        return _isEventInterface;
    }

/**
 * Sets if the interface participates to the event model.
 *
 * @param isEventInterface <code>true</code> if the interface has to participate to the
 *   event model, <code>false</code> otherwise.
 *
 * @see #isEventInterface
 *
 */
    public void setEventInterface(boolean isEventInterface)
    {
        _isEventInterface = isEventInterface;
    }


// ********************************************************************** //
// ********************************************************************** //
// Journal
// ********************************************************************** //
// ********************************************************************** //

/**
 * Specifies whether the interface supports the journal mechanism.
 *
 * @see #supportsJournal
 *
 */
    public void setSupportsJournal(boolean supportsJournal)
    {
        _supportsJournal = supportsJournal;
    }

/**
 * Returns <code>true</code> if the interface supports the journal mechanism.
 *
 * @see #setSupportsJournal
 *
 */
    public boolean supportsJournal()
    {
        return _supportsJournal;
    }


// ********************************************************************** //
// ********************************************************************** //
// Licensing
// ********************************************************************** //
// ********************************************************************** //

/**
 * Sets whether the interface is licensed or not.
 *
 * @see #isLicensed
 *
 */
    public void setLicensed(boolean licensed)
    {
        _isLicensed = licensed;
    }

/**
 * Returns whether the interface is licensed or not.
 *
 * @see #setLicensed
 *
 */
    public boolean isLicensed()
    {
        return _isLicensed;
    }


// ********************************************************************** //
// ********************************************************************** //
// Comments
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the comment of the interface.
 *
 * @return comment of the interface.
 *
 * @see Interface
 * @see #setComment
 *
 */
    public String getComment()
    {
        return _comment;
    }

/**
 * Sets the comment of the interface.
 *
 * @param comment the new comment of the interface.
 *
 * @see Interface
 * @see #getComment
 *
 */
    public void setComment(String comment)
    {
        _comment = comment;
    }


// ********************************************************************** //
// ********************************************************************** //
// Type
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns whether the given type and the type are equivalent or not.
 * An alias is resolved to the type it designates before the comparison.
 *
 * @param type the type against which this type is matched.
 *
 * @return <code>true</code> if this type and the given type are equivalent,
 *   <code>false</code> otherwise.
 *
 * @see Type
 *
 */
    public boolean isEquivalentTo(Type type)
    {
// Check for the case where the type passed is an alias
        if ((type instanceof Alias))
        {
            // Aliases resolve recursively, so alias-of-alias chains work. An alias with a null
            // target is never equivalent.
            Type t = ((Alias) type).getType();
            return (t != null ? isEquivalentTo(t) : false);
        }
// Check if types are equivalent
        return (this == type);
    }

/**
 * Returns <code>true</code> if the type can be encapsulated within a COM variant.
 * Interfaces always can.
 *
 * @see Type
 *
 */
    public boolean isValidAutomationType()
    {
        // Constant true for every status, including FORWARD.
        return true;
    }


// ********************************************************************** //
// ********************************************************************** //
// Referents
// ********************************************************************** //
// ********************************************************************** //

/**
 * Adds a declaration referencing the interface.
 * Referents are used to recompute the coherency of declarations after
 * the status of the interface has changed.
 *
 * @see #removeReferent
 * @see #getReferents
 *
 */
    public void addReferent(Declaration referent)
    {
        // Swaps the shared immutable empty set for a private HashSet on the first referent. Adding
        // the same declaration twice keeps a single entry.
        if (_referents == Collections.EMPTY_SET)
            _referents = new HashSet();
        _referents.add(referent);
    }

/**
 * Removes a declaration referencing the interface.
 * Referents are used to recompute the coherency of declarations after
 * the status of the interface has changed.
 *
 * @see #addReferent
 * @see #getReferents
 *
 */
    public void removeReferent(Declaration referent)
    {
// referents set is marked empty.
        if (_referents == Collections.EMPTY_SET)
            return;
        // Removing a declaration that is absent has no effect.
        _referents.remove(referent);
    }

/**
 * Returns the referents of the interface.
 * Referents are used to recompute the coherency of declarations after
 * the status of the interface has changed.
 *
 * <p>This method returns a copy of the referents (<code>List</code>).</p>
 *
 * @see #addReferent
 * @see #removeReferent
 *
 */
    public List getReferents()
    {
        // A copy, so iterating it while referents are added or removed is allowed. The order is
        // not stable.
        return new ArrayList(_referents);
    }


// ********************************************************************** //
// ********************************************************************** //
// Identified
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the name of the type.&nbsp;The name is unique within the model.
 *
 * @return the name of the type, or <code>null</code> if the name has not be set yet.
 *
 * @see #setName
 * @see #getGUID
 * @see #setGUID
 * @see Declaration
 *
 */
    public String getName()
    {
        return _getIdentifier();
    }

/**
 * Sets the name of the type.&nbsp;The name has to be unique within the model.
 *
 * @param name the name of the type.
 * @exception ModelIncoherencyException if there are problems to set the name.
 *
 * @see #getName
 * @see #getGUID
 * @see #setGUID
 * @see Declaration
 *
 */
    public void setName(String name) throws ModelIncoherencyException
    {
        _setIdentifier(name);
    }


// ********************************************************************** //
// ********************************************************************** //
// Identified
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the GUID of the interface.&nbsp;The GUID has to be unique within the
 * model.
 *
 * @see #setGUID
 * @see #getName
 * @see #setName
 * @see Declaration
 *
 */
    public GUID getGUID()
    {
        return _iid;
    }

/**
 * Sets the GUID of the interface.&nbsp;The GUID has to be unique within the
 * model; the new GUID is registered in the model and the old one unregistered.
 *
 * @exception ModelIncoherencyException if there are problems to set the GUID.
 *
 * @see #getGUID
 * @see #getName
 * @see #setName
 * @see Declaration
 *
 */
    public void setGUID(GUID iid) throws ModelIncoherencyException
    {
        // Throws NullPointerException if iid is null. The new GUID is registered before the old
        // one is unregistered, so a registration failure leaves both the model and _iid unchanged.
        if (!iid.equals(_iid))
        {
            // Needs the interface to be in a model. getModel() returning null would throw here.
            Model model = getModel();
            model._registerGUID(iid, this);
            // The first time the GUID is set, _iid is still null, so null is passed to the
            // unregister call.
            model._unregisterGUID(_iid);
            _iid = iid;
        }
    }


// ********************************************************************** //
// ********************************************************************** //
// Visitable
// ********************************************************************** //
// ********************************************************************** //

/**
 * Starts the visitor process on the interface.
 *
 * @exception BackEndException when a visit fails.
 * @param visitor the visitor object.
 *
 * @see Visitable
 * @see Visitor
 *
 */
    public void acceptVisitor(Visitor visitor) throws BackEndException
    {
        visitor.visitInterface(this);
    }


// ********************************************************************** //
// ********************************************************************** //
// Frameworked
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the framework the interface belongs to, as remapped by the model.
 *
 * @see #setFramework
 * @see Interface
 *
 */
    public String getFramework()
    {
        // Remapping happens on every read. The stored _framework stays unmapped and is what
        // setFramework replaced.
        return Model.remapFramework(_framework);
    }

/**
 * Sets the new framework of the interface.
 *
 * @param framework the framework.
 *
 * @see #getFramework
 * @see Interface
 *
 */
    public void setFramework(String framework)
    {
        _framework = framework;
    }


// ********************************************************************** //
// ********************************************************************** //
// Hideable
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns <code>true</code> if the interface is an internal use only
 * interface (i.e. it should not appear in the documentation).
 *
 * @see #setHidden
 *
 */
    public boolean isHidden()
    {
        return _hidden;
    }

/**
 * Declares the interface as an internal use only interface
 * (i.e. it should not appear in the documentation).
 *
 * @see #isHidden
 *
 */
    public void setHidden(boolean hidden)
    {
        _hidden = hidden;
    }


// ********************************************************************** //
// ********************************************************************** //
// Declaration
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns <code>false</code> as an interface does not have a local
 * identifier.
 *
 */
    public boolean hasLocalIdentifier()
    {
        return false;
    }


// ********************************************************************** //
// ********************************************************************** //
// Coherence
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns a description of the object (for debugging and display purposes).
 *
 */
    public String getDescription()
    {
        StringBuffer buffer = new StringBuffer(128);
        String name = getName();
        GUID guid = getGUID();
        Interface ancestor = getAncestor();
        buffer.append("<Interface:0x" + Integer.toHexString(hashCode()) + "\n");
        // Throws if _status is outside 0..3, because _statusText is indexed directly.
        buffer.append(" status = " + _statusText[_status] + "\n");
        buffer.append(" name = " + (name != null ? name : "<null>") + "\n");
        buffer.append(" GUID = " + (guid != null ? guid.toString() : "<null>") + "\n");
        buffer.append(" ancestor = " + (ancestor != null ? ancestor.toString() : "<null>") + ">");
        return buffer.toString();
    }

/**
 * Returns the string representation of the object.
 *
 */
    public String toString()
    {
        String name = getName();
        if (name != null)
            if (_framework != null)
                return "<Interface:" + getFramework() + "." + name + ">";
            else
                return "<Interface:" + name + ">";
        else
            return "<Interface: 0x" + Integer.toHexString(hashCode()) + ">";
    }

/**
 * Checks if the inheritance of a non forward interface having an ancestor
 * conforms to its status: no cycle, Automation interfaces inherit from
 * <code>CATBaseDispatch</code> through Automation interfaces only, and other
 * interfaces inherit from <code>IUnknown</code>.
 *
 * @exception ModelIncoherencyException if the interface does not follow
 *   these restrictions.
 *
 * @see Function
 *
 */
    public void checkCoherency() throws ModelIncoherencyException
    {
// No test if _status is forward or if there is no ancestor
        if (_status != FORWARD && _ancestor != null)
        {
// Check that the interface does not inherit from itself.
            Interface i = this;
            Set visited = new HashSet();
            // Walks the parent chain until it reaches null or comes back to this interface or to
            // an interface already walked, as a cycle above this interface does.
            do
            {
                i = i.getAncestor();
                if (i == this || !visited.add(i))
                    throw new ModelIncoherencyException(
                        "The interface " + this + " has a cycle in its inheritance graph.");
            }
            while (i != null);
// Automation interfaces must inherit from CATBaseDispatch through Automation interfaces only
            if (_status == AUTOMATION)
            {
                // The base is looked up by name in this interface's own model, even though
                // ancestors may come from other models. The cast fails if that name belongs to a
                // non-Interface declaration.
                Interface CATBaseDispatch = (Interface) getModel().getDeclaration("CATBaseDispatch");
                if (CATBaseDispatch == null)
                    throw new ModelIncoherencyException(
                        "The interface " + this + " does not inherit from CATBaseDispatch, " +
                        "as must all Automation interfaces.");
                // CATBaseDispatch itself is exempt from the ancestry rules.
                if (this != CATBaseDispatch)
                {
                    List ancestors = _getAncestors();
                    if (!ancestors.contains(CATBaseDispatch))
                        throw new ModelIncoherencyException(
                            "The interface " + this + " does not inherit from CATBaseDispatch, " +
                            "as must all Automation interfaces.");
                    for (Iterator iter=ancestors.iterator(); iter.hasNext(); )
                    {
                        Interface ifce = (Interface) iter.next();
                        // Only the segment below CATBaseDispatch must be AUTOMATION. Ancestors
                        // above it are not checked.
                        if (ifce == CATBaseDispatch)
                            break;
                        else if (ifce.getStatus() != AUTOMATION)
                            throw new ModelIncoherencyException(
                                "There can be no COM classes in the inheritance path from " + this +
                                " to CATBaseDispatch.");
                    }
                }
            }
// Other cases, check that interface inherits from IUnknown (unless it's IUnknown itself)
            else
            {
                // COM and DISPINTERFACE both take this branch, so a dispinterface must also reach
                // IUnknown.
                Interface iunknown = (Interface) getModel().getDeclaration("IUnknown");
                if (iunknown == null)
                    throw new ModelIncoherencyException(
                        "The interface " + this + " does not inherit from IUnknown, " +
                        "as must all COM interfaces.");
                if (this != iunknown)
                {
                    List ancestors = _getAncestors();
                    if (!ancestors.contains(iunknown))
                        throw new ModelIncoherencyException(
                            "The interface " + this + " does not inherit from IUnknown, " +
                            "as must all COM interfaces.");
                }
            }
        }
    }


// ********************************************************************** //
// ********************************************************************** //
// Relationships
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns a list containing the names of the attributes holding objects
 * related to the given one.  The typical use of this method is to make
 * easier the traversal of the model graph.
 *
 * @see #getRelated
 *
 */
    public String[] getRelationships()
    {
        return _relationships;
    }


// ********************************************************************** //
// ********************************************************************** //
// Comparable
// ********************************************************************** //
// ********************************************************************** //

/**
 * Compares this <code>Interface</code> with the specified object for order by name.
 * Returns a positive integer if the object is not an <code>Interface</code>.
 *
 */
    public int compareTo(Object obj)
    {
        if (!(obj instanceof Interface))
            return 1;
        else
        {
            Interface i = (Interface) obj;
            // Ordering by name assumes both names are set. A null name on this interface throws
            // NullPointerException.
            return getName().compareTo(i.getName());
        }
    }

}
