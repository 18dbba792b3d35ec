/*
 * Walks the parsed interface model and writes type-library IDL text to one PrintWriter. The
 * constructor visits every root-context declaration immediately, so all output exists before the
 * object is returned. visitLibrary first fills the help-context map, then prints the library block
 * and delegates aliases, enums, interfaces, functions and components to the other visit methods.
 * visitInterface and visitEnum instead wrap a single declaration in an include guard. Every visit
 * method shares the _visited set, so an element is written at most once, and every attribute list
 * is printed through _writeAttributes.
 */
package com.lanvebex.itfcompiler.backend.midl;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Label;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.io.File;
import java.io.PrintWriter;

public class TypelibVisitor extends DefaultVisitor{

	/**
	 * Each visit method checks this set first and adds the element only after writing it. A second
	 * visit of the same element therefore prints nothing. Skipped functions and forward interfaces
	 * are added without any output.
	 */
	protected Set _visited;  // set of visited Visitable
	protected PrintWriter _writer;
	/**
	 * Supplies the parser, the type and file converters, the imported-library list and the
	 * per-method skip decision used throughout.
	 */
	MIDLBackEnd _backend;
	/**
	 * Maps model elements to Integer help-context numbers. Only visitLibrary fills it, so an
	 * element reached before its library, or belonging to a library without a help ID, gets no
	 * helpcontext attribute.
	 */
	protected Map _helpIDMap;

	public TypelibVisitor(MIDLBackEnd backEnd, PrintWriter writer) throws BackEndException 
	{		
		_backend = backEnd;
		_writer = writer;
		_visited = new HashSet();
		_helpIDMap = new HashMap();

		// Visit all declarations of the root context
		Iterator it = _backend.getParser().getRootContext().getDeclarations().iterator();
		while (it.hasNext())
		{
			Visitable currentVisitable = (Visitable)it.next();
			currentVisitable.acceptVisitor(this);
		}
	}

	public Map getHelpIDMap() 
	{
		// Returns the live map rather than a copy; its entries are complete once the constructor
		// has returned.
		return _helpIDMap;
	}

	/**
	 * private helper function:  write an #include line for each file of the collection
	 */
	private void _generateIncludes(Collection includedFiles, PrintWriter writer) 
	{

		// Only the file name is printed, not the directory. A blank separator line follows only
		// when at least one include was written.
		Iterator it = includedFiles.iterator();
		while (it.hasNext()) 
		{
			File includedFile  = (File)it.next();			
			String includedFileName = includedFile.getName();
			writer.println("#include \"" + includedFileName + "\"");			
		}

		if ( includedFiles.size() > 0 ) 
		{
			writer.println();
		}
	}

	/**
	 * private helper function:  print #ifndef etc ..
	 */
	private void _beginFile(File file, PrintWriter writer) 
	{		
		// The guard symbol is the file name with dots turned into underscores, e.g. "Foo.midl"
		// gives Foo_midl.
		String defineStmt = file.getName().replace('.', '_');
		writer.println("#ifndef " + defineStmt);
		writer.println("#define " + defineStmt);
		writer.println();
	}

	/**
	 * private helper function:  print the closing #endif
	 */
	private void _endFile(File file, PrintWriter writer) 
	{
		// The file argument is not used here; this call must pair with one earlier _beginFile call
		// to balance the #ifndef.
		writer.println("#endif");
	}


	public void visitLibrary(Library library) throws BackEndException 
	{
		// Help IDs are assigned before any text is written, because the attribute writers below
		// read them from _helpIDMap.
		if (!_visited.contains(library)) 
		{
			// initialize the HelpIDMap using the library's HaveHelpID information
			if (library.hasHelpID()) 
			{
				// Worked example with a first help ID of 1000: the library gets 1000 and two enums
				// get 1001 and 1002. Components start at 1500, the first interface at 2000 with
				// its functions at 2001 upward, and the next interface at 2500.
				int firstHelpID = library.getHelpID();
				int nextHelpID = firstHelpID;
				// one helpID for the library; the rest goes to its enums
				_helpIDMap.put(library, new Integer(nextHelpID++));
				Iterator enumIt = library.getEnums().iterator(); // each enum gets an helpID
				while (enumIt.hasNext()) 
				{
					Object v = enumIt.next();
					_helpIDMap.put(v, new Integer(nextHelpID++));
				}
				nextHelpID = firstHelpID + 500;  // jump to the range for components
				Iterator cit = library.getComponents().iterator();
				while(cit.hasNext())
				{
					Object v = cit.next();
					_helpIDMap.put(v, new Integer(nextHelpID++));
				}
				nextHelpID = firstHelpID + 1000; // jump to the range for interfaces
				Iterator it = library.getInterfaces().iterator();
				while (it.hasNext()) 
				{
					Interface interf = (Interface) it.next();
					int interfaceHelpID = nextHelpID;
					_helpIDMap.put(interf, new Integer(nextHelpID++));
					Iterator it2 = interf.getFunctions().iterator();
					while (it2.hasNext())
					{
						Function function = (Function) it2.next();
						if (function.isAccessor()) 
						{
							// Once one accessor of a property has been handled, every accessor of
							// that property is already in the map. Later ones are skipped so the
							// property consumes only one number.
							if (_helpIDMap.containsKey(function)) continue;
							// all accessors of a property share one helpID
							Iterator it3 = interf.getAccessors(function.getPropertyName()).iterator();
							Integer accessorID = new Integer(nextHelpID++);
							while (it3.hasNext()) 
							{
								Object accessor = it3.next();
								_helpIDMap.put(accessor, accessorID);
							}
						}
						else 
						{
							_helpIDMap.put(function, new Integer(nextHelpID++));
						}					
					}
					// each interface gets a range of 500 helpIDs
					nextHelpID = interfaceHelpID + 500;
				}
			}

			List interfaces = library.getInterfacesSortedByAncestor();
			List enums = library.getEnums();
			List aliases = library.getAliases();
			Iterator it = null;
			// write the library attributes and content
			_writer.println("[");
			// write the uuid:
			_writer.println("  uuid(" + library.getGUID().toString() + ")," );
			// write the version numbers:
			Model model = _backend.getParser().getModel();
			// If either the release or the service pack is -1, both fall back to 0; e.g. release 5
			// with service pack -1 prints version (0.0).
			int major = model.getRelease();
			int minor = model.getServicePack();
			if (major == -1 || minor == -1) 
			{
				minor = 0;
				major = 0;
			}
			_writer.println("  version (" + major + "." + minor + "),");
			if (library.isHidden()) 
			{
				_writer.println("  hidden,");
			}
			// A helpfile is written only when the library received a help ID. The library's own
			// documentation file name is used when it is non-empty, otherwise the fixed default.
			Integer libraryHelpID = (Integer)_helpIDMap.get(library);
			if (libraryHelpID != null) 
			{
				String vbadocFile = library.getVBADocumentationFileName();
				if (vbadocFile != null && vbadocFile.length() > 0) 
				{
					_writer.println("  helpfile(\"" + vbadocFile + "\"),");
				}
				else 
				{
					_writer.println("  helpfile(\"V5Automation.chm\"),");
				}
				_writer.println("  helpcontext(" + libraryHelpID.intValue() + "),");
			}
			_writer.println("  helpstring(\"CATIA V5 " + library.getFramework() + " Object Library\")");
			_writer.println("]");
			_writer.println("library " + library.getName());
			_writer.println("{");
			if (interfaces.size() > 0) 
			{
				_writer.println("    // Declare forward all types defined in this typelib");
			}
			it = interfaces.iterator();
			TypeConverter typeConverter = _backend.getTypeConverter();
			while (it.hasNext()) 
			{
				Interface interf = (Interface) it.next();
				// Forward declarations cover every non-dispinterface, so interface bodies printed
				// later may refer to one another in any order.
				if (interf != null && interf.getStatus() != Interface.DISPINTERFACE) 
				{
					_writer.println("    interface " + typeConverter.convert(0, interf) + ";");
				}
			}
			_writer.println();
			_writer.println("    // Write the importlib directive for the standard typelibs");
			_writer.println("    importlib(\"stdole32.tlb\");");
			_writer.println();

			List importedLibs = _backend.getImportedLibs();

			// Setting the IDL_INT_DEBUG system property to any value reports on stderr which
			// source of imported libraries is used.
			if (System.getProperty("IDL_INT_DEBUG") != null) {
				if (importedLibs == null) System.err.println("Typelib dependencies resolved using #pragma REPREQ");
				else System.err.println("Typelib dependencies resolved using Mkmk LINK_WITH");
			}

			// A null list from the back end means the library's own required-library list supplies
			// the importlib names; each name gets a .tlb suffix.
			if (importedLibs == null) importedLibs = library.getRequiredLibs();
			if (importedLibs.size() > 0) 
			{
				_writer.println("    // Write the importlib directive for the prereq typelibs");
				it = importedLibs.iterator();
				while (it.hasNext())
				{
					String inclName = (String)it.next();
					_writer.println("    importlib(\"" + inclName + ".tlb\");");
				}
				_writer.println();
			}
			// Aliases are written before enums and interfaces.
			it = aliases.iterator();
			while (it.hasNext()) 
			{
				Alias alias = (Alias) it.next();
				visitAliasForLibrary(alias);
			}

			if (enums.size() == 0) 
			{
				_writer.println("    // Enum added to fix a bug with addTypeLib");
				// The placeholder enum's name comes from the framework with dots replaced, e.g.
				// framework "A.B" yields foo_A_B.
				_writer.println("    typedef [hidden] enum foo_" + library.getFramework().replace('.', '_') + " {");
				_writer.println("        foo_" + library.getFramework().replace('.', '_') + " = 0");
				_writer.println("    } foo_" + library.getFramework().replace('.', '_') + ";");
			}
			// Check whether the interfaces contain parameters that are enums
			// and call visitEnumForLibrary on these enums too.
			it = interfaces.iterator();
			while (it.hasNext()) 
			{
				Iterator it2;
				Iterator it3;
				Interface next = (Interface)it.next();
				it2 = next.getFunctions().iterator();
				while (it2.hasNext()) 
				{
					Function f = (Function)it2.next();
					it3 = f.getParameters().iterator();
					while (it3.hasNext()) 
					{
						Parameter p = (Parameter)it3.next();
						Type t = p.getType();
						// Enums used as parameter types are appended to the enum list. An enum
						// already present is listed twice but written once, because
						// visitEnumForLibrary checks _visited.
						if (t instanceof com.lanvebex.itfcompiler.model.Enum) 
						{
							enums.add((com.lanvebex.itfcompiler.model.Enum)t);
						}
					}
				}
			}

			// Enums are written before the interface bodies whose parameters use them.
			it = enums.iterator();
			while (it.hasNext()) 
			{
				com.lanvebex.itfcompiler.model.Enum enum_ = (com.lanvebex.itfcompiler.model.Enum) it.next();
				visitEnumForLibrary(enum_);
			}

			it = interfaces.iterator();
			while (it.hasNext()) 
			{
				Interface interf = (Interface) it.next();
				visitInterfaceForLibrary(interf);
			}

			// write a module holding the IIDs of the interfaces
			if (interfaces.size() > 0 ) 
			{
				_writer.println();
				// Dummy dll name "foo.dll"
				_writer.println("    [dllname(\"foo.dll\")]");
				if (library.getFramework() != null) 
				{	_writer.println("    module IID_" + library.getFramework().replace('.', '_') + " {");	}
				else 
				{	_writer.println("    module IID_" + library.getFramework() + " {");	}
				it = interfaces.iterator();
				while (it.hasNext()) 
				{
					Interface interf = (Interface) it.next();
					// Each interface gets a string constant named IID_ plus its converted name,
					// holding its GUID text.
					_writer.println("        const LPSTR IID_" + typeConverter.convert(0, interf) + " = \"" + interf.getGUID() + "\";");
				}
				_writer.println("        [entry(1), hidden] void foo();");
				_writer.println("    };");
			}

			// Components come last, after the interfaces their coclass blocks refer to.
			it = library.getComponents().iterator();
			Component component = null;
			while (it.hasNext()) 
			{
				component = (Component) it.next();
				visitComponent(component);
			}
			_writer.println();
			_writer.println("};");

			// Marking the library only after its whole block is written means a second visit
			// prints nothing.
			_visited.add(library);
		}
	}

	/**
	 * visit an interface and write its definition to the writer
	 * @throws BackEndException 
	 */
	public void visitInterfaceForLibrary(Interface interf) throws BackEndException 
	{
		// Writes the interface inside the library block, with no include guard and no includes,
		// unlike visitInterface.
		if (!_visited.contains(interf)) 
		{
			// Forward-only interfaces produce no text but are marked so later visits stay silent.
			if(interf.getStatus() == Interface.FORWARD) 
			{
				_visited.add(interf);
				return ;
			}
			TypeConverter typeConverter = _backend.getTypeConverter();
			FileConverter fileConverter = _backend.getFileConverter();
			File file = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, _backend.getParser().getContextForDeclaration(interf).getFile());
			Set includedFiles = new HashSet();
			// Flatten out includes, and add unique references to the set of
			// files required by this entity.
			ContextVisitor cv = new ContextVisitor(_backend);
			Iterator includes = cv.getIncludedDeclarations().iterator();
			while (includes.hasNext()) 
			{
				Declaration declaration = (Declaration) includes.next();
				File includedFile = null;
				if (declaration instanceof Interface) 
				{
					Interface interf2 = (Interface) declaration;
					includedFile = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, interf2);
				}
				else if (declaration instanceof com.lanvebex.itfcompiler.model.Enum) 
				{
					com.lanvebex.itfcompiler.model.Enum enum_2 = (com.lanvebex.itfcompiler.model.Enum) declaration;
					includedFile = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, enum_2);
				}
				if (includedFile != null) 
				{
					includedFiles.add(includedFile);
				}
			}
			// do not include the current file
			includedFiles.remove(file);
			// write forward declarations of the referenced interfaces
			Set printed = new HashSet();
			Iterator forwardDecls = cv.getForwardInterfaces().iterator();
			while (forwardDecls.hasNext())
			{
				// Forward names are de-duplicated by converted name, and IUnknown is never
				// forward-declared.
				String convertedInterfaceName = typeConverter.convert(0, (Interface) forwardDecls.next());
				if (convertedInterfaceName != null) 
				{
					if ((convertedInterfaceName.compareTo("IUnknown") != 0) && (!printed.contains(convertedInterfaceName))) 
					{
						printed.add( convertedInterfaceName);
						_writer.println("interface " + convertedInterfaceName + ";");
					}
				}
			}

			if (printed.size() > 0) 
			{
				_writer.println();
			}
			ArrayList attributes = new ArrayList();
			int itstatus = interf.getStatus();
			// Non-dispatch interfaces get object, dual and pointer_default(unique). A
			// dispinterface gets only uuid, plus hidden and helpcontext when they apply.
			if (itstatus != Interface.DISPINTERFACE) 
			{
				attributes.add("object");
				attributes.add("dual");
				attributes.add("pointer_default(unique)");
			}
			attributes.add("uuid(" + interf.getGUID().toString() + ")");
			if (interf.isHidden()) 
			{
				attributes.add("hidden");
			}		    
			Integer interfaceHelpID = (Integer)_helpIDMap.get(interf);
			if (interfaceHelpID != null) 
			{
				attributes.add("helpcontext(" + interfaceHelpID.intValue() + ")");
			}
			// write out attributes
			_writeAttributes(attributes);

			if ( itstatus != Interface.DISPINTERFACE) 
			{
				_writer.print("interface " + typeConverter.convert(0, interf));
			}
			else 
			{
				_writer.print("dispinterface " + typeConverter.convert(0, interf));
			}				
			if (itstatus != Interface.DISPINTERFACE) 
			{
				// If the interface has no ancestor, print no base interface
				Interface anc = interf.getAncestor();
				if (anc != null) _writer.print(" : " + typeConverter.convert(0, anc));
			}
			_writer.println(" {");
			if (interf.getStatus() == Interface.DISPINTERFACE)
			{
				// print empty properties
				_writer.println("  properties:"); 
				// empty methods
				_writer.println("  methods:"); 
			}
			List functions = interf.getFunctions();
			Iterator it = functions.iterator();
			// An id of -1 makes visitFunction omit the id attribute. Dispinterfaces number their
			// methods from 1 instead.
			int id = -1;

			if (interf.getStatus() == Interface.DISPINTERFACE) 
			{
				id = 1;
			}

			while (it.hasNext()) 
			{
				Function f = (Function) it.next();
				if(!_visited.contains(f)) 
				{
					// The id advances after every function not already in _visited, including one
					// the back end then skips. With A, skipped B and C, A gets id(1) and C gets
					// id(3).
					visitFunction(f, id);
					_writer.println();
					if (interf.getStatus() == Interface.DISPINTERFACE) 
					{
						id++;
					}
				}
			}
			if (functions.size() > 0) 
			{
				_writer.println();
			}
			_writer.println("};");
			_writer.println();

			// collect the files of the forward-declared interfaces
			Set forwardDeclFiles = new HashSet();
			Iterator forwardDecl = cv.getForwardInterfaces().iterator();
			while ( forwardDecl.hasNext())
			{
				File forwDeclFileName = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, (Interface) forwardDecl.next());
				if (forwDeclFileName != null) 
				{
					if ((forwDeclFileName.getName().compareTo("IUnknown.midl") != 0) && (!forwardDeclFiles.contains(forwDeclFileName))) 
					{
						forwardDeclFiles.add(forwDeclFileName);
					}
				}
			}
			if (forwardDeclFiles.size() > 0) 
			{
				_writer.println();
			}
			_visited.add(interf);
		}
	}

	/**
	 * visit an interface and write its definition to the writer
	 * @throws BackEndException 
	 */
	public void visitInterface(Interface interf) throws BackEndException 
	{
		// Writes one interface as a guarded standalone file: an interface declaration for each
		// included interface, an import for each included enum, the body, then an include of the
		// ancestor's file.
		if (!_visited.contains(interf)) 
		{
			if(interf.getStatus() == Interface.FORWARD) 
			{
				_visited.add(interf);
				return ;
			}

			TypeConverter typeConverter = _backend.getTypeConverter();
			FileConverter fileConverter = _backend.getFileConverter();
			File file = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, _backend.getParser().getContextForDeclaration(interf).getFile());
			_beginFile(file, _writer);
			// then declare the included types:

			Set includedFiles = new HashSet();
			// Flatten out includes, and add unique references to the set of
			// files required by this entity.
			ContextVisitor cv = new ContextVisitor(_backend);
			Iterator it = cv.getIncludedDeclarations().iterator();
			while (it.hasNext()) 
			{
				Declaration nextDecl = (Declaration) it.next();
				File nextFile = null;
				if (nextDecl instanceof Interface) 
				{
					Interface nextInterface = (Interface) nextDecl;
					nextFile = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, nextInterface);
					// Included interfaces only need a forward declaration here, while included
					// enums are pulled in by import of their file name.
					_writer.println("interface " + typeConverter.convert(0, (Interface) nextDecl) + ";");
				}
				else if (nextDecl instanceof com.lanvebex.itfcompiler.model.Enum) 
				{
					com.lanvebex.itfcompiler.model.Enum nextEnum = (com.lanvebex.itfcompiler.model.Enum) nextDecl;
					nextFile = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, nextEnum);
					_writer.println("import \"" + nextFile.getName() + "\";");
				}

				if (nextFile != null) 
				{
					includedFiles.add(nextFile);
				}
			}
			// do not include the current file
			includedFiles.remove(file);

			Set printed = new HashSet();
			Iterator forwardDecls = cv.getForwardInterfaces().iterator();
			while (forwardDecls.hasNext())
			{
				String convertedInterfaceName = typeConverter.convert(0, (Interface) forwardDecls.next());

				if (convertedInterfaceName != null) 
				{
					if ((convertedInterfaceName.compareTo("IUnknown") != 0) && (!printed.contains(convertedInterfaceName))) 
					{					
						printed.add( convertedInterfaceName);
						_writer.println("interface " + convertedInterfaceName + ";");
					}
				}
			}
			if (printed.size() > 0) 
			{
				_writer.println();
			}
			ArrayList attributes = new ArrayList();
			int itstatus = interf.getStatus();
			if (itstatus != Interface.DISPINTERFACE) 
			{
				attributes.add("object");
				attributes.add("dual");
				attributes.add("pointer_default(unique)");
			}
			attributes.add("uuid(" + interf.getGUID().toString() + ")");
			if (interf.isHidden()) 
			{
				attributes.add("hidden");
			}		    
			Integer interfaceHelpID = (Integer)_helpIDMap.get(interf);
			if (interfaceHelpID != null) 
			{
				attributes.add("helpcontext(" + interfaceHelpID.intValue() + ")");
			}
			// write out attributes
			_writeAttributes(attributes);

			if ( itstatus != Interface.DISPINTERFACE) 
			{
				_writer.print("interface " + typeConverter.convert(0, interf));
			}
			else 
			{
				_writer.print("dispinterface " + typeConverter.convert(0, interf));
			}				
			if (itstatus != Interface.DISPINTERFACE) 
			{
				// If the interface has no ancestor, print no base interface
				Interface anc = interf.getAncestor();
				if (anc != null) _writer.print(" : " + typeConverter.convert(0, anc));
			}
			_writer.println(" {");
			if (interf.getStatus() == Interface.DISPINTERFACE)
			{
				// print empty properties
				_writer.println("  properties:"); 
				// print empty methods
				_writer.println("  methods:"); 
			}
			List functions = interf.getFunctions();
			it = functions.iterator();
			int id = -1;
			if (interf.getStatus() == Interface.DISPINTERFACE) 
			{
				id = 1;
			}
			while (it.hasNext()) 
			{
				Function f = (Function) it.next();
				if(!_visited.contains(f)) 
				{
					visitFunction(f, id);
					_writer.println();
					if (interf.getStatus() == Interface.DISPINTERFACE) 
					{
						id++;
					}
				}
			}
			if (functions.size() > 0) 
			{
				_writer.println();
			}
			_writer.println("};");
			_writer.println();

			// collect the files of the forward-declared interfaces
			Set forwardDeclFiles = new HashSet();
			Iterator forwardDecl = cv.getForwardInterfaces().iterator();
			while ( forwardDecl.hasNext())
			{
				File forwDeclFileName = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, (Interface) forwardDecl.next());
				if (forwDeclFileName != null) 
				{
					if ((forwDeclFileName.getName().compareTo("IUnknown.midl") != 0) && (!forwardDeclFiles.contains(forwDeclFileName))) 
					{
						forwardDeclFiles.add(forwDeclFileName);		
					}
				}								
			}
			if (forwardDeclFiles.size() > 0) 
			{
				_writer.println();
			}
			// include the ancestor's file
			String converted = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, interf.getAncestor()).getName();
			if  (converted.compareTo("IUnknown.midl")!= 0) 
			{				
				_writer.println("#include \"" +converted + "\"" );
			}			
			_endFile(file, _writer);
			_visited.add(interf);
		}
	}

	public void visitFunction(Function function, int dispID) throws BackEndException 
	{
		boolean skip = false;		
		// A skipped method is marked visited together with its parameters, so neither is printed
		// later.
		skip = _backend.shouldSkipMethod(function);
		if (skip) 
		{
			_visited.add(function);
			_visited.addAll(function.getParameters());
			return;
		}

		TypeConverter typeConverter = _backend.getTypeConverter();
		if (!_visited.contains(function)) 
		{
			Interface interf = (Interface) function.getContainer();
			ArrayList attributes = new ArrayList();

			// Functions of the two named base interfaces become restricted and hidden instead of
			// getting property attributes.
			if (interf.getName().compareTo ("CATBaseUnknown") != 0 && interf.getName().compareTo ("CATBaseDispatch") != 0) 
			{
				if (function.isGetter()) 
				{
					// Handle the _NewEnum get_ accessor as a special case.
					if (typeConverter.convert(0,  function).compareTo("_NewEnum") == 0) 
					{
						attributes.add("propget");
						attributes.add("restricted");
						attributes.add("id(DISPID_NEWENUM)");						
					}
					else
					{	
						attributes.add("propget");
					}
				}
				else if (function.isSetter ()) 
				{
					attributes.add("propput");
				}
			}
			else 
			{ 
				// If function belongs to CATBaseUnknown or CATBaseDispatch, 
				// hide this function from automation and restrict it.
				attributes.add("restricted");				
				attributes.add("hidden");
			}
			if (function.isHidden()) 
			{
				// hide all hidden functions
				attributes.add("hidden");
			}
			// Only positive ids are written, so the -1 passed for non-dispatch interfaces yields
			// no id attribute.
			if ( dispID > 0) 
			{
				// set the dispatch id
				attributes.add("id(" + dispID + ")");
			}
			Integer methodHelpID = (Integer)_helpIDMap.get(function);
			if (methodHelpID != null) 
			{
				attributes.add("helpcontext(" + methodHelpID.intValue() + ")");
			}
			// write out attributes
			_writeAttributes(attributes);

			Type t = function.getType();
			// Prints the converted return type, then _stdcall, the converted name and the
			// parameter list, e.g. "    HRESULT _stdcall get_X([out, retval] long* X);".
			_writer.print("    " + typeConverter.convert(0, t) + " ");
			_writer.print("_stdcall ");
			_writer.print(typeConverter.convert(0, function));
			_writer.print("(");

			// write parameters
			Iterator parameters = function.getParameters().iterator();
			// Parameters are separated by ", " with none after the last one; an empty list gives
			// "()".
			if (parameters.hasNext()) 
			{
				while (parameters.hasNext()) 
				{				
					Parameter p = (Parameter) parameters.next();
					visitParameter(p);
					if (parameters.hasNext()) 
					{
						_writer.print(", ");
					}
				}
			}
			_writer.println(");");
			_visited.add(function);
		}
	}

	public void visitParameter(Parameter parameter) throws BackEndException 
	{
		if (!_visited.contains(parameter)) 
		{
			TypeConverter typeConverter = _backend.getTypeConverter();		
			// A direction matching none of the cases prints no direction attribute; only the type
			// and name are written.
			switch (parameter.getDirection()) 
			{
			case Parameter.IN:
				_writer.print("[in] ");
				break;
			case Parameter.OUT: 
				_writer.print("[out] ");
				break;
			case Parameter.OUTRETVAL:
				_writer.print("[out, retval] ");
				break;
			case Parameter.INOUT:
				_writer.print("[in, out] ");
				break;
			case Parameter.INOUTRETVAL:
				// Undetermined direction: for a getter, or if the type of the parameter is 
				// CATBSTR or CATVariant, the direction is [out, retval], otherwise it is [in, out].
			{
				Type t = parameter.getType();
				Function function = (Function) parameter.getContainer();
				// The undetermined direction resolves from the containing function and type; for
				// example, a CATBSTR parameter of a setter still becomes [out, retval].
				if (function.isGetter () || typeConverter.isCATBSTR(t) || typeConverter.isCATVariant(t)) 
				{
					_writer.print("[out, retval] ");
				}
				else 
				{
					_writer.print("[in, out] ");
				}
			}
			}	

			String s = typeConverter.convert(0, parameter);	
			_writer.print(s + " ");
			_writer.print(parameter.getDeclarator().getIdentifier());
			_visited.add(parameter);
		}
	}

	public void visitAliasForLibrary(Alias alias) throws BackEndException 
	{
		if (!_visited.contains(alias)) 
		{
			_writer.print("    typedef [public] ");
			_writer.print(alias.getDeclarator().getIdentifier() + " ");
			TypeConverter typeConverter = _backend.getTypeConverter();		
			Type t = alias.getType();
			// An interface target is printed by its raw model name. Every other type goes through
			// the type converter.
			if (t instanceof Interface) 
			{
				Interface interf = (Interface) t;
				_writer.print(interf.getName());
			}
			else 
			{
				String s = typeConverter.convert(0, t);    	
				_writer.print(s);
			}
			_writer.println(";");
			_writer.println();
			_visited.add(alias);
		}
	}

	public void visitEnumForLibrary(com.lanvebex.itfcompiler.model.Enum enum_) throws BackEndException 
	{
		if (!_visited.contains(enum_)) 
		{
			TypeConverter typeConverter = _backend.getTypeConverter();
			// Prints, e.g., "typedef [public, helpcontext(1001)] enum E {", one label per line
			// with commas between, then "} E;".
			_writer.print("typedef [public");
			Integer helpID = (Integer)_helpIDMap.get(enum_);
			if (helpID != null) 
			{
				_writer.print(", helpcontext(" + helpID.intValue() + ")");
			}
			_writer.println("] enum " + typeConverter.convert(0, enum_) + " {");
			Iterator labels = enum_.getLabels().iterator();
			while (labels.hasNext()) 
			{
				Label l = (Label) labels.next();
				_writer.print("    ");
				visitLabel(l);
				if (labels.hasNext()) 
				{
					_writer.println(",");
				}
				else 
				{
					_writer.println();
				}
			}
			_writer.print("} ");
			String converted = typeConverter.convert(0, enum_);
			_writer.println(converted + ";");
			_writer.println();
			_visited.add(enum_);
		}
	}

	public void visitEnum(com.lanvebex.itfcompiler.model.Enum enum_) throws BackEndException 
	{
		if (!_visited.contains(enum_)) 
		{
			FileConverter fileConverter = _backend.getFileConverter();
			TypeConverter typeConverter = _backend.getTypeConverter();
			File file = fileConverter.convert(MIDLBackEnd.CNEXT_MIDL, _backend.getParser().getContextForDeclaration(enum_).getFile());
			// Same enum text as visitEnumForLibrary, but wrapped in the include guard of the
			// enum's own file.
			_beginFile(file, _writer);
			_writer.print("typedef [public");
			Integer helpID = (Integer)_helpIDMap.get(enum_);
			if (helpID != null) 
			{
				_writer.print(", helpcontext(" + helpID.intValue() + ")");
			}
			_writer.println("] enum " + typeConverter.convert(0, enum_) + " {");
			Iterator labels = enum_.getLabels().iterator();
			while (labels.hasNext()) 
			{
				Label l = (Label) labels.next();
				_writer.print("    ");
				visitLabel(l);
				if (labels.hasNext()) 
				{
					_writer.println(",");
				}
				else 
				{
					_writer.println();
				}
			}
			_writer.print("} ");
			String converted = typeConverter.convert(0, enum_);
			_writer.println(converted + ";");
			_writer.println();
			_endFile(file, _writer);
			_visited.add(enum_);
		}
	}

	public void visitLabel(Label l) throws BackEndException 
	{
		if (!_visited.contains(l)) 
		{
			// Writes name = value with no separator or newline; the enum writers add those around
			// each label.
			_writer.print(l.getName() + " = " + l.getValue());
			_visited.add(l);
		}
	}

	public void visitComponent(Component component) throws BackEndException 
	{
		if (!_visited.contains(component)) 
		{
			TypeConverter typeConverter = _backend.getTypeConverter();		
			ArrayList attributes = new ArrayList();
			attributes.add("uuid(" + component.getGUID().toString() + ")");
			if (component.isHidden()) 
			{
				attributes.add("hidden");
			}
			if (component.isAppObject()) 
			{
				attributes.add("appobject");
			}
			Integer componentHelpID = (Integer)_helpIDMap.get(component);
			if (componentHelpID != null) 
			{
				attributes.add("helpcontext(" + componentHelpID.intValue() + ")");
			}

			_writeAttributes(attributes);

			_writer.println("coclass " + component.getName() + " {");
			// The incoming interface is written as the default interface of the coclass.
			Interface incoming = component.getIncomingInterface();
			String converted = typeConverter.convert(0, incoming);
			_writer.println("    [default] interface " + converted + ";");
			Iterator outgoing = component.getOutgoingInterfaces().iterator();
			while (outgoing.hasNext()) 
			{
				Interface interf = (Interface) outgoing.next();
				_writer.print("    [source");
				// the last outgoing interface is the default source
				if (!outgoing.hasNext()) 
				{
					_writer.print(", default");
				}
				converted = typeConverter.convert(0, interf);
				_writer.println("] dispinterface " + converted + ";");
			}
			_writer.println("};");
			_writer.println();
			_visited.add(component);
		}
	}

	private void _writeAttributes(ArrayList attributes)
	{
		// An empty list prints nothing. ["a", "b"] prints "    [", then "      a," and "      b"
		// on their own lines, then "    ]".
		int size = attributes.size();
		if (size > 0) 
		{
			_writer.println("    [");
			for (int j=0; j<size; j++) 
			{
				_writer.print("      " + attributes.get(j));
				if (j<size-1) 
				{
					_writer.println(",");
				}
				else 
				{
					_writer.println();
				}
			}
			_writer.println("    ]");
		}
	}
}
