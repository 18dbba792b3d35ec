package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

/**
 *  This visitor analyses all of the declarations of a context
 *  in order to determine the included definitions and the 
 *  forward interfaces. 
 */
public class ContextVisitor extends DefaultVisitor 
{

  /**
   *  The included declarations (Set of Declaration).
   */
  protected Set _inclDeclarations;

  /**
   *  The forward inteface declarations (Set of Declaration).
   */
  protected Set _fwdInterfaces;

  /**
   *  The visitor initiator.
   */
  protected CORBABackEnd _backend;

  /** 
   *  Constructs a ContextVisitor object.
   */
  public ContextVisitor(
    CORBABackEnd end)
    throws BackEndException
  {
    _backend = end;
    _inclDeclarations = new HashSet();
    _fwdInterfaces = new HashSet();

    Iterator itDecl =
      _backend.getParser().getRootContext().getDeclarations().iterator();

    // The sets are filled before the pruning step that follows, so that step sees every interface
    // that was collected.
    while (itDecl.hasNext())
      ((Visitable) itDecl.next()).acceptVisitor(this);

    // An included interface needs no forward declaration

    Iterator itDecls = _inclDeclarations.iterator();
    // The pruning runs after the whole walk, because an interface can be added as a forward
    // declaration before it is found as included, and a per-visit check would miss that case.
    while (itDecls.hasNext()) {
      Object declaration = itDecls.next();
      if (declaration instanceof Interface) {
        _fwdInterfaces.remove(declaration);
      }
    }
  }

  /**
   *  Returns the set of included declarations.
   */
  public Set getIncludedDeclarations()
  {
    // The live sets are returned, so changes made by a caller affect this visitor.
    return _inclDeclarations;
  }

  /**
   *  Returns the set of forward interfaces.
   */
  public Set getForwardInterfaces()
  {
    return _fwdInterfaces;
  }

  /**
   *  Visits an interface.
   */
  public void visitInterface(Interface itf)
    throws BackEndException
  {
    // The ancestor is included rather than forwarded because the generated class extends it. When
    // there is no ancestor, null is added to the set.
    if (itf.getStatus() != Interface.FORWARD) {
      // Insert the ancestor declaration to the include part
      _inclDeclarations.add(itf.getAncestor());
    }
  }

  /**
   *  Visits a function.
   */
  public void visitFunction(Function fct)
    throws BackEndException
  {
	  if(_backend.shouldSkipMethod(fct))
		  return;
	  
    // Get the type
    Type type = fct.getType();
  
    // Interface result types only need a forward declaration, while all other result types need
    // their full definition included.
    if (type instanceof Interface)
      _fwdInterfaces.add(type);
    else
      _inclDeclarations.add(type);

    // Non-accessor functions can raise the DS error, so its declaration must be included.
    if (!fct.isAccessor()) {
      // Adds the DS error declaration
      _inclDeclarations.add(TypeConverter.IDLDSErrorDecl);
    }
  }

  /**
   *  Visits a parameter.
   */
  public void visitParameter(Parameter par)
    throws BackEndException
  {
	  if(_backend.shouldSkipMethod((Function)par.getContainer()))
		  return;
    Type t = par.getType();

    if (t instanceof Interface)
      _fwdInterfaces.add(t);
    else
      _inclDeclarations.add((Declaration)t);

  }

  /**
   *  Visits an alias.
   */
  public void visitAlias(Alias alias)
    throws BackEndException
  {
    // Get the type
    Type type = alias.getType();
    _inclDeclarations.add((Declaration)type);
  }

  /**
   *  Visits a field.
   */
  public void visitField(Field field)
    throws BackEndException
  {
    Type type = field.getType();
    _inclDeclarations.add((Declaration)type);
  }
}
