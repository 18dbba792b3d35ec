/*
 * Generates Java adaptor classes that wrap CORBA objects, writing them to the given PrintWriter
 * during construction by visiting every declaration of the root context. Each non-forward
 * interface it visits becomes a class that extends its ancestor's adaptor or a bridge base,
 * implements the Java interface form, and passes the CORBA object to its superclass. Each
 * generated method turns Java arguments into CORBA locals prefixed "_ds_", calls the CORBA object,
 * converts the result and holder values back, and returns the getter or [ret] parameter. The
 * shared _visited set keeps interfaces, functions and parameters from being emitted twice.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

/**
 *  This visitor handles the implementation of CORBA composite
 *  classes mapped to Java.
 *  This class visits the ITF model and writes the generated Java
 *  classes to the given writer.
 */
public class AdaptorOMGJavaVisitor extends DefaultVisitor 
{

  // Constants
  public static final String INDENT = "    ";

  // Instance members

  protected Set _visited;
  /**
   * Receives all generated text; nothing in this class flushes or closes it, so the caller must.
   */
  protected PrintWriter _writer;
  /**
   * Supplies the parser model, the type converter and the rule for skipping methods; every visit
   * method depends on it.
   */
  CORBABackEnd _backend;

  /**
   *  Constructs a AdaptorOMGJavaVisitor object.
   */
  public AdaptorOMGJavaVisitor(CORBABackEnd end, PrintWriter writer)
    throws BackEndException
  {
    _backend = end;
    _writer = writer;
    // Must exist before the visiting loop below, because each visit method consults it.
    _visited = new HashSet();
       
    // All generation happens here, so constructing the object is enough to produce the output, and
    // any BackEndException surfaces from the constructor.
    Iterator itDecl =
      _backend.getParser().getRootContext().getDeclarations().iterator();

    while (itDecl.hasNext())
      ((Visitable) itDecl.next()).acceptVisitor(this);
  }

  /**
   *  Visits an interface.
   */
  public void visitInterface(Interface itf)
    throws BackEndException
  {
    // An interface reached more than once still yields only one class.
    if (!_visited.contains(itf)) {
      // Forward declarations produce no class but are still recorded as visited below.
      if (itf.getStatus() != Interface.FORWARD) {
        TypeConverter conv = _backend.getTypeConverter();

        // The class name comes from the ADAPTOR_OMG_JAVA mapping, the same name later used in
        // casts and in "new" expressions that wrap results.
        _writer.print("public class "
          + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf));

        // Chaining to the ancestor's adaptor lets inherited methods come from that class rather
        // than being regenerated here.
        Interface ancestor = itf.getAncestor();
        if (ancestor != null)
          _writer.print(" extends "
                        + conv.convert(
                            CORBABackEnd.ADAPTOR_OMG_JAVA,
                            ancestor));
        else 
          _writer.print(" extends com.lanvebex.javabridge.CompositeJNIImpl");

                            
        // Implementing the ADAPTOR_ITF_JAVA form means the method signatures generated below must
        // use that same mapping.
        _writer.print(" implements "
          + conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, itf));
        _writer.println(" {");
        _writer.println();

        // Constructor (take the CORBA itf as input)
        _writer.print("    public "
                      + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf));
        // The constructor takes the CORBA object in its OMG_ITF_IDL form; the superclass keeps it,
        // and generated calls refer to it as _itf.
        _writer.println(
          "(" + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf) + " itf) {");
        _writer.println("        super(itf);");
        _writer.println("    }");
        _writer.println();

  
        // Visits the accessors first
        List accessors = itf.getAccessors();
        // Accessors are emitted before the other functions, and any already visited are skipped.
        for (Iterator it = accessors.iterator(); it.hasNext();) {
          Function fct = (Function)it.next();
          if (!_visited.contains(fct)) {
            visitFunction(fct);
            _writer.println(); // empty line
          }
        }

        // Adds a second blank line to separate the accessor block from the other functions.
        if (accessors.size() > 0)
          _writer.println(); // empty line

        // visits the functions
        Set functions =
            new com.sun.java.util.collections.HashSet(itf.getFunctions());

        // The functions are copied into a new set, so removeAll leaves the model's list intact;
        // the remaining functions are emitted in the set's iteration order, not in declaration
        // order.
        functions.removeAll(accessors);
        Iterator itFct = functions.iterator();
        while (itFct.hasNext()) {
          visitFunction((Function) itFct.next());
          _writer.println(); // empty line
        }
    
        _writer.println("};");
      }

      // Recorded only after the class is written, so an interface with output is marked only once
      // it is complete.
      _visited.add(itf);
    }
  }

  /**
   *  Visits a function.
   */
  public void visitFunction(Function fct)
    throws BackEndException
  {
    // A skipped method writes nothing, but it and all of its parameters are marked visited so that
    // no later visit emits them.
    if(_backend.shouldSkipMethod(fct)){
    	_visited.add(fct);
    	_visited.addAll(fct.getParameters());
    	return;
    }
    TypeConverter conv = _backend.getTypeConverter();

    // The skip check above runs first, so a skipped function never reaches this point.
    if (!_visited.contains(fct)) {
      _writer.print("    public ");

      // return value
      Type type = fct.getType();
      // A getter's Java return type comes from its first parameter rather than from the function
      // type; for a getter whose only parameter is a string, the method returns that string's Java
      // type.
      if (fct.isGetter()) {
        Parameter get_param =
          (Parameter) fct.getParameters().get(0);
        _writer.print(
          conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, get_param) + " ");
      }
      else if (conv.isHRESULT(type)) {
        // the HRESULT becomes an exception, return the [ret] param instead
        Parameter retParam = fct.getOutRetvalParameter();
        // For an HRESULT function, the return type is that of its [ret] parameter, or void when
        // there is none.
        if (null != retParam) 
          _writer.print(
            conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, retParam) + " ");
        else
          _writer.print("void ");
      }
      else
        _writer.print(
          conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, type) + " ");

      // function name
      _writer.print(conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, fct));
      _writer.print("(");

      // parameters
      Iterator itParam = fct.getParameters().iterator();

      // if the function is a getter, iterator the first parameter
      if (fct.isGetter())
        _visited.add(itParam.next());

      // Tracks whether a separator is needed; it is false after the first parameter has been
      // printed.
      boolean first = true;
      if (itParam.hasNext()) {
        // The getter's first parameter was consumed above, so it never appears in the Java
        // prototype.
        while (itParam.hasNext()) {
          Parameter param = (Parameter) itParam.next();

          // if the last param is a user exception, it does not appear
          // on the java bridge function prototype
          if (param.getDirection() == Parameter.OUTRETVAL) {
            // Stopping here assumes the [ret] parameter comes last; any parameter after it would
            // be left out of the prototype.
            _visited.add(param);
            break;
          }

          if (!first)
            _writer.print(", ");
          // visitParameter prints a parameter only if it has not been visited, and it marks it
          // visited afterwards.
          visitParameter(param);
          first = false;
        }
      }

      _writer.print(")");
      // Only HRESULT functions declare the RuntimeException, matching the try/catch that wraps
      // non-accessor calls below.
      if (conv.isHRESULT(type))
        _writer.print(" throws java.lang.RuntimeException");

      _writer.println(" {");

      // The same getter-or-[ret] choice is repeated three more times below; all four must pick the
      // same parameter, or the declared, assigned and returned names will differ.
      Parameter parOut = null;

      if (fct.isGetter()) {
        parOut = (Parameter) fct.getParameters().get(0);
      } else if (fct.getOutRetvalParameter() != null) {
        parOut = fct.getOutRetvalParameter();
      }

      // The result local takes the parameter's own name, which is safe because a getter's first
      // parameter and the [ret] parameter are not in the Java prototype.
      if (null != parOut) {
        _writer.println("        // Declare return value.");
        _writer.println("        " + conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, parOut)
          + " "
          + parOut.getDeclarator().getIdentifier() + ";");
      }

      // input parameters
      Iterator itInParam = fct.getParameters().iterator();

      // every parameter goes through JavaToOMGConversion,
      // including the first parameter of a getter

      if (itInParam.hasNext() && !fct.isGetter())
        _writer.println("        // Convert the input parameters");

      // Every parameter passes through the conversion, including the [ret] one. A null result
      // (void or HRESULT) is skipped, but an empty string still prints as a blank line.
      while (itInParam.hasNext()) {
        String str =
          JavaToOMGConversion(
            (Parameter) itInParam.next());

        if (str != null)
          _writer.println(str);
      }

      // The call is the one step where the CORBA object is used; the conversions before and after
      // it only prepare and unwrap values.
      _writer.println("        // Call the OMG function.");


      // Exception handling
      if (!fct.isAccessor()) {
        // Only non-accessor calls are wrapped, and the extra indent nests the call line inside the
        // try block.
        _writer.println("        try {");
        _writer.print("    ");
      }

      _writer.print("        ");

      // Recomputed so the call line can assign to the local declared above.
      parOut = null;
      // output parameter
      if (fct.isGetter()) {
        parOut = (Parameter) fct.getParameters().get(0);
      } else if (fct.getOutRetvalParameter() != null) {
        parOut = fct.getOutRetvalParameter();
      }

      if (null != parOut) {
        _writer.print(
          parOut.getDeclarator().getIdentifier() + " = ");
      }

      // itf calls
      Interface itf = (Interface) fct.getContainer();
      // The container of the function is assumed to be an Interface; the cast gives access to the
      // CORBA operations on the stored _itf.
      String str =
        "(("
        + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
        + ") _itf).";

      // Accessors call the CORBA operation named after the property, while other functions keep
      // their own name.
      if (fct.isAccessor()) {
        str =
          str
          + fct.getPropertyName()
          + "(";
      }
      else {
        str =
          str
          + fct.getName()
          + "(";
      }
    
      // parameters
      Iterator itCallParam = fct.getParameters().iterator();
      // if the function is a getter, iterator the first parameter
      if (fct.isGetter())
        _visited.add(itCallParam.next());

      // This second walk of the parameters must stop at the same [ret] parameter as the prototype
      // walk, so the argument lists line up.
      first = true;
      if (itCallParam.hasNext()) {
        while (itCallParam.hasNext()) {
          Parameter param = (Parameter) itCallParam.next();

          // if the last param is a user exception, it does not appear
          // on the java bridge function prototype
          if (param.getDirection() == Parameter.OUTRETVAL) {
            _visited.add(param);
            break;
          }

          if (!first)
            str = str + ", ";

          Type t = param.getType();
          // The "_ds_" prefix selects the local that JavaToOMGConversion declared. These
          // conditions must match the cases in which that method emits a declaration, or the
          // generated call refers to an undefined variable; aliases are followed as it does.
          for (; t != _backend.getParser().getModel().getCATBSTR() && t instanceof Alias; t = ((Alias) t).getType());
          // For example, an IN long parameter n needs no local and is passed as n, while an OUT
          // long n gets an IntHolder declared as _ds_n and is passed as _ds_n.
          if ((param.getDirection() == Parameter.OUT
              || param.getDirection() == Parameter.INOUT)
              || (param.getDirection() == Parameter.INOUTRETVAL && !fct.isGetter())
               || t == IntrinsicType.ANY
               || conv.isCATVariant(t)
               || t instanceof Interface
               || t instanceof Enum
               || conv.isCATSafeArray(t))
            str = str + "_ds_";
        
          str = str
            + param.getDeclarator().getIdentifier();

          first = false;
        }
      }

      // The call expression is complete at this point; it is wrapped next only if its result needs
      // converting.
      str = str + ")";

      parOut = null;
      // output parameter
      if (fct.isGetter()) {
        parOut = (Parameter) fct.getParameters().get(0);
      } else if (fct.getOutRetvalParameter() != null) {
        parOut = fct.getOutRetvalParameter();
      }
    
      // For an interface result this gives an expression of the form "r = new Adaptor(((OmgItf)
      // _itf).f(a))".
      if (null != parOut) {
        str = OMGToJavaConversion(parOut, str);
      }

      // end of function
      str = str + ";";
      // The whole call, including the assignment and conversion, is written as a single statement
      // line.
      _writer.println(str);

      // Exception handling
      if (!fct.isAccessor()) {
        // Any exception from the CORBA call is rethrown as a JNIRuntimeException, and only its
        // message string is passed on.
        _writer.println("        } catch (Exception exc) {");
        _writer.println("            throw new JNIRuntimeException(exc.getMessage());");
        _writer.println("        }");
      }

      // Output parameter handling
      first = true;
      // The copy-back runs after the try block, and it updates the Java holders from the _ds_
      // holders that the call filled.
      Iterator itOutParam = fct.getParameters().iterator();
      while (itOutParam.hasNext()) {
        // generate conversion if necessary
        String out =
          OMGHolderToJavaHolderConversion(
            (Parameter) itOutParam.next());

        // write it if necessary
        if (out.length() > 0) {
          // first pass...?
          if (first) {
            // The header is printed once, and only when at least one parameter needs copying back.
            first = false;
            _writer.println("        // Convert the output parameters.");
          }
            _writer.print(out);
        }

      }

      _writer.println();

      parOut = null;

      // return value
      if (fct.isGetter()) {
        // The same parameter chosen as the result local is returned.
        parOut = (Parameter) fct.getParameters().get(0);
      } else if (fct.getOutRetvalParameter() != null) {
        // has a [ret]
        parOut = fct.getOutRetvalParameter();
      }

      if (null != parOut) {
        _writer.println();
        _writer.println("        // Return result.");
        _writer.println("        return "
          + parOut.getDeclarator().getIdentifier() + ";");
      }

      // Closes the generated method; a function with neither a getter parameter nor a [ret]
      // parameter gets no return statement.
      _writer.println("    }");

      // Marking the function visited stops visitInterface from emitting it a second time.
      _visited.add(fct);
    }
  }

  /**
   *  Generates the code to convert a Java type to Omg. 
   *  Returns null for void and HRESULT types.
   */
  public String JavaToOMGConversion(Parameter par)
  {
    // The result holds the declaration of at most one _ds_ local for each type case that matches,
    // or it stays empty when the argument can be passed unchanged.
    StringBuffer str = new StringBuffer();
    Type t = par.getType();
    String paramName = par.getDeclarator().getIdentifier();
    int dir = par.getDirection();
    TypeConverter conv = _backend.getTypeConverter();
    // Parameter of a getter ? (which is not an input param)
    boolean isGetterParam = ((Function) par.getContainer()).isGetter();
    
    // Aliases are unwrapped until a non-alias type is reached, stopping at the CATBSTR alias,
    // which is handled as its own type; for instance, alias A of alias B of long resolves to LONG.
    for (; t != _backend.getParser().getModel().getCATBSTR() && t instanceof Alias; t = ((Alias) t).getType());

    if (conv.isIntrinsicType(t))
    {
      // Any needs a local even for IN parameters, because the Java value is a variant that must be
      // rebuilt as a CORBA Any.
      if (t == IntrinsicType.ANY)
      {
        if (dir == Parameter.IN)
          str.append(
            "        Any _ds_"
              + paramName
              + " = AnyConverter.BuildAnyFromVariant("
              + paramName
              + ");");
        else
          if (dir == Parameter.OUT
            || dir == Parameter.INOUT 
            || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        AnyHolder _ds_"
              + paramName
              + " = new AnyHolder(AnyConverter.BuildAnyFromVariant("
              + paramName
              + ".value));");
      }
      else if (t == IntrinsicType.BOOLEAN)
      {
        // An IN boolean maps directly to the CORBA argument, so only the holder directions need a
        // local; a getter's parameter is left out because it receives the call result directly.
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.BooleanHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.BooleanHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.CHAR)
      {
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.CharHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.CharHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.DOUBLE)
      {
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.DoubleHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.DoubleHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.FLOAT)
      {
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.FloatHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.FloatHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.LONG)
      {
        // LONG maps to IntHolder because the standard IDL-to-Java mapping turns an IDL long into a
        // Java int.
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.IntHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.IntHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.SHORT)
      {
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.ShortHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.ShortHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.STRING)
      {
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
          str.append(
            "        org.omg.CORBA.StringHolder _ds_"
              + paramName
              + " = new org.omg.CORBA.StringHolder("
              + paramName
              + ".value);");
      }
      else if (t == IntrinsicType.VOID)
      {
        // VOID -> nothing to do
        return null;
      }
      else
      {
        // Reaching this branch means an intrinsic type has no case here, and the generation
        // asserts.
        Assertion.ensure(false);
      }
    }

    if (conv.isHRESULT(t))
    {
      // null tells the caller to print nothing for HRESULT.
      return null;
    }

    // BSTR values pass through as Java strings, so only holder directions need a StringHolder.
    if (conv.isCATBSTR(t))
    {
      if (dir == Parameter.OUT
        || dir == Parameter.INOUT
        || (dir == Parameter.INOUTRETVAL && !isGetterParam))
        str.append(
          "        org.omg.CORBA.StringHolder _ds_"
            + paramName
            + " = new org.omg.CORBA.StringHolder("
            + paramName
            + ".value);");
    }

    if (conv.isCATVariant(t))
    {
      if (dir == Parameter.IN)
        str.append(
          "        Any _ds_"
            + paramName
            + " = AnyConverter.BuildAnyFromVariant("
            + paramName
            + ");");
      else
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
        str.append(
          "        AnyHolder _ds_"
            + paramName
            + " = new AnyHolder(AnyConverter.BuildAnyFromVariant("
            + paramName
            + ".value));");
    }

    // A safe array becomes an Any array when passed IN, and an AnySeqHolder when passed in the
    // holder directions.
    if (conv.isCATSafeArray(t))
    {
      if (dir == Parameter.IN)
        str.append(
          "        Any[] _ds_"
            + paramName
            + " = AnyConverter.BuildAnyArrayFromVariantArray("
            + paramName
            + ");");
      else
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || ((dir == Parameter.INOUTRETVAL) && !isGetterParam))
        str.append(
          "        AnySeqHolder _ds_"
            + paramName
            + " = new AnySeqHolder(AnyConverter.BuildAnyArrayFromVariantArray("
            + paramName
            + ".value));");
    }

    if (t instanceof Interface)
    {
      Interface itf = (Interface) t;
      // The Java argument is cast to the generated adaptor class so that its CORBA object can be
      // taken from it; the generated code therefore requires that class at runtime, or the cast
      // fails.
      if (dir == Parameter.IN)
      {
        str.append(
          "        "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
            + " _ds_"
            + paramName
            + " = ");
        
        str.append(
          "("
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
            + ") (("
            + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf)
            + ")"
            + paramName
            + ").getOMGItf();");
      }
      else
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || (dir == Parameter.INOUTRETVAL && !isGetterParam))
      {
        // The holder type name is the OMG interface name with "Holder" appended.
        str.append(
          "        "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
            + "Holder _ds_"
            + paramName
            + " = ");
        str.append(
          "new "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
            + "Holder(");
            
        str.append(
          "("
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, itf)
            + ") (("
            + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf)
            + ") ("
            + paramName
            + ".value)).getOMGItf());");
      }
    }

    if (t instanceof Enum)
    {
      Enum enume = (Enum) t;
      // The Java side carries enums as ints, and from_int turns them into the CORBA enum.
      if (dir == Parameter.IN)
      {
        str.append(
          "        "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, enume)
            + " _ds_"
            + paramName
            + " = ");
        
        str.append(
            conv.convert(CORBABackEnd.OMG_ITF_IDL, enume)
            + ".from_int("
            + paramName
            + ");");
      }
      else
        if (dir == Parameter.OUT
          || dir == Parameter.INOUT
          || (dir == Parameter.INOUTRETVAL && !isGetterParam))
      {
        str.append(
          "        "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, enume)
            + "Holder _ds_"
            + paramName
            + " = ");
        str.append(
          "new "
            + conv.convert(CORBABackEnd.OMG_ITF_IDL, enume)
            + "Holder(");
            
        str.append(
            conv.convert(CORBABackEnd.OMG_ITF_IDL, enume)
            + ".from_int("
            + paramName
            + ".value));");
      }
    }
    
    // The result is an empty string when no local is needed, for example for an IN long.
    return str.toString();
  }

  /**
   *  Generates the code to convert returned a returned value from
   *  the CORBA world to the Java world. Returns the input expression
   *  if no conversion is needed.
   */
  public String OMGToJavaConversion(Parameter p, String expr)
  {
    // A null parameter leaves the expression unchanged.
    if (p == null) return expr;

    TypeConverter conv = _backend.getTypeConverter();
    Type t = p.getType();
    
    for (; t != _backend.getParser().getModel().getCATBSTR() && t instanceof Alias; t = ((Alias) t).getType());

    // Only ANY, variant, interface and enum results are wrapped here, aliases followed down to
    // them; any other type is returned as is.
    if (t == IntrinsicType.ANY
      || conv.isCATVariant(t)) 
    {
      // A returned Any is turned back into a Java variant.
      expr =
        "AnyConverter.BuildVariantFromAny("
          + expr 
          + ")";
    }
    
    if (t instanceof Interface)
    {
      Interface itf = (Interface) t;
      // An interface result is wrapped in a new adaptor, so callers receive the Java interface
      // form.
      expr =
        "new "
          + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf)
          + "(" 
          + expr
          + ")";
    }
    
    if (t instanceof Enum)
    {
      // For example, an enum result of ((X) _itf).f() becomes ((X) _itf).f().value(), which gives
      // the Java int.
      expr =
        expr 
        + ".value()";
    }
    
    return expr;
  }


  /**
   * Generates the code for conversions of output parameters
   * between an IDL-omg interface and a Java interface.
   * omg interface -> java delegate = create new delegate.
   */
  protected String OMGHolderToJavaHolderConversion(Parameter par)
  {
    // For a null parameter this returns null rather than an empty string.
    if (par == null) return null;

    int dir = par.getDirection();

    StringBuffer buf = new StringBuffer();
    Type t = par.getType();
    String paramName = par.getDeclarator().getIdentifier();
    TypeConverter conv = _backend.getTypeConverter();

    // Parameter of a getter ? (which is not an input param)
    boolean isGetterParam = ((Function) par.getContainer()).isGetter();

    for (; t != _backend.getParser().getModel().getCATBSTR() && t instanceof Alias; t = ((Alias)t).getType());

    // Only holder directions are copied back; IN, [ret] and getter parameters have no _ds_ holder,
    // so the result for them is an empty string.
    if (!(dir == Parameter.IN
      || dir == Parameter.OUTRETVAL
      || isGetterParam))
    {
      // Intrinsic holders copy the value directly, except Any, which is rebuilt as a variant; for
      // example, an OUT long n gives "n.value = _ds_n.value;".
      if (conv.isIntrinsicType(t))
      {
        if (t == IntrinsicType.ANY)
        {
          buf.append(
            "        "
              + paramName
              + ".value = AnyConverter.BuildVariantFromAny(_ds_"
              + paramName
              + ".value);");
        }
        else
          buf.append(
            "        "
              + paramName
              + ".value = _ds_"
              + paramName
              + ".value;");
      }
      if (conv.isHRESULT(t))
      {
        buf.append(
          "        "
            + paramName
            + ".value = _ds_"
            + paramName
            + ".value;");
      }
      if (conv.isCATBSTR(t))
      {
        buf.append(
           "        "
             + paramName
             + ".value = _ds_"
             + paramName
             + ".value;");
      }
      if (conv.isCATVariant(t))
      {
        buf.append(
          "        "
            + paramName
            + ".value = AnyConverter.BuildVariantFromAny(_ds_"
            + paramName
            + ".value);");
      }
      if (conv.isCATSafeArray(t))
      {
        buf.append(
          "        "
            + paramName
            + ".value = AnyConverter.BuildVariantArrayFromAnyArray(_ds_"
            + paramName
            + ".value);");
      }
      
      if (t instanceof Interface)
      {
        Interface itf = (Interface) t;
        // The returned CORBA object is wrapped in a new adaptor before it is stored into the Java
        // holder.
        buf.append(
          "        "
            + paramName
            + ".value = "
            + "new "
            + conv.convert(CORBABackEnd.ADAPTOR_OMG_JAVA, itf)
            + "(_ds_"
            + paramName
            + ".value);");
      }
      
      if (t instanceof Enum)
      {
        // The first .value reads the CORBA enum from the holder, and the second .value() converts
        // it to the Java int.
        buf.append(
          "        "
            + paramName
            + ".value = _ds_"
            + paramName
            + ".value.value();");
      }
    }
    return buf.toString();
  }

  /**
   *  Visits a parameter.
   */
  public void visitParameter(Parameter par)throws BackEndException
  {
    // Each parameter is printed once as its type and name; the caller supplies the commas.
    if (!_visited.contains(par)) {
      TypeConverter conv = _backend.getTypeConverter();
      _writer.print(
        conv.convert(CORBABackEnd.ADAPTOR_ITF_JAVA, par) + " ");

      _writer.print(par.getDeclarator().getIdentifier());

      _visited.add(par);
    }
  }

}
