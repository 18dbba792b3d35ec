package com.lanvebex.itfcompiler.model;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * A model object representing an ITF intrinsic type.
 *
 * <p>Intrinsic types are predefined simple types, available as shared
 * instances (<code>BOOLEAN</code>, <code>SHORT</code>, etc.).&nbsp;The <i>valid
 * automation type</i> attribute expresses whether an intrinsic type can
 * be encapsulated or not within a COM variant.&nbsp;The
 * following intrinsic types are valid for automation: <i>boolean</i>,
 * <i>short</i>, <i>long</i>, <i>float</i>, <i>double</i>, and <i>char</i>.</p>
 *
 * @see Model
 * @see Visitor
 * @see Type
 *
 */

public class IntrinsicType extends Declaration implements Type {

/**
 * The <i>boolean</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType BOOLEAN = new IntrinsicType("boolean", true);

/**
 * The <i>short</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType SHORT = new IntrinsicType("short", true);

/**
 * The <i>long</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType LONG = new IntrinsicType("long", true);

/**
 * The <i>float</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType FLOAT = new IntrinsicType("float", true);

/**
 * The <i>double</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType DOUBLE = new IntrinsicType("double", true);

/**
 * The <i>char</i> type, valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType CHAR = new IntrinsicType("char", true);

/**
 * The <i>unsigned short</i> type, not valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType UNSIGNED_SHORT = new IntrinsicType("unsigned short", false);

/**
 * The <i>unsigned long</i> type, not valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType UNSIGNED_LONG = new IntrinsicType("unsigned long", false);

/**
 * The <i>string</i> type, not valid for automation.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType STRING = new IntrinsicType("string", false);

/**
 * <i>any</i> is the variant type.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType ANY = new IntrinsicType("any", false);

/**
 * <i>void</i> is basically used for return values of functions
 * when there is no such value.
 *
 * @see IntrinsicType
 */
    public static final IntrinsicType VOID = new IntrinsicType("void", false);


    /**
     * Fixed at construction, because the constructor is private and no setter exists.
     */
    protected boolean _isValidAutomationType;
    /**
     * These type singletons are shared by every model, so referents collect declarations from all
     * models in the JVM.
     */
    protected Set _referents;

    /**
     * Shared array; callers must not modify it.
     */
    private static final String[] _relationships = { "container", "referents" };


// ********************************************************************** //
// ********************************************************************** //
// Class Constructor
// ********************************************************************** //
// ********************************************************************** //

/**
 *
 * Creates an IntrinsicType instance (only called internally from static finals)
 *
 */
    private IntrinsicType(String name, boolean isValidAutomationType)
    {
        // Writes the field directly rather than through _setIdentifier, so no model check is made.
        _identifier = name;
        _isValidAutomationType = isValidAutomationType;
        // The shared empty set is replaced with a HashSet on the first addReferent. Instances are
        // static singletons and are not thread-confined.
        _referents = Collections.EMPTY_SET;
    }


// ********************************************************************** //
// ********************************************************************** //
// Identified
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the name of the type.
 *
 * @see Identified
 * @see Declaration
 *
 */
    public String getName()
    {
        return _getIdentifier();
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
            Type t = ((Alias) type).getType();
            // Because the singletons are unique, identity after alias resolution is the whole
            // test. For example, an alias of LONG is equivalent to LONG.
            return (t != null ? isEquivalentTo(t) : false);
        }
// Check if types are equivalent
        return (this == type);
    }

/**
 * Returns <code>true</code> if the type can be encapsulated within a COM variant.
 *
 * @return <code>true</code> if the type is a valid automation type, <code>false</code>
 *   otherwise.
 *
 * @see Type
 *
 */
    public boolean isValidAutomationType()
    {
        return _isValidAutomationType;
    }


// ********************************************************************** //
// ********************************************************************** //
// Referents
// ********************************************************************** //
// ********************************************************************** //

/**
 * Adds a declaration referencing the type.
 *
 * @see #removeReferent
 * @see #getReferents
 *
 */
    public void addReferent(Declaration referent)
    {
        // Identity check against the shared empty set, which is immutable, so the set is swapped
        // before the first add.
        if (_referents == Collections.EMPTY_SET)
            _referents = new HashSet();
        _referents.add(referent);
    }

/**
 * Removes a declaration referencing the type.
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
        _referents.remove(referent);
    }

/**
 * Returns the referents of the type.
 *
 * <p>This method returns a copy of the referents (<code>List</code>).</p>
 *
 * @see #addReferent
 * @see #removeReferent
 *
 */
    public List getReferents()
    {
        // A copy; order is not stable.
        return new ArrayList(_referents);
    }


// ********************************************************************** //
// ********************************************************************** //
// Declaration
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns <code>false</code> as an intrinsic type does not have a local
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
        buffer.append("<IntrinsicType:0x" + Integer.toHexString(hashCode()) + "\n");
        buffer.append(" isValidAutomationType = " + _isValidAutomationType + "\n");
        buffer.append(" name = " + _identifier + ">");
        return buffer.toString();
    }

/**
 * Returns the string representation of the object.
 *
 */
    public String toString()
    {
        return "<IntrinsicType: " + _identifier + ">";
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
// Frameworked
// ********************************************************************** //
// ********************************************************************** //

/**
 * Intrinsic types belong to no framework; always returns <code>null</code>.
 * @see Frameworked
 */
    public String getFramework()
    {
        // Always null here, unlike Interface.getFramework, which never remaps this value.
        return null;
    }

/**
 * Intrinsic types belong to no framework; the value is ignored.
 *
 * @see Frameworked
 */
    public void setFramework(String value)
    {
    }



}
