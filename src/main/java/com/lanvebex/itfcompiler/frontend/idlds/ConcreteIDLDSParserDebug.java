/*
 * Parses one IDLDS input file with the inherited generated parser and turns the outcome into a
 * model, a list of errors and a list of warnings. setCurrentContext registers one Context per
 * file, and the first context set becomes the root. addError maps the parser's line numbers back
 * to source lines through the current context. After parsing, parse() runs its post-processing in
 * a fixed order: reparent contexts under the root, move matching declarations into a library, warn
 * about forward-only interfaces, then warn about names that clash with VBA keywords. setOptions
 * must be called before parse for the nowarnings option to take effect.
 */
package com.lanvebex.itfcompiler.frontend.idlds;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.frontend.CompilationError;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.frontend.ParserException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Declarator;
import com.lanvebex.itfcompiler.model.Declared;
import com.lanvebex.itfcompiler.model.Frameworked;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Named;
import com.lanvebex.itfcompiler.model.Struct;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ConcreteIDLDSParserDebug extends IDLDSParserDebug 
{
    /**
     * Option key read by setOptions; its value must be a String that is parsed as a Boolean.
     */
    public static final String NOWARNINGS_OPT = "nowarnings";

    protected List _errors;
    protected List _warnings;
    protected Model _model;
    protected Context _rootContext;
    protected Context _currentContext;
    /**
     * Holds only the first context registered for each file; parse() clears it.
     */
    protected Map _contexts; // key : File, value : Context

    /**
     * Shared by all instances; setOptions rejects any key missing here, and main prints its
     * entries as help text.
     */
    private static Map _validOptions = new HashMap(); // key : String (option name), value : String (info on the option)

    // option members
    protected boolean _nowarnings = false;

    static 
    {
        _validOptions.put(NOWARNINGS_OPT, "<boolean> Inhibits the compiler warnings. The default is false");
    }

    /**
     * The empty reader only satisfies the generated constructor; parse() supplies the real stream
     * through ReInit.
     */
    public ConcreteIDLDSParserDebug()
    {
        // the real input is supplied later through ReInit
        super(new StringReader(""));
        _errors = new ArrayList();
        _warnings = new ArrayList();
        _contexts = new HashMap();
    }

    public void addError(int type, String message, int line, int column)
    {
        CompilationError ce = null;
        if (_currentContext == null)
            ce = new CompilationError(type, message, _currentContext, line, column);
        else if (line == -1)
            ce = new CompilationError(type, message, _currentContext, line, column);
        else
        {
            // the line string reported by the parser is based on the preprocessed 
            // lines map. The line has to be converted accordingly
            ce = new CompilationError(type, message, _currentContext, 
                                      line - _currentContext.getCurrentLine() + _currentContext.getPreproLine() - 1, 
                                      column);
        }

        // type 0 is a warning
        if (type == CompilationError.WARNING)
            _warnings.add(ce);
        else
            // consider any error as a non-warning error
            _errors.add(ce); 
    }

    public Context getCurrentContext()
    {
        return _currentContext;
    }

    /**
     * The context passed in becomes current even when another context for the same file is already
     * stored; only the stored map entry stays the first one. parse() resets the root to null, so
     * the root is the first context set during each parse.
     */
    public void setCurrentContext(Context c)
    {
        Assertion.ensure(c != null);
        if (getContext(c.getFile()) == null)
            _contexts.put(c.getFile(), c);
        _currentContext = c;
        // the first context will be the root context
        if (_rootContext == null)
            _rootContext = _currentContext;
    }

    /**
     * Every registered context except the root gets the root as its parent, whatever its nesting.
     * The later steps walk only the root's subcontexts, so parse runs this step first.
     */
    protected void _orderContexts()
    {
        if (_rootContext == null)
            return;
        for (Iterator i = _contexts.values().iterator(); i.hasNext(); )
        {
            Context c = (Context) i.next();
            if (c != _rootContext)
                c.setParent(_rootContext);
        }
    }

    /**
     * Indents each file name by its context depth, then recurses into the subcontexts depth-first.
     */
    protected void _printContextTree(Context c)
    {
        if (c == null)
            return;
        int depth = c.getDepth();
        for (int space = 0; space < depth; space++)
            System.out.print(" ");
        System.out.println(c.getFile().getName());
        for (Iterator i = c.getSubcontexts().iterator(); i.hasNext(); )
            _printContextTree((Context) i.next());
    }

    /**
     * Uses at most one library: the first one declared in the root, or else the first found in a
     * direct subcontext. Candidate members are all declarations of the root and its direct
     * subcontexts. The predefined names and declarations of another framework are skipped, and the
     * rest are added by kind.
     */
    protected void _transferToLibraries()
    {
        if (_rootContext == null)
            return;

        // first it searches for a library in the root context
        Library library = null;
        for (Iterator i = _rootContext.getDeclarations().iterator(); i.hasNext(); )
        {
            Declaration d = (Declaration) i.next();
            if (d instanceof Library)
            {
                library = (Library) d;
                break;
            }
        }
        // In rootContext, look for library in the sub context. 
        if (library == null)
        {
            // A library found here is moved into the root context, so getContextForDeclaration
            // reports the root for it afterwards.
            for (Iterator i = _rootContext.getSubcontexts().iterator(); i.hasNext(); )
            {
                Context c = (Context) i.next();
                for (Iterator j = c.getDeclarations().iterator(); j.hasNext(); )
                {
                    Declaration d = (Declaration) j.next();
                    if (d instanceof Library)
                    {
                        library = (Library) d;
                        // the declaration is "promoted" from the current sub context to the root context
                        c.removeDeclaration(library);
                        _rootContext.addDeclaration(library);
                        // This break leaves only the inner loop; the check below stops the outer
                        // loop at the first subcontext holding a library.
                        break;
                    }
                }
                // the first library found is the one used
                if (library != null)
                    break;
            }
        }
        if (library == null)
            // no library defined for this model
            return;

        // From here, library != null. 

        List members = new ArrayList();
        String framework = library.getFramework();
        // get the interfaces/aliases/structs/enums/components defined in the same file and from the subcontexts
        members.addAll(_rootContext.getDeclarations());
        for (Iterator i = _rootContext.getSubcontexts().iterator(); i.hasNext(); )
            members.addAll(((Context) i.next()).getDeclarations());

        // predefined declarations that never become library members
        Set nonMember = new HashSet();
        nonMember.add(_model.getDeclaration("CATSafeArray"));
        nonMember.add(_model.getDeclaration("U_GUID"));
        nonMember.add(_model.getDeclaration("IUnknown"));
        nonMember.add(_model.getDeclaration("IDispatch"));
        nonMember.add(_model.getDeclaration("dimensions"));
        nonMember.add(_model.getDeclaration("CATVariant"));
        nonMember.add(_model.getDeclaration("WCHAR"));  
        nonMember.add(_model.getDeclaration("CATBSTR"));
        nonMember.add(_model.getDeclaration("ULONG"));
        nonMember.add(_model.getDeclaration("HRESULT"));
        nonMember.add(_model.getDeclaration("BYTE"));
        nonMember.add(_model.getDeclaration("DWORD"));
        nonMember.add(_model.getDeclaration("WORD"));
        nonMember.add(_model.getDeclaration("GUID"));
        nonMember.add(_model.getDeclaration("IID"));
        nonMember.add(_model.getDeclaration("CLSID"));
        nonMember.add(_model.getDeclaration("CATSafeArrayVariant"));

        for (Iterator i = members.iterator(); i.hasNext(); )
        {
            Declaration d = (Declaration) i.next();
            if (nonMember.contains(d))
                continue;

            // only the ones with the same framework can be members
            if (d instanceof Frameworked && !((Frameworked) d).getFramework().equalsIgnoreCase(framework))
                continue;

            // The first matching type wins. Declarations that are none of these kinds are left
            // out, and that includes the library itself. Declarations that are not Frameworked
            // skip the framework filter above.
            if (d instanceof Alias)
                library.addAlias((Alias) d);
            else if (d instanceof Component)
                library.addComponent((Component) d);
            else if (d instanceof com.lanvebex.itfcompiler.model.Enum)
                library.addEnum((com.lanvebex.itfcompiler.model.Enum) d);
            else if (d instanceof Interface)
                library.addInterface((Interface) d);
            else if (d instanceof Struct)
                library.addStruct((Struct) d);
        }
    }

    /**
     * Compares declaration names, declarator identifiers and accessor property names against the
     * VBA keyword set. Each match becomes a warning with line -1, so addError does not remap the
     * line.
     */
    protected void _detectVBAKeyWords()
    {
        // without line marker there is no context, so no declaration
        if (_nowarnings || _rootContext == null)
            return;

        ResourceBundle bundle = null;
        String baseName = "Resources/com/lanvebex/itfcompiler/vba";
        try 
        {
            bundle = ResourceBundle.getBundle(baseName);
        }
        catch (MissingResourceException mre)
        {
            System.err.println("Warning: unable to find the "+baseName+" vba keywords file.");
            return;
        }

        Set keywords = new HashSet();
        try 
        {
            // The bundle lists "Count" and then "Keyword1" to "KeywordN". With Count 3, Keyword1,
            // Keyword2 and Keyword3 are read. A bad number or a missing key drops the whole check.
            int count = Integer.parseInt(bundle.getString("Count"));
            for (int i = 1; i <= count; i++)
                keywords.add(bundle.getString("Keyword" + i));
        } 
        catch (Exception e) 
        {
            // if anything goes wrong in reading this file... just stop it!
            System.err.println("Warning: corrupt "+baseName+" vba keywords file.");
            return;
        }
        
        List contextQueue = new ArrayList();
        contextQueue.add(_rootContext);
        while (contextQueue.size() > 0)
        {
            // Taking the head and appending subcontexts gives a breadth-first walk from the root.
            // Setting _currentContext here ties each warning to the context being scanned, and the
            // last visited context stays current afterwards.
            _currentContext = (Context) contextQueue.remove(0);
            contextQueue.addAll(_currentContext.getSubcontexts());
            Iterator current = _currentContext.getDeclarations().iterator();
            while (current.hasNext())
            {
                Declaration decl = (Declaration) current.next();
                // the declaration name
                if (decl instanceof Named)
                {
                    Named named = (Named) decl;
                    String name = named.getName();
                    if (keywords.contains(name))
                        addError(CompilationError.WARNING,
                                "The declaration " + named + " uses the reserved VBA keyword:\""+name+"\"", -1, -1);
                }
                // the variable name
                if (decl instanceof Declared)
                {
                    Declared declared = (Declared) decl;
                    Declarator declarator = declared.getDeclarator();
                    if (declarator != null)
                    {
                        String identifier = declarator.getIdentifier();
                        if (keywords.contains(identifier))
                            addError(CompilationError.WARNING,
                                    "The declaration " + declared + " uses the reserved VBA keyword:\""+identifier+"\"", -1, -1);
                    }
                }
                // the property name
                if (decl instanceof Function)
                {
                    Function function = (Function) decl;
                    // Only accessors carry a property name to check.
                    if (function.isAccessor())
                    {
                        String propertyName = function.getPropertyName();
                        if (keywords.contains(propertyName))
                            addError(CompilationError.WARNING,
                                    "The declaration " + function + " uses the reserved VBA keyword:\""+propertyName+"\"", -1, -1);
                    }
                }
            }
        }
    }

    /**
     * Gets the parser errors.
     * @return a list of CompilationError objects. Empty if no errors
     **/
    public List getErrors()
    {
        return _errors;
    }

    /**
     * Gets the parser warnings.
     * @return a list of CompilationError objects. Empty if no warnings
     **/
    public List getWarnings()
    {
        return _warnings;
    }

    /**
     * Gets the model.
     * @return the model resulting from the compilation. Null when there is no model 
     */
    public Model getModel()
    {
        return _model;
    }

    public Context getContext(File f)
    {
        return (Context) _contexts.get(f);
    }

    public Context getRootContext()
    {
        return _rootContext;
    }

    /**
     * Linear search over all contexts; returns null when no context holds the declaration. If
     * several contexts hold it, the one returned depends on the map's iteration order.
     */
    public Context getContextForDeclaration(Declaration decl)
    {
        // expensive way
        for (Iterator i = _contexts.values().iterator(); i.hasNext(); )
        {
            Context context = (Context) i.next();
            if (context.getDeclarations().contains(decl))
                return context;
        }
        return null;
    }

    /**
     * Parses a File mainfile.
     * @param mainfile the file to parse
     **/
    public void parse(File mainfile)
    {
        // An unreadable file is reported before the reset below, so earlier errors and the
        // previous model stay in place.
        FileInputStream in = null;                           
        try
        {
            in = new FileInputStream(mainfile);
        }
        catch (FileNotFoundException e)
        {
            addError(CompilationError.FATAL_ERROR, "Invalid input file:"+mainfile.toString(), -1, -1);
            return;
        }

        // Every parse starts from fresh state, so the getters describe the last successful open
        // only.
        _model = new Model();
        _errors.clear();
        _warnings.clear();
        _contexts.clear();
        _rootContext = null;
        _currentContext = null;

        ReInit(in);
        try 
        {                    
            // A lexical or syntax error aborts the grammar, so at most one such error is recorded
            // per parse; post-processing still runs on the partial model.
            specification();
        }
        catch (TokenMgrError tme) 
        {
            addError(CompilationError.ERROR, 
                     "Lexical error. " + tme.getMessage(), tme.line, tme.column);                
        }
        catch (ParseException pe) 
        {
            // found an exception in the specification
            addError(CompilationError.ERROR, //one error
                     "Syntax error. " + pe.getMessage(), 
                     pe.currentToken.next.beginLine,
                     pe.currentToken.next.beginColumn);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                // the file has been read: nothing is lost
            }
        }

        // post-processing
        _orderContexts();
        // move member definitions to libraries
        _transferToLibraries();

        // These warnings bypass addError and carry the declaring context with no line.
        for (Iterator i = _model.getInterfaces().iterator(); i.hasNext(); )
        {
            Interface iface = (Interface) i.next();
            // status 0: only forward declared
            if (iface.getStatus() == Interface.FORWARD && !_nowarnings)
            {
                String message = "The interface " + iface.getName() + 
                                 " is declared using forward declaration only. "+
                                 "The IDL file containing the interface definition must be included also.";
                CompilationError ce = new CompilationError(CompilationError.WARNING, message, 
                                                           getContextForDeclaration(iface), -1, -1);
                _warnings.add(ce);
            }
        }
        // Returns early by itself when warnings are off.
        _detectVBAKeyWords();
    }

    /**
     * Allows to customize the parser options.
     * @param options the parser options
     * @exception ParserException when the options are invalid
     */
    public void setOptions(Map options) throws ParserException
    {
        // Entries are applied in map order; an unknown key throws, but entries already processed
        // stay applied.
        for (Iterator i = options.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            String option = (String) e.getKey();
            Object value = e.getValue();
            if (_validOptions.get(option) == null)
                throw new ParserException("ConcreteIDLDSParserDebug error: unknown option "+option+".");
            else if (option.equals(NOWARNINGS_OPT))
            {
                try
                {
                    // Any string other than "true" (case-insensitive) yields false, and so does
                    // null. A non-String value fails the cast and is reported as illegal.
                    _nowarnings = (new Boolean((String) value)).booleanValue();
                }
                catch (Exception ex)
                {
                    throw new ParserException("ConcreteIDLDSParserDebug error: illegal value for the option "+NOWARNINGS_OPT+" : "+value);
                }
            }
        }
    }

    /**
     * Only lists the supported options; it parses nothing.
     */
    public static void main(String[] args)
    {
        System.out.println("ConcreteIDLDSParserDebug -- This parser parses the IDLDS language");
        System.out.println("Supported options are:");
        for (Iterator i = _validOptions.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            System.out.println(e.getKey()+" : "+e.getValue());
        }
    }

}
