/*
 * Writes the C++ header for CORBA adaptor implementation classes, one class per non-forward
 * interface among the parser's root declarations. The constructor itself drives the output by
 * walking the root declarations. For each interface, visitInterface prints the class, its
 * CORBA-side methods, the CNext-side declarations, the Orbix tie macro and an isImplOf prototype.
 * visitInterface, visitFunction and visitParameter share the _visited set, and each one checks and
 * updates it. As a result, a declaration reached twice is printed once, and skipped methods or
 * consumed parameters are never printed.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

public class AdaptorImplHVisitor extends DefaultVisitor
{

  protected PrintWriter _writer;
  CORBABackEnd _backend;
  /**
   * Holds declarations already emitted or deliberately consumed, including forward interfaces once
   * they have been seen.
   */
  protected Set _visited;

  /**
   * All output is written here, so the writer must be open and the parser's root context filled
   * before the visitor is created.
   */
  public AdaptorImplHVisitor(CORBABackEnd inBackEnd, PrintWriter writer)
      throws BackEndException
  {
    _backend = inBackEnd;
    _writer = writer;
    _visited = new HashSet();

    // Process all the root declarations.    

    Iterator declsIt = _backend.getParser().getRootContext().getDeclarations()
        .iterator();

    while (declsIt.hasNext())
    {
      Visitable decl = (Visitable) declsIt.next();

      decl.acceptVisitor(this);
    }
  }

  public void visitInterface(Interface inItf) throws BackEndException
  {
    if (!_visited.contains(inItf))
    {
      if (inItf.getStatus() != Interface.FORWARD)
      {
        TypeConverter typeConverter = _backend.getTypeConverter();

        _writer.print("class ");
        
        String theExportModule = _backend.getExportModule();
        if (theExportModule != null)
        {
          _writer.print("ExportedBy" + theExportModule + " ");
        }

        _writer.print(typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, inItf));

        Interface superItf = inItf.getAncestor();

        // An interface without an ancestor gets a class with no base list.
        if (superItf != null)
        {
          _writer.print(" : public "
              + typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, superItf));
        }
        _writer.println(" {");
        _writer.println("    CATDeclareClass;");
        _writer.println();
        _writer.println("    public:");

        if (inItf.getFunctions().size() > 0)
        {
          _writer.println("    // Implementation of the "
              + typeConverter.convert(CORBABackEnd.OMG_ITF_H, inItf)
              + " CORBA interface.");
        }

        // Process the fields and properties only once.

        List accessorDecls = inItf.getAccessors();
        List functionDecls = inItf.getFunctions();

        // Accessors are printed first. The non-accessor functions are then gathered into a hash
        // set, so their order follows hash iteration rather than declaration order. visitFunction
        // checks _visited itself, so the second loop needs no check of its own.
        Iterator functionIt = accessorDecls.iterator();

        while (functionIt.hasNext())
        {
          Function function = (Function) functionIt.next();

          if (!_visited.contains(function))
          {
            visitFunction(function);
            _writer.println();
          }
        }

        Set detachedDecls = new HashSet(functionDecls);

        detachedDecls.removeAll(accessorDecls);

        functionIt = detachedDecls.iterator();

        while (functionIt.hasNext())
        {
          Function function = (Function) functionIt.next();

          visitFunction(function);
          _writer.println();
        }
        if (inItf.getFunctions().size() > 0)
        {
          _writer.println();
        }

        // Declare the CNext side methods.

        _writer.println("    // Implementation of the "
            + typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, inItf)
            + " Cnext interface");

        // Both CNext-side declarations are fixed text, independent of the interface's functions.
        String signature = "    virtual HRESULT"
            + " __stdcall CreateCORBASkeleton(";
        signature = signature + "Composite_ptr& oSkeleton)";

        _writer.println(signature + ";");

        _writer.println();

        _writer.println("    // Declaration of the GetCNextIID method");
        signature = "    virtual IID __stdcall GetCNextIID()";

        _writer.println(signature + ";");

        _writer.println();

        _writer.println("};");

        // Then, we implement the Orbix tie class.
        _writer.println();
        _writer.println("// orbix tie definition");
        _writer.println("DEF_" + typeConverter.convert(CORBABackEnd.OMG_TIE_H, inItf)
            + "(" +  typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, inItf)
            + ");");
        // Finally, we declare the function that will be
        // called by QueryInterface to determine if
        // a particular implementation honours a particular
        // interface.

        _writer.println();
        _writer.println("// This function is the condition function called by QueryInterface");
        _writer.println("// when converting CORBA interfaces to CNext interfaces.");

        signature = "extern \"C\" int isImplOf"
            + typeConverter.convert(CORBABackEnd.CNEXT_ITF_H, inItf)
            + "(CATBaseUnknown *impl, const GUID& iid)";  

        _writer.println(signature + ";");

      }

      // Marked even when forward, so a forward interface seen again is skipped without another
      // status test.
      _visited.add(inItf);
    }
  }

  public void visitFunction(Function inFunction) throws BackEndException
  {
    // Excluded methods and all their parameters are marked, so no later visit prints any of them.
    if (_backend.shouldSkipMethod(inFunction))
    {
      // This method should not be scaled to CORBA.

      _visited.add(inFunction);
      _visited.addAll(inFunction.getParameters());

      return;
    }

    String signature;

    if (!_visited.contains(inFunction))
    {
      TypeConverter typeConverter = _backend.getTypeConverter();

      Type outReturnType = inFunction.getType();

      signature = "    virtual ";

      _writer.print(signature);

      // A getter returns its first parameter's type, which requires at least one parameter. A
      // method returning HRESULT returns its OUTRETVAL parameter's type, or void if it has none.
      // Any other method converts its declared return type.
      if (inFunction.isGetter())
      {
        Parameter outValueParam = (Parameter) inFunction.getParameters().get(0);

        _writer
            .print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, outValueParam)
                + " ");
      }
      else if (typeConverter.isHRESULT(outReturnType))
      {
        Parameter outRetvalParam = inFunction.getOutRetvalParameter();

        if (outRetvalParam != null)
        {
          _writer
              .print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, outRetvalParam)
                  + " ");
        }
        else
        {
          _writer.print("void ");
        }
      }
      else
      {
        _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, outReturnType)
            + " ");
      }

      _writer.print(typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, inFunction));

      _writer.print("(");

      Iterator paramsIt = inFunction.getParameters().iterator();

      if (inFunction.isGetter())
      {
        // The first parameter is skipped
        // (it has already been translated into
        // the return type of the C++ method).

        _visited.add(paramsIt.next());
      }

      if (paramsIt.hasNext())
      {
        // Records a stop at an OUTRETVAL parameter, because the comma after the previous parameter
        // has then already been printed. E.g. (a IN, b IN) prints "a, b, " before the environment
        // parameter, while (a IN, r OUTRETVAL) prints "a, " and drops r and everything after it.
        boolean outRetvalParamsReached = false;

        while (paramsIt.hasNext())
        {
          Parameter param = (Parameter) paramsIt.next();

          if (param.getDirection() == Parameter.OUTRETVAL)
          {
            outRetvalParamsReached = true;

            // The remaining parameters are skipped
            // (the out retval parameter has already been
            // translated into the return type of the C++ method).

            _visited.add(param);

            break;
          }

          visitParameter(param);

          if (paramsIt.hasNext())
          {
            _writer.print(", ");
          }
        }
        // Separate the parameters from the implicit Environment parameter.
        if (!outRetvalParamsReached) _writer.print(", ");
      }
      
      // Implicit CORBA::Environment parameter of every CORBA method.
      _writer.print("CORBA::Environment &IT_env = CORBA::IT_chooseDefaultEnv()) ");

      // The CORBA exceptions to throw.
      if (inFunction.isAccessor())
        _writer.print("throw (CORBA::SystemException); ");
      else
        _writer.print("throw (CORBA::SystemException, COM_ERROR); ");

      _visited.add(inFunction);
    }
  }

  public void visitParameter(Parameter inParameter) throws BackEndException
  {
    // Prints the converted type and the declarator name only; visitFunction supplies the
    // separating commas.
    if (!_visited.contains(inParameter))
    {
      TypeConverter typeConverter = _backend.getTypeConverter();

      _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, inParameter)
          + " ");
      _writer.print(inParameter.getDeclarator().getIdentifier());

      _visited.add(inParameter);
    }
  }
}
