/*
 * Writes the C++ header declarations for CNext adaptor interfaces during construction, walking the
 * parser's root declarations. Each root interface that is neither forward nor composite gets an
 * extern IID with the same IID_ name the source-side visitor defines. It also gets a class
 * deriving from the converted ancestor, with an empty public section, and the matching handler
 * declaration.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.Iterator;

import java.io.PrintWriter;

public class AdaptorItfHVisitor extends DefaultVisitor
{

  private String _indent = "    ";

  protected PrintWriter _writer;

  CORBABackEnd _backend;

  public AdaptorItfHVisitor(CORBABackEnd inBackEnd, PrintWriter writer)
      throws BackEndException
  {
    _backend = inBackEnd;
    _writer = writer;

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

    if (inItf.getStatus() == Interface.FORWARD)
    {
      // Interfaces with status 0 are not generated here.

      return;
    }
    TypeConverter typeConverter = _backend.getTypeConverter();

    if (typeConverter.isComposite(inItf))
    {
      return;
    }
    String theInterfaceName = typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, inItf);
    String	theSuperInterfaceName =  typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, inItf.getAncestor());

    _writer.println("extern IID IID_" + theInterfaceName + ";");
    _writer.print("class ");
    // The ExportedBy prefix appears only when the back end names an export module; module M gives
    // "class ExportedByM Name".
    String theExportModule = _backend.getExportModule();
    if (theExportModule != null)
        _writer.print("ExportedBy" + theExportModule + " ");

    _writer.println(theInterfaceName + " : public " + theSuperInterfaceName + " {");
    _writer.println("    CATDeclareInterface;");
    _writer.println();
    _writer.println("    public:");
    
    _writer.println("};");


    // Then, we declare the CATHandler.

    _writer.println("CATDeclareHandler(" + theInterfaceName + ", " + theSuperInterfaceName + ");");
    _writer.println();
  }
}
