/*
 * Prints the C/C++ header text for the native side of an interface. For an ordinary interface,
 * visitInterface puts one JNI entry-point declaration per function inside a __cplusplus-guarded
 * extern "C" block, with visitFunction building each mangled name and visitParameter appending
 * each argument. For an event interface it prints a C++ listener class instead, and
 * visitEventFunction and visitEventParameter produce its virtual methods. Interfaces, functions
 * and parameters share one _visited set, so each is printed at most once per visitor. Getter
 * return parameters are put into that set to keep them out of argument lists.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

/**
 * Writes the C/C++ header declaring the JNI entry points of one interface.
 */
public class ObjectJNIImplHVisitor extends DefaultVisitor {

    private Set 	       _visited;
    private PrintWriter        _writer;
    private JNIBackEnd        _backend;
    /**
     * Taken from the parser at construction and used only to test whether a return type is
     * HRESULT.
     */
    private Model              _model;
    private TypeConverter    _converter;


    public ObjectJNIImplHVisitor(JNIBackEnd iBackend, Visitable iVisitable,  PrintWriter iWriter)
        throws BackEndException {

	this._backend    = iBackend;
	this._model      = _backend.getParser().getModel();
        this._converter  = _backend.getTypeConverter();
	this._writer     = iWriter;
	this._visited    = new HashSet();

	// There is no null check here, so iVisitable must be non-null; visiting starts inside the
	// constructor.
	iVisitable.acceptVisitor(this);
    }

    public void visitInterface(Interface iInterface) throws BackEndException {

      if ( _visited.contains(iInterface) ) return;

      if ( iInterface.getStatus() == Interface.FORWARD ) {
  	_visited.add(iInterface);
        return; // no code generated for this status
      }


      // Event interfaces skip the extern "C" block entirely and get a listener class instead.
      if ( iInterface.isEventInterface() ) {
	visitEventInterface(iInterface);
        return;
      }

      // C linkage for the JNI entry points
      _writer.println("#ifdef __cplusplus") ;
      _writer.println("extern \"C\" {") ;
      _writer.println("#endif") ;
      _writer.println();
      
      // check comments on interface
      String comment = iInterface.getComment();
      if (comment != null)
          _writer.println("    " + comment);
      
      if ( !iInterface.isEventInterface()) {
      // check if the interface is contained in a component
      	Iterator iter=iInterface.getReferents().iterator();

	// Scans the referents for Component containers; finding a second one raises a BackEndException
	// naming the interface, so an interface may belong to at most one component.
	Component component = null;
	boolean found = false;

	  while (iter.hasNext()) {
		Declaration container = (Declaration)iter.next();
		if ( container instanceof Component ) {
			if (found)
				throw new BackEndException ("JNIBackEnd error: the interface "+iInterface.getName()+" is contained in more than one component.");
			else {
				component = (Component)container;
				found=true;
			}
		}				
	  }
	  // looking for all outgoing interfaces of this component 
	  if ( component != null) {
		Iterator it= component.getOutgoingInterfaces().iterator();
		while ( it.hasNext() ) {
			Interface itf = (Interface)it.next();
			_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA,itf); // result unused
		}
	  }
      }
      
      List functions= iInterface.getFunctions();
      Iterator iter = functions.iterator();

      while(iter.hasNext()) {

      	Function f = (Function)iter.next();

	if ( !_visited.contains(f) ) {
	     visitFunction(f);
	     _writer.println();
	}
      }

      // One extra blank line before the closing guard, only when the interface has functions.
      if ( functions.size() > 0 )
	_writer.println();

      _writer.println("#ifdef __cplusplus") ;
      _writer.println("}") ;
      _writer.println("#endif") ; 

      _visited.add(iInterface);
    }

    public void visitEventInterface(Interface iInterface) throws BackEndException {
      if ( _visited.contains(iInterface) ) return;

      FileConverter fconverter= _backend.getFileConverter();

      // FileConverter sets no directory for ADAPTOR_TIE_H, so the include is a bare relative name:
      // if the scripting name is Foo, this prints #include "TIE_Foo.h".
      _writer.println("#include \""+fconverter.convert(JNIBackEnd.ADAPTOR_TIE_H,iInterface) +"\"");
      _writer.println();


      // The interface's OBJECTJNIIMPL_H name serves as the class name and as the constructor and
      // destructor names.
      _writer.println("class JNIEXPORT "+_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iInterface)+" : public CATBaseUnknown {");
      _writer.println("    CATDeclareClass;");
      _writer.println();
      _writer.println("    public:");
      _writer.println();
      _writer.print("        "+_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iInterface));
      _writer.println("(JNIEnv *env, CATBaseUnknown * iSource, jobject iListener);");
      _writer.println("        ~"+_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iInterface)+"();");
      _writer.println();

      List functions= iInterface.getFunctions();
      Iterator iter = functions.iterator();

      while(iter.hasNext()) {

        Function f = (Function)iter.next();

        if ( !_visited.contains(f) ) {
             visitEventFunction(f);
             _writer.println();
        }
      }

      if ( functions.size() > 0 )
        _writer.println();

      // The protected members match the types of the constructor's iSource and iListener
      // parameters.
      _writer.println("    protected:");
      _writer.println();
      _writer.println("        CATBaseUnknown * _source;");
      _writer.println("        jobject _listener;");
      _writer.println("};");
      _writer.println();

      _visited.add(iInterface);
    }

    public void visitFunction(Function iFunction) throws BackEndException {
      if ( _visited.contains(iFunction) ) return;

      // check comments on functions
      String comment = iFunction.getComment();
      if (comment != null)
          _writer.println("    " + comment);

      _writer.print("JNIEXPORT ");
      Type returnType = iFunction.getType();

      // return type is parameter either inout or out
      if (iFunction.isGetter() ) {
	    // For a getter the first parameter supplies the return type, so a getter must have at
	    // least one parameter.
	    Parameter returnParam = (Parameter)iFunction.getParameters().get(0);
	    _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,returnParam)+ " ");
      }
      else
      if (_model.isHRESULT(returnType)) {
        // An HRESULT function returns the type of its out-retval parameter when it has one, else
        // void, so HRESULT itself never appears in the JNI signature.
        Parameter outparam = iFunction.getOutRetvalParameter();
	if ( outparam != null ) {
          _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,outparam)+ " ");
        }
	else
          _writer.print("void ");
      } else
	_writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,returnType) + " ");


      // Builds the JNI symbol from the encoded framework, the interface name and the function
      // name; "_1" is JNI's escape for an underscore, so the Java native method name begins with
      // "_". With encoded framework X, interface Foo and function Bar this reads JNICALL
      // Java_com_lanvebex_X_Foo__1Bar(JNIEnv *, jobject...).
      _writer.print("JNICALL Java_");

      Interface container = ((Interface)iFunction.getContainer());
      _writer.print("com_lanvebex_"+ JNIBackEnd.encodeFramework(container.getFramework())+"_");
      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,container)+"_");
      _writer.print("_1"+_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iFunction));
      _writer.print("(JNIEnv *, jobject");

      // Generates the parameters. The out/inout can be at any place in parameter list.

      Iterator paramiter= iFunction.getParameters().iterator();
      if (iFunction.isGetter()) { // Let's skip return value
	// The getter's first parameter already gave the return type, so it is taken from the iterator
	// and marked visited to keep it out of the argument list.
	_visited.add(paramiter.next());// should be the first parameter
      }

      if (paramiter.hasNext()) {

		while(paramiter.hasNext()) {

			Parameter p = (Parameter)paramiter.next();

			// Arguments print in declaration order up to the first out-retval parameter; that one
			// is marked visited and the loop stops, so no parameter after it is printed.
			if(!p.isOutRetval()) {

				_writer.print(", ");
				visitParameter(p);
			}
			else
			{
				_visited.add(p); // priority to out retval parameter
				break; // but no more parameter handled.
			}
		}
      }

      _writer.println(");");

      _visited.add(iFunction);
    }

    public void visitEventFunction(Function iFunction) throws BackEndException {
      if ( _visited.contains(iFunction) ) return;

      // check comments on functions
      String comment = iFunction.getComment();
      if (comment != null)
          _writer.println("    " + comment);

      _writer.print("        virtual ");
      Type returnType = iFunction.getType();

      // return type is parameter either inout or out
      if (iFunction.isGetter() ) {
            Parameter returnParam = (Parameter)iFunction.getParameters().get(0);
            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,returnParam)+ " ");
      }
      else
      if (_model.isHRESULT(returnType)) {
         // Event methods keep HRESULT as a literal return type instead of using the out-retval
         // parameter as visitFunction does.
         _writer.print("HRESULT ");
      } else
        _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,returnType) + " ");



      _writer.print("JNICALL ");
      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iFunction));
      _writer.print("(");


      Iterator iter = iFunction.getParameters().iterator();
      if (iFunction.isGetter()) {
	// As in visitFunction, a getter's first parameter is skipped because it already gave the
	// return type.
	_visited.add(iter.next());
      }
      if (iter.hasNext()) {
         while( iter.hasNext() ) {
            visitEventParameter((Parameter)iter.next());

            // The comma goes only between parameters, so a method with nothing left to print gets
            // "()".
            if(iter.hasNext())
              _writer.print(", ");
         }
      }
      _writer.println(");");

      _visited.add(iFunction);
    }

    public void visitParameter(Parameter iParameter) throws BackEndException {
      if ( _visited.contains(iParameter) ) return;

      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H,iParameter) + " ");
      _writer.print(iParameter.getDeclarator().getIdentifier());

      _visited.add(iParameter);
    }

    public void visitEventParameter(Parameter iParameter) throws BackEndException {
      if ( _visited.contains(iParameter) ) return;

      // Event parameters use the OBJECT_EVENT_JNIIMPL_H kind while visitParameter uses
      // OBJECTJNIIMPL_H, so the same parameter can map to different C types in the two outputs.
      _writer.print(_converter.convert(JNIBackEnd.OBJECT_EVENT_JNIIMPL_H,iParameter) + " ");
      _writer.print(iParameter.getDeclarator().getIdentifier());

      _visited.add(iParameter);
    }
}
