package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Arrays;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * Alias declaration.
 */
public class Alias extends Declaration implements Type, Identified, Declared, Typed, Visitable, Frameworked, Commented
{
  /**
   * Referents that refer to this Alias.
   */
  protected Set _referents;

  /**
   * Returns the type that is refered ultimately (not an alias).
   */
  public Type getRootType()
  {
    // Follows the alias chain recursively; a cycle is rejected by checkCoherency, otherwise this
    // would not terminate.
    if (_type instanceof Alias) return ((Alias)_type).getRootType();
    else return _type;
  }

  /**
   * Aliased type.
   */
  protected Type _type;

  /**
   * Returns the aliased type.
   * @see #setType .
   */
  public Type getType() { return _type; }

  /**
   * Sets the aliased type.
   * @see #getType .
   */
  public void setType(Type type) throws ModelIncoherencyException
  {
    // The previous type is kept so a failed coherency check can restore it before the exception
    // propagates.
    Type oldType = _type;
    _type = type;

    try
    {
      // The new type is assigned first because checkCoherency and the referents' checks read the
      // current field value.
      checkCoherency();

      // Referents refer indirectly to the new type,
      // check that it's still coherent

      Iterator iterator = _referents.iterator();
      while (iterator.hasNext())
      {
        Declaration d = (Declaration)iterator.next();
        d.checkCoherency();
      }
    }
    catch (ModelIncoherencyException e)
    {
      _type = oldType;
      throw e;
    }

    // Referent links move to the new type only after every check passed, so a rejected type never
    // gains this alias as referent.
    if (oldType!=null) oldType.removeReferent(this);
    if (_type!=null) _type.addReferent(this);
  }

  /**
   * Alias are equivalent to their aliased type.
   */
  public boolean isEquivalentTo(Type type)
  {
    // Symmetric equivalence
    if (type instanceof Alias)
    {
      // When the other side is an alias, it is unwrapped so comparison stays symmetric; two
      // aliases with null types are equivalent.
      Type t = ((Alias)type).getType();
      if (t!=null) return isEquivalentTo(t);
      else return _type==null;
    }
    else if (_type instanceof Alias) // Skip intermediary aliases
    {
      // Skips one intermediary alias and delegates to its target, so chains of aliases compare by
      // their final type.
      Type t = ((Alias)_type).getType();
      if (t!=null) return t.isEquivalentTo(type);
      else return (type==null);
    }
    else if (_type==null)
      return (type==null);
    else
      return _type.isEquivalentTo(type);
  }

  /**
   * Whether or not the type is a valid Automation type.
   * Standard automation aliases are always valid; otherwise
   * the alias is valid only if the aliased type is also a valid
   * Automation type and if the alias is not an alias on an array type.
   */
  public boolean isValidAutomationType()
  {
    // Standard alias used in automation
    if (_automationNames.contains(_getIdentifier())) return true;
    // Alias on array cannot be automation compatible
    if (_decl instanceof ArrayDeclarator) return false;
    // Otherwise ask the type
    return _type.isValidAutomationType();
  }

  /**
   * Identifiers of standard aliases accepted as Automation types regardless of what they alias.
   */
  private static final Set _automationNames;
  static
  {
    String names[] = {"CATBSTR","CATSafeArrayVariant","CATVariant","HRESULT"};
    _automationNames = new HashSet(Arrays.asList(names));
  }

  /**
   * The shared empty set is immutable, so a private HashSet replaces it on the first insertion.
   */
  public void addReferent(Declaration declaration)
  {
    if (_referents==Collections.EMPTY_SET)
      _referents = new HashSet();

    _referents.add(declaration);
  }

  /**
   * Removing from the shared empty set is skipped; it holds nothing and cannot be modified.
   */
  public void removeReferent(Declaration declaration)
  {
    if (_referents!=Collections.EMPTY_SET)
      _referents.remove(declaration);
  }

  /**
   * Returns a copy so callers cannot alter the referent set.
   */
  public List getReferents()
  {
    return new ArrayList(_referents);
  }

  /**
   * Known globally unique identifier.
   * @see #setGUID .
   */
  protected GUID _guid;

  public GUID getGUID() { return _guid; }

  /**
   * @exception ModelIncoherencyException If another item in the model
   * already declares the same GUID.
   */
  public void setGUID(GUID guid) throws ModelIncoherencyException
  {
    // Registers the new GUID before unregistering the old one, so a duplicate GUID throws while
    // the old registration and field stay intact. A null argument throws NullPointerException.
    if (!guid.equals(_guid))
    {
      Model model = getModel();
      model._registerGUID(guid,this);
      model._unregisterGUID(_guid);
      _guid = guid;
    }
  }

  /**
   * How the alias is declared.
   * This defines the name of the alias and also
   * includes array declaration information.
   *
   * @see #getDeclarator .
   */
  protected Declarator _decl;

  public Declarator getDeclarator() { return _decl; }

  /**
   * The declarator's identifier could be set to <code>null</code>
   * when the alias aliases an array, eg: <code>_Struct array[2]</code>.
   */
  public void setDeclarator(Declarator decl) throws ModelIncoherencyException
  {
    // The previous declarator is kept for rollback on a failed identifier change.
    Declarator oldDecl = _decl;
    _decl = decl;

    // An array declarator without identifier leaves the identifier and scope registration
    // unchanged and skips the referent checks.
    if ((_decl instanceof ArrayDeclarator)
    && ((ArrayDeclarator)_decl).getIdentifier()==null) return;

    try
    {
      if (_decl!=null)
      {
        // Identifier change
        _setIdentifier(_decl.getIdentifier());

        // Referents refer indirectly to the new name,
        // check that it's still coherent

        Iterator iterator = _referents.iterator();
        while (iterator.hasNext())
        {
          Declaration d = (Declaration)iterator.next();
          d.checkCoherency();
        }
      }
    }
    catch (ModelIncoherencyException e)
    {
      // Rollback restores both the declarator and the identifier registered under it.
      _decl = oldDecl;
      if (_decl!=null)
      {
        // Identifier rollback
        _setIdentifier(_decl.getIdentifier());
      }
      throw e;
    }
  }

  // Framework-related methods

  /**
   * To which framework this item belongs.
   */
  protected String _framework = "UnkFramework";

  public void acceptVisitor(Visitor visitor) throws BackEndException
  {
    visitor.visitAlias(this);
  }

  public String getFramework() { return Model.remapFramework(_framework); }
  public void setFramework(String framework) { _framework = framework; }

  // Commented methods

  protected String _comment;

  public String getComment() { return _comment; }
  public void setComment(String comment) { _comment = comment; }

  /**
   * Always returns <code>false</code>: alias identifiers
   * are registered globally in the model.
   */
  public boolean hasLocalIdentifier() { return false; }

  public String getDescription()
  {
    StringBuffer b = new StringBuffer(128);

    Declarator declarator = getDeclarator();
    Type type = getType();
    GUID guid = getGUID();

    // The hexadecimal hash code distinguishes instances in debug output.
    b.append("<Alias:0x"+Integer.toHexString(hashCode())+"\n");
    b.append(" type = "+((type!=null)?type.toString():"<null>")+"\n");
    b.append(" GUID = "+((guid!=null)?guid.toString():"<null>")+"\n");
    b.append(" declarator = "+((declarator!=null)?declarator.toString():"<null>")+">");

    return b.toString();
  }

  public String toString()
  {
    String name = null;
    Declarator declarator = getDeclarator();

    if (declarator!=null)
    {
      if (declarator instanceof ArrayDeclarator)
      {
        ArrayDeclarator decl = (ArrayDeclarator)declarator;
        name = decl.getIdentifier() + decl.getDimensionsDescription();
      }
      else
      {
        name = declarator.getIdentifier();
      }
    }

    if (name!=null)
    {
      if (_framework!=null)
        return "<Alias:"+getFramework()+"."+name+">";
      else
      return "<Alias:"+name+">";
    }
    else
      return "<Alias: 0x"+Integer.toHexString(hashCode())+">";
  }

  // ---

  /**
   * Returns the name of the alias.
   */
  protected String _getIdentifier()
  {
    return (_decl!=null)?_decl.getIdentifier():null;
  }

  /**
   * Detects a chain of aliases that leads back to this alias.
   */
  public void checkCoherency() throws ModelIncoherencyException
  {
    // Walks the alias chain; reaching this alias again means a cycle. A chain ending in a
    // non-alias or null is accepted.
    Type type = _type;

    while (type instanceof Alias)
    {
      if (type==this)
      {
        throw new ModelIncoherencyException(
          "A cyclic references between aliases is detected involving "
          +this+" and "+type+".");
      }
      type = ((Alias)type).getType();
    }
  }

  /**
   * Protected constructor.
   */
  protected Alias()
  {
    // Starts with the shared empty set; addReferent swaps in a real set on first use.
    _referents = Collections.EMPTY_SET;
    _framework = "UnkFramework";
  }

  /**
   * Key names resolved through valueForKey, e.g. "type" calls getType.
   */
  private static final String[] _relationships =
  {
    "container",
    "type",
    "referents",
  };

  public String[] getRelationships() { return _relationships; }
}
