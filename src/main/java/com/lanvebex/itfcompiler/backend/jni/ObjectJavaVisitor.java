/*
 * Generates Java source text for the JNI bridge by walking model nodes and printing to a
 * PrintWriter. Visiting an interface writes one class that extends its ancestor's generated class
 * or CompositeJNIImpl. For each function, that class gets a native `_name` declaration and then a
 * public wrapper, which calls the native method directly on the main thread and otherwise invokes
 * it through JNIThreadDispatcher with reflection. Visiting an enum writes a final class of typed
 * constants with fromInt and toString switches. The shared _visited set keeps nodes from being
 * written twice, and the TypeConverter supplies the Java type, name and class-literal text for
 * every mode.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Label;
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
 * This class generate the Java class for an Interface
 */
public class ObjectJavaVisitor extends DefaultVisitor {
    private static final String INDENT = "    ";
    
    /**
     * Keep a set of all visited elements to deterministically avoid 
     * visiting nodes twice/infinite loops etc.
     */
    private Set             _visited;
    private PrintWriter     _writer;
    /**
     * Source of the parser model, the TypeConverter and the JNI library name written into each
     * generated static block.
     */
    private JNIBackEnd      _backend;
    private Model           _model;
    private TypeConverter   _converter; 

    
    
    /**
     * Setup is done before any visit because every visit method reads _model and _converter; with
     * a null visitable nothing is written and the visit methods can be called later.
     */
    public ObjectJavaVisitor(JNIBackEnd backEnd, Visitable visitable, PrintWriter writer) throws BackEndException {
        _backend        = backEnd;
        _model          = _backend.getParser().getModel();
        _converter      = _backend.getTypeConverter();
        _writer         = writer;
        _visited        = new HashSet();

        if (visitable != null) {
            visitable.acceptVisitor(this);
        }
    }
    
    /**
     * Writes the Java class wrapping the interface
     */
    public void visitInterface(Interface itf) throws BackEndException {
        // An interface is handled at most once; a FORWARD interface writes no class but is still
        // marked visited below, so a later visit of the same node writes nothing.
        if (!_visited.contains(itf)) {

            if (itf.getStatus() != Interface.FORWARD) {

                // class definition
                _writer.print("public class "+ _converter.convert(JNIBackEnd.OBJECT_JAVA, itf));

                Interface ancestor = itf.getAncestor();
                // Without an ancestor the class roots at CompositeJNIImpl, whose constructors the
                // two generated constructors reach through super(cnextItf) and super(cnextItf,
                // exportedByRMI).
                if (ancestor != null) {
                    _writer.print(" extends "+_converter.convert(JNIBackEnd.OBJECT_JAVA, ancestor));
                } else {
                    _writer.print(" extends com.lanvebex.javabridge.CompositeJNIImpl");
                }

                // Uses the OBJECTJNIITF_JAVA mode, the same mode that names the wrapper methods
                // and parameter types written below.
                _writer.print(" implements "+ _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, itf));

                _writer.println(" {");

                // constructor
                _writer.println();
                _writer.println(INDENT + "public "+_converter.convert(JNIBackEnd.OBJECT_JAVA, itf) + "(int cnextItf) {");
                _writer.println(INDENT+ "    super(cnextItf);");
                _writer.println(INDENT +"}");

                _writer.println();
                _writer.println(INDENT + "public "+_converter.convert(JNIBackEnd.OBJECT_JAVA, itf) + "(int cnextItf, boolean exportedByRMI) {");
                _writer.println(INDENT +"    super(cnextItf, exportedByRMI);");
                _writer.println(INDENT +"}");

                // getRMIClassName
                _writer.println();
                _writer.println(INDENT +"public java.lang.String getRMIClassName() {");
                // The generated method returns "com.lanvebex.", then the encoded framework, a dot,
                // and the JAVA_RMI name of the interface.
                _writer.println("        return \"com.lanvebex." + JNIBackEnd.encodeFramework(itf.getFramework())+"." + _converter.convert(JNIBackEnd.JAVA_RMI, itf) + "\";");
                _writer.println(INDENT +"}");

                // classID
                _writer.println();
                _writer.println(INDENT +"public static java.lang.String classID() {");
                // The generated classID returns the interface GUID as a string constant.
                _writer.println("        return \""+itf.getGUID().toString()+"\";");
                _writer.println(INDENT +"}");

                // functions
                List functions = itf.getFunctions();
                Iterator iterator = functions.iterator();
                while (iterator.hasNext()) {
                    Function function = (Function) iterator.next();
                    // The native declaration must come first: visitNativeFunction marks neither
                    // the function nor its ordinary parameters as visited, but visitFunction marks
                    // each parameter it prints; in the reverse order visitNativeParameter would
                    // skip those parameters.
                    if (!_visited.contains(function)) {
                        visitNativeFunction(function);
                        _writer.println();
                        visitFunction(function);
                        _writer.println();
                    }
                }
                // The extra blank line is written only when at least one function exists.
                if (functions.size() > 0) {
                    _writer.println();
                }

                // outgoing interfaces
                if (!itf.isEventInterface()) {
                    // Find the component containing this interface (if any)
                    Iterator refs = itf.getReferents().iterator();
                    boolean found = false;
                    Component component = null;
                    // Only Component referents count; any other kind of declaration referring to
                    // the interface is ignored.
                    while (refs.hasNext()) {
                        Declaration decl = (Declaration) refs.next();
                        if (decl instanceof Component) {
                            // A second Component among the referents aborts generation with
                            // BackEndException.
                            if (found) {
                                throw new BackEndException("JNIBackEnd error: the interface "+itf.getName()+
                                                           " is contained in more than one component.");
                            } else {
                                component = (Component) decl;
                                found = true;
                            }
                        }
                    }

                    // Runs only when exactly one component was found; with none, component stays
                    // null and this step is skipped.
                    if (component != null) {
                        Iterator i = component.getOutgoingInterfaces().iterator();
                        while (i.hasNext()) {
                            Interface o = (Interface) i.next();
                            _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, o);
                        }
                    }
                }

                // static block that load the dll
                _writer.println();
                // The generated static initializer loads the library named by getJNILib; a failed
                // load is rethrown as a new UnsatisfiedLinkError whose message MsgCatalog builds
                // with the library name as both arguments.
                _writer.println(INDENT +"static {");
                _writer.println(INDENT +"    try {");
                _writer.println("            System.loadLibrary(\""+_backend.getJNILib()+"\");");
                _writer.println(INDENT +"    } catch (UnsatisfiedLinkError err) {");
                _writer.println("            throw (new UnsatisfiedLinkError(MsgCatalog.buildMessage(\"UnsatisfiedLinkError\", \""+
                                _backend.getJNILib()+"\", \""+_backend.getJNILib()+"\")));");
                _writer.println(INDENT +"    }");
                _writer.println(INDENT +"}");

                // end of class
                _writer.println("};");
            }
            _visited.add(itf);
        }
    }
    
    /**
     * Writes the Java method that calls the native method, directly or in the main thread
     */
    public void visitFunction(Function function) throws BackEndException {
        // The wrapper is written once per function; the function is marked visited only after the
        // whole method has been printed.
        if (!_visited.contains(function)) {
            
            // output return type
            _writer.print(INDENT+"public ");
            
            Type type = function.getType();
            boolean hasReturn = false;
            Parameter parameter = null;

            // The return type follows the same rules as visitNativeFunction: a getter returns its
            // first parameter's type, an HRESULT function returns its [out, retval] parameter's
            // type or void, and any other function returns its declared type. hasReturn records
            // whether the generated body needs a return statement.
            if (function.isGetter()) {
                // Getters are expected to have at least one parameter, since get(0) supplies the
                // property type.
                parameter = (Parameter) function.getParameters().get(0);
                _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter) + " ");
                hasReturn = true;
            }
            else if (_model.isHRESULT(type)) {
                Parameter p = function.getOutRetvalParameter();
                if (p != null) {
                    _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, p) + " ");
                    hasReturn = true;
                }
                else {
                    _writer.print("void ");
                }
            } 
            else {
                _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, type) + " ");
                // A declared VOID type means no return value.
                hasReturn = type != IntrinsicType.VOID;
            }

            // output function name
            String functionName = _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, function);
            _writer.print(functionName);

            // output function parameters
            _writer.print("(");
            Iterator iterator = function.getParameters().iterator();

            // Skip first if getter
            if (function.isGetter()) {
                // The getter's first parameter becomes the return value, so it is left out of the
                // signature and marked visited, which keeps visitParameter from printing it later.
                _visited.add(iterator.next());
            }
            
            // Iterate over each parameter, except the [out, retval] if any
            if (iterator.hasNext()) {
                boolean first = true;
                while (iterator.hasNext()) {
                    Parameter p = (Parameter) iterator.next();
                    // The loop stops at the first [out, retval] parameter, so it and every
                    // parameter after it stay out of the signature.
                    if (p.isOutRetval()) {
                        _visited.add(p);
                        break;
                    }
                    else {
                        if (first == false) { _writer.print(", "); }
                        visitParameter(p);
                        first = false;
                    }
                }
            }
            
            _writer.print(")");

            
            // Write the method's exception list
            if (_model.isHRESULT(type)) {
                // HRESULT functions declare ScriptException here, the same throws clause the
                // native declaration gets.
                _writer.print(" throws com.lanvebex.javabridge.ScriptException");
            }

            _writer.println(" {");

            _writer.println(INDENT+"    // If we are in main thread, call directly the native method");
            _writer.println(INDENT+"    if (JNIThreadDispatcher.isInMainThread()) {");
            _writer.print(INDENT+"        ");

            // Take care of return statement
            hasReturn = hasReturn || function.getOutRetvalParameter() != null;
            if (hasReturn) {
                _writer.print("return ");
            }

            // Write the method call
            _writer.print("_" + functionName + "(");
            iterator = function.getParameters().iterator();

            // Skip first if getter
            if (function.isGetter()) {
                iterator.next();
            }

            // Iterate over each parameter, except the [out, retval] if any
            if (iterator.hasNext()) {
                boolean first = true;
                while (iterator.hasNext()) {
                    Parameter p = (Parameter) iterator.next();
                    if (p.isOutRetval()) {
                        break;
                    }
                    else {
                        if (first == false) { _writer.print(", "); }
                        _writer.print(p.getDeclarator().getIdentifier());
                        first = false;
                    }
                }
            }

            _writer.println(");");
            // A void wrapper gets an explicit return, so the main-thread path never falls through
            // to the dispatcher code.
            if (!hasReturn)
                _writer.println(INDENT+"        return;");
            _writer.println(INDENT+"    }");
            _writer.println();
            


            _writer.println(INDENT+"    // Else invoke the method in the main thread");
            _writer.println(INDENT+"    // Write the arguments assignement");
            _writer.print  (INDENT+"    java.lang.Object[] __arguments = new java.lang.Object[] {");
            
            iterator = function.getParameters().iterator();

            // No arguments if getter
            if (function.isGetter()==false) {
                boolean first = true;
                while (iterator.hasNext()) {
                    Parameter p = (Parameter) iterator.next();
                    if (p.isOutRetval()) {
                        break;
                    }
                    else {
                        if (first == false) { _writer.print(", "); }
                        // Boxing text comes from the CONVERT_OBJECT_JAVA mode and is written
                        // straight to the writer.
                        convertParameterToObject(p);
                        first = false;
                    }
                }
            }

            _writer.println("};");
            _writer.println();
            _writer.println(INDENT+"    // Retrieve the method to invoke with reflection");
            _writer.print(INDENT+"    java.lang.Class[] __classes = {");
            
            iterator = function.getParameters().iterator();

            // No argument classes if getter
            if (function.isGetter()==false) {
                boolean first = true;
                while (iterator.hasNext()) {
                    Parameter p = (Parameter) iterator.next();
                    if (p.isOutRetval()) {
                        break;
                    }
                    else {
                        if (first == false) { _writer.print(", "); }
                        // Class literals come from the JAVA_CLASS mode and must match __arguments
                        // index by index, because getMethod matches the public native `_name` by
                        // this exact array.
                        _writer.print(_converter.convert(JNIBackEnd.JAVA_CLASS, p));
                        first = false;
                    }
                }
            }

            _writer.println("};");
            _writer.println(INDENT+"    java.lang.reflect.Method __method = null;");
            _writer.println(INDENT+"    try {");
            _writer.print  (INDENT+"        __method = getClass().getMethod(\"_");
            _writer.print(functionName);
            _writer.print("\", __classes);");
            _writer.println();
            // In the generated code a failed lookup leaves __method null, and it is passed on to
            // the dispatcher unchanged.
            _writer.println(INDENT+"    } catch(NoSuchMethodException e) {");
            _writer.println(INDENT+"    }");
            _writer.println();

            _writer.println(INDENT+"    // Invoke the method in the main thread of CNext");
            _writer.print(INDENT+"    ");

            
            // Take care of return statement
            if (hasReturn) {
                // The returned value comes from the getter's first parameter or from the [out,
                // retval] parameter; if neither exists, parameter stays null and the declared type
                // is used below.
                if (function.isGetter()) {
                    parameter = (Parameter) function.getParameters().get(0);
                }
                else {
                    parameter = function.getOutRetvalParameter();
                }
                if (parameter != null) {
                    _writer.print("return ");
                    Type t = parameter.getType();
                    // No cast is written for a CAT variant or ANY type, so the dispatcher's Object
                    // result is returned as is.
                    if (!_model.isCATVariant(t) && t != IntrinsicType.ANY) {
                        _writer.print("("+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter)+") ");
                    }
                }
            }
            
            if (hasReturn) {
                if (parameter != null) {
                    // Example: for a getter whose first parameter is BOOLEAN, this writes
                    // "((Boolean) JNIThreadDispatcher.invokeInMainThread(this, __method,
                    // __arguments)).booleanValue()" after "return (T) ", where T is the converted
                    // parameter type.
                    _writer.print(convertObjectToIntrinsicType(parameter, "JNIThreadDispatcher.invokeInMainThread(this, __method, __arguments)"));
                }
                else {
                    // The declared return type: the dispatcher's result is cast to it.
                    _writer.print("return ("+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, type)+") JNIThreadDispatcher.invokeInMainThread(this, __method, __arguments)");
                }
            }
            else {
                // With no return value, the dispatcher's result is discarded.
                _writer.print("JNIThreadDispatcher.invokeInMainThread(this, __method, __arguments)");
            }
            _writer.println(";");
            
            
            _writer.println(INDENT+"}");

            _visited.add(function);
        }
    }

    /**
     * Returns the code converting a java object to the parameter's type.
     * Parameters of direction 2 or 3 of a non-getter function are left unconverted.
     */
    public String convertObjectToIntrinsicType(Parameter parameter, String expression) throws BackEndException {
        // The parameter's container must be a Function, or this cast throws ClassCastException.
        Function container = (Function)parameter.getContainer();
        int direction = parameter.getDirection();
        boolean getter = container.isGetter();
        Type type = parameter.getType();
        
        if (_model.isIntrinsicType(type)) {
            // OUT and INOUT parameters of a non-getter keep the raw expression; a getter's
            // parameter is always unboxed by type.
            if (!getter && (direction == Parameter.OUT || direction == Parameter.INOUT)) {
                
                // no conversion
                return expression;
            }
            else {
                
                // Each primitive intrinsic is cast to its wrapper class and unboxed; ANY, STRING,
                // VOID and any other intrinsic pass through unchanged.
                if (type == IntrinsicType.ANY) { 
                    return expression;
                }
                else if (type == IntrinsicType.BOOLEAN) { 
                    return "((Boolean) "+expression+").booleanValue()";
                }
                else if (type == IntrinsicType.CHAR) {
                    return "((Character) "+expression+").charValue()";
                }
                else if (type == IntrinsicType.DOUBLE) { 
                    return "((Double) "+expression+").doubleValue()";
                }
                else if (type == IntrinsicType.FLOAT) { 
                    return "((Float) "+expression+").floatValue()";
                }
                else if (type == IntrinsicType.LONG) { 
                    // LONG unboxes from Integer to int, matching convertIntrinsicTypeToObject,
                    // which boxes LONG into an Integer.
                    return "((Integer) "+expression+").intValue()"; 
                }
                else if (type == IntrinsicType.SHORT) {
                    return "((Short) "+expression+").shortValue()";
                }
                else if (type == IntrinsicType.STRING) { 
                    return expression; 
                }
                else if (type == IntrinsicType.VOID) { 
                    return expression;
                }
                else {
                    return expression;
                }
            }
        } 
        else {
            // Enums and other non-intrinsic types get the expression back unchanged in every
            // branch.
            if (type instanceof Enum) { 
                if (!getter && (direction == Parameter.OUT || direction == Parameter.INOUT)) {
                    
                    // no conversion
                    return expression;
                }
                else {
                    Enum enumType = (Enum) type;
                    return expression;
                }
            }
            else {
                return expression;
            }
        }
    }
    
    /**
     * Returns the code boxing a value of the given type into a java object
     */
    public String convertIntrinsicTypeToObject(Type type, String expression) throws BackEndException {
        // Reverses the unboxing in convertObjectToIntrinsicType: for example, DOUBLE with
        // expression x gives "new java.lang.Double(x)", while ANY, STRING, VOID and non-enum
        // declared types pass through.
        if (_model.isIntrinsicType(type)) {
            if (type == IntrinsicType.ANY) { 
                return expression;
            }
            else if (type == IntrinsicType.BOOLEAN) { 
                return "new java.lang.Boolean("+expression+")";
            }
            else if (type == IntrinsicType.CHAR) {
                return "new java.lang.Character("+expression+")";
            }
            else if (type == IntrinsicType.DOUBLE) { 
                return "new java.lang.Double("+expression+")";
            }
            else if (type == IntrinsicType.FLOAT) { 
                return "new java.lang.Float("+expression+")";
            }
            else if (type == IntrinsicType.LONG) { 
                return "new java.lang.Integer("+expression+")"; 
            }
            else if (type == IntrinsicType.SHORT) {
                return "new java.lang.Short("+expression+")";
            }
            else if (type == IntrinsicType.STRING) { 
                return expression; 
            }
            else if (type == IntrinsicType.VOID) { 
                return expression;
            }
            else {
                return expression;
            }
        } 
        else {
            if (type instanceof Enum) { 
                // An enum value is boxed as an Integer, the same wrapper used for LONG.
                return "new java.lang.Integer("+expression+")";
            }
            else {
                return expression;
            }
        }
    }
    
    /**
     * Writes the native method declaration of the function
     */
    public void visitNativeFunction(Function function) throws BackEndException {
        // This method never adds the function to _visited, so the wrapper can still be written
        // after it; once the wrapper is done, the check makes this method write nothing.
        if (!_visited.contains(function)) {
            // output return type
            _writer.print(INDENT+"public native ");
            
            Type type = function.getType();

            // The return type rules match visitFunction, so the wrapper's direct call returns the
            // same type as this native method.
            if (function.isGetter()) {
                Parameter parameter = (Parameter) function.getParameters().get(0);
                _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter) + " ");
            }
            else if (_model.isHRESULT(type)) {
                Parameter p = function.getOutRetvalParameter();
                if (p != null) {
                    _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, p) + " ");
                }
                else {
                    _writer.print("void ");
                }
            } 
            else {
                _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, type) + " ");
            }

            // output function name
            _writer.print("_"+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, function));

            // output function parameters
            _writer.print("(");
            Iterator iterator = function.getParameters().iterator();

            // Skip first if getter
            if (function.isGetter()) {
                // The getter's first parameter is marked visited, so neither signature prints it.
                _visited.add(iterator.next());
            }
            // Iterate over each parameter, except the [out, retval] if any
            if (iterator.hasNext()) {
                boolean first = true;
                while (iterator.hasNext()) {
                    Parameter p = (Parameter) iterator.next();
                    if (p.isOutRetval()) {
                        break;
                    }
                    else {
                        if (first == false) { _writer.print(", "); }
                        // visitNativeParameter prints only unvisited parameters and never marks
                        // them, leaving them for the wrapper's visitParameter.
                        visitNativeParameter(p);
                        first = false;
                    }
                }
            }

            _writer.print(")");
            
            // Write the method's exception list
            if (_model.isHRESULT(type)) {
                _writer.print(" throws com.lanvebex.javabridge.ScriptException");
            }

            _writer.println(";");
        }
    }
    
    /**
     * Writes the object-level Java Parameter
     */
    public void visitParameter(Parameter parameter) throws BackEndException {
        // Printing also marks the parameter visited, so each parameter is printed by this method
        // at most once per visitor.
        if (!_visited.contains(parameter)) {

            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter)+" ");
            _writer.print(parameter.getDeclarator().getIdentifier());

            _visited.add(parameter);
        }
    }

    /**
     * Writes the native-level Java Parameter
     */
    public void visitNativeParameter(Parameter parameter) throws BackEndException {
        // Unlike visitParameter, this method leaves the parameter unmarked, so the same parameter
        // can then appear in the wrapper signature.
        if (!_visited.contains(parameter)) {
            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter)+" ");
            _writer.print(parameter.getDeclarator().getIdentifier());
        }
    }
    /**
     * Writes the boxing text to the writer instead of returning it, for use inside the generated
     * __arguments initializer.
     */
    public void convertParameterToObject(Parameter parameter) throws BackEndException {
        _writer.print(_converter.convert(JNIBackEnd.CONVERT_OBJECT_JAVA, parameter));
    }

    /**
     * Returns the code converting a java object to the parameter, with a cast to its type
     */
    public String convertObjectToParameter(Parameter parameter, String expression) throws BackEndException {
        // We will write cast operator with the arg type
        String r = "("+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, parameter)+") ";
        // The result is the cast followed by the unboxing, for example "(T) ((Short)
        // e).shortValue()" for a getter's SHORT parameter, where T is the converted type.
        r += convertObjectToIntrinsicType(parameter, expression);
        return r;
    }
    
    /**
     * Writes the Java Enum declaration
     */
    public void visitEnum(Enum enumType) throws BackEndException {
        if (!_visited.contains(enumType)) {
            String comment = enumType.getComment();
            if (comment != null) {
                // The enum's own comment, after encodeComment, is written above the generated
                // class.
                _writer.println( JNIBackEnd.encodeComment(comment) ) ;
                _writer.println();
            }

            _writer.print("public final class ");
            _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, enumType));
            _writer.println(" extends com.lanvebex.javabridge.AutomationEnum {");

            Iterator iterator = enumType.getLabels().iterator();
            while (iterator.hasNext()) {
                Label label = (Label) iterator.next();
                visitLabel(label);
                _writer.println();
            }

            _writer.println(INDENT+"/**");
            _writer.println(INDENT+" * Returns the "+enumType.getName()+" object which corresponds to the supplied value");
            _writer.println(INDENT+" * @return");
            _writer.println(INDENT+" * the "+enumType.getName()+" object which corresponds to the supplied value");
            _writer.println(INDENT+" * @throws IllegalArgumentException");
            _writer.println(INDENT+" * if the supplied value is invalid");
            _writer.println(INDENT+" */");
            // The switch works because each label's `_NAME` constant, written by visitLabel, is a
            // static final int and so a valid case label; unknown values throw
            // IllegalArgumentException.
            _writer.println(INDENT+"public static "+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, enumType)+" fromInt(int value) {");
            _writer.println(INDENT+"    switch (value) {");
            iterator = enumType.getLabels().iterator();
            while (iterator.hasNext()) {
                _writer.print(INDENT+"        ");
                String name = ((Label)iterator.next()).getName();
                _writer.println(" case _"+name+" : return "+name+";");
            }
            _writer.print(INDENT+"        ");
            _writer.println(" default : throw new IllegalArgumentException(\"Invalid "+enumType.getName()+" value: \" + value);");
            _writer.println(INDENT+"    }");
            _writer.println(INDENT+"}");

            _writer.println();
            // A private constructor means the label constants are the only instances of the
            // generated class.
            _writer.println(INDENT+"private "+_converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, enumType)+" (int value) {");
            _writer.println(INDENT+"    super(value);");
            _writer.println(INDENT+"}");

            _writer.println();
            _writer.println(INDENT+"/**");
            _writer.println(INDENT+" * Returns a textual description of the enum");
            _writer.println(INDENT+" */");
            _writer.println(INDENT+"public String toString() {");
            // value() comes from AutomationEnum; each label maps to "EnumName.LABEL", and any
            // other value maps to an internal-error string.
            _writer.println(INDENT+"    switch (value()) {");
            iterator = enumType.getLabels().iterator();
            while (iterator.hasNext()) {
                _writer.print(INDENT+"        ");
                String name = ((Label)iterator.next()).getName();
                _writer.println(" case _"+name+" : return \""+enumType.getName()+"."+name+"\";");
            }
            _writer.println(INDENT+"        "+" default : return \""+enumType.getName()+" internal error\";");
            _writer.println(INDENT+"    }");
            _writer.println(INDENT+"}");
            
            _writer.println();
            _writer.println("}");

            _visited.add(enumType);            
        }
    }
    
    /**
     * Write the Java Enum label
     */
    public void visitLabel(Label label) throws BackEndException {
        if (!_visited.contains(label)) {
            // Example: a label A with value 3 writes "private static final int _A = 3;" and then
            // "public static final E A = new E(_A);", where E is the converted name of the
            // containing enum.
            _writer.println(INDENT+"private static final int _" + label.getName()+" = "+label.getValue()+";");
            // The label's container must be an Enum, or this cast throws ClassCastException.
            String enumName = _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, (Enum) label.getContainer());
            _writer.print(INDENT+"public static final "+ enumName +" ");
            _writer.println(label.getName() + " = new "+enumName+"(_"+label.getName()+");");

            _visited.add(label);            
        }
    }

}
