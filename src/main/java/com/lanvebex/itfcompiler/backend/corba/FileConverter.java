package com.lanvebex.itfcompiler.backend.corba;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Enum;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

import java.io.File;

// ==========================================================================
//   CLASS :  FileConverter
//
//   OVERVIEW : A generic class able to convert a java Object (either an interface
//or a file) to java File, based on a translation table. IOW, it is a converter between
//a java.lang.Object (which represents a CATIA interface)  and a java.io.File (the desti-
//nation File to be processed to create the interface corba equivalent).
//
//   KEYWORDS : CORBA,CATIA,FileConverter,interface,java.lang.Object,java.io.File,translation
//
//   USE : (useful only for the CORBABackEnd)
// when the interface is not a specific basic one, it is considered to be a CATIA
// interface for which several files have to be generated (OMG.idl...OMGItf.cpp,...) by the
// CORBABackEnd : the responsibility of the *FileConverter* is to give the java Files (the destina-
// tion to be processed) corresponding to the java Object with respect to a type of file (OMG.idl for
// an example)
//
// ==========================================================================
/** This class converts a CATIA interface (Catia java.lang.Object for one of its instances)or
 * a basic CObject
 * in the correct file_type (idl file for an example) using the dedicated type converter or
 * directly.
 * @see TypeConverter
 */
public class FileConverter {

    // Static variable with one dimension for File
    /** The mapping
File_Type -> "COM_ERROR.h"
for all the file_types which concern the COM_ERROR object*/
    private final static String _COM_ERROR[] =                 {null,
                                                                null,                
                                                                null,
                                                                "COM_ERROR.idl",
                                                                "COM_ERROR.h",
                                                                null,
                                                                null,      
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null};
    /**
     * Each table has one slot per file type, 0 to 15, and is indexed directly by file_type; a null
     * slot means the type has no file of that kind.
     */
    private final static String _CATBSTR[] =                   {"CATBSTR.idl",
                                                                "CATBSTR.h",
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,      
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null};
    private final static String _CATVariant[] =                {"CATVariant.idl",
                                                                "CATVariant.h",
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,      
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null};
    private final static String _CATSafeArray[] =              {"CATSafeArray.idl",
                                                                "CATSafeArray.h",
                                                                null,
                                                                "AnySeq.idl",
                                                                "AnySeq.h",
                                                                null,
                                                                null,      
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null};
    /**
     * Ordinary interfaces use these suffixes after their base name, for example "OMGItf.cpp" for
     * type 6 turns "CATIAFoo" into "CATIAFooOMGItf.cpp". Slots 11 to 13 and 15 are null, and
     * appending null gives the text "null".
     */
    private final static String _Interface[] =                 {".idl",
                                                                ".h",
                                                                ".h",
                                                                "OMG.idl",
                                                                "OMG.h",
                                                                "OMGItf.h",
                                                                "OMGItf.cpp",
                                                                "OMGImpl.h",
                                                                "OMGImpl.cpp",
                                                                "OMGItf.tsrc",
                                                                "OMGItf.h",
                                                                null,
                                                                null,
                                                                null,
                                                                "OMGImpl.java",
                                                                null};
    private final static String _Enum[] =                      {".idl",
                                                                ".h",
                                                                null,
                                                                "OMG.idl",
                                                                "OMG.h",
                                                                null,
                                                                null,     
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null};
    // The corbabackend used. Useful for the access to the parser (during the interface management)
    // and the type converter (during the conversion of types into java Files 
    /** The backend used. It is useful first when invoking parser to retrieve the useful corresponding
    Context (during the interface management analysis) and then during the creation of interface (getting 
    the type converter)*/
    protected CORBABackEnd        	_backend;

    // ======================================================================
    // Constructors
    // ======================================================================
    // --------------------------------------------------------------------------
    //   NAME : FileConverter(CORBABackEnd backend)
    // --------------------------------------------------------------------------
    /** The constructor : it creates a FileConverter associated to one backend (with one parser...) which
    will be used for the creation of Files associated to interface.
    @param : backend CORBABackEnd of the compiler
    */
    public FileConverter(CORBABackEnd backend) {
         // The backend supplies the parser, the type converter and the output directories on each
         // call, so directory changes made later still apply.
         _backend = backend;
    }

    
    // --------------------------------------------------------------------------
    //   NAME : convert(int file_type, Object o)
    // --------------------------------------------------------------------------
    /** Function which allows a object o (a source file, a CATIA interface, an enum, a library,
    a composite object or a basic CObject)
    to be translated into a java File according to the type_of_file.
    Returns null when no file is associated to the object for this type of file.
    @param :File_Type int corresponding to the type of file to be processed (ex:
    OMGItf.h OMGItf.tsrc*
    @param oObject for which we need file (like OMGItf.h...) to be processed to generate an equivalent 
    corba element representation of the interface*/
    public File convert(int file_type, Object o) {
        // Preconditions
        Assertion.ensure(file_type >= 0 && file_type <= 14);
        
        // file_type is checked to lie between 0 and 14, so slot 15 of the tables is never read
        // here.
        String s = null;                                                                                                                
        String name = null;
        // The object is a source file
        if (o instanceof File) {
            // A File argument is named after its own file name with the last extension removed.
            // For example "Foo.tsrc.idl" becomes "Foo.tsrc".
            name =((File)o).getName();                                                                                                  

            int pos = name.lastIndexOf(".");                                                                                            
            // A name with no dot fails the assertion instead of keeping its full name.
            Assertion.ensure(pos != -1);                                                                                                
            s = name.substring(0, pos);                                                                                                 

            // Looks if the file has been assigned a particular destination directory
            File rep = null;                                                                                                            
            // Types without a case keep rep null, so their file is relative to the working
            // directory.
            switch(file_type) {
                case CORBABackEnd.OMG_ITF_IDL:
                    rep = _backend.getIdldir();                                                                                         
                    break;
                case CORBABackEnd.ADAPTOR_ITF_H:
                    rep = _backend.getItfhdir();                                                                                        
                    break;
                case CORBABackEnd.ADAPTOR_ITF_CPP:
                    rep = _backend.getItfcppdir();                                                                                      
                    break;
                case CORBABackEnd.ADAPTOR_IMPL_H:
                    rep = _backend.getImplhdir();                                                                                       
                    break;
                case CORBABackEnd.ADAPTOR_IMPL_CPP:
                    rep = _backend.getImplcppdir();                                                                                     
                    break;
                case CORBABackEnd.ADAPTOR_TIE_TSRC:
                    s = "TIE_"+s;                                                                                                       
                    rep = _backend.getTsrcdir();                                                                                        
                    break;
                // Type 10 shares the TIE_ prefix with type 9 but has no directory set.
                case CORBABackEnd.ADAPTOR_TIE_H:
                    s = "TIE_"+s;                                                                                                       
                    break;
                case CORBABackEnd.CNEXT_DIC:
                    rep = _backend.getDicdir();                                                                                         
                    break;
                case CORBABackEnd.SOURCES_ORB:
                    rep = _backend.getSourcesORBdir();                                                                                  
                    break;
                case CORBABackEnd.ADAPTOR_OMG_JAVA:
                    rep = _backend.getOMGJavadir();
                    break;
            }                                                                                                                           
            // We build the file
            if (file_type == CORBABackEnd.CNEXT_DIC)
                return (rep == null)?new File(s+".dic"):new File(rep, s+".dic");                                                        
            else if (file_type == CORBABackEnd.SOURCES_ORB)
                return (rep == null)?new File("sources.orb"):new File(rep, "sources.orb");                                              
            else                                                                                                                        
                return (rep == null)?new File(s+_Interface[file_type]):new File(rep, s+_Interface[file_type]);                          
        }                                                                                                                               
        else {
            // We get the type converter used by the CORBABackEnd
            TypeConverter tc = _backend.getTypeConverter();
            // COM_ERROR has its own fixed files
            if (tc.isCOM_ERROR(o)) {
                // COM_ERROR is tested before the cast to Type, so it need not be a Type.
                return (_COM_ERROR[file_type] == null)?null:new File(_COM_ERROR[file_type]);
            }
            // Anything that reaches here and is not a Type causes a ClassCastException.
            Type t = (Type)o;
            // Basic types with their own fixed files
            if (tc.isCATBSTR(t)) {
                return (_CATBSTR[file_type] == null)?null:new File(_CATBSTR[file_type]);
            }
            else if (tc.isCATVariant(t)) {
                return (_CATVariant[file_type] == null)?null:new File(_CATVariant[file_type]);
            }
            else if (tc.isCATSafeArray(t)) {
                // For type 3, CATSafeArray maps to "AnySeq.idl", not to a file named after itself.
                return (_CATSafeArray[file_type] == null)?null:new File(_CATSafeArray[file_type]);
            }
            // It is a composite interface
            else if (tc.isComposite(t)) {
                // For a composite, only types 0, 1 and 3 to 8 give a file; every other type
                // returns null. Only types 0 and 1 depend on the interface name, and no directory
                // is ever applied.
                File co = null;
                switch(file_type) {
                    case CORBABackEnd.CNEXT_ITF_IDL:
                    case CORBABackEnd.CNEXT_ITF_H:
                        // Types 0 and 1 give the interface name plus ".idl" or ".h".
                        co = new File(((Interface)t).getName()+_Interface[file_type]);
                        break;
                    case CORBABackEnd.OMG_ITF_IDL:
                        co = new File("Composite.idl");
                        break;
                    case CORBABackEnd.OMG_ITF_H:
                        co = new File("Composite.h");
                        break;
                    case CORBABackEnd.ADAPTOR_ITF_H:
                        co = new File("CompositeOMGItf.h");
                        break;
                    case CORBABackEnd.ADAPTOR_ITF_CPP:
                        co = new File("CompositeOMGItf.cpp");
                        break;
                    case CORBABackEnd.ADAPTOR_IMPL_H:
                        co = new File("CompositeOMGImpl.h");
                        break;
                    case CORBABackEnd.ADAPTOR_IMPL_CPP:
                        co = new File("CompositeOMGImpl.cpp");
                        break;
                }
                return co;
            }
            // Its type is Interface, but not one of the special cases taken into account before
            else if (t instanceof Interface) {
                // With status 0 the file is named after the interface
                if (((Interface)t).getStatus() == Interface.FORWARD)
                    name = ((Interface)t).getName();
                else {
                    // Otherwise the file is named after the file where the interface is declared
                    Context cc = _backend.getParser().getContextForDeclaration((Declaration)t);                                                      
                    File file = cc.getFile();                                                                                             
                    name = file.getName();                                                                           
                    int pos = name.lastIndexOf(".");                                                                                   
                    Assertion.ensure(pos != -1);                                                                                       
                    name = name.substring(0, pos);                                                                                        
                }
                // Looks if the file has been assigned a particular destination directory
                File rep = null;                                                                                            
                // Unlike the File branch, types 11 and 13 are not handled here, so they use the
                // null slots of _Interface.
                switch(file_type) {
                    case CORBABackEnd.OMG_ITF_IDL:
                        rep = _backend.getIdldir();                                                                         
                        break;
                    case CORBABackEnd.ADAPTOR_ITF_H:
                        rep = _backend.getItfhdir();                                                                        
                        break;
                    case CORBABackEnd.ADAPTOR_ITF_CPP:
                        rep = _backend.getItfcppdir();                                                                      
                        break;
                    case CORBABackEnd.ADAPTOR_IMPL_H:
                        rep = _backend.getImplhdir();                                                                       
                        break;
                    case CORBABackEnd.ADAPTOR_IMPL_CPP:
                        rep = _backend.getImplcppdir();                                                                     
                        break;
                    case CORBABackEnd.ADAPTOR_TIE_TSRC:
                        name = "TIE_"+name;                                                                                 
                        rep = _backend.getTsrcdir();                                                                        
                        break;
                    case CORBABackEnd.ADAPTOR_TIE_H:
                        name = "TIE_"+name;                                                                                 
                        break;
                    // There is no break, but this is the last case, so the switch ends here
                    // anyway.
                    case CORBABackEnd.ADAPTOR_OMG_JAVA:
                        rep = _backend.getOMGJavadir();
                }                                                                                                           
                // When rep is null the file name is relative.
                return (rep == null)?new File(name+_Interface[file_type]):new File(rep, name+_Interface[file_type]);        
            }
            else if (t instanceof Enum) {

                // Is it a file concerned by the definition of a corba enum data type
                boolean isConcerned = false;
                // Enums produce only types 0, 1, 3 and 4; every other type returns null.
                switch (file_type) {
                    case CORBABackEnd.CNEXT_ITF_IDL:
                    case CORBABackEnd.CNEXT_ITF_H:
                    case CORBABackEnd.OMG_ITF_IDL:
                    case CORBABackEnd.OMG_ITF_H:
                        isConcerned = true;
                        break;
                }
                // Yes (OMG.idl etc.)
                if (isConcerned) {
                    // The enum's files are named after the file that declares it, without its
                    // extension.
                    Context cc = _backend.getParser().getContextForDeclaration((Declaration)t);
                    // Retrieves the name of the file where the enum is declared
                    File file = cc.getFile();
                    name = file.getName();
                    int pos = name.lastIndexOf(".");
                    Assertion.ensure(pos != -1);
                    name = name.substring(0, pos);
                    // It will be under the idl directory (if specified)
                    return (file_type==CORBABackEnd.OMG_ITF_IDL) ?
                            new File(_backend.getIdldir(), name+_Enum[file_type]) :
                            new File(name+_Enum[file_type]);
                } else
                    return null;
            }
            // It is a library
            else if (t instanceof Library) {
                // Is it a file concerned by the dictionary of the library
                boolean isConcerned = false;
                // A library produces only its dictionary file, type 11.
                switch (file_type) {
                    case CORBABackEnd.CNEXT_DIC:
                        isConcerned = true;
                        break;
                }
                // Yes
                if (isConcerned) {
                    Context cc = _backend.getParser().getContextForDeclaration((Declaration)t);
                    // Retrieves the name of the file where the library is declared
                    File file = cc.getFile();
                    name = file.getName();
                    int pos = name.lastIndexOf(".");
                    Assertion.ensure(pos != -1);
                    name = name.substring(0, pos);
                    // It will be under the dictionary directory (if specified)
                    return new File(_backend.getDicdir(), name+".dic");
                } else
                    return null;
            }
            // Not managed
            else {
                return null;
            }
        }
   }
    
   // --------------------------------------------------------------------------
   //   NAME : convert(int file_type, Collection c)
   // --------------------------------------------------------------------------
   /** Function which transforms a Collection of CATIA interface (CATIA java.lang.Object for one of its instances)or
   Composite interface in a Set of java Files to be processed according to the
   file_type (ex: OMG.h; OMG.C ... xxxxxx.h xxxxxx.C...). Objects without file are skipped.
   @param : File_Type The int corresponding to the type of file to be processed
   @param :Collection c of CATIA java object corresponding to CATIA interface for which one will get
   composite objects*/
   public Set convert(int file_type, Collection c) {
       // An empty collection returns the shared immutable empty set, so callers must not add to
       // the result.
       if (c.size() == 0)
           return Collections.EMPTY_SET;
       
       // Building a HashSet drops duplicate Files, such as several interfaces declared in the same
       // file. Objects that map to no file, such as unmanaged ones, are left out.
       Set s = new HashSet();
       Iterator i = c.iterator();
       Object o;
       File f;
       while (i.hasNext()) {
           o = i.next();
           f = convert(file_type, o);
           if (f != null)
               s.add(f);
       }
               
       return s;
   }
}
