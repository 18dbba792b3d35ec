/*
 * Walks every top-level declaration of the parser's root context as soon as it is constructed and
 * writes OMG IDL text to the given writer: interfaces with their IID constant, attributes and
 * operations, plus typedefs, enums and structs. Each visit method returns early for an object
 * already in the shared visited set, so nothing is written twice. This lets one accessor emit a
 * whole property as a single attribute and silently absorb its partner accessor and their
 * parameters. Interface GUIDs are collected along the way and read through getIIDMap once the
 * constructor returns.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Commented;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.GUID;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Label;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Struct;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

public class OMGIDLVisitor
      extends DefaultVisitor {
  /**
   * Model objects already written or deliberately suppressed; membership makes any later visit of
   * the same object write nothing.
   */
  protected Set _visited;
  protected PrintWriter _writer;
  /**
   * Interface to reverted GUID, filled only for non-forward interfaces.
   */
  protected Map _IIDMap;

  CORBABackEnd _backend;

  /**
   * Runs the full traversal, so the writer holds the whole output and the IID map is complete once
   * this returns; a BackEndException from any visit aborts construction.
   */
  public OMGIDLVisitor(CORBABackEnd backend, PrintWriter writer)
        throws BackEndException {
    _backend = backend;
    _writer = writer;
    _visited = new HashSet();
    _IIDMap = new HashMap();

    Iterator iter = _backend.getParser().getRootContext().getDeclarations().iterator();

    while (iter.hasNext()) {
      ((Visitable) iter.next()).acceptVisitor(this);
    }
  }

  public Map getIIDMap() {
    return _IIDMap;
  }

  public void visitInterface(Interface iface)
        throws BackEndException {
    if (_visited.contains(iface)) {
      return;
    }

    // Forward declarations write nothing but still fall through to the add below and become
    // visited.
    if (iface.getStatus() != Interface.FORWARD) {
      String comment = iface.getComment();

      if (comment != null) {
        _writer.println();
        _writer.println(comment);
      }

      TypeConverter converter = _backend.getTypeConverter();

      _writer.print("    interface "
            + converter.convert(CORBABackEnd.OMG_ITF_IDL, iface)); // $NON-NLS-1$

      Interface ancestor = iface.getAncestor();

      String from = null;

      if (ancestor != null) {
        from = ancestor.getFramework();

        // The ancestor is qualified as framework::name only when it has a framework and the
        // converter does not report it as composite; otherwise its bare converted name is used.
        if ((from == null) || converter.isComposite(ancestor)) {
          _writer.print(" : "
                + converter.convert(CORBABackEnd.OMG_ITF_IDL, ancestor)); // $NON-NLS-1$
        } else {
          _writer.print(" : " + from + "::" // $NON-NLS-1$ //$NON-NLS-2$
                + converter.convert(CORBABackEnd.OMG_ITF_IDL, ancestor));
        }
      }

      _writer.println(" {"); // $NON-NLS-1$

      // The reverted GUID, not the raw one, is both stored and printed, so the map and the _IID
      // string constant agree.
      GUID guid = iface.getGUID().revert();
      _IIDMap.put(iface, guid);

      _writer.print("        ");
      _writer.print("const string ");
      _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, iface) + "_IID" // $NON-NLS-1$
            + " = "); // $NON-NLS-1$
      _writer.println("\"" + guid + "\"" // $NON-NLS-1$ //$NON-NLS-2$
            + ";");
      _writer.println();

      List accessors = iface.getAccessors();

      Iterator iter = accessors.iterator();

      // Visiting the first accessor of a property marks every accessor of that property visited,
      // so its partner is skipped here, giving one attribute line per property.
      while (iter.hasNext()) {
        Function function = (Function) iter.next();

        if (!_visited.contains(function)) {
          visitFunction(function);
          _writer.println();
        }
      }

      // Adds one blank line separating the attribute block from the operations, but only if there
      // were accessors.
      if (accessors.size() > 0) {
        _writer.println();
      }

      // Copies into a set and removes the accessors to leave only ordinary methods; iteration
      // order of a hash set is not declaration order, so operation order in the output can differ
      // from the source.
      Set functions = new HashSet(iface.getFunctions());
      functions.removeAll(accessors);

      iter = functions.iterator();

      while (iter.hasNext()) {
        _writer.print("    ");

        visitFunction((Function) iter.next());
        _writer.println();
      }

      _writer.println();
      _writer.println("    };"); // $NON-NLS-1
    }

    _visited.add(iface);
  }

  public void visitFunction(Function function)
        throws BackEndException {
    // Skipped methods and their parameters are marked visited before the visited check, so neither
    // this method nor visitParameter writes them later.
    if (_backend.shouldSkipMethod(function)) {
      _visited.add(function);
      _visited.addAll(function.getParameters());
      return;
    }

    TypeConverter converter = _backend.getTypeConverter();

    if (_visited.contains(function)) {
      return;
    }

    // An accessor becomes an IDL attribute named after its property, covering all accessors of
    // that property at once.
    if (function.isAccessor()) {
      Interface itf = (Interface) function.getContainer();
      List accessors = itf.getAccessors(function.getPropertyName());

      // With two accessors that both carry a comment, only a warning goes to standard output; both
      // comments are still printed below.
      if ((accessors.size() == 2)
            && (((Commented) accessors.get(0)).getComment() != null)
            && (((Commented) accessors.get(1)).getComment() != null)) {
        System.out.println("CORBABackEnd warning: multiple comments were " + // $NON-NLS-1$
              "found for the property "
              + function.getPropertyName()
              + "."); // $NON-NLS-1$
      }

      Iterator iter = accessors.iterator();

      while (iter.hasNext()) {
        String comment = ((Commented) iter.next()).getComment();

        if (comment != null) {
          _writer.println();
          _writer.println("    " + comment);
        }
      }

      _writer.print("        "); // $NON-NLS-1$

      // Readonly only when the property has exactly one accessor and it is a getter; a lone setter
      // or a getter/setter pair gives a plain attribute.
      if ((accessors.size() == 1)
            && ((Function) accessors.get(0)).isGetter()) {
        _writer.print("readonly "); // $NON-NLS-1$
      }

      _writer.print("attribute "); // $NON-NLS-1$

      _visited.addAll(accessors);
      iter = accessors.iterator();

      while (iter.hasNext()) {
        _visited.addAll(((Function) iter.next()).getParameters());
      }

      _visited.addAll(function.getParameters());

      _visited.addAll(function.getParameters());

      // The attribute type comes from this accessor's first parameter, so an accessor with no
      // parameters would make get(0) throw.
      Parameter param = (Parameter) function.getParameters().get(0);

      _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, param)
            + " "); // $NON-NLS-1$
      _writer.print(function.getPropertyName() + ";"); // $NON-NLS-1$
    } else {
      String comment = function.getComment();

      if (comment != null) {
        _writer.println();
        _writer.println("    " + comment);
      }

      _writer.print("        "); // $NON-NLS-1$

      Type type = function.getType();

      // For an HRESULT return, the IDL return type is the out-retval parameter's type, or void if
      // there is none, and a raises clause is added after the parameter list; any other return
      // type is printed as converted.
      if (converter.isHRESULT(type)) {
        Parameter retvalParam = function.getOutRetvalParameter();

        if (retvalParam != null) {
          _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, retvalParam)
                + " "); // $NON-NLS-1$
        } else {
          _writer.print("void "); // $NON-NLS-1$
        }
      } else {
        _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, type)
              + " "); // $NON-NLS-1$
      }

      _writer.print(function.getName());
      _writer.print("("); // $NON-NLS-1$

      Iterator iter = function.getParameters().iterator();

      // A getter's first parameter is consumed and marked visited without being printed.
      if (function.isGetter()) {
        _visited.add(iter.next());
      }

      if (iter.hasNext()) {
        boolean first = true;

        while (iter.hasNext()) {
          Parameter param = (Parameter) iter.next();

          // The out-retval parameter ends the list: it is marked visited and the loop stops, so
          // for (in a, out b, retval r, in c) only "in a, out b" is printed.
          if (param.getDirection() == Parameter.OUTRETVAL) {
            _visited.add(param);
            break;
          }

          // The separator is written before every parameter except the first, so no trailing comma
          // appears.
          if (!first) {
            _writer.print(", "); // $NON-NLS-1$
          }

          visitParameter(param);

          first = false;
        }
      }

      _writer.print(")"); // $NON-NLS-1$

      if (converter.isHRESULT(type)) {
        _writer.print(" raises (COM_ERROR)"); // $NON-NLS-1$
      }

      _writer.print(";"); // $NON-NLS-1$

      _visited.add(function);
    }
  }

  public void visitParameter(Parameter parameter)
        throws BackEndException {
    if (_visited.contains(parameter)) {
      return;
    }

    // INOUTRETVAL is written as inout; any direction not listed, such as OUTRETVAL, gets no
    // keyword at all.
    switch (parameter.getDirection()) {
      case Parameter.IN:
        _writer.print("in "); // $NON-NLS-1$
        break;

      case Parameter.OUT:
        _writer.print("out "); // $NON-NLS-1$
        break;

      case Parameter.INOUT:
      case Parameter.INOUTRETVAL:
        _writer.print("inout "); // $NON-NLS-1$
        break;
    }

    TypeConverter converter = _backend.getTypeConverter();

    _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, parameter)
          + " "); // $NON-NLS-1$
    _writer.print(parameter.getDeclarator().getIdentifier());

    _visited.add(parameter);
  }

  /**
   * Writes one typedef line: converted target type, then the alias identifier.
   */
  public void visitAlias(Alias alias)
        throws BackEndException {
    if (_visited.contains(alias)) {
      return;
    }

    _writer.print("typedef ");

    TypeConverter converter = _backend.getTypeConverter();

    _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, alias.getType())
          + " "); // $NON-NLS-1$
    _writer.print(alias.getDeclarator().getIdentifier());
    _writer.println(";");

    _visited.add(alias);
  }

  public void visitEnum(com.lanvebex.itfcompiler.model.Enum enumType)
        throws BackEndException {
    if (_visited.contains(enumType)) {
      return;
    }

    String comment = enumType.getComment();

    if (comment != null) {
      _writer.println();
      _writer.println(comment);
    }

    _writer.print("enum ");

    TypeConverter converter = _backend.getTypeConverter();

    _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, enumType));
    _writer.println(" {");

    Iterator iter = enumType.getLabels().iterator();

    // Every label but the last is followed by a comma, so the enum body has no trailing comma.
    while (iter.hasNext()) {
      _writer.print("        ");

      visitLabel((Label) iter.next());

      if (iter.hasNext()) {
        _writer.println(",");
      } else {
        _writer.println();
      }
    }

    _writer.println("};");

    _visited.add(enumType);
  }

  public void visitLabel(Label label)
        throws BackEndException {
    if (_visited.contains(label)) {
      return;
    }

    // The IDL label is the model name with the suffix appended, e.g. Red becomes RedOMG.
    _writer.print(label.getName() + "OMG"); // $NON-NLS-1$

    _visited.add(label);
  }

  public void visitStruct(Struct struct)
        throws BackEndException {
    if (_visited.contains(struct)) {
      return;
    }

    _writer.print("struct ");
    // Unlike interfaces and enums, the struct name is written directly, not through the type
    // converter.
    _writer.print(struct.getName());
    _writer.println(" {");

    Iterator iter = struct.getFields().iterator();

    while (iter.hasNext()) {
      _writer.print("        ");

      // visitField writes no terminator; the semicolon after each field comes from this loop.
      visitField((Field) iter.next());
      _writer.println(";");
    }

    _writer.println("};");

    _visited.add(struct);
  }

  public void visitField(Field field)
        throws BackEndException {
    if (_visited.contains(field)) {
      return;
    }

    TypeConverter converter = _backend.getTypeConverter();

    _writer.print(converter.convert(CORBABackEnd.OMG_ITF_IDL, field.getType())
          + " "); // $NON-NLS-1$
    _writer.print(field.getDeclarator().getIdentifier());

    _visited.add(field);
  }

}
