/*
 * Models a component declaration that links one incoming interface and a set of outgoing
 * interfaces. Each linked interface's referents are kept in step through addReferent and
 * removeReferent whenever a link changes. Its class identifier is registered with the enclosing
 * Model so no two items share it. Its name is also registered model-wide because
 * hasLocalIdentifier returns false. Visitors reach it through acceptVisitor, and getDescription
 * and toString produce debugging text.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

/**
 * Component declaration.
 */
public class Component extends Declaration implements Named, Identified,
  Visitable, Frameworked, Commented, Hideable
{
  /**
   * Incoming interface.
   */
  protected Interface _incomingInterface;

  public Interface getIncomingInterface()
  {
    return _incomingInterface;
  }
  /**@param interfac: can be <code>null</code>. */
  public void setIncomingInterface(Interface interfac)
  {
    // The old interface drops this component as a referent before the new one gains it, so passing
    // the same interface again removes and then re-adds the same referent.
    if (_incomingInterface!=null) _incomingInterface.removeReferent(this);
    if (interfac!=null) interfac.addReferent(this);
    _incomingInterface = interfac;
  }

  /**
   * Outgoing interfaces.
   */
  protected Set _outgoingInterfaces;

  public void addOutgoingInterface(Interface outgoingInterface)
  {
    // The shared empty set is immutable, so it is swapped for a fresh HashSet on the first
    // addition, and later additions reuse that set.
    if (_outgoingInterfaces==Collections.EMPTY_SET) _outgoingInterfaces = new HashSet();
    _outgoingInterfaces.add(outgoingInterface);

    if (outgoingInterface!=null) outgoingInterface.addReferent(this);
  }

  public void removeOutgoingInterface(Interface outgoingInterface)
  {
    // While the shared empty set is still in place nothing has been added, so both the set removal
    // and the referent update are skipped.
    if (_outgoingInterfaces!=Collections.EMPTY_SET)
    {
      _outgoingInterfaces.remove(outgoingInterface);
      if (outgoingInterface!=null) outgoingInterface.removeReferent(this);
    }
  }

  public List getOutgoingInterfaces()
  {
    // Returns a copy, so callers cannot alter the component's set; the order follows set
    // iteration.
    return new ArrayList(_outgoingInterfaces);
  }

  // ---

  protected String _comment;

  public String getComment()
  {
    return _comment;
  }
  public void   setComment(String comment)
  {
    _comment = comment;
  }

  /**
   * Class identifier.
   */
  protected GUID _clsid;

  public GUID   getGUID()
  {
    return _clsid;
  }

  /**
   * @exception ModelIncoherencyException If another item in the model
   * already declares the same GUID.
   */
  public void   setGUID(GUID guid) throws ModelIncoherencyException
  {
    // guid must not be null, since equals is called on it; an unchanged GUID never touches the
    // model.
    if (!guid.equals(_clsid))
    {
      Model model = getModel();
      // The new GUID is registered before the old one is released, so if registration throws for a
      // duplicate, the old registration and _clsid stay as they were. getModel requires a Model at
      // the root of the parent chain.
      model._registerGUID(guid,this);
      model._unregisterGUID(_clsid);
      _clsid = guid;
    }
  }

  /**
   * Whether the component is an application object.
   */
  protected boolean _isAppObject;

  public void setAppObject(boolean isAppObject)
  {
    _isAppObject = isAppObject;
  }

  public boolean isAppObject()
  {
    return _isAppObject;
  }

  // Framework-related methods

  /**
   * To which framework this item belongs.
   */
  protected String _framework = "UnkFramework";

  public void acceptVisitor(Visitor visitor) throws BackEndException
  {
    visitor.visitComponent(this);
  }

  public String getFramework() { return Model.remapFramework(_framework); }
  public void setFramework(String framework) { _framework = framework; }

  // Hideable methods

  protected boolean _hidden;

  public boolean isHidden()
  {
    return _hidden;
  }

  public void setHidden(boolean hidden)
  {
    _hidden = hidden;
  }

  // Named methods

  public boolean hasLocalIdentifier() { return false; }

  public String getName() { return _getIdentifier(); }
  /**
   * Because hasLocalIdentifier returns false, _setIdentifier also registers the name with the
   * Model once the component has a parent, so the name must be unique model-wide; a parentless
   * component only stores it.
   */
  public void   setName(String name) throws ModelIncoherencyException { _setIdentifier(name); }

  // ---

  /**
   * Protected constructor.
   */
  protected Component()
  {
    _outgoingInterfaces = Collections.EMPTY_SET;
    _framework = "UnkFramework";
  }

  /**
   * Keys resolved by valueForKey, which capitalises the first letter and prefixes get, so
   * incomingInterface calls getIncomingInterface.
   */
  private static final String[] _relationships =
  {
    "outgoingInterfaces",
    "incomingInterface",
  };

  public String[] getRelationships() { return _relationships; }

  public String getDescription()
  {
    StringBuffer b = new StringBuffer(128);

    String name = getName();
    GUID guid = getGUID();

    b.append("<Component:0x"+Integer.toHexString(hashCode())+"\n");
    b.append(" name = "+((name!=null)?name:"<null>")+"\n");
    b.append(" GUID = "+((guid!=null)?guid.toString():"<null>")+"\n");

    b.append(" incoming interface = "
      +(_incomingInterface!=null?_incomingInterface.getName():"<null>")
      +(_outgoingInterfaces.isEmpty()?">":"\n"));

    // Outgoing interfaces are listed in set iteration order; with none, the incoming interface
    // line closes the description.
    Iterator iterator = _outgoingInterfaces.iterator();
    // i numbers the lines from 0 and only the last gets the closing >, e.g. interfaces A and B
    // give outgoing interface[0] = A, then outgoing interface[1] = B>.
    int i = 0;
    while (iterator.hasNext())
    {
      Interface interfac = (Interface)iterator.next();
      b.append(" outgoing interface["+(i++)+"] = "+interfac.getName());
      if (iterator.hasNext())
        b.append("\n");
      else
        b.append(">");
    }

    return b.toString();
  }

  public String toString()
  {
    String name = getName();
    if (name!=null)
    {
      // _framework starts as UnkFramework, so this branch is taken unless setFramework(null) was
      // called; the printed framework is the remapped value from getFramework.
      if (_framework!=null)
        return "<Component:"+getFramework()+"."+name+">";
      else
        return "<Component:"+name+">";
    }
    else
      return "<Component: 0x"+Integer.toHexString(hashCode())+">";
  }

}
