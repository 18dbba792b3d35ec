package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Struct;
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

public class CORBABackEnd implements BackEnd
{
  // all possible generated files
  /** Constant. */
  public final static int CNEXT_ITF_IDL      = 0;
  /** Constant. */
  public final static int CNEXT_ITF_H        = 1;
  /** Constant. */
  public final static int CNEXT_IMPL_H       = 2;
  /** Constant. */
  public final static int OMG_ITF_IDL        = 3;
  /** Constant. */
  public final static int OMG_ITF_H          = 4;
  /** Constant. */    
  public final static int ADAPTOR_ITF_H      = 5;
  /** Constant. */    
  public final static int ADAPTOR_ITF_CPP    = 6;
  /** Constant. */
  public final static int ADAPTOR_IMPL_H     = 7;
  /** Constant. */
  public final static int ADAPTOR_IMPL_CPP   = 8;
  /** Constant. */
  public final static int ADAPTOR_TIE_TSRC   = 9;
  /** Constant. */
  public final static int ADAPTOR_TIE_H      = 10;
  /** Constant. */
  public final static int CNEXT_DIC          = 11;
  /** Constant. */
  public final static int OMG_TIE_H        = 12;
  /** Constant. */
  public final static int SOURCES_ORB        = 13;
  /** Constant. */
  public final static int ADAPTOR_OMG_JAVA        = 14;
  /** Constant. */
  public final static int ADAPTOR_ITF_JAVA        = 15;

  /**
   *  The type converter to be used to map OMG-IDL types to their OMG native
   *  equivalent (with modifiers).
  */
  protected TypeConverter _typeConverter;
  
  /**
   *  The file converter to be used to map declarations to files.
  */
  protected FileConverter _fileConverter;

  /**
   *  The parser used to parse the sources, which contains all the declarations.
  */
  protected Parser _parser;

  /**
   * OMG-IDL interface declaration to IID map.
  */
  protected Map _IIDMap;

  /**
   * Workspace directory name.
   */
  protected String _workspaceDirName = null; 

  /**
   * Framework name.
   */
  protected String _frameworkName = null; 

  /**
   * IDL output directory.
   * This directory is relative to the input directory and called "omgidl"
   * by default.
   */
  protected File _idldir = null;

  /**
   * ITFH output directory.
   * This directory is relative to the input directory and called "itfh"
   * by default.
   */
  protected File _itfhdir = null;

  /**
   * ITFCPP output directory.
   * This directory is relative to the input directory and called "itfcpp"
   * by default.
   */
  protected File _itfcppdir = null;

  /**
   * IMPLH  output directory.
   * This directory is relative to the input directory and called "implh"
   * by default.
   */
  protected File _implhdir = null;

  /**
   * IMPLCPP output directory.
   * This directory is relative to the input directory and called "implcpp"
   * by default.
   */
  protected File _implcppdir = null;

  /**
   * TSRC  output directory.
   * This directory is relative to the input directory and called
   * "tsrc" by default.
   */
  protected File _tsrcdir = null;

  /**
   * DIC  output directory.
   * This directory is relative to the input directory and called
   * "dic" by default.
   */
  protected File _dicdir = null;

  /**
   * Sources for the CORBA framework output directory.
   */
  protected File _sourcesORBdir = null;

  /**
   * Sources for the OMG Java output directory.
   */
  protected File _omgjavadir = null;

  
  /**
   * The name of the .h export module which defines the EXPORTED_BY_XXX clause (needed to export symbols for an NT DLL).
   */
  protected String _exportModule;
  
  /**
   * the symbols exported by the framework.
   */
  protected Set _exportSymbols = Collections.EMPTY_SET;

  /**
   * the name of the shared library we must use in the dictionary.
   */
  protected String _sharedLibName;
  
  /**
   *  List of prerequisite components.
  */
  protected Set _prereqFrameworks = Collections.EMPTY_SET;
  
  /**
   *  A list of libs we must link with
  */
  protected Set _linkWithLibs = Collections.EMPTY_SET;
  
  /**
   *  The list of methods we must skip,
   * of the form: "<interface>.<method>"
  */
  protected Set _skipMethods = Collections.EMPTY_SET;

  /**
   * valid options for this backend.
   */
  private static Map _validOptions = new HashMap(); // map<key = name of the option, value = its description>

  /**
   * common stamp for all generated files.
   */
  private static String _stamp;

  /**
   * These entries refer to option-name constants declared further down. That works because they
   * are compile-time String constants and are inlined. Every key accepted by setOptions must have
   * an entry here.
   */
  static
  {
    // init of set of valid options for this backend
    _validOptions.put(CORBABackEnd.WORKSPACEDIR_OPT, "<string> Specifies the directory of the workspace in which the generated files are to be stored.");
    _validOptions.put(CORBABackEnd.FRAMEWORK_OPT,    "<string> Specifies the name of the framework relative to the generated files.");
    _validOptions.put(CORBABackEnd.PREREQ_FRAMEWORKS_OPT,    "<string> A list of frameworks we must prereq. The list is separated with '-', no white space allowed.");
    _validOptions.put(CORBABackEnd.LINK_WITH_LIBS_OPT,    "<string> A list of libs we must link with. The list is separated with '-', no white space allowed.");
    _validOptions.put(CORBABackEnd.EXPORT_MODULE_OPT, "<string> Name (without extension) of the .h file which contains the EXPORTED_BY_XXX clause necessary to build an NT DLL.");
    _validOptions.put(CORBABackEnd.SKIPMETHODS_OPT, "<string> A list of methods the compiler should skip. The method must be specified as 'Interface.Method'. The list is comma separated, no white space allowed.");
    _validOptions.put(CORBABackEnd.LIBNAME_OPT, "<string> Specifies the name of the shared library we must use in the generated dictionary.");
  }

  /**
   * The tab indentation scheme to be used in all the backend generated files.
   */
  public static final String INDENT = "    ";
  
  /**
   * Option name for the workspace directory in which to generate the files.
   */
  public static final String WORKSPACEDIR_OPT = "workspacedir";
  
  /**
   * Option name for the framework directory in which to generate the files.
   */
  public static final String FRAMEWORK_OPT = "framework";
  
  /**
   * Option name for the prerequisite frameworks list.
   */
  public static final String PREREQ_FRAMEWORKS_OPT = "prereqframeworks";
  
  /**
   * Option name for the link with libs list.
   */
  public static final String LINK_WITH_LIBS_OPT = "linkwithlibs";
  
  /**
   * Option name for the name of the .h file which contains the EXPORTED_BY_XXX clause.
   */
  public static final String EXPORT_MODULE_OPT = "exportmodule";
  
  /**
   * Option name for the list of methods we have to skip.
   */
  public static final String SKIPMETHODS_OPT = "skipmethods";
  
  /**
   * Option name for the name of the shared library we must use in the dictionary
   */
  public static final String LIBNAME_OPT = "libname";  

  /**
   *  Constructor, initializes a backend instance.
  */
  public CORBABackEnd()
  {
    _typeConverter = new TypeConverter(this);
    _fileConverter = new FileConverter(this);
  }

  /**
   * {@inheritDoc}
   */
  public Map getIIDMap()
  {
    return _IIDMap;
  }

  /**
   * {@inheritDoc}
   */
  public Parser getParser()
  {
    return _parser;
  }
  
  /**
   * {@inheritDoc}
   */
  public TypeConverter getTypeConverter()
  {
    return _typeConverter;
  }

  /**
   * {@inheritDoc}
   */
  public FileConverter getFileConverter()
  {
    return _fileConverter;
  }

  /**
   * {@inheritDoc}
   */
  public String getFrameworkName()
  {
    return _frameworkName;
  }

  /**
   * {@inheritDoc}
   */
  public File getIdldir()
  {
    return _idldir;
  }

  /**
   * {@inheritDoc}
   */
  public void setIdldir(final File dir)
    throws BackEndException
  {
    // The directory is created before the field is assigned. A failure therefore leaves the
    // previous value untouched.
    _createDir(dir);
    _idldir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getItfhdir()
  {
    return _itfhdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setItfhdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _itfhdir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getItfcppdir()
  {
    return _itfcppdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setItfcppdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _itfcppdir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getImplhdir()
  {
    return _implhdir;
  }
  
  /**
   * {@inheritDoc}
   */
  public void setImplhdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _implhdir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getImplcppdir()
  {
    return _implcppdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setImplcppdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _implcppdir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getTsrcdir()
  {
    return _tsrcdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setTsrcdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _tsrcdir = dir;
  }
  public File getDicdir()
  {
    return _dicdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setDicdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _dicdir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getSourcesORBdir()
  {
    return _sourcesORBdir;
  }

  /**
   * {@inheritDoc}
   */
  public void setSourcesORBdir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _sourcesORBdir = dir;
  }


  /**
   * {@inheritDoc}
   */
  public File getOMGJavadir()
  {
    return _omgjavadir;
  }

  /**
   * {@inheritDoc}
   */
  public void setOMGJavadir(final File dir)
    throws BackEndException
  {
    _createDir(dir);
    _omgjavadir = dir;
  }

  /**
   * {@inheritDoc}
   */
  public File getInputdir()
  {
    // The input directory is the parent of the root context's source file, made absolute first so
    // that a bare file name still has a parent. The result is null when there is no root context.
    Context rootContext = getParser().getRootContext();
    if (rootContext != null)
    {
      String sourceFileDir = new File(rootContext.getFile().getAbsolutePath()).getParent();
      return (sourceFileDir == null ? null : new File(sourceFileDir));
    }
    return null;
  }

  /**
   *  Creates a directory if it doesn't exist.
   *
   *  @param dir A File handle to the directory to create.
  */
  private void _createDir(File dir)
    throws BackEndException
  {
    // An existing directory is accepted as is. A missing one is created with its parents, and a
    // failed or throwing mkdirs is reported. An existing path that is a plain file is rejected.
    if (!dir.exists())
    {
      int status = 0;
      try
      {
        status = dir.mkdirs() ? 1 : 0;
      }
      catch (Exception exc)
      {
        throw new BackEndException("CORBABackEnd error: cannot create the directory " + dir + ".");
      }
      if (status == 0)
      {
        throw new BackEndException("CORBABackEnd error: cannot create the directory " + dir + ".");
      }
    }
    else if (!dir.isDirectory())
    {
      throw  new BackEndException("CORBABackEnd error: illegal directory " + dir + ".");
    }
  }
  
  /**
   *  Returns the name of the .h file which contains the EXPORT_BY_XXX clause.
   *
   *  @return The .h module's name
  */
  public String getExportModule()
  {
    return _exportModule;
  }

  /**
   *  Sets the export module (.h) name.
   *
   *  @param exportModule The export module (.h) name
  */
  public void setExportModule(final String exportModule)
  {
    _exportModule = exportModule;
  }
  
  /**
   *  Sets the exported symbols.
   *
   *  @param aSymbols The symbols to export by the framework
  */
  public void setExportSymbols(Set aSymbols)
  {
    _exportSymbols = aSymbols;
  }

  /**
   *  Returns the name of the shared library we must use in the generated dictionary.
   *
   *  @return The name of the shared library we must use in the generated dictionary.
  */
  public String getSharedLibName()
  {
    return _sharedLibName;
  }

  /**
   *  Sets the name of the shared library we must use in the generated dictionary.
   *
   *  @param sharedLibName The name of the shared library we must use in the generated dictionary.
  */
  public void setSharedLibName(final String sharedLibName)
  {
    _sharedLibName = sharedLibName;
  }
  
  /**
   * Builds the key "Interface.Method" to match the tokens of the skipmethods option. The
   * function's container is cast to Interface, so a function owned by anything else fails with a
   * ClassCastException. A null function is never skipped.
   */
  public boolean shouldSkipMethod(Function aFct)
  {
    if (aFct != null)
    {
      Interface interf = (Interface) aFct.getContainer();
      return (_skipMethods.contains(interf.getName() + "." + aFct.getName()));
    }
    return false;
  }
      
  /**
   * Writes IdentityCard.h under "<workspace>/<framework>OMG/IdentityCard". It requires both the
   * workspace and the framework name to be set, which setOptions checks before calling
   * generateFramework.
   */
  private void generateIdentityCard() throws BackEndException
  {
    File theDir = new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/IdentityCard");
    this._createDir(theDir);
    
    File file = new File(theDir, "IdentityCard.h");
    Assertion.ensure(file != null);
    
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    // stamp
    this.writeStamp(writer);
    
    // Identity Card
    writer.println("// Identity Card of Framework : " + this._frameworkName + "OMG");
    writer.println("// Prereq components declaration");
    writer.println("AddPrereqComponent(\"CORBARuntime\", Protected);");
    writer.println("AddPrereqComponent(\"CORBABridge\", Protected);");
    writer.println("AddPrereqComponent(\"JNIBridge\", Protected);");
    writer.println("AddPrereqComponent(\"System\", Protected);");
    // The framework itself and its "JNI" component are always listed, in addition to the fixed
    // runtime components.
    writer.println("AddPrereqComponent(\"" + this._frameworkName + "\", Protected);");
    writer.println("AddPrereqComponent(\"" + this._frameworkName + "JNI\", Protected);");
    Iterator itPrereq = this._prereqFrameworks.iterator();
    while (itPrereq.hasNext())
    {
      String prereq = (String)itPrereq.next();
      // The literal token "NULL" in the prerequisite list is skipped. Any other token adds three
      // components: the name itself, "<name>OMG" and "<name>JNI".
      if (prereq.compareTo("NULL")!= 0)
      {
        writer.println("AddPrereqComponent(\"" + prereq + "\", Protected);");
        writer.println("AddPrereqComponent(\"" + prereq + "OMG\", Protected);");
        writer.println("AddPrereqComponent(\"" + prereq + "JNI\", Protected);");
      }
    }

    // End.
    try
    {
      writer.close();
      fw.close();
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

  }

  /**
   * The target directory "<framework>OMG.m" is not created here. Opening the writer fails with a
   * BackEndException if it does not already exist.
   */
  private void generateIMakefileFileCPP_OMG() throws BackEndException
  {
    
    // generate the .mk file of the OMG module of the framework
    File fileMakeImpl = new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMG.m/" + "Imakefile.mk");
    Assertion.ensure(fileMakeImpl != null);
    
    PrintWriter writerMakeImpl = null;
    FileWriter fwMakeImpl = null;
    try
    {
      fwMakeImpl = new FileWriter(fileMakeImpl);
      writerMakeImpl = new PrintWriter(fwMakeImpl);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    // stamp
    writerMakeImpl.println("# Generated by CORBABackend version 0.1");
    writerMakeImpl.println("BUILT_OBJECT_TYPE = CORBA");
    writerMakeImpl.println();
    writerMakeImpl.println("LINK_WITH = CORBABridgeOMG");
    writerMakeImpl.println();
    writerMakeImpl.println("CORBABridgeOMG = SERVER");
    writerMakeImpl.println();
    writerMakeImpl.println("CORBA_CPP_OPTS = -N");
    writerMakeImpl.println("CORBA_JAVA_OPTS = -N");
    writerMakeImpl.println("CORBA_CPP_CS = CLIENT SERVER");
    writerMakeImpl.println("CORBA_JAVA_CS = CLIENT");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = intel_a");
    writerMakeImpl.println("LOCAL_CCFLAGS= -DORBIX_DLL");
    writerMakeImpl.println("SYS_LIBS = ITMI.lib");
    // End
    try
    {
      writerMakeImpl.close();
      fwMakeImpl.close();
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

  }

  /**
   * Writes the makefile for "<framework>OMGImpl.m". Like the other makefile, it relies on the
   * directory already existing; here that is the parent of the src directory created by
   * generateFramework.
   */
  private void generateIMakefileFileCPP_OMGImpl() throws BackEndException
  {
    
    // generate the impl .mk file for the framework
    File fileMakeImpl = new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMGImpl.m/" + "Imakefile.mk");
    Assertion.ensure(fileMakeImpl != null);
    
    PrintWriter writerMakeImpl = null;
    FileWriter fwMakeImpl = null;
    try
    {
      fwMakeImpl = new FileWriter(fileMakeImpl);
      writerMakeImpl = new PrintWriter(fwMakeImpl);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    // stamp
    writerMakeImpl.println("# Generated by CORBABackend version 0.1");
    writerMakeImpl.println("BUILT_OBJECT_TYPE = SHARED LIBRARY");
    writerMakeImpl.println();

    writerMakeImpl.println("OS = AIX");
    writerMakeImpl.println("LOCAL_CCFLAGS = -D_AIX_SOURCE -DNATIVE_EXCEPTION -D_AIX_PTHREADS_D7");
    writerMakeImpl.println("# shared lib multithreadee ORBIXS");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = HP-UX");
    writerMakeImpl.println("LOCAL_CCFLAGS = -D_HPUX_SOURCE -D_REENTRANT -DNATIVE_EXCEPTION");
    writerMakeImpl.println("# shared lib non multithreadee ORBIXS");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = IRIX");
    writerMakeImpl.println("LOCAL_CCFLAGS = -exceptions -D_IRIX_SOURCE -DNATIVE_EXCEPTION");
    writerMakeImpl.println("LOCAL_LDFLAGS = -exceptions");
    writerMakeImpl.println("#shared lib non multithreadee ORBIXS");
    writerMakeImpl.println("SYS_LIBS =  -lCsup");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = SunOS");
    writerMakeImpl.println("LOCAL_CCFLAGS = -D_SUNOS_SOURCE -DNATIVE_EXCEPTION");
    writerMakeImpl.println("#shared lib non multithreadee ORBIXS");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = intel_a");
    // For intel_a, the link line is the fixed bridge libraries plus "<framework>OMG". Then comes
    // "<prereq>OMGImpl" for each prerequisite except "NULL", then every linkwithlibs entry
    // verbatim. Set iteration order decides their order.
    writerMakeImpl.print("LINK_WITH = CORBABridgeOMG CORBABridgeOMGImpl ITMI " + this._frameworkName + "OMG");
    Iterator itPrereq = this._prereqFrameworks.iterator();
    while (itPrereq.hasNext())
    {
      String prereq = (String)itPrereq.next();
      if (prereq.compareTo("NULL")!= 0)
      {
        writerMakeImpl.print(" " + prereq + "OMGImpl");
      }
    }
    Iterator itLink = this._linkWithLibs.iterator();
    while (itLink.hasNext())
    {
      String lib = (String)itLink.next();
      writerMakeImpl.print(" " + lib);
    }
    writerMakeImpl.println();
    writerMakeImpl.println(this._frameworkName + "OMG = SERVER");
    writerMakeImpl.println("CORBABridgeOMG = SERVER");
    writerMakeImpl.print("LOCAL_CCFLAGS = -D_WINDOWS_SOURCE -DORBIX_DLL -DNATIVE_EXCEPTION -DIT_EX_MACROS");
    writerMakeImpl.print(" -DIT_EXPORT_DLL_" + this._frameworkName + "OMG");
    writerMakeImpl.println();
    writerMakeImpl.println("SYS_LIBS = Wsock32.LIB advapi32.lib user32.lib");
    writerMakeImpl.println();
    writerMakeImpl.println("OS = alpha_a");
    writerMakeImpl.println("BUILD = NO");
    // End
    try
    {
      writerMakeImpl.close();
      fwMakeImpl.close();
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

  }

  private void generateIMakefileFiles() throws BackEndException
  {
    // generate the .mk file with project informations
    this.generateIMakefileFileCPP_OMG();
    this.generateIMakefileFileCPP_OMGImpl();

  }
  
  /**
   * The export header lands in ProtectedInterfaces, which generateFramework creates first. With no
   * exportmodule option, the file is named "null.h".
   */
  private void generateFrameworkExportH() throws BackEndException
  {
    File theHFile = new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/ProtectedInterfaces/" + this._exportModule + ".h");
    Assertion.ensure(theHFile != null);
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(theHFile);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    // stamp
    writer.println("// Generated by CORBABackend version 0.1");
    
    // Define
    writer.println("#ifndef ExportedBy" + this._exportModule);
    writer.println();
    writer.println("#ifdef _WINDOWS_SOURCE");
    writer.println();
    // Under _WINDOWS_SOURCE, symbols are exported only when compiling the "<framework>OMGImpl"
    // module and imported everywhere else. On other platforms the macro expands to nothing.
    writer.println("#if defined(__" + this._frameworkName + "OMGImpl)");
    writer.println("#define ExportedBy" + this._exportModule + " __declspec(dllexport)");
    writer.println("#else");
    writer.println("#define ExportedBy" + this._exportModule + " __declspec(dllimport)");
    writer.println("#endif");
    writer.println();
    writer.println("#else");
    writer.println("#define ExportedBy" + this._exportModule);
    writer.println("#endif");
    writer.println();
    writer.println("#endif");
    // End
    try
    {
      writer.close();
      fw.close();
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }
  }
  
  /**
   * The directory setters must run before the file generators, because generateIdentityCard and
   * generateFrameworkExportH write into directories created here. Several kinds share a directory:
   * for example, headers for both interfaces and implementations go to ProtectedInterfaces.
   */
  private void generateFramework() throws BackEndException
  {
    // automaticaly set the output directories if the framework is set
    this.setIdldir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/PublicInterfaces"));
    this.setItfhdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/ProtectedInterfaces"));
    this.setItfcppdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMGImpl.m/src"));
    this.setImplhdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/ProtectedInterfaces"));
    this.setImplcppdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMGImpl.m/src"));
    this.setTsrcdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMGImpl.m/src"));
    this.setDicdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG//CNext/code/dictionary"));
    this.setSourcesORBdir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMG.m/src"));
    this.setOMGJavadir(new File(this._workspaceDirName + "/" + this._frameworkName + "OMG/" + this._frameworkName + "OMG_Java.mj/src/com/lanvebex/" + this._frameworkName));
    
    // generate the IdentityCard
    this.generateIdentityCard();

    // generate the export module .h file
    this.generateFrameworkExportH();
   
  }

  /* Generation Management. */

  /**
   * {@inheritDoc}
   */
  public void setOptions(Map options)
    throws BackEndException
  {
    // Parse options.
    Iterator optionsIt = options.entrySet().iterator();
    // Options are applied in the map's iteration order. Each recognised key simply overwrites the
    // earlier value, and list-valued options replace their whole set.
    while (optionsIt.hasNext())
    {
      Map.Entry entry = (Map.Entry) optionsIt.next();
      String key = (String) entry.getKey();

      // Any key without a description in _validOptions is rejected before any of its value is
      // used. Options already applied from earlier entries stay set.
      if (_validOptions.get(key) == null)
      {
        throw new BackEndException("CORBABackEnd error: unknown option " + key + ".");
      }

      if (key.equals(CORBABackEnd.WORKSPACEDIR_OPT))
      {
        this._workspaceDirName = (String) entry.getValue();
      }
      else if (key.equals(CORBABackEnd.FRAMEWORK_OPT))
      {
        this._frameworkName = (String) entry.getValue();
      }
      else if (key.equals(CORBABackEnd.PREREQ_FRAMEWORKS_OPT))
      {
        // The value is split on '-', so "A-B" yields the prerequisites {A, B}. An empty string
        // yields an empty set. Order is lost and duplicates collapse because a HashSet is used.
        this._prereqFrameworks = new HashSet();
        StringTokenizer st = new StringTokenizer((String) entry.getValue(),"-");
        while (st.hasMoreTokens())
        {
          this._prereqFrameworks.add(st.nextToken());
        }
      }
      else if (key.equals(CORBABackEnd.LINK_WITH_LIBS_OPT))
      {
        // Same '-' splitting as the prerequisite list. A library name containing '-' would be cut
        // in two.
        this._linkWithLibs = new HashSet();
        StringTokenizer st = new StringTokenizer((String) entry.getValue(),"-");
        while (st.hasMoreTokens())
        {
          this._linkWithLibs.add(st.nextToken());
        }
      }
      else if (key.equals(CORBABackEnd.EXPORT_MODULE_OPT))
      {
        this.setExportModule((String) entry.getValue());
      }            
      else if (key.equals(CORBABackEnd.LIBNAME_OPT))
      {        
        this.setSharedLibName((String) entry.getValue());
      }   
      else if (key.equals(CORBABackEnd.SKIPMETHODS_OPT))
      {
        // Split on ',' rather than '-'. Each token must be exactly "Interface.Method", because
        // shouldSkipMethod looks up that exact string.
        this._skipMethods = new HashSet();
        StringTokenizer st = new StringTokenizer((String) entry.getValue(),",");
        while (st.hasMoreTokens())
        {
          this._skipMethods.add(st.nextToken());
        }
      }

    }

    // generate the framework
    if (this._workspaceDirName != null && this._frameworkName != null)
    {
      // Framework output directories are created only when both the workspace and the framework
      // name were given, whichever call set them. Otherwise processParsingResults falls back to
      // directories under the input directory.
      this.generateFramework();
    }
  }

  /**
   * {@inheritDoc}
   */
  public void processParsingResults(Parser parser)
    throws BackEndException
  {
    // The parser must be stored before anything else, because every generator below reads the root
    // context through getParser().
    _parser = parser;

    // In the case where the context is disabled, there is nothing to generate.
    if (getParser().getRootContext().isDisabled())
    {
      return;
    }
    // Same thing for contexts with no declaration at all.
    if (getParser().getRootContext().getDeclarations().size() == 0)
    {
      return;
    }

    // Set the default directories.
    if (getIdldir() == null)
    {
      setIdldir(new File(getInputdir(), "omgidl"));
    }
    if (getItfhdir() == null)
    {
      setItfhdir(new File(getInputdir(), "itfh"));
    }
    if (getItfcppdir() == null)
    {
      setItfcppdir(new File(getInputdir(), "itfcpp"));
    }
    if (getImplhdir() == null)
    {
      setImplhdir(new File(getInputdir(), "implh"));
    }
    if (getImplcppdir() == null)
    {
      setImplcppdir(new File(getInputdir(), "implcpp"));
    }
    if (getTsrcdir() == null)
    {
      setTsrcdir(new File(getInputdir(), "tsrc"));
    }
    if (getDicdir() == null)
    {
      setDicdir(new File(getInputdir(), "dic"));
    }
    if (getSourcesORBdir() == null)
    {
      setSourcesORBdir(new File(getInputdir(), "orb"));
    }
     if (getOMGJavadir() == null)
    {
      setOMGJavadir(new File(getInputdir(), "omgjava"));
    }   

    // Do the job.

    // OMG-IDL file and IID map are generated first.
    this._generateOMGIDL();
    // _generateOMGIDL must stay first, because it stores the IID map that later generators can
    // read through getIIDMap().
    this._generateFrameworkOMGIDL();
    
    this._generateSourcesORB();
    
    this._generateAdaptorItfH();
    this._generateAdaptorItfCPP();
    this._generateAdaptorTIE();

    this._generateAdaptorImplH();
    this._generateAdaptorImplCPP();

    this._generateAdaptorOMGJava();

    this._generateDictionary();
    
    // generate the .mk files for the framework
    if (this._workspaceDirName != null && this._frameworkName != null)
    {
      // Makefiles are written only when export symbols were supplied through setExportSymbols. The
      // default empty set suppresses them.
      if (this._exportSymbols.size() != 0)
      {
        this.generateIMakefileFiles();
      }
    }

  }

  ////////////////////////////////////////////////////////////////////////////////

  /**
   * Writes the common stamp for all generated files.
   *
   * @param writer The PrintWriter to which the stamp should be written.
   */
  public void writeStamp(PrintWriter writer)
  {
    writer.println("/*====================================================");
    writer.println(" *  (c) 1999 Acme Softworks Co. All rights reserved  =");
    writer.println(" *     Generated by CORBABackend version 0.1 on      =");
    writer.println(" *===================================================*/");

    writer.println();
  }

  /**
   *  Begin generation of a C/C++ header file.
   *  This methods writes the stamp, the "#ifndef/#define" preprocessor directives
   *  and the like.
   *
   *  @param file The file that is to be generated (not modified).
   *  @param writer The PrintWriter to be used during the generation (read-write).
  */
  private void _beginFile(File file, PrintWriter writer)
  {
    writeStamp(writer);
    // The include guard comes from the file name alone, with dots replaced by underscores: "Foo.h"
    // gives INCL_Foo_h. Two generated files with the same name in different directories would
    // therefore share a guard.
    String fileId = "INCL_" + file.getName().replace('.', '_');
    writer.println("#ifndef " + fileId);
    writer.println("#define " + fileId);
    writer.println("");
  }
  
  /**
   *  Ends generation of a C/C++ header file.
   *
   *  @param file The file that has been generated (not modified).
   *  @param writer The PrintWriter to be used during the generation (read-write).
  */
  private void _endFile(File file, PrintWriter writer)
  {
    // This closes the #ifndef opened by _beginFile, so the two calls must always be paired.
    writer.println("#endif");
  }

  // List of methods.
  
  /**
   *  Indicates whether the declarations in the file should be skipped, that is whether
   *  the root context declares one of the predefined types (CATBSTR, CATVariant,
   *  CATSafeArray, IUnknown, CATBaseUnknown or CATBaseDispatch).
   *
   *  @return <b>true</b> if the sources for the declarations in this file must not be generated, <b>false</b> otherwise.
  */
  private boolean _shouldBeSkipped()
  {
    Model model = getParser().getModel();
    Alias CATBSTR = model.getCATBSTR();
    Alias CATVariant = model.getCATVariant();
    Struct CATSafeArray = model.getCATSafeArray();
    Interface IUnknown = model.getIUnknown();
    Interface CATBaseUnknown = model.getCATBaseUnknown();
    Interface CATBaseDispatch = model.getCATBaseDispatch();
    Parser parser = getParser();
    Context rootContext = parser.getRootContext();
    // The root context is skipped if it declares any of the built-in types. Each type that the
    // model does not define (null) is ignored rather than matched.
    if (CATBSTR != null && parser.getContextForDeclaration(CATBSTR) == rootContext)
    {
      return true;
    }
    if (CATVariant != null && parser.getContextForDeclaration(CATVariant) == rootContext)
    {
      return true;
    }
    if (CATSafeArray != null && parser.getContextForDeclaration(CATSafeArray) == rootContext)
    {
      return true;
    }
    if (IUnknown != null && parser.getContextForDeclaration(IUnknown) == rootContext)
    {
      return true;
    }
    if (CATBaseUnknown != null && parser.getContextForDeclaration(CATBaseUnknown) == rootContext)
    {
      return true;
    }
    if (CATBaseDispatch != null && parser.getContextForDeclaration(CATBaseDispatch) == rootContext)
    {
      return true;
    }
    return false;
  }
  
  /**
   *  Returns the interfaces declared in the specified context whose status is not 0.
   *
   *  @param context The context to analyze (not modified).
   *  @return The list of interfaces found (a List of Interface).
  */
  private List _getInterfaces(Context context)
  {
    List result = new ArrayList();
    Iterator it = context.getDeclarations().iterator();
    while (it.hasNext())
    {
      Object next = it.next();
      if (next instanceof Interface)
      {
        // Interfaces with status 0 are left out, so a context whose interfaces all have status 0
        // counts as having none.
        if (((Interface) next).getStatus() != Interface.FORWARD)
        {
          result.add(next);
        }
      }
    }
    return result;
  }
  
  /**
   *  Returns the enums declared in the specified context.
   *
   *  @param context The context to analyze (not modified).
   *  @return The list of enums found (a List of Enum).
  */
  private List _getEnums(Context context)
  {
    List result = new ArrayList();
    Iterator it = context.getDeclarations().iterator();
    while (it.hasNext())
    {
      Object next = it.next();
      if (next instanceof com.lanvebex.itfcompiler.model.Enum)
      {
        result.add(next);
      }
    }
    return result;
  }
  
  
  /**
   *  Returns the ancestors of the interfaces declared in the specified context.
   *
   *  @param context The context to analyze (not modified).
   *  @return The list of ancestors found (a List of Interface).
  */
  private List _getAncestors(Context context)
  {
    List result = new ArrayList();
    Iterator it = context.getDeclarations().iterator();
    while (it.hasNext())
    {
      Object next = it.next();
      if (next instanceof Interface)
      {
        // Only direct ancestors are collected. Interfaces without one add nothing, and a shared
        // ancestor appears once per interface.
        Interface itf = ((Interface) next).getAncestor();
        if (itf != null)
        {
          result.add(itf);
        }
      }
    }
    return result;
  }
  
  /**
   *  Generate #include statements for a collection of Files.
   *  The collection must be of type (Collection<File>) and is not modified.
  */
  private void _generateIncludes(Collection files, PrintWriter writer)
  {
    Iterator it = files.iterator();
    while (it.hasNext())
    {
      File incl = (File) it.next();
      String inclName = incl.getName();
       // Only the bare file name is emitted, not its directory. Include paths must resolve it.
       writer.println("#include \"" + inclName + "\"");
    }
    // The separating blank line is written only when at least one include was emitted.
    if (files.size() > 0)
    {
      writer.println();
    }
  }
    
  /**
   *  Generates an OMG-IDL file.
  */
  private void _generateOMGIDL()
    throws BackEndException
  {
	if (_shouldBeSkipped())
    {
      return;
    }
    Context rootContext = getParser().getRootContext();
    // The IDL file is written if there are enums even without interfaces. In that case _IIDMap is
    // still set from the visitor below.
    if (_getInterfaces(rootContext).size() == 0
        && _getEnums(rootContext).size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(OMG_ITF_IDL, rootContext.getFile());
    Assertion.ensure(file != null);
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    {

      // Beginning of file.
      _beginFile(file, writer);

      // Generate the #includes.
      ContextVisitor contextVisitor = new ContextVisitor(this);
      Set declInclFiles = _fileConverter.convert(OMG_ITF_IDL, contextVisitor.getIncludedDeclarations());

      // Remove the header file of the current context.
      // do not try to avoid this one by testing outside the loop. Each file in the set
      // must be converted before being removed.
      declInclFiles.remove(file);

      _generateIncludes(declInclFiles, writer);

      // Write forward references.
      Set forwardNames = new HashSet();
      Iterator itForwards = contextVisitor.getForwardInterfaces().iterator();
      while (itForwards.hasNext())
      {
        Interface itf = (Interface) itForwards.next();
        // Do generation.
        String name = _typeConverter.convert(OMG_ITF_IDL, itf);
        // Several forward interfaces can map to the same IDL name, and only the first is declared.
        // An interface with a framework and a non-composite type is forward-declared inside its
        // framework's module.
        if (name != null && !forwardNames.contains(name))
        {
          forwardNames.add(name);
          String framework = itf.getFramework();
          if (framework != null && !_typeConverter.isComposite(itf))
          {
            writer.println("module " + framework + " { interface " + name + "; };");
          }
          else
          {
            writer.println("interface " + name + ";");
          }
        }
      }
      if (forwardNames.size() > 0)
      {
        writer.println();
      }

      // Open for the OMG-IDL framework
      writer.println("module " + getFrameworkName() + " {");
      writer.println();

      // visit and generate the module content
      OMGIDLVisitor declVisitor = new OMGIDLVisitor(this, writer);

      writer.println();
      // Close the OMG-IDL framework
      writer.println("};");

      writer.println();
      Iterator declIt;
      // for every forward declared symbol in the context generate the include directive for the corresponding file
      declIt = contextVisitor.getForwardInterfaces().iterator();
      Set headerfiles = new HashSet();
      while (declIt.hasNext())
      {
        File declFile = _fileConverter.convert(OMG_ITF_IDL, (Interface) (declIt.next()));
        // Each forward interface's IDL file is included once. These includes come after the
        // module, following its closing brace.
        if (declFile != null && !headerfiles.contains(declFile))
        {
          headerfiles.add(declFile);
          writer.println("#include \"" + declFile.getName() + "\"");
        }
      }
      if (headerfiles.size() > 0)
      {
        writer.println();
      }

      // End of file.
      _endFile(file, writer);

      // close and flush the output
      writer.close();
      fw.close();

      // Save IID map.
      _IIDMap = declVisitor.getIIDMap();
    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
    finally
    {
      writer.close();
    }
  }

  /**
   *  Generates the ORB sources file, which only includes the .idl file
   *  of the framework.
  */
  private void _generateSourcesORB()
    throws BackEndException
  {
    Context rootContext = getParser().getRootContext();
    // This file is written even when the declarations are skipped. It only includes
    // "<framework>.idl", which _generateFrameworkOMGIDL writes only when the context declares a
    // Library.
    File file = _fileConverter.convert(SOURCES_ORB, rootContext.getFile());
    Assertion.ensure(file != null);
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    { 
      // Beginning of file.
      this.writeStamp(writer);

      // Generate the #include of the corresponding .idl file
      File idlfile = _fileConverter.convert(OMG_ITF_IDL, new File(getFrameworkName() + ".idl"));
      writer.println("#include \"" + idlfile.getName() +  "\"");

      // close and flush the output
      writer.close();
      fw.close();
    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
  }

  /**
   *  Generates an OMG-IDL file for the framework module IId.
  */
  private void _generateFrameworkOMGIDL()
    throws BackEndException
  {

    // Do not compile the declaration which must be skipped
    if (_shouldBeSkipped())
    {
      return;
    }

    Context rootContext = getParser().getRootContext();
    // Do not save the file if it does not contain any library declaration
    List libraries = new ArrayList();
    Iterator it = rootContext.getDeclarations().iterator();
    while (it.hasNext())
    {
      Object next = it.next();
      if (next instanceof Library)
      {
        libraries.add(next);
      }
    }
    // The framework IDL is produced only from a root context that declares at least one Library.
    if (libraries.size() == 0)
    {
      return;
    }
    File file = _fileConverter.convert(OMG_ITF_IDL, new File(getFrameworkName() + ".idl"));
    Assertion.ensure(file != null);
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    {
      // visit and generate the module content
      FrameworkOMGIDLVisitor frameworkVisitor = new FrameworkOMGIDLVisitor(this, writer);
      
      // close and flush the output
      writer.close();
      fw.close();
    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
  }

  /**
   *  Generates a C++ header file for the adaptors interface.
  */
  private void _generateAdaptorItfH()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }
    Context rootContext = getParser().getRootContext();
    if (_getInterfaces(rootContext).size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(ADAPTOR_ITF_H, rootContext.getFile());
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }
    try
    {
      // Beginning of file.
      _beginFile(file, writer);

      // Generate the #includes.
      Set declInclFiles = new HashSet(_fileConverter.convert(ADAPTOR_ITF_H, _getAncestors(rootContext)));

      // Remove the header file of the current context.
      // do not try to avoid this one by testing outside the loop. Each file in the set
      // must be converted before being removed.
      declInclFiles.remove(file); 

      // When the exportmodule option is set, its header is added to the includes, so the
      // ExportedBy macro is defined before the adaptor declarations.
      if (_exportModule != null)
      {
        File theCalleeHFile = new File(_exportModule + ".h");
        declInclFiles.add(theCalleeHFile);
      }

      _generateIncludes(declInclFiles, writer);

      // Do generation.
      AdaptorItfHVisitor declVisitor = new AdaptorItfHVisitor(this, writer);

      // End of file.
      _endFile(file, writer);

      // close and flush the output
      writer.close();
      fw.close();

    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
    finally
    {
      writer.close();
    }
  }

  /**
   *  Generates a C++ implementation file for the adaptors interface.
  */
  private void _generateAdaptorItfCPP()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }
    Context rootContext = getParser().getRootContext();
    List itfList = _getInterfaces(rootContext);
    if (itfList.size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(ADAPTOR_ITF_CPP, rootContext.getFile());
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    {
      // Beginning of file.
      _beginFile(file, writer);

      // Generate the #includes.
      itfList.addAll(_getAncestors(rootContext));
      Set declInclFiles = _fileConverter.convert(ADAPTOR_ITF_H, itfList);

      // Remove the header file of the current context.
      // do not try to avoid this one by testing outside the loop. Each file in the set
      // must be converted before being removed.
      declInclFiles.remove(file);
      _generateIncludes(declInclFiles, writer);

      writer.println("#include \"CATMetaClass.h\"");
      writer.println();

      // Do generation.
      AdaptorItfCPPVisitor declVisitor = new AdaptorItfCPPVisitor(this, writer);

      // End of file.
      _endFile(file, writer);

      // close and flush the output
      writer.close();
      fw.close();
    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
  }

  private void _generateAdaptorTIE()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }

    Context rootContext = getParser().getRootContext();
    List itfList = _getInterfaces(rootContext);
    if (itfList.size() == 0)
    {
      //  no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(ADAPTOR_TIE_TSRC, rootContext.getFile());
    // open the output file
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    { 

      writeStamp(writer);
      writer.println();
      writer.println("// For TIE generation.");

      // Only the adaptor header of the first interface (in declaration order) is included. The
      // list is known to be non-empty here.
      File inclFile = _fileConverter.convert(ADAPTOR_ITF_H, itfList.get(0));
      writer.println("#include \"" + inclFile.getName() + "\"");
      // close and flush the output
      writer.close();
      fw.close();

    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }

  }

  
  /**
   *  Generates a C++ header file for the adaptors implementation.
  */
  private void _generateAdaptorImplH()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }

    Context rootContext = getParser().getRootContext();
    List itfList = _getInterfaces(rootContext);
    if (itfList.size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(ADAPTOR_IMPL_H, rootContext.getFile());
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }
    try
    {
      // Beginning of file.
      _beginFile(file, writer);

      // Generate the #includes.
      Set inclFiles = new HashSet();
      // The includes gathered here are the implementation and interface adaptor headers of local
      // interfaces, the headers of referenced interfaces and enums, the TIE headers, and the
      // ancestors' implementation headers. The HashSet collapses duplicates, and include order
      // follows hash order.
      inclFiles.addAll(_fileConverter.convert(ADAPTOR_IMPL_H, itfList));
      inclFiles.addAll(_fileConverter.convert(ADAPTOR_ITF_H, itfList));

      // Adaptor and CNext interface headers of the referenced interfaces and enums
      Iterator itRefs = new ReferenceVisitor(this).getReferences().iterator();
      
      while (itRefs.hasNext())
      {
        File inclFile = null;
        Declaration next = (Declaration)itRefs.next();
        if (next instanceof Interface)
        {
          inclFile = _fileConverter.convert(ADAPTOR_ITF_H, (Interface)next);
        }
        else if  (next instanceof com.lanvebex.itfcompiler.model.Enum)
        {
          inclFile = _fileConverter.convert(ADAPTOR_ITF_H, (com.lanvebex.itfcompiler.model.Enum)next);
        }
        if (inclFile != null)
        {
          inclFiles.add(inclFile);
        }
        // The reset prevents the adaptor file of this reference from being added again when it has
        // no CNext header.
        inclFile = null;
        if (next instanceof Interface)
        {
          inclFile = _fileConverter.convert(CNEXT_ITF_H, (Interface)next);
        }
        else if  (next instanceof com.lanvebex.itfcompiler.model.Enum)
        {
          inclFile = _fileConverter.convert(CNEXT_ITF_H, (com.lanvebex.itfcompiler.model.Enum)next);
        }
        if (inclFile != null)
        {
          inclFiles.add(inclFile);
        }
      }

      // add the TIE headers
      inclFiles.addAll(_fileConverter.convert(ADAPTOR_TIE_H, itfList));      
      
      // also add all ancestors adaptor to compile the class definition
      inclFiles.addAll(_fileConverter.convert(ADAPTOR_IMPL_H, _getAncestors(rootContext)));

      // Remove the header file of the current context.
      // do not try to avoid this one by testing outside the loop. Each file in the set
      // must be converted before being removed.
      inclFiles.remove(file);
      _generateIncludes(inclFiles, writer);

      // Do generation.
      AdaptorImplHVisitor declVisitor = new AdaptorImplHVisitor(this, writer);

      // End of file.
      _endFile(file, writer);

      // close and flush the output
      writer.close();
      fw.close();

    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
    finally
    {
      writer.close();
    }
  }

  /**
   *  Generates a C++ implementation file for the adaptors implementation.
  */
  private void _generateAdaptorImplCPP()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }

    Context rootContext = getParser().getRootContext();
    List itfList = _getInterfaces(rootContext);
    if (itfList.size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }
    File file = _fileConverter.convert(ADAPTOR_IMPL_CPP, rootContext.getFile());
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    {

      // Beginning of file.
      _beginFile(file, writer);

      // Generate the #includes.
      Set inclFiles = new HashSet();
      // The "<framework>OMG.h" include is written directly and therefore precedes the
      // sorted-by-hash includes. It is omitted when no framework name is set.
      if (_frameworkName != null)
      {
        writer.println("#include \"" + _frameworkName + "OMG.h\"");
      }     
      inclFiles.addAll(_fileConverter.convert(ADAPTOR_IMPL_H, itfList));
      _generateIncludes(inclFiles, writer);

      // Do generation.
      AdaptorImplCPPVisitor declVisitor = new AdaptorImplCPPVisitor(this, writer);

      // End of file.
      _endFile(file, writer);

      // close and flush the output
      writer.close();
      fw.close();

    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
  }
  
  /**
   * Generates the OMG Java adaptor file.
   */
  private void _generateAdaptorOMGJava()
    throws BackEndException
  {
    if (_shouldBeSkipped())
    {
      return;
    }
    
    Context rootContext = getParser().getRootContext();
    if (_getInterfaces(rootContext).size() == 0)
    {
      // no interfaces declared in this context, exit.
      return;
    }

    File file = _fileConverter.convert(ADAPTOR_OMG_JAVA, rootContext.getFile());

    // open the output file
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }

    try
    { 

      writeStamp(writer);
      // specific generation...
      writer.println("package com.lanvebex." + this.getFrameworkName() + ";");
      writer.println("");
      writer.println("import com.lanvebex.*;");
      writer.println("import com.lanvebex.javabridge.*;");
      writer.println("import com.lanvebex.corbabridge.*;");
      writer.println("import org.omg.CORBA.*;");
      writer.println("");
      // Each prerequisite other than "NULL" is imported as a Java package named after it, so
      // prerequisite names must be valid package identifiers.
      Iterator itPrereq = this._prereqFrameworks.iterator();
      while (itPrereq.hasNext())
      {
        String prereq = (String)itPrereq.next();
        if (prereq.compareTo("NULL")!= 0)
        {
          writer.println("import com.lanvebex." + prereq + ".*;");
        }
      }
      writer.println("");
      
      // Do generation
      AdaptorOMGJavaVisitor declVisitor = new AdaptorOMGJavaVisitor(this, writer);

      // close and flush the output
      writer.close();
      fw.close();

    }
    catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
  }

  /**
   * Generates a dictionary file for the CNext interfaces .
   */
  private void _generateDictionary()
    throws BackEndException
  {
    // Do not compile the declaration which must be skipped
    if (_shouldBeSkipped())
    {
      return;
    }

    Context rootContext = getParser().getRootContext();
    // Do not save the file if it does not contain any library declaration
    List libraries = new ArrayList();
    Iterator it = rootContext.getDeclarations().iterator();
    while (it.hasNext())
    {
      Object next = it.next();
      if (next instanceof Library)
      {
        libraries.add(next);
      }
    }
    if (libraries.size() == 0)
    {
      return;
    }

	// The dictionary cannot be written without a shared library name. Failing here stops
	// processParsingResults after all the other files have already been written.
	if (this.getSharedLibName() == null)
	{
      throw new BackEndException("Error : the name of the shared library necessary to generate the dictionary has not been set (use option : -o " + CORBABackEnd.LIBNAME_OPT + ")");
	}
    File file = _fileConverter.convert(CNEXT_DIC, rootContext.getFile());
    Assertion.ensure(file != null);

    // open the output file
    PrintWriter writer = null;
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(file);
      writer = new PrintWriter(fw);
    }
    catch (IOException ioe)
    {
      throw new BackEndException(ioe.getMessage());
    }
    try
    {
      DictionaryVisitor declVisitor = new DictionaryVisitor(this, writer);      
      
      // close and flush the output
      writer.close();
      fw.close();
	}
	catch (Exception exc)
    {
      throw new BackEndException(exc.getMessage());
    }
    finally
    {
      writer.close();
    }
  }

  /**
   * Prints a description of this backend and of its supported options.
   */
  public static void main(String[] args)
  {
    System.out.println("CORBABackEnd -- This backend generates an OMG-IDL to Cnext interface mapping");
    System.out.println("Supported options are:");
    // Options are listed in hash-map order, not in declaration order.
    Iterator it = _validOptions.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry entry = (Map.Entry) it.next();
      System.out.println(entry.getKey() + " : " + entry.getValue());
    }
  }
}
