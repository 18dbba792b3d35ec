/*
 * Generates the Java source of a class that implements a converted object interface by forwarding
 * each call through a remote stub. The constructor visits the given visitable at once.
 * visitInterface writes the class header and a constructor, then calls visitFunction for each
 * function. visitFunction writes the signature and then a body built by several passes over the
 * parameters: pack the arguments, list their classes, invoke, unpack the outputs and return. The
 * shared _visited set keeps interfaces, functions and parameters from being written twice by one
 * visitor instance.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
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
 * A visitor generating a Java class that implements an object interface
 * by forwarding its calls through RMI.
 */
public class ObjectJavaRMIVisitor extends DefaultVisitor {
  
  /**
   * One nesting level of the generated source; bodies are built by concatenating it two or three
   * times.
   */
  private final static String INDENT = "    ";
  
  
  /** The set of visited visitables */
  private Set    _visited;
  
  /** The PrintWriter where the generated source lands */
  private PrintWriter _writer;
  
  /** The back-end */
  private JNIBackEnd _backend;
  
  /** The model from the back-end */
  private Model _model;
  
  /**
   * Maps model elements to names for each target: OBJECTJNIITF_JAVA for the interface side,
   * JAVA_RMI for packed values and JAVA_RMI_CLASS for class literals.
   */
  private TypeConverter _converter;
  
  /**
   * Creates a new <code>ObjectJavaRMIVisitor</code> instance.
   *
   * @param backend the back-end.
   * @param visitable the visitable to visit.
   * @param writer the writer where the source gets generated.
   */
  public ObjectJavaRMIVisitor(JNIBackEnd backend, Visitable visitable, PrintWriter writer) throws BackEndException {
    _backend = backend;
    _model = _backend.getParser().getModel();
    _converter = _backend.getTypeConverter();
    _writer    = writer;
    _visited = new HashSet();
    // A null visitable produces no output, leaving the visit methods to be called later on this
    // instance.
    if(visitable != null)
      visitable.acceptVisitor(this);
  }
  
  /**
   * Processes an interface.
   */
  public void visitInterface(Interface intf) throws BackEndException {
    if(!_visited.contains(intf)) {
      // Forward declarations write nothing, but the add below sits outside this check, so they are
      // still marked visited and later ignored by this instance.
      if(intf.getStatus() != Interface.FORWARD) {
      _writer.print("public class " + _converter.convert(JNIBackEnd.JAVA_RMI, intf));
      // We try to extend the official ancestor (i.e. it's parent)
      Interface ancestor = intf.getAncestor();
      if(ancestor != null) {
        _writer.print(" extends " + _converter.convert(JNIBackEnd.JAVA_RMI, ancestor));
      }
      // And of course we implement the interface
      _writer.print(" implements " + _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, intf));

      _writer.println(" {");
      _writer.println();
      // The generated constructor only hands its argument to the superclass constructor.
      _writer.println(INDENT + "public " + _converter.convert(JNIBackEnd.JAVA_RMI, intf) + "(RemoteCATBaseDispatch obj) {");
      _writer.println(INDENT + INDENT + "super(obj);");
      _writer.println(INDENT + "}");
      _writer.println();
      List functions = intf.getFunctions();
      for(Iterator itFuncs = functions.iterator(); itFuncs.hasNext();) {
        Function function = (Function)itFuncs.next();
        // Note: this hack is unavoidable currently since the visitors do
        // not allow to visit a given function.
        if(!_visited.contains(function)) {
          visitFunction(function);
          _writer.println();
        }
      }
      // A trailing blank line is written only when the interface has at least one function.
      if(functions.size() > 0) _writer.println();
      _writer.println("};");
    }
    _visited.add(intf);
  }}
  
  
  /**
   * Processes a function.
   */
  public void visitFunction(Function function) throws BackEndException {
    if(!_visited.contains(function)) {
      _writer.print(INDENT + "public ");
      Type returnType = function.getType();
      Parameter retvalParam = null;
      // A getter's return type comes from its first parameter instead of the declared return type.
      if(function.isGetter()) {
        Parameter param = (Parameter)function.getParameters().get(0);
        _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, param) + " ");
      } else {
        // With an HRESULT return, the out-retval parameter's type becomes the return type, or void
        // if there is none; the HRESULT also adds the throws clause after the parameter list.
        if(_model.isHRESULT(returnType)) {
          Parameter parmRetval = function.getOutRetvalParameter();
          if(parmRetval != null) {
            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parmRetval) + " ");
          } else {
            _writer.print("void ");
          }
        } else {
          _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, returnType) + " ");
        }      
      }   
      // Kept in a variable because the same name is passed as a string to the generated invoke
      // call.
      String functionName = _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, function);    
      _writer.print(functionName);
      _writer.print("(");
      Iterator parameters = function.getParameters().iterator();
      Parameter param;
      // The getter's first parameter is marked visited, so it is dropped from the parameter list.
      if(function.isGetter()) {
        // For a getter, the first parameter must be ignored
        _visited.add(parameters.next());
      }
      if(parameters.hasNext()) {
        for(boolean first = true; parameters.hasNext(); first = false) {
          param = (Parameter)parameters.next();
          // The out-retval parameter ends the list; any parameter after it is not written either.
          if(param.isOutRetval()) {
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
      if(_model.isHRESULT(returnType)) {
        _writer.print(" throws com.lanvebex.javabridge.ScriptException");
      }
      _writer.println(" {");
      _writer.println(INDENT + INDENT + "try {");
      _writer.println(INDENT + INDENT + INDENT + "// Pack the parameters for the RMI call");
      _writer.print(INDENT + INDENT + INDENT + "java.lang.Object[] __arguments = new java.lang.Object[] {");
      // A fresh iterator is needed because the signature pass consumed the previous one.
      parameters = function.getParameters().iterator();
      // For a getter, nothing to pass
      if(!function.isGetter()) {
        boolean first = true;
        while(parameters.hasNext()) {
          param = (Parameter)parameters.next();
          // Stops at the same place as the signature, so the packed values match the declared
          // parameters one to one.
          if(param.isOutRetval())
            break;
          if(!first)
            _writer.print(", ");
          // Writes straight into the array initializer instead of returning a string.
          convertParameterToObject(param); 
          first = false;
        }
      } 
      _writer.println("};");      
      _writer.print(INDENT + INDENT + INDENT + "java.lang.Class[] __classes = {");
      parameters = function.getParameters().iterator();
      // No parameter for a getter
      if(!function.isGetter()) {
        boolean first = true;
        while(parameters.hasNext()) {
          param = (Parameter)parameters.next();
          if(param.isOutRetval()) break;
          if(!first) _writer.print(", ");
          // Class literals are listed in the same order as the packed arguments, so __classes[i]
          // describes __arguments[i].
          _writer.print(_converter.convert(JNIBackEnd.JAVA_RMI_CLASS, param));
          first = false;       
        }
      }
      _writer.println("};");
      _writer.println();
      _writer.println(INDENT + INDENT + INDENT + "// Call the remote interface");
      // The returned array replaces __arguments, so every index used below refers to the reply,
      // not to the values sent.
      _writer.println(INDENT + INDENT + INDENT + "__arguments = _rmiStub.invoke(\"" + functionName + "\", __classes, __arguments);");
      _writer.println();
      _writer.println(INDENT + INDENT + INDENT + "// Unpack the parameters returned by the RMI call");
      parameters = function.getParameters().iterator();
      // No parameter for a getter
      int idx = 0;
      if(!function.isGetter()) {
        while(parameters.hasNext()) {
          param = (Parameter)parameters.next();
          // We ignore "in" parameters and the end parameter
          if(param.getDirection() != Parameter.IN && !param.isOutRetval()) {
            // The generated code assigns to the parameter's value field, so every non-in parameter
            // is expected to expose one.
            _writer.print(INDENT + INDENT + INDENT + param.getDeclarator().getIdentifier() + ".value" + " = ");
            _writer.println(convertObjectToIntrinsicType(param, "__arguments[" + (idx++) + "]") + ";");
          }
        }
      }
      // Detects if we must return a parameter
      boolean hasRetValParam = (function.isGetter() || function.getOutRetvalParameter() != null);
      if(hasRetValParam) {
        if(function.isGetter()) {
          param = (Parameter)function.getParameters().get(0);
        } else {
          param = function.getOutRetvalParameter();
        }
        // Guards the getter case too, where get(0) could return null.
        if(param != null) {
          _writer.print(INDENT + INDENT + INDENT + "return ");
          _writer.println(convertObjectToIntrinsicType(param, "__arguments[" + idx + "]") + ";");
        }
      }
      
      // Exception catch code
      _writer.println(INDENT + INDENT + "} catch(RemoteException e) {");
      _writer.println(INDENT + INDENT + INDENT + "throw new ScriptException(e.toString());");
      _writer.println(INDENT + INDENT + "}");
      
      _writer.println(INDENT + "}");
      _visited.add(function);
    }
  }

  /**
   * Returns a source expression that turns a received Object into the parameter's type. For
   * example, BOOLEAN with "__arguments[0]" gives "((Boolean) __arguments[0]).booleanValue()".
   * Unmatched types return the variable name unchanged.
   */
  public String convertObjectToIntrinsicType(Parameter parameter, String variableName) throws BackEndException {
    Type type = parameter.getType();
    if (_model.isIntrinsicType(type)) {
      if(type == IntrinsicType.BOOLEAN) {
        return "((Boolean) " + variableName + ").booleanValue()";
      } else if(type == IntrinsicType.CHAR) {
        return "((Character) " + variableName + ").charValue()";
      } else if(type == IntrinsicType.DOUBLE) {
        return "((Double) " + variableName + ").doubleValue()";
      } else if(type == IntrinsicType.FLOAT) {
        return "((Float) " + variableName + ").floatValue()";
      } else if(type == IntrinsicType.LONG) {
        // The model's LONG is unboxed from an Integer into an int.
        return "((Integer) " + variableName + ").intValue()";
      } else if(type == IntrinsicType.SHORT) {
        return "((Short) " + variableName + ").shortValue()";
      } else if(type == IntrinsicType.STRING) {
        return "(String)" + variableName;
      } else if(type == IntrinsicType.ANY) {
        return "CATBaseDispatchRMI.fromRMIObject(" + variableName + ")";
      } else {         
        return variableName;
      }
    } else if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
      com.lanvebex.itfcompiler.model.Enum enumType = (com.lanvebex.itfcompiler.model.Enum)type;
      // The enum's model name is used as a class with fromInt, applied to the unboxed Integer.
      return enumType.getName() +".fromInt(((Integer) " + variableName + ").intValue())";
    } else if (_model.isCATSafeArray(type)) {
      return "CATBaseDispatchRMI.fromRMIArray((Object[])" + variableName + ")";
    } else if (_model.isRootInterface(type)) {
      return "(CATBaseDispatch)CATBaseDispatchRMI.fromRMIObject(" + variableName + ")";
    } else if (type instanceof Interface) {
      Interface itf = (Interface) type;
      return "(" + _converter.scriptingNameForInterface(itf) + ")CATBaseDispatchRMI.fromRMIObject(" + variableName + ")";
    } else if (_model.isCATBSTR(type)) {
      return "(String)" + variableName;
    } else if (_model.isCATVariant(type)) {
      return "CATBaseDispatchRMI.fromRMIObject(" + variableName + ")";
    } else
      return variableName;
  }

  /**
   * Processes a parameter.
   */
  public void visitParameter(Parameter parameter) throws BackEndException {
    // Writes the type and identifier; parameters marked visited by the getter or out-retval
    // handling are skipped.
    if(!_visited.contains(parameter)) {
      _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter) + " ");
      _writer.print(parameter.getDeclarator().getIdentifier());
      _visited.add(parameter);
    }
  }
  
  /**
   * Prints the JAVA_RMI conversion of the parameter to the writer rather than returning it.
   */
  public void convertParameterToObject(Parameter parameter) throws BackEndException {
    _writer.print(_converter.convert(JNIBackEnd.JAVA_RMI, parameter));
    return;
  }
}
