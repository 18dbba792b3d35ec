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
 * A visitor generating a Java source file defining an object interface.
 */
public class ObjectJNIItfJavaVisitor extends DefaultVisitor {
  private final static String INDENT = "    "; 
  
  
  /** The set of visited visitables */
  private Set    _visited;

  /** The PrintWriter where the generated source lands */
  private PrintWriter _writer;

  /** The back-end */
  private JNIBackEnd _backend;
  
  /** The model */
  private Model _model;
  
  /** The type converter */
  private TypeConverter _converter;

  /**
   * Creates a new <code>ObjectJNIItfJavaVisitor</code> instance.
   *
   * @param backend the back-end.
   * @param visitable the interface to visit.
   * @param writer the writer where the source gets generated.
   */
  public ObjectJNIItfJavaVisitor(JNIBackEnd backend, Visitable visitable, PrintWriter writer) 
    throws BackEndException {
    _backend = backend;
    _model = _backend.getParser().getModel();
    _converter = _backend.getTypeConverter();
    _writer    = writer;
    _visited = new HashSet();

    // The constructor does all the work, so the source is written while the visitor is being built.
    visitable.acceptVisitor(this);
  }

  /**
   * Processes an interface.
   */
  public void visitInterface(Interface intf)
    throws BackEndException {
    // The interface is marked visited even when its status is zero, so it is never reconsidered;
    // only a non-zero status produces output.
    if(!_visited.contains(intf)) {
      if(intf.getStatus() != Interface.FORWARD) {
      
      
      
      
      final String comment = intf.getComment();
      if(comment != null) {
        _writer.println(INDENT + JNIBackEnd.encodeComment(comment));
      }
      
      // Conversion mode 1 yields the Java interface name; the same mode names the ancestor, so
      // both sides of "extends" match.
      _writer.print("public interface " + _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, intf));

      // We try to extends EventListener
      if(intf.isEventInterface()) {
        // An event interface never extends its ancestor here, since Java allows one superinterface
        // in this single "extends" clause.
        _writer.print(" extends java.util.EventListener");
      } else {
        Interface ancestor = intf.getAncestor();
        if(ancestor != null) {
          _writer.print(" extends " + _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, ancestor));
        }
      }
       
      _writer.println(" {");
      _writer.println();
      
      // retrieve outgoing interfaces if it's not an event interface
      if(!intf.isEventInterface()) {
        // Scans the referents for the owning component; a second component among them aborts
        // generation with a BackEndException.
        Iterator allReferents = intf.getReferents().iterator(); 
        boolean foundComponent = false;
        Component component = null;
        while(allReferents.hasNext()) {
          Declaration decl = (Declaration)allReferents.next();
          if(decl instanceof Component) {
            if(foundComponent) {
              throw new BackEndException("JNIBackEnd error: the interface "+intf.getName()+
                                         " is contained in more than one component.");
            }
            foundComponent = true;
            component = (Component)decl;
          }
        }

        // if any, list outgoing interfaces
        if(component != null) {
          // The outgoing interfaces are iterated but nothing is written for them.
          Iterator itItfs = component.getOutgoingInterfaces().iterator();
          while(itItfs.hasNext()) {
            Interface itf = (Interface)itItfs.next();
          }
        }
      }
      
      
      
      
      
      
      
      List functions = intf.getFunctions();
      
      // Functions already marked visited are skipped, so a function shared between interfaces is
      // emitted only once per visitor.
      for(Iterator itFuncs = functions.iterator(); itFuncs.hasNext();) {
        Function function = (Function)itFuncs.next();
        
        // Note: this hack is unavoidable currently since the visitors do
        // not allow to visit a given function.
        if(!_visited.contains(function)) {
          visitFunction(function);
          _writer.println();
        }
      }
      
      // With no functions the body holds only the blank line after the brace.
      if(functions.size() > 0) _writer.println();
      
      _writer.println("};");
    }
    _visited.add(intf);
  }}
  
  
  /** 
   * Processes a function.
   * Note that the function might have the <i>parmout retval</i>
   * annotation and the corresponding parameter must be ignored.
   */
  public void visitFunction(Function function)
    throws BackEndException {
    if(!_visited.contains(function)) {
      final String comment = function.getComment();
      if(comment != null) {
        _writer.println(INDENT + JNIBackEnd.encodeComment(comment));
      }
      _writer.print(INDENT + "public ");
      Type returnType = function.getType();
      
      // If the function is a property getter, use the output parameter's
      // type definition
      if(function.isGetter()) {
        // A getter's first parameter supplies the return type; the method assumes a getter has at
        // least one parameter.
        Parameter param = (Parameter)function.getParameters().get(0);
        _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, param) + " ");
      } else {
        // An HRESULT return is replaced by the "parmout retval" parameter's type, or by void when
        // there is none.
        if(_model.isHRESULT(returnType)) {
          Parameter outRetvalParameter = function.getOutRetvalParameter();
          
          // The function has an HRESULT as a return type and there is a
          // an output parameter annotated with "parmout retval". As such,
          // it should replace the return type. On the other hand, if there
          // is no output parameter annotated with "parmout retval", then
          // we keep the HRESULT return type, that will be handled as a
          // "void" return type. 
          if(outRetvalParameter != null) {
            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, outRetvalParameter) + " ");
          } else {
            _writer.print("void ");
          }
        } else {
          _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, returnType) + " ");
        }
      }
      
      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, function));
      _writer.print("(");
      Iterator parameters = function.getParameters().iterator();
      Parameter param;
      
      if(function.isGetter()) {
        // For a getter, the first parameter must be ignored
        _visited.add(parameters.next());
      }
      
      if(parameters.hasNext()) {
        for(boolean first = true; parameters.hasNext(); first = false) {
          param = (Parameter)parameters.next();
          
          // The retval parameter ends the list: any parameter after it is never printed.
          if(param.isOutRetval()) {
            // remove the end parameter!!!
            _visited.add(param);
            break;
          }
          
          if(!first) {
            _writer.print(", ");
          }
          visitParameter(param);
        }
      }
      _writer.print(")");
      
      // The check uses the declared return type, so an HRESULT function still throws even when its
      // signature returns the retval type.
      if(_model.isHRESULT(returnType)) {
        _writer.print(" throws com.lanvebex.javabridge.ScriptException");
      }
      
      _writer.println(";");
      _visited.add(function);
    }
  }
  
  
  /**
   * Processes a parameter.
   */
  public void visitParameter(Parameter parameter)
    throws BackEndException {
    if(!_visited.contains(parameter)) {
      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter) + " ");
      _writer.print(parameter.getDeclarator().getIdentifier());
      _visited.add(parameter);
    }
  }
}
