package com.lanvebex.itfcompiler.backend.cnext;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Label;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Struct;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.lanvebex.itfcompiler.utils.Sorter;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Set;

import java.io.File;
import java.io.PrintWriter;

/**
 * This class is responsible for the rendering of a C interface
 * header file that contains declarations needed by the CAA V5
 * component integration process.
 * 
 * A conforming interface header file contains:
 * <OL>
 * <LI>#include directives that #include CNext headers.
 * <LI>#include directives that #include CAA V4/V5 headers.
 * <LI>A declaration of the current interface as well as the interface(s)
 * inherited by this interface.
 * <LI>CNext method declarations. No inline implementation of methods.
 * <LI>CNext definition of enum and struct.
 * </OL>
 */
public class CNextItfHVisitor extends DefaultVisitor
{   
	/** Used internally to avoid infinite recursive calls 
	 *  due to mutually recursive content. */	
    protected Set _visited;
    /** Current output to write C++ header to. */
    protected PrintWriter _writer;
    /** Backend service provider. */
    CNextBackEnd _backend;
    
    /**
     * This ctor runs the visiter on the header file to be generated.
     * 
     * @param backend The service provider.
     * @param writer The writer to use for the current generation.
     */
    public CNextItfHVisitor(CNextBackEnd backend, PrintWriter writer) throws BackEndException
    {
        _backend = backend;
        _writer = writer;
        // Tracks every model object already emitted so that no declaration, function, parameter or
        // label is written twice, even when reached from several places.
        _visited = new HashSet();
        
        // A cnext header file must be generated for all declarations in the root context.
        for(Iterator itr = _backend.getParser().
                    getRootContext().getDeclarations().iterator(); itr.hasNext();)
        {
            // Each root declaration dispatches to the matching visit method below, so one header
            // receives every interface, enum and struct of the root context in declaration order.
            Visitable v = (Visitable) itr.next();
            v.acceptVisitor(this);
        }
    }
    
    /**
     * This method is responsible for converting to a C++ interface declaration.
     * 
     * @param itf The interface to render.
     */
    public void visitInterface(Interface itf) throws BackEndException
    {
        // avoid cycle.
        if (_visited.contains(itf))
        {
            // An interface already rendered is skipped entirely, which also stops cycles between
            // mutually referencing interfaces.
            return;
        }   
        
        // Don't generate for interfaces that are forward declared.
        if (itf.getStatus() == Interface.FORWARD)
        {
            // Status 0 marks a forward-declared interface; it has no body to render here and is
            // only named in a "class X;" line.
            return;
        }
        
        FileConverter fc = _backend.getFileConverter();
        
        // Includes CATCORBABoolean and CAT_VARIANT_BOOL.h if necessary
        boolean hasBoolean = false;
        // The outer loop stops as soon as one boolean parameter is found, since the two includes
        // are needed at most once.
        for (Iterator iter = itf.getFunctions().iterator(); iter.hasNext() && !hasBoolean; )
        {
        	Function f = (Function)iter.next();
        	for (Iterator fIter = f.getParameters().iterator(); fIter.hasNext(); )
        	{
        		Parameter p = (Parameter)fIter.next();
        		if (p.getType() == IntrinsicType.BOOLEAN)
        		{
        			hasBoolean = true;
        			break;
        		}
        	}
        }
        if (hasBoolean)
        {
        	_writer.println("#include \"CATCORBABoolean.h\"");
        	_writer.println("#include \"CAT_VARIANT_BOOL.h\"");
        	_writer.println();
        }
        
        String exportModule = _backend.getExportModule();
        
        // Without an export module no export macro is defined, and the IID and class declarations
        // below are written without an ExportedBy prefix.
        if (exportModule != null)
        {
            // Generate Export Macro Header
            _writer.println(  "#ifndef ExportedBy" +  exportModule);
            _writer.println(  "#ifdef _WINDOWS_SOURCE");
            _writer.println(    "#ifdef " + "__" + exportModule);
            _writer.println(    "#define " + "ExportedBy" +  exportModule + " __declspec(dllexport)");
            _writer.println(  "#else");
            _writer.println(    "#define " + "ExportedBy" +  exportModule + " __declspec(dllimport)");
            _writer.println(  "#endif");
            _writer.println(  "#else");
            _writer.println(  "#define " + "ExportedBy" +  exportModule);
            _writer.println(  "#endif");
            _writer.println(  "#endif");
            _writer.println();
        }

        // Header file of the context in which the interface is declared.
        File filename = fc.convert(CNextBackEnd.CNEXT_ITF_H, 
            _backend.getParser().getContextForDeclaration(itf).getFile());
        // The interface's own header name is needed to drop it from both include lists, so a
        // missing context file must fail here.
        Assertion.ensure(filename != null);
        
        // The collector walks the whole root context, not just this interface, so every interface
        // header gets the same include set, minus its own file.
        ContextVisitor fileCollector = new ContextVisitor(_backend);
        Set files = fc.convert(CNextBackEnd.CNEXT_ITF_H, 
                               fileCollector.getIncludedDeclarations());
                
        // The interface's own header is not included.
        files.remove(filename);
        
        // The list of included files' names will be used for comparison after the forward declarations are sorted
        List fileNames = new ArrayList(files.size());
        for (Iterator iter = files.iterator(); iter.hasNext();)
        {
        	File f = (File)iter.next();
    		// Only bare names are kept, because the trailing CNext include list is built from
    		// names and is filtered against these to avoid a second include of the same file.
    		fileNames.add(f.getName());
        }
        _backend.generateIncludes(files, _writer);

        // Collect the set of interface declarations that
        // is to be forwarded declared.
        TypeConverter tc = _backend.getTypeConverter();
        Set fwds = new HashSet();
        for (Iterator iter = fileCollector.getForwardInterfaces().iterator(); iter.hasNext(); )
        {
        	Interface i = (Interface)iter.next();
        	String clazz = tc.convert(CNextBackEnd.CNEXT_ITF_H, i);
			// Interfaces with no C++ name produce no forward declaration.
			if (clazz == null) continue;
			
			// skip class names already collected
			if (fwds.contains(clazz)) continue;
			
        	// Several interfaces may map to the same class name, so the set is keyed on the
        	// converted name rather than the interface.
        	fwds.add(clazz);
        }

        // If the the set of forwarder is not empty,
        // forward declare these classes.
        if (fwds.size() > 0)
        {
            // Sorting makes the forward declarations stable across runs, independent of hash set
            // order.
            List iterfwds = Sorter.sortStrings(fwds);
        	for (Iterator iter = iterfwds.iterator(); iter.hasNext(); )
        	{
        		String clazz = (String)iter.next();
        		_writer.print("class ");
    			_writer.println(clazz + ";");
        	}
        	_writer.println();
        }
        
        // Output the IID GUID.
        _writer.print("extern ");
        
        if (exportModule != null)
        {
            _writer.print("ExportedBy" +  exportModule + " ");
        }
            
        String interfaceName = tc.convert(CNextBackEnd.CNEXT_ITF_H, itf);
        _writer.println("IID IID_"+ interfaceName + ";");
        _writer.println();
        
        // Output the class declaration and macro (if needed).
        _writer.print("class ");
        
        // Status 3 interfaces get no export prefix, no CATDeclareInterface and no
        // CATDeclareHandler; only the plain class and its pure virtual methods are written.
        if (itf.getStatus() != Interface.DISPINTERFACE)
        {
            if (exportModule != null)
            {
                _writer.print("ExportedBy" +  exportModule + " ");
            }
        }        
        _writer.print(interfaceName);
        Interface ancestor = itf.getAncestor();
        // The ancestor is converted without a null check, so every rendered interface is expected
        // to have one.
        String ancestorName = tc.convert(CNextBackEnd.CNEXT_ITF_H, ancestor);
        _writer.println(" : public " + ancestorName);
        _writer.println("{");
        
        // Output the macros.
        if (itf.getStatus() != Interface.DISPINTERFACE)
        {
            _writer.println("    CATDeclareInterface;");
            _writer.println();
        }
        
        // Output the function definitions.
        _writer.println("public:");
        _writer.println();
       	List functions = itf.getFunctions();
        for (Iterator itr = functions.iterator(); itr.hasNext(); )
        {
            Function function = (Function) itr.next();
            // Functions skipped or already emitted elsewhere are not rendered again; skipped ones
            // are marked visited by visitFunction.
            if (_visited.contains(function))
            {
                continue;
            }
           
           // Visiteur
           visitFunction(function);
           _writer.println();
        }        
        if (functions.size() > 0)
        {
            _writer.println();
        }
        _writer.println("};");
        _writer.println();
        
        // Generate CATDelareHandler macro
        if (itf.getStatus() != Interface.DISPINTERFACE)
        {
            _writer.println("CATDeclareHandler(" + interfaceName + ", " + ancestorName + ");");
            _writer.println();
        }
        
        // Generate the CNext includes after the current interface
        // other declarations in the current context (and root context as well)
        Context rootContext = _backend.getParser().getRootContext();
        
        // Put all included CNEXT file names in the list
        List cfiles = new ArrayList();
        // These includes come after the class so other declarations in the same context can refer
        // to this interface once it is complete.
        for (Iterator itrContext = rootContext.getSubcontexts().iterator(); itrContext.hasNext(); )
        {
            Context cxt = (Context) itrContext.next();
            // take care of unnamed contexts
            if (cxt != null)
            {
            	// Null entries stand for unnamed subcontexts and contribute no include.
            	cfiles.add(fc.convert(CNextBackEnd.CNEXT_ITF_H, cxt.getFile()).getName());
            }
        }            
        // Removes the current file and all includes that have been generated previously
        cfiles.remove(filename.getName());
		// Files already included at the top are dropped so no header appears twice, once before
		// and once after the class.
		cfiles.removeAll(fileNames);
        
		// Sort included files
		List iterfiles = Sorter.sortStrings(cfiles);
		
		// Actually include the generated files
        for (Iterator itrFiles = iterfiles.iterator(); itrFiles.hasNext(); )
        {
            String file = (String) itrFiles.next();
            _writer.println("#include \"" + file + "\"");
        }
        if (cfiles.size() > 0)
        {
            _writer.println();
        }
        
        _writer.println();
        
        // Ensures that the current interface won't be visited twice
        _visited.add(itf);
    }

    /**
     * This method is responsible for converting a function declaration method signature.
     *
     * @param function A function declaration.
     */
    public void visitFunction(Function function) throws BackEndException
    {
        // A skipped method and its parameters are marked visited so no later visit can print them.
        if (_backend.shouldSkipMethod(function))
        {
            _visited.add(function);
            _visited.addAll(function.getParameters());
            return;
        }
        
        TypeConverter tc = _backend.getTypeConverter();
        
        // Tries to avoid multiple visits.
        if (!_visited.contains(function))
        {
            _writer.print("    virtual ");
            Type returnType = function.getType();
            // HRESULT-returning functions are written with the literal HRESULT type rather than
            // the converted return type.
            if (tc.isHRESULT(returnType))
            {
                _writer.print("HRESULT ");
            }
            else
            {
                _writer.print(tc.convert(CNextBackEnd.CNEXT_ITF_H, returnType) + " ");
            }
            _writer.print("__stdcall ");
            _writer.print(tc.convert(CNextBackEnd.CNEXT_ITF_H, function));
            _writer.print("(");

            Iterator itr = function.getParameters().iterator();
            if (itr.hasNext())
            {
                for (; itr.hasNext();)
                {
                    Parameter p = (Parameter) itr.next();
                    visitParameter(p);
                    if (itr.hasNext())
                    {
                        _writer.print(", ");
                    }
                }
            }
            // Every method is emitted as a pure virtual, "=0", with no inline body.
            _writer.println(")=0;");
            _visited.add(function);
        }
    }
    
    /**
     * This method is responsible for converting a parameter into a C++ declaration.
     * 
     * @param parameter A parameter of a function.
     */
    public void visitParameter(Parameter parameter) throws BackEndException
    {
        if (!_visited.contains(parameter))
        {
            TypeConverter tc = _backend.getTypeConverter();
        
            // Output the type name
            String pTypeString = "";
            // The whole parameter, not only its type, is converted, so the converter can take the
            // parameter's direction into account.
            pTypeString = tc.convert(CNextBackEnd.CNEXT_ITF_H, parameter);
            _writer.print(pTypeString + " ");
        
            // Output the parameter name.
            String pName = "";
            pName = parameter.getDeclarator().getIdentifier();
            _writer.print(pName);
            _visited.add(parameter);
        }
    }
    
    /**
     * This method is responsible for converting an enum type into a C++ declaration.
     * 
     * @param e The enum to convert.
     */
    public void visitEnum(com.lanvebex.itfcompiler.model.Enum e) throws BackEndException
    {
        if (_visited.contains(e))
        {
            return;
        }

        _writer.print("enum ");
        TypeConverter tc = _backend.getTypeConverter();
        _writer.print(tc.convert(CNextBackEnd.CNEXT_ITF_H, e));
        
        _writer.println(" {");
        
        Collection labels =  e.getLabels();
        for (Iterator itr = labels.iterator(); itr.hasNext();)
        {
            _writer.print("        ");
            Label l = (Label) itr.next();
            visitLabel(l);
            // A comma goes after every label but the last, keeping the enum body valid C++.
            if (itr.hasNext())
            {
                _writer.println(",");
            }
            else
            {
                _writer.println();
            }
        }

        _writer.println("};");
        _writer.println();
        // Unlike the interface and enum output, no blank line follows the struct's closing brace.
        _visited.add(e);
    }

    /**
     * This method is responsible for converting an enum label into a C++ declaration.
     * 
     * @param label A label of an enum.
     */
    public void visitLabel(Label label) throws BackEndException
    {
    	if (_visited.contains(label))
        {
            return;
        }
        
        _writer.print(label.getName());
        _visited.add(label);
    }
    
    /**
     * This method is responsible for converting a struct type into a C++ declaration.
     * 
     * @param struct The struct to convert.
     */
    public void visitStruct(Struct struct) throws BackEndException
    {
        if (_visited.contains(struct))
        {
            return;
        }
        
        _writer.print("struct ");
        _writer.print(struct.getName());
        _writer.println(" {");
        
        Collection fields = struct.getFields();
        for (Iterator itr = fields.iterator(); itr.hasNext();)
        {
            _writer.print("        ");
            Field f = (Field) itr.next();
            visitField(f);
            // Each field is terminated here because visitField writes only the type and name.
            _writer.println(";");
        }
        
        _writer.println("};");
        _visited.add(struct);
    }
    
    /**
     * This method is responsible for converting struct field into a C++ declaration.
     * 
     * @param field A field of a struct.
     */
    public void visitField(Field field) throws BackEndException
    {
        if (_visited.contains(field))
        {
            return;
        }
        
        // Output the type name.
        String fTypeString = "";
        TypeConverter tc = _backend.getTypeConverter(); 
        Type type = field.getType();        
        fTypeString = tc.convert(CNextBackEnd.CNEXT_ITF_H, type);
        
        _writer.print(fTypeString + " ");
        
        // Output the field name.
        String fName = field.getDeclarator().getIdentifier();
        _writer.print(fName);        
        _visited.add(field);
    }   
}
