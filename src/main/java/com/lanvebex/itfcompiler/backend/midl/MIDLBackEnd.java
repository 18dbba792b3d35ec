package com.lanvebex.itfcompiler.backend.midl;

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

/**
 * The CNext MIDL file generator. This backend generates a .midl file for the CNext side
 * of the interface. It also generates a help index file, a JS0IDLJava.createdfiles file
 * for the mkmk and empty .chm documentation files for VBA.
 */
public class MIDLBackEnd implements BackEnd
{
    /**
     * The different files that are generated
     */
    public final static int CNEXT_MIDL        = 0;
    /**
     * These constants select which output file FileConverter.convert derives from the root input
     * file.
     */
    public final static int CNEXT_TLB         = 1;
    public final static int CNEXT_HELPINDEX   = 2;

    //
    // Instance variables
    //

    /** The parser which provides the root context */
    protected Parser          _parser;

    /** The type name converter */
    protected TypeConverter   _typeConverter;

    /** The file name converter */
    protected FileConverter   _fileConverter;

    /** The workspace directory name */
    protected String          _workspaceDirName = null;

    /** The name of the framework this Java class belongs to */
    protected String          _frameworkName = null;

    /** The directory under which generated .midl files are stored */
    protected File            _midldir         = null;

    /** The directory under which createdfiles lst are stored */
    protected File            _createdfilesdir = null;

    /** The directory under which generated .chm files are stored */
    protected File            _vbadocdir       = null;

    /** The methods which should be skipped */
    protected Set             _skipMethods     = Collections.EMPTY_SET;

    /** The Help indexes collected during the generation of the .midl */
    protected Map             _helpIDMap;
    
    /** The imported (=linked specified by an attribute) libs */
    protected List            _importedLibs;
    
    //
    // Class members
    //

    /** The options recognized by this backend */
    private static Map _validOptions = new HashMap();

    /** A stamp added to all generated files */
    private static String      _stamp;
    /** The string used to indent Java code */
    public final static String INDENT = "    ";

    /** Option recognized by this backend */
    public final static String SKIPMETHODS_OPT      = "skipmethods";
    public final static String MIDLDIR_OPT          = "midldir";
    public final static String CREATEDFILESDIR_OPT  = "createdfilesdir";
    public final static String VBADOCDIR_OPT        = "vbadocdir";
    public final static String LINK_OPT             = "link";



    /**
     * Only the keys put here are accepted by setOptions. Any other key makes it throw. main prints
     * these descriptions as the usage text.
     */
    static
    {
        //
        // Document the supported options
        //
        _validOptions.put(SKIPMETHODS_OPT,
                          "<string> A list of methods the compiler should skip. " +
                          "The method must be specified as " +
                          "'Interface.Method'. The list is comma " +
                          "separated, no white space allowed.");
        _validOptions.put(MIDLDIR_OPT,
                          "<string> Specifies the directory in which the " +
                          "generated .midl for the CNext interface are " +
                          "to be stored.");
        _validOptions.put(CREATEDFILESDIR_OPT,
                          "<string> Specifies the directory in which the " +
                          "generated JSOIDLJava.createdfiles file for the " +
                          "mkmk is to be stored.");
        _validOptions.put(VBADOCDIR_OPT,
                          "<string> Specifies the directory in which the " +
                          "generated .chm for VBA documentation is to be stored.");
        _validOptions.put(LINK_OPT,
                          "<string[]> Specifies the names of the typelib modules " +
                          "which must be imported by this typelib.");
    }

    /**
     * A simple string wrapper which is comparable. This is used to sort the
     * entries in the .hix file.
     */
    class ComparableString implements com.sun.java.util.collections.Comparable
    {
        /**
         * Wraps a String because sorting goes through the com.sun collections Comparable
         * interface, which String itself does not implement there.
         */
        protected String _string;
        public ComparableString(String string)
        {
            _string = string;
        }
        
        public int compareTo(Object o)
        {
            // Throws ClassCastException if compared with anything else. The order is plain String
            // order by character code, so "Zeta" sorts before "alpha".
            return _string.compareTo(((ComparableString)o)._string);
        }

        public boolean equals(Object o)
        {
            if (o == null)
              return false;
            
            if (o instanceof ComparableString)
              return _string.equals(((ComparableString)o)._string);
            
            return false;
        }

        public int hashCode()
        {
            return _string.hashCode();
        }
        
        /**
         * Gets the embedded String which is compared
         */
        public String getString()
        {
            return _string;
        }
    }
    
    //
    //
    // Class constructors
    //

    /**
     * Standard constructor
     */
    public MIDLBackEnd()
    {
        _typeConverter = new TypeConverter(this);
        _fileConverter = new FileConverter(this);
    }

    //
    // Class methods
    //

    /**
     * Returns the parser which provides the root context into which the results
     * of the parsing will be saved.
     */
    public Parser getParser()
    {
        return _parser;
    }

    /**
     * Returns the type converter
     */
    public TypeConverter getTypeConverter()
    {
        return _typeConverter;
    }

    /**
     * Returns the file name converter
     */
    public FileConverter getFileConverter()
    {
        return _fileConverter;
    }

    /**
     * Returns the name of the framework this model should be generated for.
     */
    public String getFrameworkName()
    {
        return _frameworkName;
    }

    /**
     * Gets the directory where the generated .midl files are to be stored.
     * This method may return null in which case the generated files are
     * stored relative to the root input file.
     */
    public File getMidldir()
    {
        return _midldir;
    }

    /**
     * Sets the directory where the generated .midl files are to be stored.
     */
    public void setMidldir(File dir)
        throws BackEndException
    {
        // Create the directory if it doesn't exist
        _createDir(dir);
        // The field is set only after the directory exists. When creation fails, the previous
        // value is kept.
        _midldir = dir;
    }

    /**
     * Gets the directory where the generated .createdfiles file are to be stored.
     * This method may return null in which case the generated files are
     * stored relative to the root input file.
     */
    public File getCreatedFilesdir()
    {
        return _createdfilesdir;
    }

    /**
     * Sets the directory where the generated .createdfiles file are to be stored.
     */
    public void setCreatedFilesdir(File dir)
        throws BackEndException
    {
        // Create the directory if it doesn't exist
        _createDir(dir);
        _createdfilesdir = dir;
    }

    /**
     * Gets the directory where the generated .chm files are to be stored.
     * This method may return null in which case the generated files are
     * stored relative to the root input file.
     */
    public File getVbaDocdir()
    {
        return _vbadocdir;
    }

    /**
     * Sets the directory where the generated .chm files are to be stored.
     */
    public void setVbaDocdir(File dir)
        throws BackEndException
    {
        // Create the directory if it doesn't exist
        _createDir(dir);
        _vbadocdir = dir;
    }

    /**
     * Returns the list of the imported libraries. LINK option gives us this 
     * information.
     * @return List a list of String where each element is the name of a library
     * which must be imported.
     */
    public List getImportedLibs()
    {
        return _importedLibs;
    }
    
    /**
     * Sets the list of the imported libraries. LINK option gives us this 
     * information.
     * @param importedLibs a list of String where each element is the name of a library
     * which must be imported.
    */
    public void setImportedLibs(List importedLibs)
        throws BackEndException
    {
        _importedLibs = importedLibs;
    }
    
    
    /**
     * Returns the directory of the root input file, used as the default
     * location of the generated files.
     *
     * @return the input dir, or null if there is no root context or no parent.
     */
    public File getInputdir()
    {
        // This reads the parser, so it can only be used once processParsingResults has stored one.
        Context rootContext = getParser().getRootContext();
        if (rootContext != null)
        {
            String theFullPath = rootContext.getFile().getAbsolutePath();
            File theNewFile = new File(theFullPath);
            String theParentPath = theNewFile.getParent();
            return (theParentPath == null ? null : new File(theParentPath));
        }
        else
        {
            return null;
        }
    }
    

    /**
     * Creates a directory if it doesn't exist. This method throws an exception
     * if it cannot create the directory or if the file at that path is not a
     * directory.
     */
    private void _createDir(File dir)
        throws BackEndException
    {
        // Create the directory if it doesn't exist
        if (! dir.exists())
        {
            boolean success = false;
            try
            {
                // mkdirs also creates missing parent directories. It reports failure by returning
                // false, while a SecurityException is caught just above. Both cases lead to the
                // same error.
                success = dir.mkdirs();
            }
            catch (Exception exception)
            {
                throw new BackEndException(
                             "MIDLBackEnd error: cannot create the directory " + dir + ".");
            }
            if (!success)
            {
                throw new BackEndException(
                             "MIDLBackEnd error: cannot create the directory " + dir + ".");
            }
        }
        else if (! dir.isDirectory())
        {
            // This one is in the way...
            throw new BackEndException(
                         "MIDLBackEnd error: illegal directory " + dir + ".");
        }
    }

    /**
     * Answers whether the method should be skipped completely.
     */
    public boolean shouldSkipMethod(Function method)
    {
        if (method != null)
        {
            Interface itf = (Interface) method.getContainer();
            // The key must match the 'Interface.Method' form given in skipmethods. The cast
            // assumes every method's container is an Interface.
            return _skipMethods.contains(itf.getName() + '.' + method.getName());
        }
        else
        {
            return false;
        }
    }

    /**
     * Gives the options to the backend. The map maps option names to option
     * values, which are strings (or a list of strings for the link option).
     */
    public void setOptions(Map options)
        throws BackEndException
    {
        Iterator iterator = options.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String option = (String)entry.getKey();
            // Options are applied one by one as they are iterated. When an unknown option throws,
            // the options already handled stay in effect, including any directories already
            // created.
            if (_validOptions.get(option) != null)
            {
                if (option.equals(MIDLDIR_OPT))
                {
                    setMidldir(new File((String)entry.getValue()));
                }
                else if (option.equals(CREATEDFILESDIR_OPT))
                {
                    setCreatedFilesdir(new File((String)entry.getValue()));
                }
                else if (option.equals(VBADOCDIR_OPT))
                {
                    setVbaDocdir(new File((String)entry.getValue()));
                }
                else if (option.equals(SKIPMETHODS_OPT))
                {
                    // A repeated skipmethods entry replaces the previous set instead of adding to
                    // it. Tokens are not trimmed, so "A.x, B.y" stores " B.y", which never
                    // matches.
                    _skipMethods = new HashSet();
                    StringTokenizer separated =
                        new StringTokenizer((String)entry.getValue(), ",");
                    while (separated.hasMoreTokens())
                    {
                        _skipMethods.add(separated.nextToken());
                    }
                }
                else if (option.equals(LINK_OPT))
                {
                    Object theLinkValue = entry.getValue();
                    // A value that is neither a List nor a String leaves _importedLibs as it was.
                    // A List value is kept as given, not copied.
                    if (theLinkValue instanceof List)
                    {
                        // Multiple files.
                        _importedLibs = (List)theLinkValue;
                    }
                    else if (theLinkValue instanceof String)
                    {
                        // A single file,
                        _importedLibs = new ArrayList();
                        _importedLibs.add(theLinkValue);
                    }
                }
            }
            else
            {
                throw new BackEndException("MIDLBackEnd error: unknown option " +
                                                  option + ".");
            }
        }
    }

    /**
     * This method does the real backend work.
     */
    public void processParsingResults(Parser parser)
        throws BackEndException
    {
        // This must be stored first, because every getter used below, including getInputdir, reads
        // the root context through it.
        _parser = parser;

        // Do not proceed if the context is disabled or if no declarations were
        // parsed.
        if (getParser().getRootContext().isDisabled())
        {
            return;
        }
        if (getParser().getRootContext().getDeclarations().size() == 0)
        {
            return;
        }

        // If the directory is not specified, generate the file in a
        // subdirectory of the directory of the root input file.
        if (getMidldir() == null)
        {
           // If getInputdir returns null, File treats the null parent as absent. "midl" then
           // resolves against the current working directory.
           setMidldir(new File(getInputdir(), "midl"));
        }
        if (getCreatedFilesdir() == null)
        {
           setCreatedFilesdir(new File(getInputdir(), "created"));
        }
        if (getVbaDocdir() == null)
        {
           setVbaDocdir(new File(getInputdir(), "chm"));
        }

        // Generate the .midl file for the JComponent.
        _generateMIDL();

        // Note: the help index and the typelibs must be generated *after*
        // the .midl file
        //
        
        // Generate the COM HelpIndex file
        if( _helpIDMap != null && _helpIDMap.size() > 0 )
            _generateHelpIndex();

        // Generate the VBA .chm documentation files
        _generateVBACHMFiles();

        // Generate the JS0IDLJava.createdfiles file.
        _generateJS0IDLCreatedfiles();
    }

    /**
     * Writes the stamp with newlines into the given writer.
     */
    public void writeStamp(PrintWriter writer)
    {
        writer.println("/*====================================================");
        writer.println(" *  (c) 1999 Example Corp. All rights reserved  =");
        writer.println(" *     Generated by MIDLBackEnd version 0.1 on      =");
        writer.println(" *===================================================*/");
        writer.println();
    }

    //
    // (Private) Class methods
    //

    /** 
     * Returns true if the .midl file should not be generated because one of
     * the "internal" declarations (CATBSTR, CATVariant, CATSafeArray,
     * IUnknown) is declared in the current root context.
     */
    private boolean _shouldBeSkipped()
    {
        Model     model     = getParser().getModel();
        Alias     cATBSTR   = model.getCATBSTR();
        Alias     cATVariant= model.getCATVariant();
        Struct    cATSafeArray  = model.getCATSafeArray();
        Interface iUnknown  = model.getIUnknown();
        Parser    parser    = getParser();
        Context   context   = parser.getRootContext();

        // Each check compares contexts by identity. A declaration counts only if it belongs to
        // this exact root context.
        if (cATBSTR != null)
        {
            if (parser.getContextForDeclaration(cATBSTR) == context)
            {
                return true;
            }
        }
        if (cATVariant != null)
        {
            if (parser.getContextForDeclaration(cATVariant) == context)
            {
                return true;
            }
        }
        if (cATSafeArray != null)
        {
            if (parser.getContextForDeclaration(cATSafeArray) == context)
            {
                return true;
            }
        }
        if (iUnknown != null)
        {
            if (parser.getContextForDeclaration(iUnknown) == context)
            {
                return true;
            }
        }
        return false;
    }

    /** 
     * Returns a list of all libraries to be made visible in the file for
     * the given context. Returns an empty list if there are no libraries.
     */
    public List getLibraries(Context context)
    {
        List list = new ArrayList();
        Iterator iterator = context.getDeclarations().iterator();
        while (iterator.hasNext())
        {
            Object object = iterator.next();
            if (object instanceof Library)
            {
                    list.add(object);
            }
        }
        return list;
    }

    /** 
     * Returns a list of all interfaces to be made visible in the file for
     * the given context. In other words this includes all interfaces
     * for this context whose status is not zero.
     */
    public List getInterfaces(Context context)
    {
        List list = new ArrayList();
        Iterator iterator = context.getDeclarations().iterator();
        while (iterator.hasNext())
        {
            Object object = iterator.next();
            if (object instanceof Interface)
            {
                // Interfaces with a zero status are left out of the visible list, as
                // ReferenceVisitor does as well.
                if (((Interface)object).getStatus() != Interface.FORWARD)
                {
                    list.add(object);
                }
            }
        }
        return list;
    }

    /** 
     * Returns a list of all enums to be made visible in the file for
     * the given context.
     */
    public List getEnums(Context context)
    {
        List list = new ArrayList();
        Iterator iterator = context.getDeclarations().iterator();
        while (iterator.hasNext())
        {
            Object object = iterator.next();
            if (object instanceof com.lanvebex.itfcompiler.model.Enum)
            {
                list.add(object);
            }
        }
        return list;
    }

    /** 
     * Returns a collection of interfaces which are ancestors of all the
     * interfaces in the given context.
     *
     * @see getInterfaces
     */
    private List _getAncestors(Context context)
    {
        List list = new ArrayList();
        Iterator enumeration = context.getDeclarations().iterator();
        while (enumeration.hasNext())
        {
            Object object = enumeration.next();
            if (object instanceof Interface)
            {
                // The ancestors of every interface are collected, including those with a zero
                // status. An ancestor shared by several interfaces appears once per child.
                Interface ancestor = ((Interface)object).getAncestor();
                if (ancestor != null)
                {
                    // The ancestors of the hidden interfaces are added as well.
                    list.add(ancestor);
                }
            }
        }
        return list;
    }

    /**
     * Generates the #include directives for the given collection of files
     * "referred to".
     */
    private void _generateIncludes(Collection refs, PrintWriter writer)
    {
        Iterator iterator = refs.iterator();
        while (iterator.hasNext())
        {
            File public_file = (File)iterator.next();
            String name = public_file.getName();
            // Only the file name is emitted, so the include relies on the including tool's search
            // path to find the file.
            writer.println("#include \"" + name + "\"");
        }
        if (refs.size() > 0)
        {
            writer.println();
        }
    }

    /**
     * Generates the .midl file and collects the help indexes.
     * If the root context declares one of the internal declarations, this
     * method immediately returns.
     */
    private void _generateMIDL()
        throws BackEndException
    {
        // If the root context declares one of the internal types, no .midl is written and
        // _helpIDMap stays as it was. In that case the later steps normally write no help index.
        if (_shouldBeSkipped())
        {
            return;
        }

        Parser  parser    = getParser();
        Context context   = parser.getRootContext();

        //
        // Create the .midl file
        //
        File file = _fileConverter.convert(CNEXT_MIDL, context.getFile());
        Assertion.ensure(file != null);
        FileWriter fileWriter = null;
        try
        {
            fileWriter = new FileWriter(file);
        }
        catch (IOException exception)
        {
            throw new BackEndException(exception.getMessage());
        }
        PrintWriter writer = new PrintWriter(fileWriter);

        try
        {
            writeStamp(writer);
            // Visit the interfaces
            TypelibVisitor tlbVisitor = new TypelibVisitor(this, writer);
            // The help map is taken from the visitor before the file is closed. The later steps
            // read it through _helpIDMap.
            _helpIDMap  = tlbVisitor.getHelpIDMap();

            //
            // Close the file
            //
            writer.close();
            fileWriter.close();
        }
        catch (Exception exception)
        {
            // The trace is printed before wrapping the error, because the BackEndException carries
            // only the message.
            exception.printStackTrace();
            throw new BackEndException(exception.getMessage());
        }
    }

    /**
     * Generates empty .chm files to make happy the mkmk target of the
     * interface. If the file already exists, it is erased.
     */
    private void _generateVBACHMFiles()
        throws BackEndException
    {
        Context context = getParser().getRootContext();
        List    libraries = getLibraries(context);

        if (libraries.size() > 0)
        {
             Iterator enumeration = libraries.iterator();
             while (enumeration.hasNext())
             {
                 Library library = (Library)enumeration.next();
                 String dbFileName = library.getVBADocumentationFileName();
                 // Libraries without a VBA documentation name get no .chm file. The createdfiles
                 // listing applies the same rule.
                 if( dbFileName != null )
                 {
                   File file = new File(getVbaDocdir(), dbFileName );
                   FileWriter fileWriter = null;
                   try
                   {
                           // Opening a FileWriter truncates an existing file to zero length, so
                           // closing it at once leaves an empty file.
                           fileWriter = new FileWriter( file );
                           fileWriter.close();
                   }
                   catch (IOException exception)
                   {
                           throw new BackEndException(exception.getMessage());

                   }
               }
             }
        }
    }

    /**
     * Generates the JS0IDLJava.createdfiles file which lists the names of
     * the .tlb, .midl, .chm and .hix files generated for the root context,
     * for use by the mkmk.
     */
    private void _generateJS0IDLCreatedfiles()
        throws BackEndException
    {
        File file = new File(getCreatedFilesdir(), "JS0IDLJava.createdfiles");
        FileWriter fileWriter = null;
        try
        {
            fileWriter = new FileWriter(file);
        }
        catch (IOException exception)
        {
            throw new BackEndException(exception.getMessage());
        }
        PrintWriter writer = new PrintWriter(fileWriter);

        try
        {
            Context context = getParser().getRootContext();

            //
            // Visit the libraries
            //

            List libraries = getLibraries(context);
            if (libraries.size() > 0)
            {
                // The .tlb file
                File tlbFile = _fileConverter.convert(CNEXT_TLB,
                                                      context.getFile());
                writer.println(tlbFile.getName() + " typelib");
                // The .midl file
                File midlFile = _fileConverter.convert(CNEXT_MIDL,
                                                       context.getFile());
                writer.println(midlFile.getName() + " body");
                // The .chm file
                Iterator enumeration = libraries.iterator();
                while (enumeration.hasNext())
                {
                    Library library = (Library)enumeration.next();
                    String dbFileName = library.getVBADocumentationFileName();
                    if( dbFileName != null )
                    {
                        writer.println(dbFileName + " chm");
                    }
                }
            }

            // The .hix file
            if( _helpIDMap != null && _helpIDMap.size() > 0 )
            {
                File helpIndexFile = _fileConverter.convert(CNEXT_HELPINDEX,
                                                            context.getFile());
                writer.println(helpIndexFile.getName() + " interface Protected");
            }

            //
            // Close the file
            //
            writer.close();
            fileWriter.close();
        }
        catch (Exception exception)
        {
            throw new BackEndException(exception.getMessage());
        }
    }

    /**
     * Generates the COM help index text file, one sorted "name helpID" line
     * per entry of the help index map.
    */
    private void _generateHelpIndex()
        throws BackEndException
    {
        Parser  parser    = getParser();
        Context context   = parser.getRootContext();
        
        //
        // Create the .hix file
        //
        File file = _fileConverter.convert(CNEXT_HELPINDEX, context.getFile());
        FileWriter fileWriter = null;
        try
        {
            fileWriter = new FileWriter(file);
        }
        catch (IOException exception)
        {
            throw new BackEndException(exception.getMessage());
        }
        PrintWriter writer = new PrintWriter(fileWriter);
        
        // The keys here are alias strings rather than declarations. Two declarations that give the
        // same alias collapse into one line, and the entry iterated last wins. A HashMap has no
        // stable order, so the keys are sorted below before writing.
        Map sortedHIX = new HashMap( _helpIDMap.size() );

        // Generate the interface, methods, properties and field map. so we can sort it.
        Iterator       it = _helpIDMap.entrySet().iterator();
        String         alias;
        Map.Entry      i;
        Declaration    decl;
        while( it.hasNext() )
        {
            i = (Map.Entry) it.next();
            decl = (Declaration) i.getKey();
            // Declarations of any other kind in the help map are dropped from the index.
            if( decl instanceof Interface )
            {
                alias = interfaceToAlias( (Interface)decl );
                sortedHIX.put( alias , i.getValue() );
            }
            else if( decl instanceof com.lanvebex.itfcompiler.model.Function )
            {
                com.lanvebex.itfcompiler.model.Function f = (com.lanvebex.itfcompiler.model.Function)decl;
                com.lanvebex.itfcompiler.model.Interface itf = (com.lanvebex.itfcompiler.model.Interface) f.getContainer();
                alias = interfaceToAlias( itf ) + "::";
                // An accessor is keyed by its property name, so a getter and a setter of the same
                // property produce the same key. Only one of their help IDs survives.
                if( f.isAccessor() )
                    alias += f.getPropertyName();
                else
                    alias += f.getName();

                sortedHIX.put( alias , i.getValue());
            }
            else if( decl instanceof com.lanvebex.itfcompiler.model.Enum )
            {
                alias = ( (com.lanvebex.itfcompiler.model.Enum) decl).getName();
                sortedHIX.put( alias , i.getValue());
            }
            else if( decl instanceof com.lanvebex.itfcompiler.model.Component )
            {
                alias = ( (com.lanvebex.itfcompiler.model.Component) decl).getName();
                sortedHIX.put( alias , i.getValue());
            }
        }

        try
        {
            // Sort the entry names
            List keyVector= new ArrayList(sortedHIX.keySet());

            // Sort the Vector ... but with a Vector of ComparableString
            List comparableVector = new ArrayList(keyVector.size());
            Iterator enumeration = keyVector.iterator();
            while (enumeration.hasNext())
            {
                comparableVector.add(new ComparableString((String)enumeration.next()));
            }
            // After sorting, the wrapped strings are unwrapped back into keyVector, which then
            // gives the write order.
            Collections.sort(comparableVector);
            keyVector.clear();
            enumeration = comparableVector.iterator();
            while (enumeration.hasNext())
            {
                keyVector.add(((ComparableString)enumeration.next()).getString());
            }
            // Now write the file
            enumeration = keyVector.iterator();
            while (enumeration.hasNext())
            {
                String text = (String) enumeration.next();
                // The values of the help index map are expected to be Integers. A different value
                // type would throw here and surface as a BackEndException.
                Integer helpID = (Integer)sortedHIX.get(text);
                writer.println( text +" "+ helpID );
            }
            //
            // Close the file
            //
            writer.close();
            fileWriter.close();
        }
        catch (Exception exception)
        {
            throw new BackEndException(exception.getMessage());
        }
    }
    
    //
    // Main program
    //
    public static void main(String[] args)
    {
        //
        // Documents the option values supported
        //
        System.out.println("MIDLBackEnd -- This backend generates an OMG-IDL to Cnext interface mapping");
        System.out.println("Supported options are:");

        Iterator iterator = _validOptions.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            System.out.println((String)entry.getKey() + " : " +
                               (String)entry.getValue());
        }
    }
    

    /**
     * Converts a given interface to an alias if possible, returns its name
     * otherwise.
     * @param intf the Interface to convert to an alias
     * @return the alias name if the Interface has some alias or the interface name
     * otherwise.
    */
    private String interfaceToAlias(Interface intf)
    {
        String result = intf.getName();
        Iterator it = intf.getReferents().iterator();
        Declaration ref;
        while( it.hasNext() )
        {
            ref = (Declaration)it.next();
            if( ref instanceof Alias )
            {
                // The first Alias found among the referents wins. Any other aliases of the same
                // interface are ignored.
                result = ( (Alias) ref ).getDeclarator().getIdentifier();
                break;
            }
        }
        return result;
    }
}
