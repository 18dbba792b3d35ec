/*
 * Generates the C++ source of an adaptor implementation class for each non-forward interface in
 * the parser's root context, and writes it to the given PrintWriter while the object is being
 * constructed. The constructor walks the top-level declarations and lets each one accept this
 * visitor. visitInterface emits the class-level macros, calls visitFunction for the accessors and
 * then for the other member functions, and ends with the skeleton-creation, IID and isImplOf
 * helpers. visitFunction uses visitParameter for the signature and the two conversion helpers for
 * the body, which turn CORBA arguments into _ds_-prefixed CNext locals before the call and back
 * afterwards. The shared _visited set stops any interface, function or parameter from being
 * emitted twice.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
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
 * The back-end for the Adaptor interface implementation C++ generator. This
 * class is in charge of generating the adaptor services implementation class.
 */
public class AdaptorImplCPPVisitor extends DefaultVisitor {
    // the set of already processed elements.
    protected Set _visited;

    // the output writer.
    protected PrintWriter _writer;

    // the back end.
    CORBABackEnd _backend;
        
    /**
     * Constructor.
     */
    public AdaptorImplCPPVisitor(CORBABackEnd iBackend, PrintWriter iWriter) throws BackEndException {
        // intialize fields.
        _backend = iBackend;
        _writer  = iWriter;
        // The set must exist before the declaration loop below runs, because every visit method
        // reads and fills it during construction.
        _visited = new HashSet();
        
        // iterates over the declarations.
        Iterator iter = _backend.getParser().getRootContext().getDeclarations().iterator();
        // All generation happens inside the constructor, so the complete output is written by the
        // time it returns, and a BackEndException from any visit aborts construction.
        while (iter.hasNext()) {
            Visitable elem = (Visitable) iter.next();
            // Double dispatch: the element calls the visit method for its own kind, so interfaces
            // reach visitInterface below.
            elem.acceptVisitor(this);
        }
    }


    /*
     * Implementation of the Visitor Pattern for this back end.
     */

    /**
     * Visits an Interface object.
     * This method generates the following code:
     *     CATImplementClass(<CNextType>, DataExtension, <CNextType>, CATBaseUnknown);
     *
     *     TIE_<CORBAType>(<CNextType>);
     *
     *     <Function implementations>
     *
     *     HRESULT __stdcall <CNextType>::CreateCORBASkeleton(Composite_ptr& oSkeleton) {
     *         oSkeleton = new <CORBAType::CompositeTieFor>(<CNextType>)(this);
     *         return S_OK;
     *     }
     *
     *     IID __stdcall <CNextType>::GetCNextIID();
     *
     *     int isImplOf<CNextInterface>(CATBaseUnknown *impl, const GUID& iid);
     *
     * @param iInterface the interface being visited.
     */
     public void visitInterface(Interface iInterface) throws BackEndException {
        // Checking first means repeated visits of the same interface produce nothing.
        if (!_visited.contains(iInterface)) {
            int status = iInterface.getStatus();
            // Forward declarations produce no code, but they still reach the add at the end of
            // this block, so they are marked visited as well.
            if (status != Interface.FORWARD) {
                TypeConverter typeConverter = _backend.getTypeConverter();
                // generate CATImplementClass statement
                _writer.println("// Declaration of the class as a CNext implementation class.");
                _writer.print("CATImplementClass(");
                // The same interface is converted under several header kinds (ADAPTOR_IMPL_H,
                // ADAPTOR_ITF_H, OMG_TIE_H, CNEXT_ITF_H), and the kind selects which C++ name the
                // TypeConverter returns, so the implementation class, TIE target, skeleton and
                // CNext interface names can all differ.
                _writer.print(typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface));
                _writer.print(", DataExtension, ");
                // The second macro argument is the ancestor's implementation name, converted the
                // same way as the interface itself.
                _writer.print(typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface.getAncestor()));
                _writer.println(", CATBaseUnknown);");
                _writer.println();
                // generate TIE declaration
                _writer.println("// Declare the class as an implementation of the adaptor interface.");
                // The TIE macro name is the adaptor interface name with a TIE_ prefix, and its
                // argument is the implementation class.
                _writer.println("TIE_" + typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, iInterface)
                    + "(" + typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface) + ");");
                _writer.println();
                // generate accessors C++ implementation
                List functions = iInterface.getAccessors();
                // Accessors are generated first, in list order, and each is followed by a blank
                // line. The contains check skips any accessor that was already emitted.
                Iterator iter = functions.iterator();
                while (iter.hasNext()) {
                    Function function = (Function) iter.next();
                    if (!_visited.contains(function)) {
                        visitFunction(function);
                        _writer.println();
                    }
                }
                // generate member functions C++ implementation
                Set memberFunctions = new HashSet(iInterface.getFunctions());
                memberFunctions.removeAll(functions);
                iter = memberFunctions.iterator();
                while (iter.hasNext()) {
                    Function function = (Function) iter.next();
                    // No visited check is made here because visitFunction makes its own and also
                    // handles skipped methods.
                    visitFunction(function);
                    _writer.println();
                }
                // create the CORBA skeleton building method
                _writer.println("/**");
                _writer.println(" * This method creates the CORBA skeleton associated with the receiver.");
                _writer.println(" */");
                _writer.println("HRESULT __stdcall " + typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface) + "::CreateCORBASkeleton(Composite_ptr& oSkeleton) {");
                _writer.println("    oSkeleton = new " + typeConverter.convert(CORBABackEnd.OMG_TIE_H, iInterface) + "(" + typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface) + ")(this);");
                _writer.println("    return S_OK;");
                _writer.println("}");
                _writer.println();
                // create the GetCNextIID method
                String cnextName = typeConverter.convert(CORBABackEnd.CNEXT_ITF_H, iInterface);
                _writer.println("/**");
                _writer.println(" * This method returns the CNext IID of the encapsulated interface.");
                _writer.println(" */");
                _writer.println("IID __stdcall " + typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iInterface) + "::GetCNextIID() {");
                _writer.println("    return " + cnextName + "::ClassId();");
                _writer.println("}");
                _writer.println();
                // create the isImplOf method
                _writer.println("int isImplOf" + cnextName + "(CATBaseUnknown *impl, const GUID& iid) {");
                _writer.println("    HRESULT hr;");
                _writer.println("    " + cnextName + "* itf = NULL;");
                _writer.println();
                _writer.println("    if (impl == NULL) {");
                _writer.println("        return FALSE;");
                _writer.println("    }");
                _writer.println("    hr = impl->QueryInterface(" + cnextName + "::ClassId(), (void**) &itf);");
                _writer.println("    if (SUCCEEDED(hr) && (itf != NULL)) {");
                _writer.println("        itf->Release();");
                _writer.println("        return TRUE;");
                _writer.println("    }");
                _writer.println("    return FALSE;");
                _writer.println("}");
            }
            _visited.add(iInterface);
        }
    }

    /**
     * Visits a Function object.
     * This method generates the following code:
     *
     *   <function return type> <interface>::<function name>
     *       (<parameter list>, CORBA::Environment &IT_env) throw (CORBA::SystemException, COM_ERROR) {
     *                1 - return value declaration (// Declare return value. <type> <id>;)
     *                2 - convert input parameters (// Convert the input parameters <conversion expression>;)
     *                3 - execute call (// Call the CNext function. <call>;)
     *                4 - convert output parameters (// Convert the output parameters. <conversion expression>;)
     *                5 - return (// Return result. return <id>;)
     *   }
     *
     * @param iFunction the function being visited.
     * @throws BackEndException fired when an error occurs.
     */
    public void visitFunction(Function iFunction) throws BackEndException {
        // should this function member be skipped ?
        if (_backend.shouldSkipMethod(iFunction)) {
            // A skipped method marks itself and all its parameters visited and writes nothing, so
            // neither it nor its parameters are printed later.
            _visited.add(iFunction);
            _visited.addAll(iFunction.getParameters());
            return;
        }
        if (!_visited.contains(iFunction)) {
            TypeConverter typeConverter = _backend.getTypeConverter();
            Type returnType = iFunction.getType();
            // process return type
            if (iFunction.isGetter()) {
                // Getters carry the returned value as parameter 0, and get(0) throws if the
                // parameter list is empty.
                Parameter retparam = (Parameter) iFunction.getParameters().get(0);
                _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, retparam) + " ");
            }
            else if (typeConverter.isHRESULT(returnType)) {
                Parameter retparam = iFunction.getOutRetvalParameter();
                if (retparam != null) {
                    _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, retparam) + " ");
                }
                else {
                    _writer.print("void ");
                }
            }
            else {
                _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, returnType) + " ");
            }
            // generate function's declaration
            _writer.print(
                typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, (Type) iFunction.getContainer()) + "::");
            _writer.print(typeConverter.convert(CORBABackEnd.ADAPTOR_IMPL_H, iFunction));
            _writer.print("(");
            // The signature uses one iterator throughout. For a getter, its first element is
            // consumed and marked visited, so parameter 0 never appears as an argument.
            Iterator iter = iFunction.getParameters().iterator();
            // skip retval parameter
            if (iFunction.isGetter()) {
                _visited.add(iter.next());
            }
            // generate arguments
            if (iter.hasNext()) {
                boolean hasRetVal = false;
                while (iter.hasNext()) {
                    Parameter parameter = (Parameter) iter.next();
                    // direction 4 is the retval parameter
                    if (parameter.getDirection() == Parameter.OUTRETVAL) {
                        // Don't process the retval parameter because is was processed
                        // before.
                        hasRetVal = true;
                        _visited.add(parameter);
                        // The break stops at the retval, so any parameter listed after it is left
                        // out of the signature.
                        break;
                    }
                    visitParameter(parameter);
                    // generates ", " between arguments
                    if (iter.hasNext()) {
                        _writer.print(", ");
                    }
                }
                if (!hasRetVal) {
                    _writer.print(", ");
                }
            }
            // The environment argument always comes last. When there are no other arguments, or a
            // getter has only its retval, it is the only argument.
            _writer.print("CORBA::Environment &IT_env) ");
            // generates finish of the function prototype.
            if (iFunction.isAccessor()) {
                _writer.println("throw (CORBA::SystemException) {");
            }
            else {
                _writer.println("throw (CORBA::SystemException, COM_ERROR) {");
            }
            _writer.println("    HRESULT _hr;");
            _writer.println();
            // either use the CORBA return parameter or the CNext one
            // depending on the function type and then generates its
            // declaration.
            Parameter retParam = null;
            // The same retval lookup is repeated before the return statement further down. Both
            // lookups must pick the same parameter so that the declared local matches the value
            // that is returned.
            if (iFunction.isGetter()) {
                retParam = (Parameter) iFunction.getParameters().get(0);
            }
            else if (iFunction.getOutRetvalParameter() != null) {
                retParam = iFunction.getOutRetvalParameter();
            }
            if (retParam != null) {
                // RESULT DECLARATION
                _writer.println("    // Declare return value.");
                // The local takes the parameter's own identifier, which is also the name the
                // output conversions assign to and the name returned at the end.
                _writer.print("    " + typeConverter.convert(CORBABackEnd.OMG_ITF_H, retParam) + " " + retParam.getDeclarator().getIdentifier());
                // Generates return value initialization depending on its type.
                Type type = retParam.getType();
                // Initializer choice: strings and CATBSTR start as NULL, other intrinsic types as
                // 0, and enums as 0 cast to their OMG type. Any other type is declared without an
                // initializer. STRING is tested ahead of the general intrinsic case.
                if (type == IntrinsicType.STRING || typeConverter.isCATBSTR(type)) {
                    _writer.print(" = NULL");
                }
                else if (typeConverter.isIntrinsicType(type)) {
                    _writer.print(" = 0");
                }
                else if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
                    _writer.print(" = (" + typeConverter.convert(CORBABackEnd.OMG_ITF_H, retParam) + ") 0");
                }
                _writer.println(";");
                _writer.println();
            }
            // generates input parameter conversion.
            iter = iFunction.getParameters().iterator();
            if (iter.hasNext()) {
                _writer.println("    // Convert the input parameters");
            }
            while (iter.hasNext()) {
                Parameter parameter = (Parameter) iter.next();
                _writer.println(CORBAToCNextConversion(parameter));
            }
            // generates the CNext method call.
            Interface container = (Interface) iFunction.getContainer();
            String containerName = typeConverter.convert(CORBABackEnd.CNEXT_ITF_H, container);
            _writer.println("    // Call the CNext function.");
            _writer.print("    _hr = ((" + containerName + "*)m_CNextItfPtr)->");
            _writer.print(iFunction.getName() + "(");
            // build the list of input parameters used into the method call.
            iter = iFunction.getParameters().iterator();
            // Arguments are the _ds_ locals in declaration order, including the retval. The CNext
            // call therefore receives every parameter even though the CORBA signature leaves the
            // retval out.
            while (iter.hasNext()) {
                Parameter parameter = (Parameter) iter.next();
                Type type = parameter.getType();
                // Safe-array locals are declared as CATSafeArrayVariant pointers. Input directions
                // pass the pointer dereferenced, and output directions pass the pointer itself.
                if (typeConverter.isCATSafeArray(type)) {
                    int direction = parameter.getDirection();
                    if ((direction == Parameter.IN) ||
                        (direction == Parameter.INOUT) ||
                        (direction == Parameter.INOUTRETVAL)) {
                        _writer.print("*");
                    }
                }
                _writer.print("_ds_" + parameter.getDeclarator().getIdentifier());
                if (iter.hasNext()) {
                    _writer.print(", ");
                }
            }
            _writer.println(");");
            // The error check is emitted straight after the call, before any output conversion.
            if (iFunction.isAccessor()) {
                _writer.println("    CheckCOMError(_hr, CORBA::COMPLETED_NO);");
            }
            else {
                _writer.println("    CheckCNextError(_hr, m_CNextItfPtr);");
            }
            // generates output parameter conversion.
            iter = iFunction.getParameters().iterator();
            boolean first = true;
            while (iter.hasNext()) {
                Parameter parameter = (Parameter) iter.next();
                String conversion = CNextToCORBAConversion(parameter);
                if (conversion.length() > 0) {
                    if (first) {
                        _writer.println("    // Convert the output parameters.");
                        first = false;
                    }
                    _writer.print(conversion);
                }
            }
            _writer.println();
            // generates the return statement.
            // search for the return parameter
            retParam = null;
            if (iFunction.isGetter()) {
                retParam = (Parameter) iFunction.getParameters().get(0);
            }
            else if (iFunction.getOutRetvalParameter() != null) {
                retParam = iFunction.getOutRetvalParameter();
            }
            if (retParam != null) {
                _writer.println("    // Return result.");
                // When neither a getter parameter nor a retval exists, the generated body ends
                // without a return statement.
                _writer.println("    return " + retParam.getDeclarator().getIdentifier() + ";");
            }
            _writer.println("}");
            // The function is marked visited only after its whole body has been written.
            _visited.add(iFunction);
        }
    }

    /**
     * Visits a Parameter object.
     * This method generates parameter declaration, ex: OCTET param1.
     *
     * @param iParameter the parameter to visit.
     */
    public void visitParameter(Parameter iParameter) throws BackEndException {
        // Prints the OMG type and the identifier separated by one space, and leaves commas to the
        // caller. A parameter that was already visited prints nothing.
        if (!_visited.contains(iParameter)) {
            TypeConverter typeConverter = _backend.getTypeConverter();
            _writer.print(typeConverter.convert(CORBABackEnd.OMG_ITF_H, iParameter) + " ");
            _writer.print(iParameter.getDeclarator().getIdentifier());
            _visited.add(iParameter);
        }
    }

    /*
     * Helper methods for code generation.
     */

    /**
     * Generates the code to convert CORBA input parameter representation into
     * a CNext one.
     *
     * @param iParameter the parameter to convert.
     */
    public String CORBAToCNextConversion(Parameter iParameter) {
        // Each branch builds C++ statements that declare a local _ds_<id> in the CNext
        // representation. Input directions (IN, INOUT, INOUTRETVAL) initialize it from the CORBA
        // argument, while pure outputs only declare it for the call to fill. For example, an IN
        // LONG named count gives "    long _ds_count = (long) count;", and an OUT LONG gives just
        // "    long _ds_count;".
        StringBuffer sb = new StringBuffer();
        Type type = iParameter.getType();
        String id = iParameter.getDeclarator().getIdentifier();
        int direction = iParameter.getDirection();
        TypeConverter typeConverter = _backend.getTypeConverter();
        // The intrinsic block and the type checks after it are independent ifs, so the result
        // joins every matching branch. A type that matches none of them gives an empty string.
        if (typeConverter.isIntrinsicType(type)) {
            // An ANY input is copied into a CATVariant value. An ANY output becomes a NULL
            // CATVariant pointer, which the CNext call sets and CNextToCORBAConversion later
            // converts and deletes.
            if (type == IntrinsicType.ANY) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    // CATVariant declaration.
                    sb.append("    CATVariant _ds_" + id + ";");
                    // converts CORBA::Any into an equivalent CATVariant instance.
                    sb.append("    AnyToCATVariant((CORBA::Any&)" + id + ", _ds_" + id + ");");
                }
                else {
                    sb.append("    CATVariant* _ds_" + id + " = NULL;");
                }
            }
            else if (type == IntrinsicType.BOOLEAN) {
                // Is the parameter an input one ?
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    boolean _ds_" + id + " = (boolean) " + id + ";");
                }
                else {
                    sb.append("    boolean _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.CHAR) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    char _ds_" + id + " = (char) " + id + ";");
                }
                else {
                    sb.append("    char _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.DOUBLE) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    double _ds_" + id + " = (double) " + id + ";");
                }
                else {
                    sb.append("    double _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.FLOAT) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    float _ds_" + id + " = (float) " + id + ";");
                }
                else {
                    sb.append("    float _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.LONG) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    long _ds_" + id + " = (long) " + id + ";");
                }
                else {
                    sb.append("    long _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.SHORT) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    short _ds_" + id + " = (short) " + id + ";");
                }
                else {
                    sb.append("    short _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.STRING) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    // CATBSTR declaration.
                    sb.append("    CATBSTR _ds_" + id + ";");
                    // converts CORBA::String into an equivalent CATBSTR instance.
                    sb.append("    StringToCATBSTR((char *)" + id + ", &_ds_" + id + ");");
                }
                else {
                    // Output strings get an uninitialized CATBSTR pointer, which the reverse
                    // conversion dereferences and then deletes after the call.
                    sb.append("    CATBSTR* _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.UNSIGNED_LONG) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    unsigned long _ds_" + id + " = (unsigned long) " + id + ";");
                }
                else {
                    sb.append("    unsigned long _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.UNSIGNED_SHORT) {
                if ((direction == Parameter.IN) ||
                    (direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    unsigned short _ds_" + id + " = (unsigned short) " + id + ";");
                }
                else {
                    sb.append("    unsigned short _ds_" + id + ";");
                }
            }
            else if (type == IntrinsicType.VOID) {
                // VOID returns early with the literal "void" instead of a declaration.
                return "void";
            }
            else {
                // Any other intrinsic type is rejected through Assertion.ensure.
                Assertion.ensure(false);
            }
        }
        // HRESULT values travel as long on the CNext side and as CORBA::Long on the way back.
        if (typeConverter.isHRESULT(type)) {
            sb.append("    long _ds_" + id + " = (long) " + id + ";");
        }
        if (typeConverter.isCATBSTR(type)) {
            if ((direction == Parameter.IN) ||
                (direction == Parameter.INOUT) ||
                (direction == Parameter.INOUTRETVAL)) {
                // CATBSTR declaration.
                sb.append("    CATBSTR _ds_" + id + ";");
                // converts CORBA::String into an equivalent CATBSTR instance.
                sb.append("    StringToCATBSTR((char *)" + id + ", &_ds_" + id + ");");
            }
            else {
                // CATBSTR follows the same pattern as STRING: a converted value for input
                // directions and a pointer for outputs.
                sb.append("    CATBSTR* _ds_" + id + "/* = NULL*/;");
            }
        }
        if (typeConverter.isCATVariant(type)) {
            if ((direction == Parameter.IN) ||
                (direction == Parameter.INOUT) ||
                (direction == Parameter.INOUTRETVAL)) {
                // CATVariant declaration.
                sb.append("    CATVariant _ds_" + id + ";");
                // converts CORBA::Any into an equivalent CATVariant instance.
                sb.append("    AnyToCATVariant((CORBA::Any&)" + id + ", _ds_" + id + ");");
            }
            else {
                sb.append("    CATVariant* _ds_" + id + " = NULL;");
            }
        }
        // Safe arrays are always held through a pointer that starts as NULL. Only input directions
        // fill it from the CORBA AnySeq, which is why the call site dereferences it for those
        // directions.
        if (typeConverter.isCATSafeArray(type)) {
            sb.append("    CATSafeArrayVariant* _ds_" + id + " = NULL;");
            if ((direction == Parameter.IN) ||
                (direction == Parameter.INOUT) ||
                (direction == Parameter.INOUTRETVAL)) {
                sb.append("    AnySeqToCATSafeArrayVariant((AnySeq&)" + id + ", _ds_" + id + ");");
            }
        }
        // Interface parameters become a NULL CNext pointer typed with the model interface name.
        // For input directions, CORBAItfToCNextItf fills it using that interface's ClassId, and
        // CNextToCORBAConversion later releases it when it is non-NULL.
        if (type instanceof Interface) {
            Interface itf = (Interface) type;
            sb.append("    " + itf.getName() + "* _ds_" + id + " = NULL;");
            if ((direction == Parameter.IN) ||
                (direction == Parameter.INOUT) ||
                (direction == Parameter.INOUTRETVAL)) {
                sb.append("    CORBAItfToCNextItf(" + id + ", (CATBaseUnknown **)&_ds_" + id + ", " + itf.getName() + "::ClassId());");
            }
        }
        // Enums are converted by a plain value cast, using the model enum name as the CNext type.
        if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
            com.lanvebex.itfcompiler.model.Enum e = (com.lanvebex.itfcompiler.model.Enum) type;
            if ((direction == Parameter.IN) ||
                (direction == Parameter.INOUT) ||
                (direction == Parameter.INOUTRETVAL)) {
                sb.append("    " + e.getName() + " _ds_" + id + " = (" + e.getName() + ")" + id + ";");
            }
            else {
                sb.append("    " + e.getName() + " _ds_" + id + ";");
            }
        }
        return sb.toString();
    }

    /**
     * Generates the code to convert a CNext output parameter representation
     * back into a CORBA one, or to release an input interface parameter.
     *
     * @param iParameter the parameter to convert.
     */
    public String CNextToCORBAConversion(Parameter iParameter) {
        // Produces the statements that run after the CNext call. The result may be empty, and
        // visitFunction uses that to decide whether to print the output header.
        int direction = iParameter.getDirection();
        StringBuffer sb = new StringBuffer();
        Type type = iParameter.getType();
        String id = iParameter.getDeclarator().getIdentifier();
        TypeConverter typeConverter = _backend.getTypeConverter();
        // IN parameters need nothing copied back; only interfaces get their CNext pointer
        // released.
        if (direction == Parameter.IN) {
            if (type instanceof Interface) {
                // A nil CORBA reference leaves the CNext pointer NULL.
                sb.append("     if (_ds_" + id + " != NULL) _ds_" + id + "->Release();");
            }
            else {
                // no need to convert the parameter back to CORBA :-)
                return "";
            }
        }
        else {
            // Numeric, char and boolean outputs are cast back to CORBA typedefs. For example, an
            // OUT SHORT s gives "    s = (CORBA::Short) _ds_s;".
            if (typeConverter.isIntrinsicType(type)) {
                if (type == IntrinsicType.ANY) {
                    // For INOUT, _ds_ is a CATVariant value, so its address is passed and the
                    // CORBA argument is written through a pointer. For OUT, _ds_ is a pointer
                    // filled by the call: the CORBA argument is set to NULL, filled, and the CNext
                    // variant is deleted.
                    if ((direction == Parameter.INOUT) ||
                        (direction == Parameter.INOUTRETVAL)) {
                        sb.append("    CORBA::Any *_omg_" + id + " = &" + id + ";");
                        sb.append("    CATVariantToAny(&_ds_" + id + ", _omg_" + id + ");");
                    }
                    else if ((direction == Parameter.OUT) ||
                             (direction == Parameter.OUTRETVAL)) {
                        sb.append("    " + id + " = NULL;");
                        sb.append("    CATVariantToAny(_ds_" + id + ", " + id + ");");
                        sb.append("    delete _ds_" + id + ";");
                    }
                }
                else if (type == IntrinsicType.BOOLEAN) {
                    sb.append("    " + id + " = (CORBA::Boolean) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.CHAR) {
                    sb.append("    " + id + " = (CORBA::Char) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.DOUBLE) {
                    sb.append("    " + id + " = (CORBA::Double) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.FLOAT) {
                    sb.append("    " + id + " = (CORBA::Float) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.LONG) {
                    sb.append("    " + id + " = (CORBA::Long) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.SHORT) {
                    sb.append("    " + id + " = (CORBA::Short) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.STRING) {
                    // String results match the declarations: INOUT passes the CATBSTR value, and
                    // OUT dereferences the pointer the call produced and then deletes it.
                    if ((direction == Parameter.INOUT) ||
                        (direction == Parameter.INOUTRETVAL)) {
                        sb.append("    CATBSTRToString(_ds_" + id + ", &" + id + ");");
                    }
                    else if ((direction == Parameter.OUT) ||
                             (direction == Parameter.OUTRETVAL)) {
                        sb.append("    CATBSTRToString(*_ds_" + id + ", &" + id + ");");
                        sb.append("    delete _ds_" + id + ";");
                    }
                }
                else if (type == IntrinsicType.UNSIGNED_LONG) {
                    sb.append("    " + id + " = (CORBA::ULong) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.UNSIGNED_SHORT) {
                    sb.append("    " + id + " = (CORBA::UShort) _ds_" + id + ";");
                }
                else if (type == IntrinsicType.VOID) {
                    // Returns the literal "void", the same as CORBAToCNextConversion does for
                    // VOID.
                    return "void";
                }
                else {
                    Assertion.ensure(false);
                }
            }
            // HRESULT outputs are cast back to CORBA::Long.
            if (typeConverter.isHRESULT(type)) {
                sb.append("    " + id + " = (CORBA::Long) _ds_" + id + ";");
            }
            if (typeConverter.isCATBSTR(type)) {
                if ((direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    CATBSTRToString(_ds_" + id + ", &" + id + ");");
                }
                else if ((direction == Parameter.OUT) ||
                         (direction == Parameter.OUTRETVAL)) {
                    sb.append("    CATBSTRToString(*_ds_" + id + ", &" + id + ");");
                    sb.append("    delete _ds_" + id + ";");
                }
            }
            // CATVariant outputs follow the same INOUT and OUT handling as ANY.
            if (typeConverter.isCATVariant(type)) {
                if ((direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    CORBA::Any *_omg_" + id + " = &" + id + ";");
                    sb.append("    CATVariantToAny(&_ds_" + id + ", _omg_" + id + ");");
                }
                else if ((direction == Parameter.OUT) ||
                         (direction == Parameter.OUTRETVAL)) {
                    sb.append("    " + id + " = NULL;");
                    sb.append("    CATVariantToAny(_ds_" + id + ", " + id + ");");
                    sb.append("    delete _ds_" + id + ";");
                }
            }
            // For INOUT, safe arrays are converted into the existing CORBA AnySeq through its
            // address. For OUT, the argument is set to NULL, filled by the conversion, and the
            // CNext array is deleted.
            if (typeConverter.isCATSafeArray(type)) {
                if ((direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    sb.append("    AnySeq *_omg_" + id + " = &" + id + ";");
                    sb.append("    CATSafeArrayVariantToAnySeq(_ds_" + id + ", _omg_" + id + ");");
                }
                else if ((direction == Parameter.OUT) ||
                         (direction == Parameter.OUTRETVAL)) {
                    sb.append("    " + id + " = NULL;");
                    sb.append("    CATSafeArrayVariantToAnySeq(_ds_" + id + ", " + id + ");");
                    sb.append("    delete _ds_" + id + ";");
                }
            }
            // The CNext pointer is wrapped into a Composite_ptr by CNextItfToCORBAItf, using the
            // adaptor interface ClassId and the OMG _nil() value, and then narrowed to the OMG
            // interface type before assignment.
            if (type instanceof Interface) {
                Interface itf = (Interface) type;
                if ((direction == Parameter.INOUT) ||
                    (direction == Parameter.INOUTRETVAL)) {
                    // For directions 3 and 5 the previous CORBA reference is released once before
                    // it is replaced by the converted one.
                    sb.append("    CORBA::release(" + id + ");");
                }
                sb.append("    Composite_ptr _omg_" + id + ";");
                sb.append("    CNextItfToCORBAItf((CATBaseUnknown*)_ds_" + id + ", _omg_" + id + ", " + typeConverter.convert(CORBABackEnd.ADAPTOR_ITF_H, type) + "::ClassId(), " + typeConverter.convert(CORBABackEnd.OMG_ITF_H, type) + "::_nil());");
                sb.append("    " + id + " = " + typeConverter.convert(CORBABackEnd.OMG_ITF_H, type) + "::_narrow(_omg_" + id + ");");
                // Directions 2 and 4 received a new CNext reference from the call, which is
                // released once the CORBA wrapper exists; the call may also return NULL.
                if ((direction == Parameter.OUT) ||
                    (direction == Parameter.OUTRETVAL)) {
                    sb.append("    if (_ds_" + id + " != NULL) _ds_" + id + "->Release();");
                }
            }
            // Enums are cast back to their OMG type by value.
            if (type instanceof com.lanvebex.itfcompiler.model.Enum) {
                sb.append("    " + id + " = (" + typeConverter.convert(CORBABackEnd.OMG_ITF_H, type) + ") _ds_" + id + ";");
            }
        }
        // An empty string means there is nothing to emit for this parameter.
        return sb.toString();
    }

}
