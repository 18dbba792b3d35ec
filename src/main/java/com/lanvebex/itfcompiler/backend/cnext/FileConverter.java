package com.lanvebex.itfcompiler.backend.cnext;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

import java.io.File;

/**
 * This class is responsible for converting type to objects
 * backed by a file. Note: Alias are not provided.
 */
public class FileConverter
{
    /** Predefined builtin CAA V5 declaration(s). */
    private static final String[] _CATBSTR = new String[]{"CATBSTR.h", null, null};
    private static final String[] _CATVariant = new String[]{"CATVariant.h", null, null};
    private static final String[] _CATSafeArray = new String[]{"CATSafeArray.h", null, null};
    
    /**
     * Converts an interface name to a CNEXT file header associated data.
     */
    private static final String[] _Interface = new String[] {".h", ".cpp", ".tsrc"};
    
    protected CNextBackEnd _backend;
    
    /**
     * This ctor requires information about the service provider in order 
     * to have access to the declaration's context.
     * 
     * @param backend The service provider to use to retrieve declaration' context.
     */
    public FileConverter(CNextBackEnd backend)
    {
        _backend = backend;
    }
    
    /**
     * This method converts an object to a File.
     * 
     * @param kind
     *          The kind of conversion to operate (0: header, 1: implementation, 2: TIE source)
     * @param target
     *          The target object to convert
     * @return  The converted object.
     */
    public File convert(int kind, Object target)
    {
        // Kind indexes the three-entry suffix tables, so values outside 0 to 2 are rejected.
        Assertion.ensure(kind >= 0 && kind <= 2);
        
        if (target instanceof File)
        {
            // lookup and strip off suffix.  We assume no intermediate '.' may
            // occur.
            int index = -1;
            String name = ((File)target).getName();
            index = name.lastIndexOf(".");
            // Only the last dot is stripped, so "a.b.idl" becomes "a.b"; a name without any dot
            // fails the assertion.
            Assertion.ensure(index != -1);
            
            name = name.substring(0, index);
            File implDir = null;
            switch (kind)
            {
            case CNextBackEnd.CNEXT_ITF_H:
                implDir = _backend.getItfhdir();
                break;
            case CNextBackEnd.CNEXT_ITF_CPP:
                implDir = _backend.getItfcppdir();
                break;
            case CNextBackEnd.CNEXT_TIE_TSRC:
                // TIE sources get a "TIE_" prefix, for example "Foo.idl" gives "TIE_Foo.tsrc" in
                // the tsrc directory.
                name = "TIE_" + name;
                implDir = _backend.getTsrcdir();
                break;                    
            }
            // When no output directory is configured the file is a bare relative name.
            return ((implDir == null) ? 
                new File(name + _Interface[kind]) : 
                new File(implDir, name + _Interface[kind]));
        }
        
        Type type = (Type) target;
        
        // First convert the target in the C_NEXT specification that depends to
        // the target itself and the kind of conversion expected
        // If the target cannot be found in this specification, look for it in the
        // kind of conversion
        TypeConverter tc = _backend.getTypeConverter();
        if (tc.isCATBSTR(type))
        {
            // The builtin CAA types exist only as headers, so kinds 1 and 2 give null and the
            // collection converter drops them.
            return (_CATBSTR[kind] == null ? null : new File(_CATBSTR[kind]));
        }
        else if (tc.isCATVariant(type))
        {
            return (_CATVariant[kind] == null ? null : new File(_CATVariant[kind]));
        }
        else if (tc.isCATSafeArray(type))
        {
            return (_CATSafeArray[kind] == null ? null : new File(_CATSafeArray[kind]));
        }
        else if (type instanceof Interface)
        {
            int index = -1;
            String name = "";
            // A forward-declared interface has no context file of its own, so its file name is the
            // interface name, for example "IFoo" gives "IFoo.h".
            if (((Interface)type).getStatus() == Interface.FORWARD)
            {
                // Forward declared interfaces are named after the interface itself.
                name = ((Interface) type).getName();
                
            }
            else
            {
                // Constructs the name of the file associated with the declaration.
                // The file is constructed in function of the file containing the declaration,
                // not the name of the declaration, since one given c file may contain
                // several declarations that may be declared in another c file.
            	Context context = _backend.getParser().getContextForDeclaration((Declaration)type);
        		name = context.getFile().getName();

            	index = name.lastIndexOf(".");
                Assertion.ensure(index != -1);
                name = name.substring(0, index);
            }
            
            File implDir = null;
            switch (kind)
            {
            case CNextBackEnd.CNEXT_ITF_H:
                implDir = _backend.getItfhdir();
                break;
            case CNextBackEnd.CNEXT_ITF_CPP:
                implDir = _backend.getItfcppdir();
                break;
            case CNextBackEnd.CNEXT_TIE_TSRC:
                name = "TIE_" + name;
                implDir = _backend.getTsrcdir();
                break;                    
            }
            
            return ((implDir == null) ? 
                new File(name + _Interface[kind]) : 
                new File(implDir, name + _Interface[kind]));
                   
        } 
        else if (type instanceof com.lanvebex.itfcompiler.model.Enum)
        {
            // Constructs the name of the file associated with the declaration.
            // The file is constructed in function of the file containing the declaration,
            // not the name of the declaration, since one given c file may contain
            // several declarations that may be declared in another c file.
            int index = 0; 
            String name = _backend.getParser().getContextForDeclaration(((Declaration)type)).getFile().getName();
            index = name.lastIndexOf(".");                
            Assertion.ensure(index != -1);
                
            name = name.substring(0, index);
            
            // Enum files never get a directory or a TIE prefix, so kind 2 gives "name.tsrc" rather
            // than "TIE_name.tsrc".
            return new File(name + _Interface[kind]);
        }
        
        // Structs, aliases, intrinsics and other types yield no file; callers must allow null.
        return null;
    }
    
    /**
     * Converts a collection of target declaration into a set of files.
     * 
     * @param kind  The kind of conversion to operate.
     * @param decls The target declaration collection.
     * @return A set of files.
     */
    public Set convert(int kind, Collection decls)
    {
        if (decls.size() == 0)
        {
            // The shared empty set is immutable, so a caller that removes from the result, as the
            // header visitor does, must only call this with a nonempty collection.
            return Collections.EMPTY_SET;
        }
        
        Set files = new HashSet();
        
        for (Iterator itr = decls.iterator(); itr.hasNext(); )
        {
            // Every element goes through the Object overload, so files and types can be mixed, and
            // duplicates collapse into the set.
            Object o = convert(kind, itr.next());
            if (o != null)
            {
                files.add(o);
            }
        }
        
        return files;        
    }
}
