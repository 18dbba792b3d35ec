package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * A struct
 * As a named construct, a struct has an identifier
 * It may have a comment
 * It is contained by a library [See "container" relationship]
 * It contains a list of fields [See "fields" relationship]
 * It may be referenced by fields and parameters [See "referents" relationship]
 */
public class Struct extends Declaration implements Type, Named, Visitable, Frameworked, Commented
{
  /**
   => Attributes
   */
  /**
   * All declarations of Field and Parameter in the model referencing this struct
   * (because of its nature of being a type)
   */
  protected Set     _referents = Collections.EMPTY_SET;
  /**
   * The placeholder framework is still passed through Model.remapFramework by getFramework.
   */
  protected String  _framework = "UnkFramework";
  protected String  _comment;

  /**
   * Construction goes through the container's factory methods so that the struct is attached to a
   * parent.
   */
  protected Struct() { }

  /**
   * Creates a new field and adds it to this struct
   *
   * @return the new field
   */
  public Field createField()
  {
    Field f;
    f = new Field();
    try
    {
      // A new empty field is expected never to break coherency, so a failure here is treated as an
      // internal error.
      _addChild(f);
    }
    catch (ModelIncoherencyException e)
    {
      Assertion.ensure(false);
    }
    return f;
  }

  /**
   * Accessor to attribute _fields of a struct
   *
   * @return an unmodifiable List of struct fields
   */
  public List getFields() { return Collections.unmodifiableList(_getChildren()); }

  /**
   * For internal use of Visitor only
   *
   * Determine if this type is equivalent to another.
   *
   * @arg the type to compare to
   *
   * @return Return true if the type have the same meaning (!= equivalent to sameness check)
   */
  public boolean isEquivalentTo(Type otherType)
  {
    // Aliases are unwrapped recursively down to their target; an alias with no target is never
    // equivalent.
    if (otherType instanceof Alias)
    {
      Type aliasedType = ((Alias)otherType).getType();
      if (aliasedType != null)
        return isEquivalentTo(aliasedType);
      else
        return false;
    }
    // Outside of aliases, equivalence is object identity, so two distinct structs are never
    // equivalent.
    return (this == otherType);
  }

  /**
   * Structs are never considered valid Automation types.
   *
   * @return false
   */
  public boolean isValidAutomationType() { return false; }

  /**
   * For internal use of Visitor only
   *
   * Declaration that reference this type are fields and
   * parameters of any components, interfaces or functions.
   *
   * @arg decl a declaration to be added to the referents list
   */
  public void addReferent(Declaration decl)
  {
    // The shared immutable empty set is swapped for a real set on first use; adding to EMPTY_SET
    // itself would throw.
    if (_referents == Collections.EMPTY_SET)
      _referents = new HashSet();
    // Because referents are held in a set, adding the same declaration twice keeps only one entry.
    _referents.add(decl);
  }

  /**
   * For internal use of Visitor only
   *
   * Remove a declaration from the referents list (for example
   * when fields is removed)
   *
   * @arg decl the declaration to remove
   */
  public void removeReferent(Declaration decl)
  {
      // Removing from the shared empty set is skipped, and removing an absent declaration is a
      // no-op.
      if (_referents != Collections.EMPTY_SET)
          _referents.remove(decl);
  }

  /**
   * For internal use of Visitor only
   *
   * @return a copy of the current referents list
   */
  public List getReferents() { return new ArrayList(_referents); }

  /**
   => Named interface implementation
   */
  /**
   * @return the struct name
   */
  public String getName() { return _getIdentifier(); }
  /**
   * Change struct name
   * Note that a valid identifier is required
   *
   * @param name the new struct name
   *
   * @throws ModelIncoherencyException if name is not valid (not a valid identifier or already exists)
   */
  public void setName(String name) throws ModelIncoherencyException { _setIdentifier(name); }

  /**
   * Implementation of Visitor design pattern
   *
   * @arg v a visitor object that inspect this struct
   *
   * @throws BackEndException
   */
  public void acceptVisitor(Visitor v) throws BackEndException { v.visitStruct(this); }

  /**
   * @see Frameworked
   * @return the framework this declaration belong to, as remapped by the model.
   */
  public String getFramework() { return Model.remapFramework(_framework);  }
  /**
   * @see Frameworked
   */
  public void setFramework(String name) { _framework = name; }

  /**
   => Commented interface implementation
   */
  public String getComment() {return _comment;}
  /**
   * Any string is accepted, including null, with no coherency check.
   */
  public void setComment(String comment){_comment = comment;}

  /**
   * Struct names belong to the library scope rather than to a local scope.
   */
  public boolean hasLocalIdentifier() { return false; }

  /**
   * Textual description of this struct
   */
  public String getDescription()
  {
    StringBuffer  buf;
    String        name;

    name = getName();

    buf = new StringBuffer(128);
    buf.append("<Struct:0x" + Integer.toHexString(hashCode()) + "\n");
    buf.append(" name = " + (name != null ? name  : "<null>") + ">");

    return buf.toString();
  }

  /**
   * Textual description of this struct
   */
  public String toString()
  {
    String name;

    name = getName();
    if (name != null)
    {
        // _framework can become null only through setFramework(null).
        if (_framework != null)
            return "<Struct:" + getFramework() + "." + name + ">";  // useful for debug
        else
            return "<Struct:" + name + ">";                         // useful for debug
    }
    else
        return "<Struct: 0x" + Integer.toHexString(hashCode()) + ">";    // unnamed struct ?
  }

  /**
   => CompositeObject surcharge
   */
  private static final String _relationships[] = {
    "container",
    "fields",
    "referents"
    };
  /**
   * The order of relationships here is expected to match the documentation of this class.
   */
  public String[] getRelationships() { return _relationships; }
}
