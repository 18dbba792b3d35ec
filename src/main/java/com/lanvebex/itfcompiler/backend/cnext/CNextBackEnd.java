/*
 * Turns the parsed root file into generated C++ output files. setOptions checks and applies the
 * caller's options first. processParsingResults then stores the parser, gives every directory
 * still unset a default under the input file's folder, and writes the created-files list. After
 * that it writes the interface header, the interface .cpp and the tie .tsrc, in that order. Each
 * output name comes from the root file through FileConverter. Every generator reads the stored
 * parser, so none may run before it is set. Each generator stops early when the root file itself
 * declares one of the model's built-in base types, or when it finds no declarations worth writing.
 */
package com.lanvebex.itfcompiler.backend.cnext;

import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Struct;
import com.lanvebex.itfcompiler.utils.Sorter;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Implementation of a compilation back-end which produces
 * CNext interfaces from IDL, and ties.
 *
 */
public class CNextBackEnd implements BackEnd {

	protected FileConverter 		_fileConverter;
	protected TypeConverter 		_typeConverter;
	/**
	 * Set only by processParsingResults; getInputdir, _shouldBeSkipped and every generator read it
	 * through getParser.
	 */
	protected Parser 				_parser;
	protected Map					_IIDMap;
	protected String                _workspaceDirName           = null;
	protected String 				_frameworkName 		        = null;
	/**
	 * Stays null until the scope option or processParsingResults sets it; _generateCNextTIE
	 * compares it without a null check, so it must be set before that runs.
	 */
	protected String                _scope                      = null;
	/**
	 * The setters create each output directory before storing it, so a non-null value named an
	 * existing directory when it was set.
	 */
	protected File 					_itfhdir					= null;
	protected File 					_itfcppdir					= null;
	protected File 					_tsrcdir					= null;
	protected File 					_createdfilesdir			= null;
	/**
	 * Holds the option value with one leading "__" removed; null when the option is absent.
	 */
	protected String				_exportModule;


	/**
	 * Entries have the form 'Interface.Method'. The shared empty set is never added to: the
	 * skipmethods option replaces it with a fresh HashSet first.
	 */
	protected Set			_skipMethods =Collections.EMPTY_SET;

  /**
   * Maps each accepted option key to its help text; setOptions rejects any key absent here, and
   * main prints the whole map.
   */
  private static Map _validOptions=new HashMap();

	static {
		_validOptions.put(CNextBackEnd.ITFHDIR_OPT,
                      "<string> Specifies the directory in which the generated .h for the CNext interface are to be stored.");
		_validOptions.put(CNextBackEnd.ITFCPPDIR_OPT,
                      "<string> Specifies the directory in which the generated .cpp for the CNext interface are to be stored.");
		_validOptions.put(CNextBackEnd.TSRCDIR_OPT,
                      "<string> Specifies the directory in which the generated .tsrc for the CNext ties are to be stored.");
		_validOptions.put(CNextBackEnd.EXPORT_MODULE_OPT,
                      "<string> Name (without extension) of the .h file which contains the EXPORTED_BY_XXX clause necessary to build an NT DLL.");
		_validOptions.put(CNextBackEnd.SKIPMETHODS_OPT,
                      "<string> A list of methods the compiler should skip. The method must be specified as 'Interface.Method'. The list is comma separated, no white space allowed.");
		_validOptions.put(CNextBackEnd.CREATEDFILESDIR_OPT,
                      "<string> Specifies the directory in which the generated JSOIDLJava.createdfiles file for the mkmk is to be stored.");
		_validOptions.put(CNextBackEnd.SCOPE_OPT,
                      "<string> Specifies the scope of the generated .h files (Public, Protected or Local).");
	}


/**
  *Construct the CNext backend. Construct the FileConverter and the TypeConverter
  */

  public CNextBackEnd() {
    _typeConverter = new TypeConverter(this);
    _fileConverter = new FileConverter(this);

  }

/**
 * Returns the _IIDMap
 *
 */
public Map getIIDMap() {
	return _IIDMap;
}
/**
 * Returns the _parser
 *
 */
public Parser getParser() {
	return _parser;
}
/**
 * Returns the typeConverter
 *
 */
public TypeConverter getTypeConverter() {
	return _typeConverter;
}
/**
 * Returns the fileConverter
 *
 */
public FileConverter getFileConverter() {
	return _fileConverter;
}
/**
 * Returns the _frameworkName
 *
 */
public String getFrameworkName() {
	return _frameworkName;
}

/**
 * Returns the _scope
 *
 */
public String getScope() {
	return _scope;
}

/**
 * Sets the scope to Public, Protected, Private or Local
 * according to the start of the given string; defaults to Public.
 *
 */
public void setScope(String scope) {
  // Matching is by case-sensitive prefix, so "Localized" gives Local, while "public" or "Foo"
  // falls through to Public. A null argument throws NullPointerException.
  if ( scope.startsWith("Public") ) {
    _scope = "Public";
  }
  else if ( scope.startsWith("Protected") ) {
    _scope = "Protected";
  }
  else if ( scope.startsWith("Private") ) {
    _scope = "Private";
  }
  else if ( scope.startsWith("Local") ) {
    _scope = "Local";
  }
  else {
    _scope = "Public";
  }
}
/**
 * Returns the _itfhdir
 *
 */
public File getItfhdir() {
	return _itfhdir;
}
/**
 * Sets the _itfhdir
 * @param itfhdir The _itfhdir to set
 */
public void setItfhdir(File itfhdir) throws BackEndException {
	// The directory is created before the field is assigned, so if creation fails the previous
	// value is kept.
	_createDir(itfhdir);
	_itfhdir = itfhdir;
}
/**
 * Returns the _itfcppdir
 *
 */
public File getItfcppdir() {
	return _itfcppdir;
}
/**
 * Sets the _itfcppdir
 * @param itfcppdir The _itfcppdir to set
 */
public void setItfcppdir(File itfcppdir) throws BackEndException {
	_createDir(itfcppdir);
	_itfcppdir = itfcppdir;
}
/**
 * Returns the _tsrcdir
 *
 */
public File getTsrcdir() {
	return _tsrcdir;
}
/**
 * Sets the _tsrcdir
 * @param tsrcdir The _tsrcdir to set
 */
public void setTsrcdir(File tsrcdir) throws BackEndException {
	_createDir(tsrcdir);
	_tsrcdir = tsrcdir;
}
/**
 * Returns the _createdfilesdir
 *
 */
public File getCreatedFilesdir() {
	return _createdfilesdir;
}
/**
 * Sets the _createdfilesdir
 * @param createdfilesdir The _createdfilesdir to set
 */
public void setCreatedFilesdir(File createdfilesdir) throws BackEndException {
	_createDir(createdfilesdir);
	_createdfilesdir = createdfilesdir;
}
/**
 * Returns the inputdir.
 * We will NOT use an option to set this, since we want
 * the directory of the input files.
 *
 */
public File getInputdir() {
	// The absolute path is taken first so that a relative root file such as a.idl still has a
	// parent folder. The method returns null when there is no root context or the path has no
	// parent.
	Context rootContext = getParser().getRootContext();
	if ( rootContext != null ) {
		String dirname = new File(rootContext.getFile().getAbsolutePath()).getParent();
		return dirname == null ? null : new File(dirname);		
	} else {
		return null;
	}
}
/**
 * Create a directory if it does not exist (and if it can be created)
 *
 */
private void _createDir(File dir) throws BackEndException {
	// A missing directory is made along with its parents; a false result or any exception from
	// mkdirs becomes a BackEndException. An existing plain file at that path is rejected as well.
	if ( !dir.exists() ) {
		boolean result = false;
		try {
			result = dir.mkdirs();
		} catch (Exception e) {
			result = false;
		}
		if ( !result ) {
			throw new BackEndException("CNextBackEnd error: cannot create the directory " + dir + ".");
		}
	} else {
		if ( dir.isDirectory() ) {
			return;
		} else {
			throw new BackEndException("CNextBackEnd error: illegal directory " + dir + ".");
		}
	}
}
/**
 * Returns the exportModule
 *
 */
public String getExportModule() {
	return _exportModule;
}
/**
 * Sets the exportModule
 * @param exportModule The exportModule to set
 * 
 * Sets the name (without extension) of the .h file which contains 
 * the EXPORTED_BY_XXX clause necessary to build an NT DLL.
 * The .h file is not generated, we assume that it exists.
 */
public void setExportModule(String exportModule) {
	// Only one leading pair is stripped: "__Mod" gives "Mod" and "____Mod" gives "__Mod". A null
	// argument throws NullPointerException.
	if (exportModule.startsWith("__") ) {
		_exportModule = exportModule.substring(2,exportModule.length());
	} else {
		_exportModule = exportModule;
	}
}
/**
 * Returns true if the method is in the skip list obtained from the
 * compiler options.
 *
 */
public boolean shouldSkipMethod(Function meth) {
	if ( meth != null ) {
		// The container is cast to Interface, and the lookup key is built in the same form the
		// skipmethods option uses, e.g. "IFoo.Bar".
		Interface itf = (Interface) meth.getContainer();
		String method = itf.getName() + "." + meth.getName();
		return _skipMethods.contains(method);
	} else {
		return false;
	}
}
/**
  * this method, based on the current workspace, and on the given framework name
  * will setup the itfHdir, itfCppDir and TsrcDir
  * Force the CNextProtectedInterfaces in the Framework
  * Force the CNext<FMW>.m/src at the framework level for the cpp and tsrc
  */
private void generateFramework() throws BackEndException {
	setItfhdir( new File(_workspaceDirName+"/"+_frameworkName+"/CNextProtectedInterfaces"));
	setItfcppdir( new File(_workspaceDirName+"/"+_frameworkName+"/CNext"+_frameworkName+".m/src"));
	setTsrcdir( new File(_workspaceDirName+"/"+_frameworkName+"/CNext"+_frameworkName+".m/src"));
}
/**
 * Process options
 * @param opts The map of options
 */
public void setOptions(Map opts) throws BackEndException {
	// Entries are handled in the map's iteration order, and the first unknown key aborts the loop.
	// Options applied before it stay applied.
	Iterator i = opts.entrySet().iterator();
//verify the option is allowed
	while (i.hasNext()) {
		Map.Entry entry=(Map.Entry)i.next();
		String key=(String)entry.getKey();
		if (_validOptions.get(key)==null)
			throw new BackEndException("CNextBackEnd error: unknown option "+key+".");
		// The directory options create their directories at once, so a file-system failure here
		// surfaces as an option error.
		if ( key.equals(ITFHDIR_OPT) ) {
			setItfhdir(new File((String)entry.getValue()));		
		} else if ( key.equals(ITFCPPDIR_OPT) ) {
			setItfcppdir(new File((String) entry.getValue()));
		} else if ( key.equals(TSRCDIR_OPT) ) {
			setTsrcdir(new File((String) entry.getValue()));
		} else if ( key.equals(CREATEDFILESDIR_OPT) ) {
			setCreatedFilesdir(new File((String) entry.getValue()));
		} else if ( key.equals(SCOPE_OPT) ) {
			setScope((String) entry.getValue());
		} else if ( key.equals(EXPORT_MODULE_OPT) ) {
			setExportModule((String) entry.getValue());
		} else if ( key.equals(SKIPMETHODS_OPT) ) {
			// Tokens are split only on commas and are not trimmed, so an entry written as "
			// IFoo.Bar" keeps its space and never matches.
			_skipMethods = new HashSet();
			String opt = (String) entry.getValue();
			StringTokenizer tok = new StringTokenizer(opt,",");
			while ( tok.hasMoreTokens() ) {
				_skipMethods.add(tok.nextToken());
			}
		}
	}
}
/**
 * Process data obtained from the parsing process
 * @param parser The parser
 */
public void processParsingResults(Parser parser) throws BackEndException {
	// Must be stored first, because every default below goes through getInputdir, which reads it.
	_parser = parser;

	// Values from options win. Only unset directories default to subfolders of the input file's
	// folder: for /src/a.idl, headers go to /src/itfh.
	if ( getCreatedFilesdir() == null ) {
    setCreatedFilesdir(new File(getInputdir(),"created"));
	}
	if ( getItfhdir() == null ) {
		setItfhdir(new File(getInputdir(),"itfh"));		
	}
	if ( getItfcppdir() == null ) {
		setItfcppdir(new File(getInputdir(),"itfcpp"));
	}
	if ( getTsrcdir() == null ) {
		setTsrcdir(new File(getInputdir(),"tsrc"));
	}
	if ( getScope() == null ) {
		setScope("Public");
	}
	// Written before the emptiness check, so the created-files list exists even when the root file
	// declares nothing.
	_generateJS0IDLCreatedfiles();
  if ( getParser().getRootContext().getDeclarations().size() == 0 ) {
    return;
  }
	// Each generator repeats the base-type check and its own emptiness test, so any of the three
	// may write nothing.
	_generateCNextItfH();
	_generateCNextItfCPP();
	_generateCNextTIE();
}
/**
 * Writes a stamp at the beginning of a file
 * @param writer the print writer of the file
 */
public void writeStamp(PrintWriter writer) {
	writer.println("/*====================================================");
    writer.println(" *  (c) 1999 Acme Software Co. All rights reserved  =");
    writer.println(" *     Generated by CNextBackEnd version 0.1 on      =");
    writer.println(" *===================================================*/");
    writer.println();

}
private void _beginFile(File outFile,PrintWriter writer) {
	writeStamp(writer);
	// The include-guard macro is the output file name with its dots replaced by underscores, e.g.
	// Foo.h gives Foo_h.
	String macro = outFile.getName().replace('.','_');
	writer.println("#ifndef "+macro);
	writer.println("#define "+macro);
	writer.println("");
}
private void _endFile(File outFile,PrintWriter writer) {
	// Closes the guard opened by _beginFile; the two calls must bracket the file's content.
	writer.println("#endif");
}
/**
 * Returns true when the root context is the context of any of the six built-in types. A getter
 * returning null means the model lacks that type, and that check is skipped. Contexts are compared
 * by identity.
 */
private boolean _shouldBeSkipped() {
	Model model = getParser().getModel();
	Alias catbstr = model.getCATBSTR();
	Alias catVariant = model.getCATVariant();
	Struct catArray  = model.getCATSafeArray(); 
	Interface iUnknown = model.getIUnknown();
	Interface catBaseUnknown = model.getCATBaseUnknown();
	Interface catBaseDispatch = model.getCATBaseDispatch();
	
	Parser parser = getParser();			
	Context ctx = parser.getRootContext();
	if ( catbstr != null ) {
		if ( parser.getContextForDeclaration(catbstr) == ctx ) {
			return true;
		} 
	}
	if ( catVariant != null ) {
		if ( parser.getContextForDeclaration(catVariant) == ctx ) {
			return true;
		} 
	}
	if ( catArray != null ) {
		if ( parser.getContextForDeclaration(catArray) == ctx ) {
			return true;
		} 
	}
	if ( iUnknown != null ) {
		if ( parser.getContextForDeclaration(iUnknown) == ctx ) {
			return true;
		} 
	}
	if ( catBaseUnknown != null ) {
		if ( parser.getContextForDeclaration(catBaseUnknown) == ctx ) {
			return true;
		} 
	}
	if ( catBaseDispatch != null ) {
		if ( parser.getContextForDeclaration(catBaseDispatch) == ctx ) {
			return true;
		} 
	}
	
	return false;
	
}
/**
 * Forward declarations are dropped, so only interfaces with a body count toward the emptiness
 * checks and the includes.
 */
private List _getInterfaces(Context context) {
	List list = new ArrayList();
	Iterator i = context.getDeclarations().iterator();
	while ( i.hasNext() ) {
		Object next = i.next();
		if ( next instanceof Interface ) {
			if ( ((Interface) next).getStatus() != Interface.FORWARD ) {
				list.add(next);
			}
		}
	}
	return list;	
}
/**
 * Enums alone are enough to produce a header and a created-files entry, but never a .cpp or a tie.
 */
private List _getEnums(Context context) {
	List list = new ArrayList();
	Iterator i = context.getDeclarations().iterator();
	while ( i.hasNext() ) {
		Object next = i.next();
		if ( next instanceof com.lanvebex.itfcompiler.model.Enum) {
			list.add(next);
		}		
	}
	return list;	
}
/**
 * Unlike _getInterfaces, this also takes the ancestors of forward declarations. Duplicates are
 * kept; the caller passes the list through a Set-returning conversion.
 */
private List _getAncestors(Context context) {
	List list = new ArrayList();
	Iterator i = context.getDeclarations().iterator();
	while ( i.hasNext() ) {
		Object next = i.next();
		if ( next instanceof Interface ) {
			Interface ancestor = ((Interface) next).getAncestor();
			if ( ancestor != null ) {
				list.add(ancestor);
			}	
		}		
	}
	return list;	
}
/**
 * Generates #include directives from a collection of files.
 * The list is sorted
 * 
 */
public void generateIncludes(Collection files,PrintWriter writer) {
	// Sorting keeps the include order independent of the order of the incoming collection.
	List sorted = Sorter.sortFiles(files);
	Iterator i = sorted.iterator();
	while ( i.hasNext() ) {
		File include = (File) i.next();
		String name = include.getName();
		writer.println("#include \""+name+"\"");	
	}
	// A blank line follows the includes only when at least one include was written.
	if ( files.size() > 0 ) {
		writer.println();	
	}
}
private void _generateCNextItfH() throws BackEndException {
	
	if ( _shouldBeSkipped() ) {
		return;
	}

	Context rootContext = getParser().getRootContext();
	List intfs = _getInterfaces(rootContext);
	List enums = _getEnums(rootContext);
  
	// Without any interface or enum, no header file is created at all.
	if ( intfs.size() == 0 && enums.size() == 0 ) {
		return;	
	}
	File outputFile = _fileConverter.convert(CNextBackEnd.CNEXT_ITF_H,rootContext.getFile());

	FileWriter fw = null;
        try {
            fw = new FileWriter(outputFile);
        } catch (IOException e) {
	    // Open failures are rethrown carrying only the exception's message.
	    throw new BackEndException(e.getMessage());
        }
        PrintWriter writer = new PrintWriter(fw);
	try {
		_beginFile(outputFile,writer);		
		CNextItfHVisitor visitor = new CNextItfHVisitor(this,writer);
		_endFile(outputFile,writer);		
		writer.close();
  	    fw.close();
	} catch (Exception e) {
		throw new BackEndException(e.getMessage());
	} finally {
		writer.close();
	}
}
private void _generateCNextItfCPP() throws BackEndException {

	if ( _shouldBeSkipped() ) {	
		return;
	}
	Context rootContext = getParser().getRootContext();
	List intfs = _getInterfaces(rootContext);
	// Enums alone do not produce a .cpp.
	if ( intfs.size() == 0 ) {
		return;	
	}
	File outputFile = _fileConverter.convert(CNextBackEnd.CNEXT_ITF_CPP,rootContext.getFile());
	
	FileWriter fw = null;
    try {
        fw = new FileWriter(outputFile);
    } catch (IOException e) {
	    throw new BackEndException(e.getMessage());
    }
    PrintWriter writer = new PrintWriter(fw);
	try {
		writer.println("#include \"CATMetaObject.h\"");			
		writer.println("#include <string.h>");			
		writer.println();			
		// Ancestors are added so the .cpp includes the headers of the parent interfaces as well as
		// those of its own interfaces.
		intfs.addAll(_getAncestors(rootContext));
		Set includes= _fileConverter.convert(CNextBackEnd.CNEXT_ITF_H,intfs);
		includes.remove(outputFile);
		generateIncludes(includes,writer);
		// Constructing the visitor walks every root declaration and writes the IID and
		// implementation lines, so the includes must already be written.
		CNextItfCPPVisitor visitor = new CNextItfCPPVisitor(this,writer);
		writer.close();
  	    fw.close();
	} catch (Exception e) {
		throw new BackEndException(e.getMessage());
	} finally {
		writer.close();
	}
}
private void _generateCNextTIE() throws BackEndException {
	
	if ( _shouldBeSkipped() ) {	
		return;
	}
	Context rootContext = getParser().getRootContext();
	List intfs = _getInterfaces(rootContext);
	if ( intfs.size() == 0 ) {
		return;	
	}
	File outputFile = _fileConverter.convert(CNextBackEnd.CNEXT_TIE_TSRC,rootContext.getFile());
	
	FileWriter fw = null;
    try {
        fw = new FileWriter(outputFile);
    } catch (IOException e) {
	    throw new BackEndException(e.getMessage());
    }
    PrintWriter writer = new PrintWriter(fw);
	
	try {
		writeStamp(writer);		
		writer.println();
	
		// Whether the LOG line is written depends only on the first interface's journal support.
		if ( ((Interface) intfs.get(0)).supportsJournal() ) {
			writer.println("LOG");		
			writer.println();
		}

		writer.println("// For TIE generation.");
		// The header name comes from the first interface, not from the root file as in the other
		// generators.
		File intfHeader = _fileConverter.convert(
			CNextBackEnd.CNEXT_ITF_H,intfs.get(0));
		writer.println("#include \""+intfHeader.getName()+"\"");
    String scope = getScope();
    // Only the Public and Private scopes write a marker line; Protected and Local write nothing
    // here.
    if ( scope.compareTo("Public") == 0 ) {
      writer.println("//public");
    }
    else if ( scope.compareTo("Private") == 0 ) {
      writer.println("//private");
    }
		
	    writer.close();
        fw.close();
	} catch (Exception e) {
		throw new BackEndException(e.getMessage());
	} finally {
		writer.close();
	}
}
private void _generateJS0IDLCreatedfiles() throws BackEndException {
	
	// Each line pairs a generated file name with its role: the header line reads "<header>
	// interface Public" for the Public scope, and the .cpp and .tsrc lines end in "body".
	File outputFile = new File(getCreatedFilesdir(),"JS0IDLJava.createdfiles");
	
	FileWriter fw = null;
    try {
        fw = new FileWriter(outputFile);
    } catch (IOException e) {
	    throw new BackEndException(e.getMessage());
    }
    PrintWriter writer = new PrintWriter(fw);
		
	try {
		Context rootContext = getParser().getRootContext();
		// A disabled root context, or a root file that declares a built-in base type (which the
		// generators skip), yields an empty created-files list, but the file is still created.
		if ( !rootContext.isDisabled() && !_shouldBeSkipped() ) {
			List intfs = _getInterfaces(rootContext);
			List enums = _getEnums(rootContext);
			// These are the interface and enum conditions the header, .cpp and tie generators use.
			if ( intfs.size() > 0 || enums.size() > 0 ) {
				File intfHeader = _fileConverter.convert(
					CNextBackEnd.CNEXT_ITF_H,rootContext.getFile());
				writer.println(intfHeader.getName()+" interface "+getScope());
			}				
			if ( intfs.size() > 0 ) {
				File cppFile = _fileConverter.convert(
					CNextBackEnd.CNEXT_ITF_CPP,rootContext.getFile());
				writer.println(cppFile.getName()+" body");
				File tsrcFile = _fileConverter.convert(
					CNextBackEnd.CNEXT_TIE_TSRC,rootContext.getFile());
				writer.println(tsrcFile.getName()+" body");
			}
		}
		writer.close();
		fw.close();
	} catch (Exception e) {
		throw new BackEndException(e.getMessage());
	} finally {
		writer.close();
	}
}
/**
 * Prints each option and its help text in the HashMap's iteration order, which is not the
 * declaration order.
 */
public static void main(String[] args) {
	System.out.println("CNextBackEnd -- This backend generates Cnext .h and .cpp files from the DS IDL files");
	System.out.println("Supported options are:");
	Iterator i=_validOptions.entrySet().iterator();
	
	while (i.hasNext()) {
		Map.Entry e=(Map.Entry)i.next();
		System.out.println( e.getKey()+" : "+e.getValue());
	}

}

  /**
   * Kinds passed to FileConverter and TypeConverter to select header, .cpp or tie naming.
   */
  public static final int CNEXT_ITF_H   = 0;
  public static final int CNEXT_ITF_CPP = 1;
  public static final int CNEXT_TIE_TSRC = 2;
  public final static String INDENT = "    ";

  /**
   * Keys accepted by setOptions, which matches them exactly and case-sensitively.
   */
  public static final String ITFHDIR_OPT ="itfhdir";
  public static final String ITFCPPDIR_OPT ="itfcppdir";
  public static final String TSRCDIR_OPT ="tsrcdir";
  public static final String EXPORT_MODULE_OPT = "exportmodule";
  public static final String SKIPMETHODS_OPT = "skipmethods";
  public static final String CREATEDFILESDIR_OPT ="createdfilesdir";
  public static final String SCOPE_OPT ="scope";
}
