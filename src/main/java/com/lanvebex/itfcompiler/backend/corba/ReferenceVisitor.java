/*
 * Gathers, during construction, the set of model objects that the root context's declarations
 * refer to. Non-forward interfaces add themselves and their ancestors, parameters of methods the
 * backend does not skip add their types, and aliases add their target types. Functions and fields
 * add nothing themselves, and getReferences exposes the collected set.
 */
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

public class ReferenceVisitor
      extends DefaultVisitor {
  protected Set _refs;
  protected Set _weakRefs;
  protected CORBABackEnd _backend;

  public ReferenceVisitor(CORBABackEnd backend)
        throws BackEndException {
    _backend = backend;
    _refs = new HashSet();

    Iterator iter = _backend.getParser().getRootContext().getDeclarations().iterator();

    while (iter.hasNext()) {
      ((Visitable) iter.next()).acceptVisitor(this);
    }
  }

  public Set getReferences() {
    return _refs;
  }

  public void visitInterface(Interface iface)
        throws BackEndException {
    if (iface.getStatus() != Interface.FORWARD) {
      _refs.add(iface);

      // With no ancestor this adds null to the set.
      _refs.add(iface.getAncestor());
    }
  }

  public void visitFunction(Function function)
        throws BackEndException {
  }

  public void visitParameter(Parameter parameter)
        throws BackEndException {
    // Parameters of methods the backend skips contribute no types; the cast assumes every
    // parameter's container is a Function.
    if (_backend.shouldSkipMethod((Function) parameter.getContainer())) {
      return;
    }

    Type type = parameter.getType();

    _refs.add(type);
  }

  public void visitAlias(Alias alias)
        throws BackEndException {
    Type type = alias.getType();
    // The cast requires the alias target to be a Declaration, otherwise it throws
    // ClassCastException.
    _refs.add((Declaration) type);
  }

  public void visitField(Field field)
        throws BackEndException {
  }
}
