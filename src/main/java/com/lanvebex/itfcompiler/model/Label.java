package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * A model object representing a label of an enum.
 *
 * @see Enum
 *
 */

public class Label extends Declaration implements Named, Visitable, Commented
{

    protected String _comment;

    private static final String[] _relationships = { "container" };


// ********************************************************************** //
// ********************************************************************** //
// Class Constructor
// ********************************************************************** //
// ********************************************************************** //

/**
 * Constructs a new <code>Label</code> instance with no name attribute.
 *
 */
    protected Label()
    {}


// ********************************************************************** //
// ********************************************************************** //
// Value
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the value of the label, which is its position among the labels
 * of the enum containing it.
 *
 * @see Label
 *
 */
    public int getValue()
    {
        // The value is derived from position, so inserting or removing an earlier label renumbers
        // the later ones. For example, with labels [A, B, C], C has the value 2. It is -1 if the
        // label is not in the parent's list, and the call throws if the parent is missing or is
        // not an Enum.
        return ((Enum) _getParent()).getLabels().indexOf(this);
    }


// ********************************************************************** //
// ********************************************************************** //
// Identified
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the name of the label.
 *
 * @return the name of the label, or <code>null</code> if the name has not
 *   been set yet.
 *
 * @see #setName
 * @see Declaration
 *
 */
    public String getName()
    {
        return _getIdentifier();
    }

/**
 * Sets the name of the label.
 *
 * @param name the name of the label.
 * @exception ModelIncoherencyException if there are problems to set the name.
 *
 * @see #getName
 * @see Declaration
 *
 */
    public void setName(String name) throws ModelIncoherencyException
    {
        _setIdentifier(name);
    }


// ********************************************************************** //
// ********************************************************************** //
// Visitable
// ********************************************************************** //
// ********************************************************************** //

/**
 * Starts the visitor process on the label.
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
        visitor.visitLabel(this);
    }


// ********************************************************************** //
// ********************************************************************** //
// Comments
// ********************************************************************** //
// ********************************************************************** //

/**
 * Returns the comment of the label.
 *
 * @return comment of the label.
 *
 * @see #setComment
 *
 */
    public String getComment()
    {
        return _comment;
    }

/**
 * Sets the comment of the label.
 *
 * @param comment the new comment of the label.
 *
 * @see #getComment
 *
 */
    public void setComment(String comment)
    {
        _comment = comment;
    }


// ********************************************************************** //
// ********************************************************************** //
// Declaration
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
        buffer.append("<Label:0x" + Integer.toHexString(hashCode()) + "\n");
        buffer.append(" name = " + (name != null ? name : "<null>") + "\n");
        // Calls getValue, so describing a label with no parent Enum throws rather than printing.
        buffer.append(" value = " + getValue() + ">");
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
            return "<Label:" + name + ">";
        else
            return "<Label: 0x" + Integer.toHexString(hashCode()) + ">";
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

}
