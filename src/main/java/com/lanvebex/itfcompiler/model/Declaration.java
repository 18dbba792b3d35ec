package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.utils.StringComparator;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.SortedMap;
import com.sun.java.util.collections.TreeMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Declaration items.
 * Declaration items can be scope or sub scope; Declaration implements
 * all methods required for scope item management.
 */
public abstract class Declaration implements KeyValueCoding
{
  // Scope for fast search in identifier
  protected Map _scope;

  // Contains the identifier.
  protected String _identifier;

  // Parent contains reference to parent scope, if null the object is root itself.
  protected Declaration _parent;
  protected Declaration _getParent() { return _parent; }

  public Declaration getContainer() { return _getParent(); }

  // List that keeps track of the order because order is important.
  protected List _children;
  /**
   * A declaration with no children yet returns the shared immutable empty list.
   */
  protected List _getChildren() { return (_children==null)?Collections.EMPTY_LIST:_children; }

  /**
   * Adds child to the scope, will fail if the scope contains already
   * a child having the same identifier than the declaration.
   * @see #_removeChild .
   */
  protected void _addChild(Declaration d) throws ModelIncoherencyException
  {
    Assertion.ensure(d!=null);

    // Registration runs first so a duplicate identifier throws before the child is attached.
    _registerIdentifier(d._getIdentifier(),d);

    if (_children==null)
      _children = new ArrayList();

    // Avoids duplicate entries in the ordered child list when re-adding.
    if (!_children.contains(d))
      _children.add(d);

    d._parent = this;
  }

  /**
   * Removes a child.
   * @see #_addChild .
   */
  protected void _removeChild(Declaration d)
  {
    Assertion.ensure(d!=null);

    if (_children!=null)
    {
      _unregisterIdentifier(d._getIdentifier(),d);

      _children.remove(d);

      d._parent = null;
    }
  }

  protected Declaration _getChild(String identifier)
  {
    return (_scope==null)?null:(Declaration)_scope.get(identifier);
  }

  /**
   * Returns children having <code>childClass</code> runtime type,
   * sorted according to their identifier.
   */
  protected List _getChildrenOfClass(Class childClass)
  {
    SortedMap sorted = new TreeMap(new StringComparator());

    Iterator iterator = _getChildren().iterator();
    while (iterator.hasNext())
    {
      Declaration d = (Declaration)iterator.next();
      // Exact class match, subclasses are excluded; children with equal identifiers overwrite each
      // other in the map.
      if (d.getClass()==childClass) sorted.put(d._identifier,d);
    }

    return new ArrayList(sorted.values());
  }

  /**
   * Whether the identifier is local to the parent scope only.
   */
  public boolean hasLocalIdentifier() { return true; }

  /**
   * @exception ModelIncoherencyException If the identifier is
   * already used by another declaration.
   */
  protected void _registerIdentifier(String name, Declaration d) throws ModelIncoherencyException
  {
    if (name!=null)
    {
      // Global identifiers are also checked model-wide, which may throw before the local scope
      // check.
      if (!d.hasLocalIdentifier())
      {
        Model model = getModel();
        if (model!=null) model._registerIdentifier(name,d);
      }

      // Local duplicate check; a null name skips all registration.
      Declaration already = _getChild(name);

      if (already!=null)
      {
        throw new ModelIncoherencyException(
          "The identifier "+name+" is already used by the declaration "+already+".");
      }

      if (_scope==null)
        _scope = new HashMap();

      _scope.put(name,d);
    }
  }

  protected void _unregisterIdentifier(String name, Declaration d)
  {
    if (!d.hasLocalIdentifier())
    {
      Model model = getModel();
      if (model!=null) model._unregisterIdentifier(name,d);
    }

    if (_scope!=null) _scope.remove(name);
  }

  /**
   * Returns the identifier of the declaration.
   */
  protected String _getIdentifier()
  {
    return _identifier;
  }

  /**
   * Sets the identifer of the declaration.
   * @param name Name of the declaration, can be set to <code>null</code>
   * for anonymous declarations.
   * @exception ModelIncoherencyException Identifer already found in scope.
   */
  protected void _setIdentifier(String name) throws ModelIncoherencyException
  {
    // Unregister then reregister only if the name has changed
    if (_parent!=null && ((name!=null)?!name.equals(_identifier):_identifier!=null))
    {
      // New name registered before the old one is released, so a clash throws and the old name
      // stays in place.
      _parent._registerIdentifier(name,this);
      _parent._unregisterIdentifier(_identifier,this);
    }

    // A null name is not registered, its old name is released; a parentless declaration only
    // updates the field, without scope registration.
    _identifier = name;
  }

  /**
   * Locate the model representing the AST; a Model itself returns <code>null</code>.
   */
  public Model getModel()
  {
    // Walks parents to the root and casts it to Model, so a detached tree whose root is not a
    // Model throws ClassCastException.
    if (this instanceof Model) return null;

    Declaration root = this;
    Declaration parent;

    while ((parent=root._getParent())!=null)
      root=parent;

    return (Model)root;
  }

  public boolean isRecursivelyHidden()
  {
    // Hidden if this item or any ancestor is hidden.
    if (this instanceof Hideable && ((Hideable)this).isHidden()) return true;
    Declaration parent = _getParent();
    return (parent!=null)?parent.isRecursivelyHidden():false;
  }

  /**
   * Returns a string description of the declaration.
   */
  public abstract String getDescription();

  // ---

  public Object valueForKey(String key)
  {
    try
    {
      Class[] parameterTypes = new Class[]{};

      // Builds the getter name by capitalising the key's first letter, e.g. "labels" gives
      // getLabels.
      Method getter = getClass().getMethod
        ("get"+key.substring(0,1).toUpperCase()+key.substring(1),parameterTypes);

      return getter.invoke(this,null);
    }
    catch (Exception e)
    {
      System.out.println(e);
      e.printStackTrace();
      Assertion.ensure(false);
    }

    return null;
  }

  public void setValueForKey(String key, Object value) throws ModelIncoherencyException
  {
    try
    {
      // Uses the value's runtime class to find the setter, so a setter taking a supertype or
      // interface is not found; a null value throws.
      Class[] parameterTypes = new Class[]{value.getClass()};

      System.out.println(parameterTypes[0]);

      Method setter = getClass().getMethod
        ("set"+key.substring(0,1).toUpperCase()+key.substring(1),parameterTypes);

      setter.invoke(this,new Object[]{value});
    }
    catch (Exception e)
    {
      // Model incoherency errors raised by the setter, which reflection wraps, are rethrown; any
      // other failure trips the assertion.
      if (e instanceof InvocationTargetException
          && ((InvocationTargetException)e).getTargetException() instanceof ModelIncoherencyException)
        throw (ModelIncoherencyException)((InvocationTargetException)e).getTargetException();
      else
      {
        System.out.println(e);
        e.printStackTrace();
        Assertion.ensure(false);
      }
    }
  }

  public abstract String[] getRelationships();

  // ---

  /**
   * Defines optional coherency check mechanism.
   */
  public void checkCoherency() throws ModelIncoherencyException { }

}
