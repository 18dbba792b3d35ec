package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Type;
import com.sun.java.util.collections.Collection;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

import java.io.File;

/**
 * Maps a model type or a source file to the path of a generated file; the kind number indexes both
 * suffix tables, so both tables must keep exactly twelve entries in the same order.
 */
public class FileConverter {

    /**
     * Suffixes per kind for interfaces and files; a null entry is appended as the text "null" to
     * the name, so kinds 6, 9 and 10 give no real suffix here.
     */
    private static final String[] _Interface = {
						    "Holder.java",		// 0
						    ".java",			// 1
						    "JNIImpl.java",		// 2
						    "JNIImpl.h",		// 3
						    "JNIImpl.cpp",		// 4
						    ".h",			// 5
						    null,			// 6
						    ".h",			// 7
						    ".tsrc",			// 8
						    null,			// 9
						    null,			// 10
						    "RMI.java"			// 11
						    };
    /**
     * Suffixes per kind for enums; only kinds 0 to 2 are ever read, since convert returns null for
     * an enum of any other kind.
     */
    private static final String[] _Enum   = {
						    "Holder.java",		// 0
						    ".java",			// 1
						    ".java",			// 2
						    null,			// 3
						    null,			// 4
						    null,			// 5
						    null,			// 6
						    null,			// 7
						    null,			// 8
						    null,			// 9
						    null,			// 10
						    null			// 11
						    };

    protected JNIBackEnd _backend;

    public FileConverter(JNIBackEnd iBackend) {
        this._backend = iBackend;
    }

    /**
     * Converts a <code>File</code> or a model <code>Type</code> to a target file
     * according to <code>iExtension</code>. The name of the target file is derived
     * from the name of the given file (without its suffix) or from the
     * <code>Type</code>, followed by a predefined extension for the kind of file.
     *
     * @param iExtension the kind of file to produce, between 0 and 11.
     *
     * @param iObject the <code>File</code> or the <code>Type</code> to convert
     *            to a target file. For kinds 7 and 8 the name of the file
     *            is prefixed by TIE_.
     *
     * @return The target file, or null if there is none for this object and kind.
     *
     */

    public File convert(int iExtension, Object iObject) {

	// 0: holder source
	// 1: java source
	// 2: JNI java implementation
	// 3: JNI header implementation
	// 4: JNI C++ implementation
	Assertion.ensure(iExtension >= 0 && iExtension <= 11);

	// A File has been given.
	if (iObject instanceof File) {
	    // A file name with no dot would make substring fail, so the suffix is required; only the
	    // last dot is cut, so "A.b.idl" gives "A.b".
	    Assertion.ensure(((File)iObject).getName().lastIndexOf(".") != -1);
	    String name   = ((File)iObject).getName();
	    // Remove the suffix
	    name = name.substring(0, name.lastIndexOf("."));

            // Stays null for kinds 5, 6, 7, 9, 10 and 11, which then give a path relative to the
            // working directory.
            File fDirectory = null;

            switch (iExtension) {
	       case JNIBackEnd.OBJECTHOLDER_JAVA:
		     fDirectory = _backend.getJavadir();
		     break;
	       case JNIBackEnd.OBJECTJNIITF_JAVA:
		     fDirectory = _backend.getJavadir();
		     break;
	       case JNIBackEnd.OBJECT_JAVA:
		     fDirectory = _backend.getJavadir();
		     break;
	       case JNIBackEnd.OBJECTJNIIMPL_H:
		     fDirectory = _backend.getImplhdir();
		     break;
	       case JNIBackEnd.OBJECTJNIIMPL_CPP:
		     fDirectory = _backend.getImplcppdir();
		     break;
	       case JNIBackEnd.ADAPTOR_TIE_H:
		     // Kind 7 gets the TIE_ prefix but no directory; for "Foo.idl" the result is
		     // "TIE_Foo.h".
		     name = "TIE_" + name;
		     break;
	       case JNIBackEnd.ADAPTOR_TIE_TSRC:
		     name = "TIE_" + name;
		     fDirectory =_backend.getTsrcdir();
		     break;
	   }


	   if ( fDirectory == null )
	         return new File(name + _Interface[iExtension]);

	   return new File(fDirectory, name + _Interface[iExtension]);
	}


	// A com.lanvebex.itfcompiler.model Type has been given.
	Type type = (Type)iObject;

	// Any Type that is neither an Interface nor an Enum falls through to a null result.
	if (iObject instanceof Interface) {

	    // Evaluates the name of the file based on the name of the Java interface
	    Interface itf = (Interface)type;
	    // This scripting name is the default; kind 5 may replace it below, and kinds 7 and 8
	    // prefix it.
	    String name   = _backend.getTypeConverter().scriptingNameForInterface(itf);
	    File fDirectory = null;


            switch (iExtension) {
               case JNIBackEnd.OBJECTHOLDER_JAVA:
                     fDirectory = _backend.getJavadir();
                     break;
               case JNIBackEnd.OBJECTJNIITF_JAVA:
                     fDirectory = _backend.getJavadir();
                     break;
               case JNIBackEnd.OBJECT_JAVA:
		     fDirectory = _backend.getJavadir();
                     break;
               case JNIBackEnd.OBJECTJNIIMPL_H:
                     fDirectory = _backend.getImplhdir();
                     break;
               case JNIBackEnd.OBJECTJNIIMPL_CPP:
                     fDirectory = _backend.getImplcppdir();
                     break;
	       case JNIBackEnd.CNEXT_H:
		     // named after the interface itself, or after the file declaring it
		     if ( itf.getStatus() != Interface.FORWARD) {
			 // For a non-zero status the header is named after the declaring file, so several
			 // interfaces of one file share one header name.
			 Context context = _backend.getParser().getContextForDeclaration(itf);
			 String wName = context.getFile().getName();
			 // The declaring file must have a suffix, as for File input above.
			 Assertion.ensure(wName.lastIndexOf(".") != -1);
			 wName = wName.substring(0,wName.lastIndexOf("."));
			 name = wName;
		     }
		     else
			name = ((Interface)type).getName();
		     break;
               case JNIBackEnd.ADAPTOR_TIE_H:
                     name = "TIE_" + name;
                     break;
               case JNIBackEnd.ADAPTOR_TIE_TSRC:
                     name = "TIE_" + name;
                     fDirectory =_backend.getTsrcdir();
                     break;
	      // Kind 11 gives the RMI source next to the other Java sources.
	      case JNIBackEnd.JAVA_RMI:
		     fDirectory = _backend.getJavadir();
                     break;

    	   }

          // Kinds 6, 9 and 10 also reach this point and use the null suffix entries.
          if ( fDirectory == null )
                return new File(name + _Interface[iExtension]);

          return new File(fDirectory, name + _Interface[iExtension]);
	}



	if (type instanceof com.lanvebex.itfcompiler.model.Enum ) {
	    com.lanvebex.itfcompiler.model.Enum enm = (com.lanvebex.itfcompiler.model.Enum)type;
	    File fDirectory = null;
	    // Only kinds 0 to 2 produce a file for an enum; other kinds leave this false and yield
	    // null.
	    boolean bConvert = false;

            switch (iExtension) {
               case JNIBackEnd.OBJECTHOLDER_JAVA:
                     bConvert = true;
                     fDirectory = _backend.getJavadir();
                     break;
               case JNIBackEnd.OBJECTJNIITF_JAVA:
                     bConvert = true;
                     fDirectory = _backend.getJavadir();
                     break;
               case JNIBackEnd.OBJECT_JAVA:
		     bConvert = true;
		     fDirectory = _backend.getJavadir();
                     break;
	    }

	    if (bConvert) {
		String name = enm.getName();
		return  fDirectory == null ? new File(name + _Enum[iExtension])
					   : new File(fDirectory, name + _Enum[iExtension]);
	    }
	}
        return null;
    }

    /**
     * Converts a collection of <code>Type</code> and <code>File</code>
     * to a set of target files according to <code>iExtension</code>.
     * Objects without a target file for this kind are skipped.
     *
     * @param iExtension the kind of file to produce, between 0 and 11.
     *
     * @param iCollection the <code>Collection</code> to convert.
     *
     * @return The target files of the converted objects; an empty
     *            set if the given <code>Collection</code> is empty.
     *
     */

    public Set convert(int iExtension , Collection iCollection) {


	// Returns the shared immutable empty set, so callers must not add to the result when the input
	// is empty.
	if (iCollection.size() == 0)
	    return Collections.EMPTY_SET;


        Set result    = new HashSet();
        Iterator it   = iCollection.iterator();

        while (it.hasNext()) {
	    File file = convert(iExtension, it.next());

	    // Objects with no target file for this kind are left out, so the set can be smaller than
	    // the input.
	    if (file != null)		// no target file for this object and kind.
		  result.add(file);
	}
	System.out.println("avant return");
	return result;
    }
}
