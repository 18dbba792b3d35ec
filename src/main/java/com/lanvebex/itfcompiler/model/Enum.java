/*
 * Models an enumerated type whose labels are its child declarations, created through createLabel
 * and kept in insertion order. It tracks which declarations refer to it and treats equivalence as
 * identity once aliases are unwrapped. It always counts as a valid Automation type. Its name is
 * registered across the whole Model because hasLocalIdentifier returns false.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * Enum type.
 */
public class Enum extends Declaration implements Type, Named, Commented, Visitable, Frameworked
{
  /**
   * Referents that refer to this Enum.
   */
  protected Set _referents;

  /**
   * Comment field.
   */
  protected String _comment;

  public String getComment() { return _comment; }

  public void setComment(String comment) { _comment = comment; }

  // ---

  /**
   * Create a new Label type.
   */
  public Label createLabel()
  {
    Label label = new Label();

    try
    {
      // A failure from _addChild or checkCoherency trips the assertion instead of reaching the
      // caller; Enum does not override checkCoherency, so that call runs the empty default.
      _addChild(label);
      checkCoherency();
    }
    catch (ModelIncoherencyException e)
    {
      Assertion.ensure(false);
    }

    return label;
  }

  public void removeLabel(Label label) throws ModelIncoherencyException
  {
    _removeChild(label);
  }

  public List getLabels()
  {
    // Labels come back read-only in creation order; an enum with no labels yields the shared empty
    // list.
    return Collections.unmodifiableList(_getChildren());
  }

  /**
   * Enum are equivalent to themselves (same reference).
   * If the other compared type is an Alias the equivalence
   * is checked symmetrically.
   */
  public boolean isEquivalentTo(Type type)
  {
    // Each alias level is unwrapped by one recursive call: for alias A aliasing alias B aliasing
    // this enum, the call with A recurses with B, then with this enum, and returns true. An alias
    // with no aliased type is never equivalent.
    if (type instanceof Alias)
    {
      Type t = ((Alias)type).getType();
      if (t!=null) return isEquivalentTo(t);
      else return false;
    }
    else
    {
      return this==type;
    }
  }

  /**
   * Alias.isValidAutomationType defers to this for aliases of an enum that are neither standard
   * names nor arrays.
   */
  public boolean isValidAutomationType() { return true; }

  public void addReferent(Declaration declaration)
  {
    // The shared immutable empty set is replaced by a HashSet on first use, so an enum nobody
    // references never allocates one.
    if (_referents==Collections.EMPTY_SET)
      _referents = new HashSet();

    _referents.add(declaration);
  }

  public void removeReferent(Declaration declaration)
  {
    if (_referents!=Collections.EMPTY_SET)
      _referents.remove(declaration);
  }

  public List getReferents()
  {
    return new ArrayList(_referents);
  }

  public String getName() { return _getIdentifier(); }
  /**
   * Renaming also goes through the Model's registry once the enum has a parent, so the name must
   * be unique model-wide.
   */
  public void   setName(String name) throws ModelIncoherencyException { _setIdentifier(name); }

  public void acceptVisitor(Visitor visitor) throws BackEndException
  {
    visitor.visitEnum(this);
  }

  /**
   * To which framework this item belongs.
   */
  protected String _framework = "UnkFramework";

  public String getFramework() { return Model.remapFramework(_framework); }
  public void setFramework(String framework) { _framework = framework; }

  public String getDescription()
  {
    StringBuffer b = new StringBuffer(128);
    String name = getName();

    b.append("<Enum:0x"+Integer.toHexString(hashCode())+"\n");
    b.append(" name = "+((name!=null)?name:"<null>")+">");

    return b.toString();
  }

  public String toString()
  {
    String name = getName();
    if (name!=null)
    {
      if (_framework!=null)
        return "<Enum:"+getFramework()+"."+name+">";
      else
        return "<Enum:"+ name+">";
    }
    else
      return "<Enum: 0x"+Integer.toHexString(hashCode())+">";
  }

  // ---

  public boolean hasLocalIdentifier() { return false; }

  /**
   * Protected default constructor.
   */
  protected Enum()
  {
    _referents = Collections.EMPTY_SET;
    _framework = "UnkFramework";
  }

  /**
   * Keys for valueForKey, e.g. labels resolves to getLabels and container to getContainer.
   */
  private static final String[] _relationships =
  {
    "container",
    "labels",
    "referents",
  };

  public String[] getRelationships() { return _relationships; }

}
