/*
 * Generates the C++ source of a JNI bridge from a parsed interface model by walking it as a
 * visitor and printing to a PrintWriter. The walk starts in the constructor. visitInterface sends
 * event interfaces to visitEventInterface, which writes an adaptor class whose members call a Java
 * listener, and sends other interfaces to visitFunction, which writes one exported native function
 * per method. Each function body is built in phases: convert arguments, call through the native
 * pointer, convert results back and free temporaries. The four conversion methods return snippets
 * as strings, and the shared _mustCheckResult flag tells visitFunction when a failure check must
 * follow them.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Enum;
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
 * Visitor that emits the C++ side of the JNI bridge: one JNIEXPORT function per interface method,
 * plus adaptor classes for event interfaces. Output is written as a side effect of construction.
 */
public class ObjectJNIImplCPPVisitor extends DefaultVisitor  {
   
   /**
    * Model objects already written: interfaces, functions and parameters. visitFunction also adds
    * a getter's value parameter and an out-retval parameter, and visitEventFunction adds a
    * getter's value parameter, without printing them. A later visitParameter or
    * visitEventParameter call on the same object then prints nothing.
    */
   private Set _visited;
   /**
    * Every visit and write method prints straight to this writer. The conversion methods only
    * build strings, which the visit methods then print in place.
    */
   private PrintWriter _writer;
   private JNIBackEnd _backend;
   /**
    * JNIToCNextConversion and CNextToJNIConversion set this to true whenever a snippet they return
    * assigns _hr. visitFunction clears it before each conversion pass. If it is set afterwards,
    * visitFunction emits one if (FAILED(_hr)) early return covering the whole pass, instead of one
    * check per parameter.
    */
   private boolean _mustCheckResult;
   /**
    * Taken from the parser once in the constructor. Type tests such as isHRESULT, isCATBSTR,
    * isCATVariant and isCATSafeArray go through it.
    */
   private Model _model;
   /**
    * Maps model elements to the names, C++ types and JNI descriptors of an output target. The
    * JNIBackEnd constant passed to convert selects which spelling comes back.
    */
   private TypeConverter _converter;
   
   /**
    * Everything is generated here. By the time the constructor returns, the whole translation unit
    * for the interface has been written to the writer, and the writer is never closed or flushed by
    * this class.
    */
   public ObjectJNIImplCPPVisitor(JNIBackEnd backEnd, Visitable visitable, PrintWriter writer) throws BackEndException {
      // All fields are assigned before the walk starts, because the visit methods read them from
      // their first call on.
      _backend = backEnd;
      _model = _backend.getParser().getModel();
      _converter = _backend.getTypeConverter();
      _writer = writer;
      _mustCheckResult = false;
      // Each generator instance gets a fresh set, so separate instances never share visited state.
      _visited = new HashSet();
      // acceptVisitor dispatches back into the visit methods, so the whole output is produced
      // during this call. A BackEndException thrown by any visit aborts construction.
      visitable.acceptVisitor(this);
   }
      
   
   /**
    * Used only inside snippets built by the conversion methods, to separate the generated lines
    * they contain. Java runs instance field initializers before the constructor body, so this is
    * already set when the walk begins in the constructor. It falls back to "\n" when the property
    * is absent.
    */
   protected String eol = System.getProperty( "line.separator" , "\n");
   
   /**
    * Already visited interfaces produce no output. Event interfaces go to visitEventInterface,
    * which keeps its own visited bookkeeping. Any other interface that is not a forward
    * declaration gets one exported native function per method and is then marked visited. A
    * forward declaration is only marked.
    */
   public void visitInterface(Interface anInterface) throws BackEndException { 
      if (!_visited.contains(anInterface)) {
        if (anInterface.isEventInterface()) {
            visitEventInterface(anInterface);
        }
        else {
            if (anInterface.getStatus() != Interface.FORWARD) {
               if (!anInterface.isEventInterface()) {
					// Find the component containing this interface
					Iterator referents = anInterface.getReferents().iterator();
					Component component = null;
					boolean found = false; // One component per interface.
					while (referents.hasNext()) {
						Declaration decl = (Declaration) referents.next();
						if (decl instanceof Component) {
							// A second Component among the referents aborts generation, so an
							// interface may belong to at most one component. With no component at
							// all, component stays null and the block below is skipped.
							if (found) {
								throw new BackEndException("JNIBackEnd error: "
										+ "the interface " + anInterface.getName()
										+ " is contained in more than one component.");
							}
							component = (Component) decl;
							found = true;
						}
					}
					// When a containing component exists, one extra blank line is written ahead of
					// the functions.
					if (component != null) {
					    List outGoingEvents = component.getOutgoingInterfaces();
					    Iterator i;
					    for (i = outGoingEvents.iterator(); i.hasNext();) {
					        Interface eventInterface = (Interface) i.next();  
					    }
					    _writer.println();
                        for (i = outGoingEvents.iterator(); i.hasNext();) {
                            Interface eventInterface = (Interface) i.next();
                        }
					}
               }
               List functions = anInterface.getFunctions();
               // Functions are written in model order, each followed by a blank line. A function
               // already in _visited is skipped without a separator.
               for (Iterator i = functions.iterator(); i.hasNext(); ) {
                 Function function = (Function) i.next();
                 if (!_visited.contains(function)) {
                    visitFunction(function);
                    _writer.println();
                 }
               }
              // An interface with at least one function ends with one more blank line. The last
              // function's closing brace is therefore followed by two empty lines.
              if (functions.size() > 0) {
                 _writer.println();
               }
            }
            // Forward-declared interfaces also reach this line, so they are marked without
            // producing any output.
            _visited.add(anInterface);
        }
      }
   }
   
   /**
    * Writes the native method that registers a Java listener, of event interface
    * listenerInterface, on an object of anInterface. The generated code fetches the native object
    * from the Java one and wraps the listener in a new adaptor of the class written by
    * visitEventInterface. It then obtains the adaptor interface through QueryInterface and passes
    * it to RegisterEventListener under the adaptor's IID.
    */
   public void writeAddEventListenerMethod(Interface anInterface, Interface listenerInterface) throws BackEndException {
       // The Java-target name of the listener interface is used three times: as the suffix of the
       // exported method name, as the C++ type of the queried pointer, and inside the IID_ symbol.
       String listenerAdaptorName = _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, listenerInterface);  
       // With F for the encoded framework, C for the header-target name of anInterface and L for
       // the listener name, the function is named Java_F_C_addL. It takes the listener jobject
       // after the environment and object arguments.
       _writer.println("JNIEXPORT void JNICALL Java_" + JNIBackEnd.encodeFramework(anInterface.getFramework()) + "_" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface)  +  "_add" + listenerAdaptorName + "(JNIEnv *_env, jobject _obj, jobject iListener) {");
       _writer.println("    HRESULT _hr;");
       _writer.println();
       _writer.println("    // Retrieve the cnextItf pointer from the Java class");
       _writer.println("    CATBoolean _isRemote = FALSE;");
       _writer.println("    CATBaseUnknown * _cnextItf = (CATBaseUnknown *) GetCNextItf(_env, _obj, _isRemote);");
       _writer.println(); 
       _writer.println("    // Creation of the event listener adaptor object.");
       // The two print calls together form one statement, Impl * _listenerAdaptorImpl = new
       // Impl(_env, _cnextItf, iListener);, where Impl is the adaptor class name. The adaptor
       // constructor receives the environment, the native source pointer and the Java listener.
       _writer.print( "    " + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, listenerInterface) + " * _listenerAdaptorImpl = new ");
       _writer.println(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, listenerInterface) + "(_env, _cnextItf, iListener);");
       // The source pointer returned by GetCNextItf is released right after the adaptor has been
       // constructed with it. The null test covers a Java object that has no native pointer.
       _writer.println("    if (_cnextItf) { _cnextItf->Release(); _cnextItf = NULL;}");
       _writer.println("    " + listenerAdaptorName + "* _listenerAdaptor;");
       // QueryInterface adds its own reference when it succeeds. That is why the construction
       // reference can be dropped on the next line while _listenerAdaptor stays usable.
       _writer.println("    _hr = _listenerAdaptorImpl->QueryInterface(IID_" + listenerAdaptorName +"," + " (void **) &_listenerAdaptor);" );
       _writer.println("    _listenerAdaptorImpl->Release();");
       _writer.println();
       _writer.println("    if (SUCCEEDED(_hr)) {");
       _writer.println("        // Registration of the event listener adaptor object");
       _writer.println("        _hr = RegisterEventListener(_env, _obj, _listenerAdaptor, IID_" + listenerAdaptorName + "," + " iListener);");
       // Registration is reached only when QueryInterface succeeded. The local adaptor reference
       // is then released whatever RegisterEventListener returned.
       _writer.println("        _listenerAdaptor->Release();");
       _writer.println("    }");
       _writer.println("}");
       _writer.println();
   }
   
   /**
    * Writes the matching native remove method, named like the add method but with "remove" in
    * place of "add". It does not fetch the native object: UnRegisterEventListener receives the
    * environment, the Java object, the adaptor's IID and the listener.
    */
   public void writeRemoveEventListenerMethod(Interface anInterface, Interface listenerInterface) throws BackEndException {
       String listenerAdaptorName = _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, listenerInterface);  
       _writer.println("JNIEXPORT void JNICALL Java_" + JNIBackEnd.encodeFramework(anInterface.getFramework()) + "_" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface)  +  "_remove" + listenerAdaptorName + "(JNIEnv *_env, jobject _obj, jobject iListener) {");
       _writer.println("    HRESULT _hr;");
       _writer.println();
       _writer.println("    // Unregister the event adaptor object");
       _writer.println("    _hr = UnRegisterEventListener(_env, _obj, IID_" + listenerAdaptorName + "," + " iListener);");
       _writer.println("}");
       _writer.println();
   }

   /**
    * Writes the adaptor class for an event interface: includes, the implementation and TIE macros,
    * a constructor, a destructor, then one member per event function built by visitEventFunction.
    * The adaptor holds the native source pointer and a JNI global reference to the Java listener,
    * and its members forward each event to that listener. A forward declaration emits nothing but
    * is still marked visited.
    */
   public void visitEventInterface(Interface anInterface) throws BackEndException { 
      if (!_visited.contains(anInterface)) {
         if (anInterface.getStatus() != Interface.FORWARD) {
             // The first include uses the raw interface name. The second include and every class
             // name below use the converter's header-target spelling of the same interface.
             _writer.println("#include \"" + anInterface.getName() + ".h\"");
             _writer.println("#include \"" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface) + ".h\"");
             _writer.println("#include \"CATJNIBridgeImpl.h\"");
             _writer.println();
             // These two macro lines tie the adaptor class to the event interface it implements,
             // with CATBaseUnknown named as the base in the implementation macro.
             _writer.println("CATImplementClass(" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface) + ", Implementation, CATBaseUnknown, CATnull);");
             _writer.println("TIE_" + anInterface.getName() + "(" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface) + ");");
             _writer.println();
             _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface) + "::" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface));
             // The constructor parameters match the new expression written by
             // writeAddEventListenerMethod: environment, source pointer, listener.
             _writer.println("(JNIEnv *env, CATBaseUnknown * iSource, jobject iListener) {");
             _writer.println("    _source = iSource;");
             // A JNI local reference stops being valid when the native call that received it
             // returns. The global reference keeps the listener usable by later events.
             _writer.println("    _listener = env->NewGlobalRef(iListener);");
             _writer.println("}");
             _writer.println();
             // The destructor receives no JNIEnv, so the generated code asks GetJNIEnv for one
             // before calling DeleteGlobalRef. The member is cleared to NULL only when that lookup
             // succeeds.
             _writer.println( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface) + "::~" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, anInterface)  + "() {");
             _writer.println("    if (_listener != NULL) {");
             _writer.println("        JNIEnv *_env;");
             _writer.println("        HRESULT _hr = GetJNIEnv(&_env);");
             _writer.println("        if (SUCCEEDED(_hr)) {");
             _writer.println("            _env->DeleteGlobalRef(_listener);\t");
             _writer.println("            _listener = NULL;");
             _writer.println("        }");
             _writer.println("    }");
             _writer.println("}");
             _writer.println( );
             List functions = anInterface.getFunctions();
             // Event functions are written in model order, skipping any already in _visited. Each
             // is followed by a blank line, and one more blank line follows the whole list when it
             // is not empty.
             for (Iterator i = functions.iterator(); i.hasNext(); ) {
                 Function function = (Function) i.next();
                 if (!_visited.contains(function)) {
                     visitEventFunction(function);
                     _writer.println();
                 }
             }
             if (functions.size() > 0) {
                 _writer.println();
             }
         }
         _visited.add(anInterface);
      }
   }   

   /**
    * Writes one exported JNI function for an ordinary interface method. The output order is:
    * optional model comment, signature, return-value local, input conversions with a shared
    * failure check when needed, fetch of the native interface, the native call, a CheckCNextError
    * test, output conversions with another shared check, and the return. The phases depend on each
    * other's names: the Java argument x, its native temporary _ds_x, and, for results, the local
    * named after the retval parameter.
    */
   public void visitFunction(Function function) throws BackEndException {
    if (!_visited.contains(function)){
        String comment = function.getComment();
        if (comment != null) {
            // The model comment is printed as given, only indented, above the exported signature.
            _writer.println("    " + comment );
        }
        _writer.print( "JNIEXPORT ");
        Type type = function.getType();
        // A getter returns the converted type of its first parameter. An HRESULT method returns
        // the converted type of its out-retval parameter, or void if it has none. Anything else
        // returns its own type, converted. For HRESULT Compute(in long a, out retval double r),
        // the native returns r's converted type and r leaves the argument list.
        if (function.isGetter()) {
            Parameter parameter = (Parameter) function.getParameters().get(0);
            _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, parameter) + " ");    
        } else if (_model.isHRESULT(type)) {
            Parameter parameter = function.getOutRetvalParameter();
            if (parameter != null) {
                _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, parameter) + " ");
            } else {
                _writer.print( "void ");
            }
        } else {
            _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, type) + " ");
        }
        _writer.print( "JNICALL Java_");
        // The container is cast to Interface, so a function is expected to sit directly inside an
        // interface in the model.
        Interface container = (Interface) function.getContainer();
        // JNI name mangling turns '_' into "_1". That is why the method name is prefixed with "_1".
        _writer.print( "com_lanvebex_" + JNIBackEnd.encodeFramework(container.getFramework()) + "_");
        // With encoded framework F, container name C and converted function name m, these prints
        // yield Java_com_lanvebex_F_C__1m. The double underscore is the separator printed after C
        // joined to the escaped prefix.
        _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, container) + "_");
        _writer.print( "_1" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, function));
        // Every exported function starts with the JNIEnv pointer and the Java object it was called
        // on. The generated body refers to them as _env and _obj.
        _writer.print( "(JNIEnv *_env, jobject _obj");
        Iterator params = function.getParameters().iterator();
        // Pattern for setters and getters:
        if (function.isGetter()) {
            // The getter's first parameter is taken off the iterator here, so it never reaches the
            // argument list. Marking it visited also keeps visitParameter from printing it.
            _visited.add(params.next());
        }
        if (params.hasNext()) {
            while (params.hasNext()) {
                Parameter parameter = (Parameter) params.next();
                // The loop ends at the first out-retval parameter, so that parameter and any after
                // it stay out of the argument list. Its value is returned instead.
                if (parameter.isOutRetval()) {
                    // The out-retval parameter becomes the Java return value.
                    _visited.add(parameter);
                    break;
                }
                // The comma goes before each argument because _obj has already been printed.
                _writer.print( ", ");
                visitParameter(parameter);
            }
        }
        _writer.println(") {");
        // _hr starts at S_OK so that the SUCCEEDED guard in the first generated conversion lets it
        // run.
        _writer.println("    HRESULT _hr = S_OK;");
        _writer.println();
        // From here on, a getter's value parameter and an out-retval parameter are handled alike.
        // Each becomes a local of the Java-side type, which the output conversion fills and the
        // final return statement returns.
        Parameter retvalParam = null;
        if (function.isGetter()) {
            retvalParam = (Parameter) function.getParameters().get(0);
        } else {
            retvalParam = function.getOutRetvalParameter();
        }
        if (retvalParam != null) {
        // retval parameter is first local variable
            _writer.println("    // Declare return value.");
            // The local takes the retval parameter's own identifier, while the native temporary
            // carries the _ds_ prefix. CNextToJNIConversion relies on exactly these two names.
            _writer.print("    " + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, retvalParam) + " " 
            + retvalParam.getDeclarator().getIdentifier());
            // Interface results start as NULL, which gives the local a defined value when a failed
            // guard skips the output conversion.
            if (retvalParam.getType() instanceof Interface) {
                _writer.print(" = NULL");
            }
            if (retvalParam.getType() instanceof Enum) {
                _writer.print(" = NULL");
            }
            _writer.println(";");
            _writer.println();
        }
         // Analyze the parameters and display the corresponding conversion code C In Out --> CNext In Out.
        params = function.getParameters().iterator();
        // Cleared before the pass so that the check below reflects only the input conversions.
        _mustCheckResult = false;
        boolean hasInParam = false;
        if (params.hasNext()){
            hasInParam = true;
            _writer.println("    // Convert the input parameters");
        }
        while (params.hasNext()) {
            Parameter parameter = (Parameter) params.next();
            // Snippets are written in parameter order. Each is guarded by SUCCEEDED(_hr), so after
            // the first failing conversion the rest are skipped and _hr keeps that failure. One
            // check after the pass is therefore enough.
            _writer.println(JNIToCNextConversion(parameter));
        }
        if (_mustCheckResult) {
            _writer.println("    if (FAILED(_hr)) {");
            // A function with neither an out-retval parameter nor a getter value returns void in
            // Java, so its early return carries no value. All other functions return NULL.
            if (function.getOutRetvalParameter() == null && !function.isGetter()){
                _writer.println("        return;");
            } else {
                _writer.println("        return NULL;");
            }
            _writer.println("    }");
        }
        // Begining of the call of the CA(T)/CNext function
        if (hasInParam){
            _writer.println();
        }
        // GetCNextItf reads the native interface pointer attached to the Java object and sets
        // _isRemote. The output conversions pass _isRemote on to their helpers.
        _writer.println("    // Retrieve the cnextItf pointer from the Java class");
        _writer.println("    CATBoolean _isRemote = FALSE;");
        _writer.print("    " + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, container) + " * _cnextItf = ");
        _writer.println("(" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, container) + "*) GetCNextItf(_env, _obj, _isRemote);");
        _writer.println();
        _writer.println("    // Call the CNext function.");
        _writer.println("    if (_cnextItf) {");
        // The pointer is cast to the container's C++ type and the method is called by its model
        // name, with one _ds_ temporary per parameter in declaration order.
        _writer.print("        _hr = ((" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, container) + "*) _cnextItf)->");
        _writer.print(function.getName() +"(");
        Iterator i = function.getParameters().iterator();
        while(i.hasNext()) {  // Pass the in and out parameters
            Parameter parameter = (Parameter) i.next();
            // Safe-array temporaries are declared as CATSafeArrayVariant pointers. IN, INOUT and
            // INOUTRETVAL arguments are therefore dereferenced for the call, while OUT and
            // OUTRETVAL arguments pass the pointer itself. For an in-array a and an out-array b,
            // the call reads m(*_ds_a, _ds_b).
            if(_model.isCATSafeArray(parameter.getType())) {
                int direction = parameter.getDirection();
                if( (direction == Parameter.IN) || (direction == Parameter.INOUT) || (direction == Parameter.INOUTRETVAL) ) // * for call
                    _writer.print("*");
            }
            _writer.print( "_ds_" + parameter.getDeclarator().getIdentifier());
            if(i.hasNext()) _writer.print(", ");
        }
        _writer.println(");");
        // The native pointer is released straight after the call. A Java object without a native
        // pointer gets E_FAIL instead of a call.
        _writer.println("        _cnextItf->Release(); _cnextItf = NULL;");
        _writer.println("    } else { _hr = E_FAIL;}");
        // CheckCNextError receives _hr together with the Java-target name of the function. When it
        // reports failure, the function returns before any output conversion runs.
        _writer.println("    if (FAILED(CheckCNextError(_env, _hr, \"" + _converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA, function) + "\"))) {");
        if (function.getOutRetvalParameter() == null && !function.isGetter()){
            _writer.println("        return;");
        } else {
            _writer.println("        return NULL;");
        }
        // End of the call of the CNextFunction.
        _writer.println("    }");
        _writer.println();
   
        // Convert the CNext Output Parameters to C Output paramter.
        boolean firstTimeThrough = true;
        params = function.getParameters().iterator();
        // Cleared again so that the check after this pass counts only output conversions.
        _mustCheckResult = false;
        while (params.hasNext()) {
            Parameter parameter = (Parameter) params.next();
            // For IN parameters this yields only cleanup of the native temporary. For the others,
            // it writes the temporary into the Java result local or holder and then frees it.
            String conversion = CNextToJNIConversion(parameter);
            if (conversion.length() > 0){
                if (firstTimeThrough) {
                    _writer.println("    // Convert the output parameters.");
                    firstTimeThrough = false;
                    }
                _writer.println(conversion);
            }   
        }
        if (_mustCheckResult) {
            _writer.println("    if (FAILED(_hr)) {");
            if (function.getOutRetvalParameter() == null && !function.isGetter()){
                _writer.println("        return;");
            } else {
                _writer.println("        return NULL;");
            }
            _writer.println("    }");
        } 
       
        // Return the return value.
        if (function.isGetter()) {
            Parameter parameter = (Parameter) function.getParameters().get(0);
            _writer.println();
            _writer.println("    // Return result.");
            _writer.println("    return " + parameter.getDeclarator().getIdentifier() + ";");
        } else {
            Parameter parameter;
            if ((parameter = function.getOutRetvalParameter()) != null) {
                _writer.println();
                _writer.println("    // Return result.");
                _writer.println("    return " + parameter.getDeclarator().getIdentifier() + ";");
            }
        }
        _writer.println("}");
        // The function is marked only after its whole body has been written.
        _visited.add(function);
        }
   }
   
  /**
   * Writes one member function of the event adaptor class. The generated body fetches a JNIEnv,
   * looks up the listener's Java method by name and signature, and converts each native argument
   * into a jni_ local. It then calls the method on the listener global reference and copies
   * outgoing values back into the native arguments. A missing listener or method returns E_FAIL,
   * and a failing argument conversion returns its _hr.
   */
  public void visitEventFunction(Function function) throws BackEndException {
      if (!_visited.contains(function)) {
         String comment = function.getComment();
         if (comment != null) {
            _writer.println("    " + comment );
         }
         Type type = function.getType();
         if (function.isGetter()) {
           Parameter parameter = (Parameter) function.getParameters().get(0);
           // A getter returns its first parameter's header-target type, an HRESULT method returns
           // HRESULT, and any other function returns its own type converted for the header target.
           _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, parameter) + " ");
         } else if (_model.isHRESULT(type)) {
           _writer.print( "HRESULT ");
         } else {
            _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, type) + " ");
         }
        _writer.print( "JNICALL ");
        Interface container = (Interface) function.getContainer();
        // The member is qualified with the adaptor class name, matching the class written by
        // visitEventInterface.
        _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, container) + "::");
        _writer.print(_converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, function));
        _writer.print("(");
        Iterator params = function.getParameters().iterator();
        // Pattern for setters and getters:
        if (function.isGetter()) {
           // The getter's value parameter is consumed here, so it is not part of the member's
           // parameter list. It is declared as a local further down.
           _visited.add(params.next());
        }
        if (params.hasNext()) {
           while (params.hasNext()) {
              // Commas go only between parameters, because no fixed leading argument precedes
              // them.
              visitEventParameter((Parameter) params.next());
              if (params.hasNext()) {
                 _writer.print(", ");
              }
           }
        }
        _writer.println(") {");
        // Starts at E_FAIL and is overwritten by GetJNIEnv and by the conversion snippets.
        _writer.println("    HRESULT _hr = E_FAIL;");
        _writer.println();
        // The destructor sets _listener to NULL after deleting the global reference. This guard
        // returns E_FAIL whenever no listener is held.
        _writer.println("    if (_listener == NULL) {");
        _writer.println("        return E_FAIL;");
        _writer.println("    }");
        _writer.println();
        if (function.isGetter()) {
            Parameter parameter = (Parameter) function.getParameters().get(0);
            // The getter's result local: interface types become a NULL pointer of the event-header
            // type, and other types become a plain variable of that type.
            _writer.println("    // Declare return value.");
            if (parameter.getType() instanceof Interface) {
                _writer.println( "    " + _converter.convert(JNIBackEnd.OBJECT_EVENT_JNIIMPL_H, parameter) + " * " + parameter.getDeclarator().getIdentifier() + " = NULL;");
            } else {
                 _writer.println( "    " + _converter.convert(JNIBackEnd.OBJECT_EVENT_JNIIMPL_H, parameter) + " " + parameter.getDeclarator().getIdentifier() + ";");
            }
            _writer.println();
        }
        _writer.println("    // Retrieve the JNI Environment pointer");
        _writer.println("    JNIEnv *_env;");
        // The conversions to Java objects below read it: the listener is a local Java object.
        _writer.println("    CATBoolean _isRemote = FALSE;");
        // The adaptor member has no JNIEnv argument, so one is fetched here. When that fails, the
        // whole block below, including the Java call, is skipped.
        _writer.println("    _hr = GetJNIEnv(&_env);");
        _writer.println("    if (SUCCEEDED(_hr)) {");
        // The method is looked up on the runtime class of the listener object.
        _writer.println("        jclass _listenerCls = _env->GetObjectClass(_listener);");
        _writer.print("        ");
        // The JNI signature is built from each parameter's descriptor plus the return descriptor.
        // A function that is neither a getter nor HRESULT-typed is called as returning void.
        _writer.print( "jmethodID mid = _env->GetMethodID(_listenerCls, \"" + _converter.convert(JNIBackEnd.OBJECTJNIIMPL_H, function) + "\", ");
        _writer.print( "\"(");
        // Example: a non-getter HRESULT function with no out-retval and two parameters whose
        // descriptors are d1 and d2 gets the literal (d1d2)V.
        params = function.getParameters().iterator();
        // skip getter return value
        if (function.isGetter()) {
           // A getter's value parameter is left out of the argument descriptors, and its
           // descriptor becomes the return descriptor below.
           params.next();
        }
        if (params.hasNext()) {
           while (params.hasNext()) {
              Parameter parameter = (Parameter) params.next();
              _writer.print( _converter.getJNISignature(parameter));
           }
        }
        if (function.isGetter()) {
            Parameter parameter = (Parameter) function.getParameters().get(0);
            _writer.println( ")" + _converter.getJNISignature(parameter) + "\");");
                
        } else if (_model.isHRESULT(type)) {
           // An HRESULT function with an out-retval parameter uses that parameter's descriptor as
           // the return descriptor.
           Parameter parameter = function.getOutRetvalParameter();
           if (parameter != null) {
               _writer.println( ")" + _converter.getJNISignature(parameter) + "\");");
           } else {
               // An HRESULT function without an out-retval parameter is also looked up as a void
               // Java method.
               _writer.println( ")V\");");
           }
        } else {
           _writer.println( ")V\");");
        }
        // A missing method ends the event with E_FAIL before any conversion work is done.
        _writer.println("        if (mid == NULL) {");
        _writer.println("            return E_FAIL;");
        _writer.println("        }");
        // Analyze the parameters and display the corresponding conversion code.
        params = function.getParameters().iterator();
        if (params.hasNext()) {
           _writer.println();
           _writer.println("        // Convert the input parameters");
        }
        while (params.hasNext()) {
           // Each snippet gets extra indentation because it lands inside the SUCCEEDED block.
           // Snippets that can fail carry their own return _hr.
           _writer.println("    " + CNextToJNIConversionForEvents((Parameter) params.next()));
        }
        // Call the Java method
        _writer.println();
        _writer.println("        // Call the java method");
        // getJNIMethodCall chooses the JNI Call...Method variant from the function.
        _writer.print( "        _env->" + _converter.getJNIMethodCall(function));
        _writer.print( "(_listener, mid");
        // The arguments are the jni_ locals of every parameter in model order.
        params = function.getParameters().iterator();
        if (params.hasNext()) {
           _writer.print( ", ");
        }
        while (params.hasNext()) {
           Parameter parameter = (Parameter) params.next();
           _writer.print( "jni_" + parameter.getDeclarator().getIdentifier());
           if(params.hasNext()) _writer.print(", ");
        }
        _writer.println(");");
        // Copy the java output and return values (by modification) to CNext values.
        boolean firstTimeThrough = true;
        params = function.getParameters().iterator();
        // JNIToCNextConversionForEvents returns an empty string for IN parameters, so only
        // outgoing values produce copy-back code. The heading appears just before the first of
        // them.
        while (params.hasNext()) {
            Parameter parameter = (Parameter) params.next();
            String conversion = JNIToCNextConversionForEvents(parameter);
            if(conversion.length() > 0){
                if (firstTimeThrough) {
                    _writer.println();
                    _writer.println("        // Convert the output parameters.");
                    firstTimeThrough = false;
                }
                _writer.print( "    " + conversion);
            }
        }
        _writer.println();
        _writer.println("    }");
         // Return the return value.
        if (function.isGetter()) {
            Parameter parameter = (Parameter) function.getParameters().get(0);
            _writer.println();
            _writer.println("    // Return result.");
            _writer.println("    return " + parameter.getDeclarator().getIdentifier() + ";");
        } else {
            // Non-getter members end with S_OK. The explicit returns earlier in the body are the
            // only ways they report a failure.
            _writer.println("    return S_OK;");
        }
        _writer.println("}");
        _visited.add(function);
      }
   }
   
   /**
    * Prints a parameter with its Java-side C++ type for an exported signature. A parameter already
    * visited prints nothing, which is how the getter value and out-retval parameters stay hidden.
    */
   public void visitParameter(Parameter parameter) throws BackEndException {
      if (!_visited.contains(parameter)) {
         _writer.print( _converter.convert(JNIBackEnd.OBJECTJNIIMPL_CPP, parameter) + " ");
         _writer.print(parameter.getDeclarator().getIdentifier());        
         _visited.add(parameter);
      }
   }   
   
  
   /**
    * Same as visitParameter, for adaptor members, using the event-header spelling of the type.
    */
   public void visitEventParameter(Parameter parameter) throws BackEndException {
      if (!_visited.contains(parameter)) {
         _writer.print( _converter.convert(JNIBackEnd.OBJECT_EVENT_JNIIMPL_H, parameter) + " ");
         _writer.print(parameter.getDeclarator().getIdentifier());        
         _visited.add(parameter);
      }
   }   
   
   /**
    * Returns the snippet that declares the native temporary _ds_<name> for one parameter of an
    * exported function and fills it when the direction carries a value in. IN reads the Java value
    * directly. INOUT, and for most types a non-getter INOUTRETVAL, read a holder object. OUT and
    * OUTRETVAL only declare storage. Any snippet that assigns _hr sets _mustCheckResult, and VOID
    * yields null.
    */
   public String JNIToCNextConversion(Parameter parameter){
        StringBuffer result = new StringBuffer();
        Type type = parameter.getType();
        String name = parameter.getDeclarator().getIdentifier();
        int direction = parameter.getDirection();
        // The parameter's container is cast to Function, so parameters are expected to belong to
        // functions.
        boolean isGetter = ((Function) parameter.getContainer()).isGetter();

        Type resolvedType  = type;
        // Expand the aliases to the native types
        while ((resolvedType != _backend.getParser().getModel().getCATBSTR()) && (resolvedType instanceof Alias)) {
            resolvedType = ((Alias) resolvedType).getType();
        }
 
        if (_model.isIntrinsicType(resolvedType)) {
            if (resolvedType == IntrinsicType.ANY) {
                if (direction == Parameter.IN) {
                    result.append("    CATVariant _ds_" + name + ";" + eol);
                    // The if (SUCCEEDED(_hr)) guard in each generated conversion chains them. Once
                    // one fails, later conversions are skipped and _hr keeps the first failure.
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIVariantToCATVariant(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else if ( direction == Parameter.INOUT) { 
                    result.append("    CATVariant _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIVariantHolderToCATVariant(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else  if ( direction == Parameter.INOUTRETVAL) { 
                    result.append("    CATVariant _ds_" + name + ";" + eol);
                    // An INOUTRETVAL variant is only initialised, not read from the Java side.
                    result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + ");");
                } else { 
                    // Without NEW_VARIANT_MODIFIER, the storage is a separate variable with a
                    // double-underscore suffix and _ds_<name> is a pointer to it. For name v this
                    // gives CATVariant _ds_v__;, VariantInit(&_ds_v__); and CATVariant * _ds_v =
                    // &_ds_v__;. CNextToJNIConversion dereferences _ds_ in exactly that mode.
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                        result.append("    CATVariant _ds_" + name + ";" + eol);
                        result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + ");" + eol);
                    } else {
                        result.append("    CATVariant _ds_" + name + "__;" + eol);
                        result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + "__);" + eol);
                        result.append("    CATVariant * _ds_" + name + " = &_ds_" + name + "__;" + eol);
                    }
                }
            } else if (resolvedType == IntrinsicType.BOOLEAN) {
                if (direction == Parameter.IN) {
                    // IN primitives need no helper: a cast copies the JNI value, so no _hr check
                    // is registered.
                    result.append("    boolean _ds_" + name + " = (boolean) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                    result.append("    boolean _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIBooleanHolderToCNextBoolean(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else {
                    result.append("    boolean _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.CHAR) {
                if (direction == Parameter.IN) {
                    result.append("    char _ds_" + name + " = (char) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                    result.append("    char _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNICharHolderToCNextChar(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else {
                    result.append("    char _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.DOUBLE) {
                if (direction == Parameter.IN ) {
                    result.append("    double _ds_" + name + " = (double) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                     result.append("    double _ds_" + name + ";" + eol);
                     result.append("    if (SUCCEEDED(_hr)) {_hr = JNIDoubleHolderToCNextDouble(_env, " + name + ", _ds_" + name + ");}");
                     _mustCheckResult = true;
                } else {
                     result.append("    double _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.FLOAT) {
                if (direction == Parameter.IN) {
                    result.append("    float _ds_" + name + " = (float) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                    result.append("    float _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIFloatHolderToCNextFloat(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else {
                    result.append("    float _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.LONG) {
                if (direction == Parameter.IN) {
                    // LONG uses CATLONG on the native side and the Java int holder helper on the
                    // holder path.
                    result.append("    CATLONG _ds_" + name + " = (CATLONG) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                    result.append("    CATLONG _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIIntHolderToCNextLong(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else {
                    result.append("    CATLONG _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.SHORT) {
                if (direction == Parameter.IN) {
                    result.append("    short _ds_" + name + " = (short) " + name + ";");
                } else if (direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter)) {
                    result.append("    short _ds_" + name + ";" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIShortHolderToCNextShort(_env, " + name + ", _ds_" + name + ");}");
                    _mustCheckResult = true;
                } else {
                    result.append("    short _ds_" + name + ";");
                }
            } else if (resolvedType == IntrinsicType.STRING) {
                if (direction == Parameter.IN) {
                    // The string temporary starts NULL, so it has a defined value even when an
                    // earlier failure skips the helper call.
                    result.append("    CATBSTR _ds_" + name + " = NULL;" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIStringToCATBSTR(_env, " + name + ", &_ds_" + name + ");}");
                    _mustCheckResult = true;
                } else if (direction == Parameter.INOUT) {
                    result.append("    CATBSTR _ds_" + name + " = NULL;" + eol);
                    result.append("    if (SUCCEEDED(_hr)) {_hr = JNIStringHolderToCATBSTR(_env, " + name + ", &_ds_" + name + ");}");
                    _mustCheckResult = true;
                } else if (direction == Parameter.INOUTRETVAL) {
                    // INOUTRETVAL strings are only declared, even for non-getters; no holder value
                    // is read.
                    result.append("    CATBSTR _ds_" + name + " = NULL;");
                } else {
                    // NEW_BSTR_MODIFIER picks between the same two layouts as the variant flag: a
                    // plain CATBSTR, or storage _ds_<name>__ with _ds_<name> pointing at it.
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                        result.append("    CATBSTR _ds_" + name + " = NULL;");
                    } else {
                        result.append("    CATBSTR _ds_" + name + "__ = NULL;" + eol);
                        result.append("    CATBSTR* _ds_" + name + " = &_ds_" + name + "__;" + eol);
                    }
                }
            } else if (resolvedType == IntrinsicType.VOID) {
                // VOID parameters produce no declaration and return null rather than a string.
                return null;
            } else {
                // Any other intrinsic kind fails the assertion.
                Assertion.ensure(false);
            }
        }
        
        // HRESULT values are cast to CATLONG whatever their direction, with no helper call.
        if (_model.isHRESULT(resolvedType)) {
            result.append("    CATLONG _ds_" + name + " = (CATLONG) " + name + ";");
        }
        
        // CATBSTR parameters follow the same rules as the STRING intrinsic.
        if (_model.isCATBSTR(resolvedType)) {
            if (direction == Parameter.IN) {
                result.append("    CATBSTR _ds_" + name + " = NULL;" + eol);
                result.append("    if (SUCCEEDED(_hr)) {_hr = JNIStringToCATBSTR(_env, " + name + ", &_ds_" + name + ");}");
                _mustCheckResult = true;
            } else if (direction == Parameter.INOUT) {
                result.append("    CATBSTR _ds_" + name + " = NULL;" + eol);
                result.append("    if (SUCCEEDED(_hr)) {_hr = JNIStringHolderToCATBSTR(_env, " + name + ", &_ds_" + name + ");}");
                _mustCheckResult = true;
            } else if (direction == Parameter.INOUTRETVAL) {
                result.append("    CATBSTR _ds_" + name + " = NULL;");
            } else {
                if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                    result.append("    CATBSTR _ds_" + name + " = NULL;");
                } else {
                    result.append("    CATBSTR _ds_" + name + "__ = NULL;" + eol);
                    result.append("    CATBSTR* _ds_" + name + " = &_ds_" + name + "__;" + eol);
                }
            }
        }
        
        // The CATVariant type follows the ANY rules, except that a non-getter INOUTRETVAL reads a
        // holder, as INOUT does.
        if (_model.isCATVariant(resolvedType)) {
            if (direction == Parameter.IN) {
                result.append("    CATVariant _ds_" + name + ";" + eol);
                result.append("    if (SUCCEEDED(_hr)) {_hr = JNIVariantToCATVariant(_env, " + name + ", _ds_" + name + ");}");
                _mustCheckResult = true;
            } else if ( direction == Parameter.INOUT || (direction == Parameter.INOUTRETVAL && !isGetter) ) {
                result.append("    CATVariant _ds_" + name + ";" + eol);
                result.append("    if (SUCCEEDED(_hr)) {_hr = JNIVariantHolderToCATVariant(_env, " + name + ", _ds_" + name + ");}");
                _mustCheckResult = true;  
           } else {
                if ( direction == Parameter.INOUTRETVAL) {
                    result.append("    CATVariant _ds_" + name + ";");
                    result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + ");");
                } else {
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                        result.append("    CATVariant _ds_" + name + ";" + eol);
                        result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + ");" + eol);
                    } else {
                        result.append("    CATVariant _ds_" + name + "__;" + eol);
                        result.append("    CATScriptSystemCalls::VariantInit(&_ds_" + name + "__);" + eol);
                        result.append("    CATVariant * _ds_" + name + " = &_ds_" + name + "__;" + eol);
                    }
                }
            }
        }
        
        if (_model.isCATSafeArray(resolvedType)) {
            // Safe-array temporaries start as NULL pointers. IN reads the Java array, cast to
            // jobjectArray&, and INOUT reads a holder. Other directions leave the pointer NULL.
            result.append( "    CATSafeArrayVariant* _ds_" + name + " = NULL;");
            if (direction == Parameter.IN)   {
                result.append(eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIObjectArrayToCATSafeArrayVariant(_env, (jobjectArray&)" + name + ", _ds_" + name + ");}");
                _mustCheckResult = true;
            } else if  (direction == Parameter.INOUT) {
                result.append( eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIObjectArrayHolderToCATSafeArrayVariant(_env, " + name + ", _ds_" + name + ");}");
                _mustCheckResult = true;
            }
        }
        
        if (resolvedType instanceof Interface) {
            Interface itf = (Interface) resolvedType;
            // Interface temporaries are typed with the interface's model name and start NULL. Both
            // helpers receive the interface's ClassId.
            result.append("    " + itf.getName() + "* _ds_" + name + " = NULL;");
            if (direction == Parameter.IN) {
                result.append(eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIItfToCNextItf(_env, " + name + ", (CATBaseUnknown *&) _ds_" + name + ", " + itf.getName() + "::ClassId());}");
                _mustCheckResult = true;
            } else if (direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL && !isGetter) {
                // Root interfaces use javabridge as the package segment instead of their encoded
                // framework. A root interface R therefore maps to
                // com/lanvebex/javabridge/<scripting name of R>.
                String framework = (_model.isRootInterface(itf)) ? "javabridge" : JNIBackEnd.encodeFramework(itf.getFramework());
                result.append(eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIItfHolderToCNextItf(_env, " + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "\", (CATBaseUnknown *&) _ds_" + name + ", " + itf.getName() + "::ClassId());}");
                _mustCheckResult = true;
            }
        }
        if (resolvedType instanceof Enum) {
            Enum e = (Enum) resolvedType;
            // Enums are declared with their model name and passed to the helpers as CATLONG&. The
            // holder helper also receives the Java enum class path, built from framework and enum
            // name.
            result.append("    " + e.getName() + " _ds_" + name + ";");
            if (direction == Parameter.IN) {
                result.append(eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIEnumToCNextEnum(_env, " + name + ", (CATLONG&) _ds_" + name + ");}");
                _mustCheckResult = true;
            } else if (direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL && !isGetter) {
                result.append(eol + "    " + "if (SUCCEEDED(_hr)) {_hr = JNIEnumHolderToCNextEnum(_env, " + name + ", (CATLONG&) _ds_" + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");}");
                _mustCheckResult = true;
            }
        }
        return result.toString();
    }
    
    /**
     * Returns the snippet that, after the Java listener call in an adaptor member, copies an
     * outgoing Java value back into the native argument of the same name. IN parameters yield an
     * empty string. A getter value or OUTRETVAL is read from the plain jni_ value, while OUT,
     * INOUT and INOUTRETVAL are read from a holder. _mustCheckResult is not touched.
     */
    public String JNIToCNextConversionForEvents(Parameter parameter){
        StringBuffer result = new StringBuffer();
        Type type = parameter.getType();
        String name = parameter.getDeclarator().getIdentifier();
        int direction = parameter.getDirection();
        boolean isGetter = ((Function) parameter.getContainer()).isGetter();
        
        // Every IN parameter, whatever its type, ends here with an empty string, so nothing is
        // copied back for it.
        if (direction == Parameter.IN) {
            if (type instanceof Interface) {
                return "";
            }
            if( _model.isCATSafeArray( type ) )
                return "";
            return "";
        }
        
        Type resolvedType  = type;
        // Expand the aliases to the native types
        while ((resolvedType != _backend.getParser().getModel().getCATBSTR()) && (resolvedType instanceof Alias)) {
            resolvedType = ((Alias) resolvedType).getType();
        }
        if (_model.isIntrinsicType(resolvedType)) {
            if (resolvedType == IntrinsicType.ANY) {
                // For a getter or OUTRETVAL, the Java side supplied a plain value. Otherwise it
                // supplied a holder object whose content is extracted.
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIVariantToCATVariant(_env, jni_" + name + ", " + name + ");");
                } else if ( direction == Parameter.OUT || direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) {
                    result.append("    JNIVariantHolderToCATVariant(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.BOOLEAN) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    // Primitives returned directly need only a cast into the native variable.
                    result.append("    " + name + " = (boolean) jni_" + name + ";");
                } else {
                    result.append("    JNIBooleanHolderToCNextBoolean(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.CHAR) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (char) jni_" + name + ";");
                } else {
                    result.append("    JNICharHolderToCNextChar(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.DOUBLE) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (double) jni_" + name + ";");
                } else {
                    result.append("    JNIDoubleHolderToCNextDouble(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.FLOAT) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (float) jni_" + name + ";");
                } else {
                    result.append("    JNIFloatHolderToCNextFloat(_env, jni_" + name + ", " + name +  ");");
                }
            } else if (resolvedType == IntrinsicType.LONG) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (CATLONG) jni_" + name + ";");
                } else {
                    result.append("    JNIIntHolderToCNextLong(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.SHORT) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (short) jni_" + name + ";");
                } else {
                    result.append("    JNIShortHolderToCNextShort(_env, jni_" + name + ", " + name + ");");
                }
            } else if (resolvedType == IntrinsicType.STRING) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    // The native argument is passed by address so the helper can store the new
                    // string in it.
                    result.append("    JNIStringToCATBSTR(_env, jni_" + name + ", &" + name + ");");
                } else if (direction == Parameter.OUT || direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) {
                    result.append("    JNIStringHolderToCATBSTR(_env, jni_" + name + ", &" + name + ");");
                }
            } else if (resolvedType == IntrinsicType.VOID) {
                // VOID yields the text "void", unlike JNIToCNextConversion, which returns null.
                return "void";
            } else {
                Assertion.ensure(false);
            }
        }
        
        // HRESULT values are copied back with a cast whatever the direction.
        if (_model.isHRESULT(resolvedType)) {
            result.append("    " + name + " = (CATLONG) jni_" + name + ";");
        }
        
        if (_model.isCATBSTR(resolvedType)) {
           if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIStringToCATBSTR(_env, jni_" + name + ", &" + name + ");");
            } else if (direction == Parameter.OUT || direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) {
                    result.append("    JNIStringHolderToCATBSTR(_env, jni_" + name + ", &" + name + ");");
            }
        }
        
        if (_model.isCATVariant(resolvedType)) {
           if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIVariantToCATVariant(_env, jni_" + name + ", " + name + ");");
            } else if ( direction == Parameter.OUT || direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) {
                    result.append("    JNIVariantHolderToCATVariant(_env, jni_" + name + ", " + name + ");");
            }
        }
        
        if (_model.isCATSafeArray(resolvedType)) {
            if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIObjectArrayToCATSafeArrayVariant(_env, (jobjectArray&) jni_" + name + ", " + name + ");");
            } else {
                    result.append("    JNIObjectArrayHolderToCATSafeArrayVariant(_env, jni_" + name + ", " + name + ");");
            }
        }
         
        if (resolvedType instanceof Interface) {
            Interface itf = (Interface) resolvedType;    
            if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIItfToCNextItf(_env, jni_" + name + ", (CATBaseUnknown *&) " + name + ", " + itf.getName() + "::ClassId());");
            } else {
                    // Holder paths need the Java class path of the interface, and root interfaces
                    // use the javabridge package segment.
                    String framework = (_model.isRootInterface(itf)) ? "javabridge" : JNIBackEnd.encodeFramework(itf.getFramework());
                    result.append("    JNIItfHolderToCNextItf(_env, jni_" + name + ", \"com/lanvebex/"+ framework + "/" + _converter.scriptingNameForInterface(itf) + "\", (CATBaseUnknown *&) " + name + ", " + itf.getName() + "::ClassId());");
            }        
        }
        if (resolvedType instanceof Enum) {
            Enum e = (Enum) resolvedType;
            if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    JNIEnumToCNextEnum(_env, jni_" + name + ", (CATLONG&) " + name + ");");
            } else {
                    result.append("    JNIEnumHolderToCNextEnum(_env, jni_" + name + ", (CATLONG&) " + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");");
            }
        }
        return result.toString();
}
    
    /**
     * Returns the snippet run after the native call of an exported function. For IN interfaces,
     * safe arrays, strings and variants it only releases or frees the native temporary; other IN
     * types yield nothing. For the remaining directions it writes the temporary into the Java
     * result local or holder, then frees it. Each snippet that calls a conversion helper sets
     * _mustCheckResult. Its layout choices mirror JNIToCNextConversion, so the two must change
     * together.
     */
    public String CNextToJNIConversion(Parameter parameter){
        int direction = parameter.getDirection();
        StringBuffer result = new StringBuffer();
        Type resolvedType = parameter.getType();
        String name = parameter.getDeclarator().getIdentifier();
        boolean isGetter = ((Function) parameter.getContainer()).isGetter();
        
        // Expand the aliases to the native types
        while ((resolvedType != _backend.getParser().getModel().getCATBSTR()) && (resolvedType instanceof Alias)) {
            resolvedType = ((Alias) resolvedType).getType();
        }
        
        if (direction == Parameter.IN)  {
            if (resolvedType instanceof Interface) {
                // Interface temporaries were acquired by JNIItfToCNextItf for the call and are
                // released here when not NULL.
                result.append("    " + "if (_ds_"+ name +") {" + " _ds_"+ name +"->Release();}");
                return result.toString();
            }
            if( _model.isCATSafeArray( resolvedType )) {
                result.append("    " + "FreeVariantSafeArray(_ds_" + name + ");");
                return result.toString();
            }
            if  ((resolvedType == IntrinsicType.STRING) || (_model.isCATBSTR(resolvedType))) {
                result.append("    " + "CATFreeString(_ds_" + name + ");");
                return result.toString();
            }
            if  ((resolvedType == IntrinsicType.ANY) || (_model.isCATVariant(resolvedType))) {
                result.append("    " + "CATVariantClear(&_ds_" + name + ");");
                return result.toString();
            }
            // IN primitives, enums and HRESULT values own nothing, so they need no cleanup.
            return "";
        }
           
        if (_model.isIntrinsicType(resolvedType)) {
            if (resolvedType == IntrinsicType.ANY) {
                if (direction == Parameter.INOUT) { 
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    CATVariantClear(&_ds_" + name + ");");
                    _mustCheckResult = true;
                } else if  (direction == Parameter.INOUTRETVAL ){
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    CATVariantClear(&_ds_" + name + ");");
                    _mustCheckResult = true;
                } else if  (direction == Parameter.OUTRETVAL ){
                    // With NEW_VARIANT_MODIFIER, _ds_<name> is the variant itself: it is converted
                    // by value and cleared by address. Without it, _ds_<name> points at
                    // _ds_<name>__, so it is dereferenced for the conversion and passed unchanged
                    // to CATVariantClear.
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                        result.append("    CATVariantClear(&_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, *_ds_" + name + ", " + name + ", _isRemote);}" + eol);
                        result.append("    CATVariantClear(_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                } else if  (direction == Parameter.OUT ){
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                        result.append("    CATVariantClear(&_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, *_ds_" + name + ", " + name + ", _isRemote);}" + eol);
                        result.append("    CATVariantClear(_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.BOOLEAN) {
                // For a getter or OUTRETVAL parameter, the Java-side variable of that name is
                // filled by a cast assignment. Other directions go through the Java holder passed
                // in as that argument.
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (jboolean) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextBooleanToJNIBooleanHolder(_env, _ds_" + name + ", " + name +  ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.CHAR) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (jchar) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextCharToJNICharHolder(_env, _ds_" + name +  ", " + name + ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.DOUBLE) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (jdouble) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextDoubleToJNIDoubleHolder(_env, _ds_" + name + ", " + name + ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.FLOAT) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (jfloat) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextFloatToJNIFloatHolder(_env, _ds_" + name + ", " + name + ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.LONG) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    // LONG results are narrowed to jint.
                    result.append("    " + name + " = (jint) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextLongToJNIIntHolder(_env, _ds_" + name + ", " + name + ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.SHORT) {
                if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    " + name + " = (jshort) _ds_" + name + ";");
                } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextShortToJNIShortHolder(_env, _ds_" + name + ", " + name + ");}");
                    _mustCheckResult = true;
                }
            } else if (resolvedType == IntrinsicType.STRING ) {
                if (direction == Parameter.INOUT){
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, _ds_" + name + ", " + name + ");}" + eol);
                    result.append("    CATFreeString(_ds_" + name + ");");
                    _mustCheckResult = true;
                }  else if  (direction == Parameter.INOUTRETVAL ){
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, _ds_" + name + ", " + name + ");}" + eol);
                    result.append("    CATFreeString(_ds_" + name + ");");
                    _mustCheckResult = true;
                } else if  (direction == Parameter.OUTRETVAL ){
                    // The same modifier mirroring applies to strings: with the old layout, both
                    // the conversion and CATFreeString go through *_ds_<name>.
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, _ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, *_ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(*_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                } else if  (direction == Parameter.OUT ){
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, _ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, *_ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(*_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                } 
            } else if (resolvedType == IntrinsicType.VOID) {
                return "void";
            } else {
                Assertion.ensure(false);
            }
        }
        
        // HRESULT values come back as jint regardless of direction.
        if (_model.isHRESULT(resolvedType)) {
            result.append("    " + name + " = (jint) _ds_" + name + ";");
        }
        
         if (_model.isCATBSTR(resolvedType)) {
           if (direction == Parameter.INOUT)
                 {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, _ds_" + name + ", " + name + ");}" + eol);
                    result.append("    CATFreeString(_ds_" + name + ");");
                    _mustCheckResult = true;
                } else if  (direction == Parameter.INOUTRETVAL) {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, _ds_" + name + ", " + name + ");}" + eol);
                    result.append("    CATFreeString(_ds_" + name + ");");
                    _mustCheckResult = true; 
                } else  if (direction == Parameter.OUTRETVAL ) {
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, _ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIString(_env, *_ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(*_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                } else  if (direction == Parameter.OUT) { 
                    if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_BSTR_MODIFIER) != 0) {
                         result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, _ds_" + name + ", " + name + ");}" + eol);
                         result.append("    CATFreeString(_ds_" + name + ");");
                    } else { 
                        result.append("    if (SUCCEEDED(_hr)) {_hr = CATBSTRToJNIStringHolder(_env, *_ds_" + name + ", " + name + ");}" + eol);
                        result.append("    CATFreeString(*_ds_" + name + ");");
                    }
                    _mustCheckResult = true;
                }
        }
        
        if (_model.isCATVariant(resolvedType)) {
            if (direction == Parameter.INOUT)
            {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    CATVariantClear(&_ds_" + name + ");");
                    _mustCheckResult = true;
                } else if  (direction == Parameter.INOUTRETVAL) 
                {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    CATVariantClear(&_ds_" + name + ");");
                    _mustCheckResult = true; 
                } else 
                {
                    if (direction == Parameter.OUTRETVAL )
                    {
                        if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                            result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                            result.append("    CATVariantClear(&_ds_" + name + ");");
                        } else { 
                            result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariant(_env, *_ds_" + name + ", " + name + ", _isRemote);}" + eol);
                            result.append("    CATVariantClear(_ds_" + name + ");");
                        }
                        _mustCheckResult = true;
                    } else  if (direction == Parameter.OUT) 
                    {
                        if ((_backend.getParser().getModel().getBackendModifiers() & Model.NEW_VARIANT_MODIFIER) != 0) {
                            result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                            result.append("    CATVariantClear(&_ds_" + name + ");");
                        } else { 
                            result.append("    if (SUCCEEDED(_hr)) {_hr = CATVariantToJNIVariantHolder(_env, *_ds_" + name + ", " + name + ", _isRemote);}" + eol);
                            result.append("    CATVariantClear(_ds_" + name + ");");
                        }
                        _mustCheckResult = true;
                    }
                }
        }
        
        // Safe arrays take the array path for a getter or OUTRETVAL and the holder path otherwise.
        // The native array is freed in both cases.
        if (_model.isCATSafeArray(resolvedType)) {
           if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CATSafeArrayVariantToJNIObjectArray(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    FreeVariantSafeArray(_ds_" + name + ");");
                    _mustCheckResult = true;
            } else  {
                   result.append("    if (SUCCEEDED(_hr)) {_hr = CATSafeArrayVariantToJNIObjectArrayHolder(_env, _ds_" + name + ", " + name + ", _isRemote);}" + eol);
                    result.append("    FreeVariantSafeArray(_ds_" + name + ");");
                    _mustCheckResult = true;
            }
        }
        
        if (resolvedType instanceof Interface) {
            Interface itf = (Interface) resolvedType;
            // Direct results name the interface's JNIImpl class, while holders name the interface
            // itself, and root interfaces use the javabridge segment. For an interface in encoded
            // framework F, the direct path is com/lanvebex/F/<scripting name>JNIImpl.
            String framework = (_model.isRootInterface(itf)) ? "javabridge" : JNIBackEnd.encodeFramework(itf.getFramework());
            if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextItfToJNIItf(_env, (CATBaseUnknown*)_ds_" + name + ", " + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "JNIImpl\", _isRemote);}" + eol);            
                    _mustCheckResult = true;
            } else  if (direction == Parameter.INOUT )
            {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextItfToJNIItfHolder(_env, (CATBaseUnknown*)_ds_" + name + ", " + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "\", _isRemote);}" + eol);            
                    _mustCheckResult = true;
            } else
            {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextItfToJNIItfHolder(_env, (CATBaseUnknown*)_ds_" + name + ", " + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "\", _isRemote);}" + eol);            
                    _mustCheckResult = true;
            }
            // For every non-IN direction, the native reference in the temporary is released after
            // the Java value has been produced.
            result.append("    " + "if (_ds_"+ name +") {" + " _ds_"+ name +"->Release();}");
        }
        if (resolvedType instanceof Enum) {
            Enum e = (Enum) resolvedType;
            // Enums go back as the Java enum class named by framework and enum name, with the
            // native value cast to CATLONG.
            if (isGetter || direction == Parameter.OUTRETVAL) {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextEnumToJNIEnum(_env, (CATLONG) _ds_" + name + ", " + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");}");
                    _mustCheckResult = true;
             } else {
                    result.append("    if (SUCCEEDED(_hr)) {_hr = CNextEnumToJNIEnumHolder(_env, (CATLONG) _ds_" + name + ", " + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");}");
                    _mustCheckResult = true;
            }
        }
        return result.toString();
    }
    
     /**
      * Returns the snippet that, inside an adaptor member, turns one native argument into a local
      * jni_<name> ready for the Java call. IN, getter and OUTRETVAL values become plain Java
      * values, INOUT and INOUTRETVAL become holder objects, and OUT arguments are dereferenced
      * with * first. Variant, string, CATBSTR, safe-array, interface and enum snippets assign _hr
      * and return it from the adaptor member on failure.
      */
     public String CNextToJNIConversionForEvents(Parameter parameter){
         int direction = parameter.getDirection();
         StringBuffer result = new StringBuffer();
         Type resolvedType = parameter.getType();
         String name = parameter.getDeclarator().getIdentifier();
         boolean isGetter = ((Function) parameter.getContainer()).isGetter();
         
        // Expand the aliases to the native types
        while ((resolvedType != _backend.getParser().getModel().getCATBSTR()) && (resolvedType instanceof Alias)) {
            resolvedType = ((Alias) resolvedType).getType();
        }  
        
        if (_model.isIntrinsicType(resolvedType)) {
            if (resolvedType == IntrinsicType.ANY) {
                // The jni_ local is declared before the direction test, so it exists for every
                // direction that the Java call passes it in.
                result.append("    jobject jni_" + name + " = NULL;" +  eol);
                if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) 
                {
                    result.append("    _hr = CATVariantToJNIVariant(_env, " + name + ", jni_" + name + ", _isRemote);");
                } else if (direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) 
                {
                    result.append("    _hr = CATVariantToJNIVariantHolder(_env, " + name + ", jni_" + name + ", _isRemote);");
                } else if (direction == Parameter.OUT)
                {
                    result.append("    _hr = CATVariantToJNIVariantHolder(_env, *" + name + ", jni_" + name + ", _isRemote);");
                }
                result.append("    if (FAILED(_hr)) {");
                result.append("        return _hr;");
                result.append("    }\n");
             } else if (resolvedType == IntrinsicType.BOOLEAN) {
                    // In the plain case, primitives need only a cast. In the holder case, a helper
                    // builds a holder object from the native value.
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jboolean jni_" + name + " = (jboolean) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextBooleanToJNIBooleanHolder(_env, " + name + ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.CHAR) {
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jchar jni_" + name + " = (jchar) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextCharToJNICharHolder(_env, " + name +  ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.DOUBLE) {
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jdouble jni_" + name + " = (jdouble) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextDoubleToJNIDoubleHolder(_env, " + name + ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.FLOAT) {
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jfloat jni_" + name + " = (jfloat) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextFloatToJNIFloatHolder(_env, " + name + ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.LONG) {
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jint jni_" + name + " = (jint) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextLongToJNIIntHolder(_env, " + name + ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.SHORT) {
                    if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                        result.append("    jshort jni_" + name + " = (jshort) " + name + ";");
                    } else {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    CNextShortToJNIShortHolder(_env, " + name + ", jni_" + name + ");");
                    }
                } else if (resolvedType == IntrinsicType.STRING ) {
                    if (isGetter || (direction == Parameter.OUTRETVAL) || (direction == Parameter.IN)) {
                        result.append("    jstring jni_" + name + " = NULL;" + eol);
                        // For strings, the plain case dereferences the argument, while INOUT and
                        // INOUTRETVAL pass it unchanged.
                        result.append("    _hr = CATBSTRToJNIString(_env, *" + name + ", jni_" + name + ");");
                    } else if (direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) { 
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    _hr = CATBSTRToJNIStringHolder(_env, " + name + ", jni_" + name + ");");
                    } else if (direction == Parameter.OUT) {
                        result.append("    jobject jni_" + name + " = NULL;" + eol);
                        result.append("    _hr = CATBSTRToJNIStringHolder(_env, *" + name + ", jni_" + name + ");");
                    }
                    result.append("    if (FAILED(_hr)) {");
                    result.append("        return _hr;");
                    result.append("    }\n");
                } else if (resolvedType == IntrinsicType.VOID) {
                    return "void";
                } else {
                    Assertion.ensure(false);
                }
        }
        
        // HRESULT arguments are passed to Java as jint.
        if (_model.isHRESULT(resolvedType)) {
            result.append("    jint jni_" + name + " = (jint) " + name + ";");
        }
        
        if (_model.isCATBSTR(resolvedType)) { 
           if (isGetter || (direction == Parameter.OUTRETVAL) || (direction == Parameter.IN)) {
                    result.append("    jstring jni_" + name + " = NULL;");
                    result.append("    _hr = CATBSTRToJNIString(_env, *" + name + ", jni_" + name + ");");
            } else if (direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) { 
                    result.append("    jobject jni_" + name + " = NULL;" + eol);
                    result.append("    _hr = CATBSTRToJNIStringHolder(_env, " + name + ", jni_" + name + ");");
            } else if (direction == Parameter.OUT) {
                    result.append("    jobject jni_" + name + " = NULL;" + eol);
                    result.append("    _hr = CATBSTRToJNIStringHolder(_env, *" + name + ", jni_" + name + ");");
            }
            result.append("    if (FAILED(_hr)) {");
            result.append("        return _hr;");
            result.append("    }\n");
        }
        
        if (_model.isCATVariant(resolvedType)) {
            result.append("    jobject jni_" + name + " = NULL;" + eol);
            if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                    result.append("    _hr = CATVariantToJNIVariant(_env, " + name + ", jni_" + name + ", _isRemote);");
            } else if ( direction == Parameter.INOUT || direction == Parameter.INOUTRETVAL) {
                    result.append("    _hr = CATVariantToJNIVariantHolder(_env, " + name + ", jni_" + name + ", _isRemote);");
            } else if (direction == Parameter.OUT) {
                    result.append("    _hr = CATVariantToJNIVariantHolder(_env, *" + name + ", jni_" + name + ", _isRemote);");
            }
            result.append("    if (FAILED(_hr)) {");
            result.append("        return _hr;");
            result.append("    }\n");
        }
        
        if (_model.isCATSafeArray(resolvedType)) {
                 // Safe arrays become a jobjectArray for IN, getter and OUTRETVAL, and a holder
                 // for any other direction.
                 result.append("    jobjectArray jni_" + name + " = NULL;" + eol);
                if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                    result.append("    _hr = CATSafeArrayVariantToJNIObjectArray(_env, " + name + ", jni_" + name + ", _isRemote);");
                } else  {
                    result.append("    _hr = CATSafeArrayVariantToJNIObjectArrayHolder(_env, " + name + ", jni_" + name + ", _isRemote);");                
                }
                result.append("    if (FAILED(_hr)) {");
                result.append("        return _hr;");
                result.append("    }\n");
        }
        
        if (resolvedType instanceof Interface) {
            Interface itf = (Interface) resolvedType;
            // Root interfaces map to the javabridge segment. Plain conversions name the JNIImpl
            // class, while holders name the interface itself.
            String framework = (_model.isRootInterface(itf)) ? "javabridge" : JNIBackEnd.encodeFramework(itf.getFramework());
            result.append("    jobject jni_" + name + " = NULL;" + eol);
            if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                    result.append("    _hr = CNextItfToJNIItf(_env, (CATBaseUnknown*) " + name + ", jni_" + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "JNIImpl\", _isRemote);" + eol);            
            } else  if (direction == Parameter.INOUT ) {
                    result.append("    _hr = CNextItfToJNIItfHolder(_env, (CATBaseUnknown*) " + name + ", jni_" + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "\", _isRemote);" + eol);            
            } else {
                    result.append("    _hr = CNextItfToJNIItfHolder(_env, (CATBaseUnknown*) " + name + ", jni_" + name + ", \"com/lanvebex/" + framework + "/" + _converter.scriptingNameForInterface(itf) + "\", _isRemote);" + eol);            
            }
            // The interface argument stays owned by the caller of the event: it is not released.
            result.append("    if (FAILED(_hr)) {");
            result.append("        return _hr;");
            result.append("    }\n");
        }

        if (resolvedType instanceof Enum) {
            Enum e = (Enum) resolvedType;
            // Enums always become a jobject, either the Java enum value or a holder for it,
            // located by framework and enum name.
            result.append("    jobject jni_" + name + " = NULL;" + eol);
            if (isGetter || direction == Parameter.OUTRETVAL || direction == Parameter.IN) {
                    result.append("    _hr = CNextEnumToJNIEnum(_env, (CATLONG) " + name + ", jni_" + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");");
             } else {
                    result.append("    _hr = CNextEnumToJNIEnumHolder(_env, (CATLONG) " + name + ", jni_" + name + ", \"com/lanvebex/" + JNIBackEnd.encodeFramework(e.getFramework()) + "/" + e.getName() + "\");");
            }
            result.append("    if (FAILED(_hr)) {");
            result.append("        return _hr;");
            result.append("    }\n");
        }
        return result.toString();
    }
}
