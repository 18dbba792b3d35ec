/*
 * Writes the C++ source definitions for CNext adaptor interfaces during construction. Each root
 * interface that is neither forward nor composite gets an IID variable initialised from the back
 * end's IID map. It is followed by the licensed-interface and handler implementation macros naming
 * the interface and its converted ancestor.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.GUID;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.Iterator;

import java.io.PrintWriter;

public class AdaptorItfCPPVisitor extends DefaultVisitor
{

  private String _indent = "    ";

  protected PrintWriter _writer;

  CORBABackEnd _backend;

  public AdaptorItfCPPVisitor(CORBABackEnd inBackEnd, PrintWriter writer)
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
    String theSuperInterfaceName =  typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, inItf.getAncestor());

    // The map must hold a GUID for each interface that reaches this point, because the value is
    // dereferenced without a null check.
    GUID guid = (GUID)_backend.getIIDMap().get(inItf);

    _writer.println("IID IID_" + theInterfaceName + " = " + guid.toCString()  + ";");

	_writer.println("CATImplementLicensedInterface(" + theInterfaceName + ", " + theSuperInterfaceName + ");");
	_writer.println("CATImplementHandler(" + theInterfaceName + ", " + theSuperInterfaceName+ ");");
	
    _writer.println();
  }

}
