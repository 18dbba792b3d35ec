/*
 * Writes the body of the generated interface .cpp. Constructing the visitor walks every
 * declaration of the parser's root context. For each interface with a body, it emits an IID
 * definition and, unless the interface is a dispinterface, the implementation and handler macro
 * lines. The back end owns the writer and closes it; the visitor only prints to it.
 */
package com.lanvebex.itfcompiler.backend.cnext;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.GUID;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.Iterator;

import java.io.PrintWriter;

public class CNextItfCPPVisitor extends DefaultVisitor {

	private String _indent = CNextBackEnd.INDENT;
	protected PrintWriter _writer;
	CNextBackEnd _backend;

	public CNextItfCPPVisitor(CNextBackEnd backend, PrintWriter writer)  throws BackEndException {
		_backend = backend;
		_writer = writer;
		Parser parser = _backend.getParser();

		Context root = parser.getRootContext();
		// All the work happens in the constructor, so creating the visitor is what writes the
		// output. Declarations are visited in their stored order.
		Iterator i = root.getDeclarations().iterator();
		while ( i.hasNext() ) {
			Visitable next = (Visitable) i.next();
			next.acceptVisitor(this);
		}
	}

	public void visitInterface(Interface itf) throws BackEndException {
		if ( itf.getStatus() == Interface.FORWARD ) {
			return;
		}
		TypeConverter converter = _backend.getTypeConverter();
		if ( converter.isComposite(itf) ) {
			// Composite interfaces are skipped
			return;
		}
		String name = converter.convert(CNextBackEnd.CNEXT_ITF_H,itf);
		String parent = converter.convert(CNextBackEnd.CNEXT_ITF_H,itf.getAncestor());
		GUID guid = itf.getGUID();
		// For name IFoo this prints "IID IID_IFoo = " followed by guid.toCString() and a
		// semicolon.
		_writer.println("IID IID_"+name+" = "+guid.toCString()+";");
		
		// Implementation and handlers

		if ( itf.getStatus() != Interface.DISPINTERFACE ) {
			// An alias of the interface selects the Named macro, which takes the alias identifier;
			// licensing selects the Licensed macro. Together these give four possible forms.
			Alias alias = _backend.getTypeConverter().getAliasOf(itf);
			if ( alias != null ) {
				if ( itf.isLicensed() ) {
					_writer.println("CATImplementNamedLicensedInterface("+name+", "+parent+", "+alias.getDeclarator().getIdentifier()+");");		
				} else {
					_writer.println("CATImplementNamedInterface("+name+", "+parent+", "+alias.getDeclarator().getIdentifier()+");");	
				}	
			} else {
				if ( itf.isLicensed() ) {
					_writer.println("CATImplementLicensedInterface("+name+", "+parent+");");		
				} else {
					_writer.println("CATImplementInterface("+name+", "+parent+");");	
				}	
			}
			// Written for every non-dispatch interface, whatever its alias or licensing;
			// dispinterfaces get only the IID line.
			_writer.println("CATImplementHandler("+name+", "+parent+");");	
			_writer.println();
		}
	}

}
