/*
 * Writes CORBA IDL include lines for the whole framework into one writer. The constructor itself
 * starts the visit by passing the visitor to each declaration of the parser's root context, so the
 * output is written as soon as the object is built. For each library reached, visitLibrary writes
 * the backend stamp, then an include line naming the OMG IDL file that the FileConverter gives for
 * each kept interface and each enum. The names it includes are handed to the backend as export
 * symbols, and the library is remembered in _visited so that a second visit writes nothing.
 */
package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

// ==========================================================================
//   CLASS :  FrameworkOMGIDLVisitor
//
//   OVERVIEW :  
//   A framework (all libraries) CORBA IDL generation visitor.
// 
//   KEYWORDS : Corba, visitor
//
// ==========================================================================
public class FrameworkOMGIDLVisitor extends DefaultVisitor {
    // ======================================================================
    // Attributs
    // ======================================================================
    // The set of visited libraries
    protected Set                       _visited;
    // The writer where the IDL will be written
    protected PrintWriter               _writer;
    // A map of all the IID of the framework
    protected Map                       _IIDMap;

    /**
     * Gives access to the parser, the stamp, the file converter and the export-symbol setter used
     * while visiting.
     */
    CORBABackEnd                        _backend;


    // ======================================================================
    // Constructors
    // ======================================================================
    // --------------------------------------------------------------------------
    //   NAME : FrameworkOMGIDLVisitor(CORBABackEnd backend, PrintWriter writer)
    // --------------------------------------------------------------------------
    public FrameworkOMGIDLVisitor(CORBABackEnd backend, PrintWriter writer) throws BackEndException {
        super();
        _backend = backend;
        _writer = writer;
        _visited = new HashSet();
        _IIDMap = new HashMap();
        // The fields must be set before this loop, because visiting already writes to _writer and
        // reads _visited.
        Context cc = _backend.getParser().getRootContext();
        // At top level, libraries are added to the declaration list
        Iterator i = cc.getDeclarations().iterator();
        while (i.hasNext()) {
            // Visit the element
            ((Visitable)i.next()).acceptVisitor(this);
        }
    }

    // ======================================================================
    // Accessors
    // ======================================================================
    // --------------------------------------------------------------------------
    //   NAME : getIIDMap()
    // --------------------------------------------------------------------------
    public Map getIIDMap() {
        // Returns the map created in the constructor; the shown code puts no entries into it.
        return _IIDMap;
    }

    // ======================================================================
    // Visitor methods
    // ======================================================================
    // --------------------------------------------------------------------------
    //   NAME : visitLibrary(Library library)
    // --------------------------------------------------------------------------
    public void visitLibrary(Library library) throws BackEndException {
        // A library already in _visited is skipped, so it is never included twice in the same
        // output.
        if (!_visited.contains(library)) {
            List interfaces = library.getInterfaces();
            List enums = library.getEnums();
            Set exportSymbols = new HashSet();
            // A library with no interfaces and no enums returns here before the stamp is written
            // and before it is added to _visited.
            if (interfaces.size() == 0 &&
                enums.size() == 0)
                return;
            Context rootContext = _backend.getParser().getRootContext();
            // Framework header
            _backend.writeStamp(_writer);
            // IDL includes
            Iterator j = interfaces.iterator();
            // For OMG_ITF_IDL the converter names the file after the declaring source file, for
            // example Foo.idl gives FooOMG.idl, or after the interface itself when its status is
            // FORWARD; only getName() is printed, so any IDL directory is dropped.
            FileConverter fc = _backend.getFileConverter();
            while (j.hasNext()) {
                Interface itf = (Interface)j.next();
                boolean imported = false;
                Context cc = _backend.getParser().getContextForDeclaration(itf);                            
                // Walks from the interface's declaring context up to the root, and marks it
                // imported if any file path on the way contains ImportedInterfaces; the root
                // context's own file is not checked.
                while (!cc.equals(rootContext) && !imported) {
                    String s = cc.getFile().toString();
                    int pos = s.indexOf("ImportedInterfaces");
                    if (pos != -1)
                        imported = true;
                    cc = cc.getParent();
                }
                // Imported interfaces are left out, except CATIABase, CATIACollection and
                // CATIASystemService when the library is named INFITF.
                if (!imported ||
                    // INFITF is special
                    (library.getName().equals("INFITF") &&
                         (itf.getName().equals("CATIABase") ||
                          itf.getName().equals("CATIACollection") ||
                          itf.getName().equals("CATIASystemService")))
                   ) {
                   _writer.println("#include\t\""+
                                    fc.convert(CORBABackEnd.OMG_ITF_IDL, itf).getName()+
                                    "\"");
                   exportSymbols.add(itf.getName());
                }
            }
            // Enums includes
            Iterator e = enums.iterator();
            // Enums are always included; none of them is tested for being imported.
            while (e.hasNext()) {
                Enum en = (Enum)e.next();
                _writer.println("#include\t\""+
                                 fc.convert(CORBABackEnd.OMG_ITF_IDL, en).getName()+
                                 "\"");
                exportSymbols.add(en.getName());
            }
            // Now we can export
            if (exportSymbols.size() != 0)
                _backend.setExportSymbols(exportSymbols);

            // Only a library that produced output is marked as visited.
            _visited.add(library);
        }
    }
}
