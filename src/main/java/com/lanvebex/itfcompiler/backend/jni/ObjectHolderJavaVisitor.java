/*
 * Generates Java source for holder classes, each wrapping one value of an interface or enum type
 * so that generated methods can pass it as an inout or out parameter. The constructor sends itself
 * into the given visitable right away, so the writer must be ready before construction. Each visit
 * method prints one complete class to the shared writer. Types go into _visited once handled, so a
 * second visit of the same type prints nothing. Event and forward-declared interfaces are recorded
 * without any output.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Set;

import java.io.PrintWriter;

public class ObjectHolderJavaVisitor extends DefaultVisitor {

    /**
     * Types already handled by this visitor instance; both visit methods share it and it is never
     * cleared, so one visitor emits each type at most once.
     */
    private Set _visited;
    private PrintWriter _writer;
    private JNIBackEnd _backend;

    public ObjectHolderJavaVisitor(JNIBackEnd iBackend , Visitable iVisitable, PrintWriter iWriter)
	    throws BackEndException {

	this._backend = iBackend;
	this._writer  = iWriter;
	this._visited = new HashSet();

	// With a null visitable nothing is written yet; the public visit methods can still be called
	// directly.
	if(iVisitable != null)
	    iVisitable.acceptVisitor(this);
    }

    public void visitInterface(Interface iInterface) throws BackEndException {
	if (_visited.contains(iInterface))
	    return;


	// Event and forward-declared interfaces are marked visited with no output, so a later visit
	// returns at the first check.
	if (iInterface.isEventInterface()) { // do not generate holder for event interfaces.
	    _visited.add(iInterface);
	    return;
	}

	if ( iInterface.getStatus() == Interface.FORWARD ) {
	  _visited.add(iInterface);
	   return; // no code generated for this status
	}


 	TypeConverter converter = _backend.getTypeConverter();
 	// Both names come from the type converter under different kinds: the OBJECTJNIITF_JAVA name
 	// types the value field and the constructor parameter, and the OBJECTHOLDER_JAVA name becomes
 	// the generated class.
 	String itfName          = converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA,iInterface);
        String holderClassName  = converter.convert(JNIBackEnd.OBJECTHOLDER_JAVA,iInterface);

        _writer.println("/**");
	_writer.println(" * Holder class for the {@link " + itfName + "} type.");
	_writer.println(" * Use " + holderClassName
				+ " to call methods with inout or out parameters");
	_writer.println(" * of type {@link " + itfName+ "}.");
	_writer.println(" */");
	_writer.print("public class " + holderClassName);
	// Interface holders are non-final and implement AutomationHolder, while the enum holders below
	// are final and implement EnumHolder.
	_writer.println(" extends java.lang.Object implements com.lanvebex.javabridge.AutomationHolder {");
	_writer.println();
	_writer.println("    /**");
	_writer.print  ("     * The <code>Object</code> value held by this <code>");
	_writer.println(holderClassName + "</code> object.");
	_writer.println("     */");
	_writer.println("    public " + itfName + " value;");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Constructs a new <code>" + holderClassName + "</code> object");
	_writer.println("     * with its <code>value</code> field initialized to <code>null</code>.");
	_writer.println("     */");
	_writer.println("    public " + holderClassName + "() {");
	_writer.println("    }");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Constructs a new <code>" + holderClassName + "</code> object");
	_writer.println("     * with its <code>value</code> field initialized to the given <code>Object</code>.");
	_writer.println("     *     @param initial the <code>Object</code> with which to initialize the <code>value</code> field of");
	_writer.println("     *     the newly-created <code>" + holderClassName + "</code> object");
	_writer.println("     */");
	_writer.print("    public " + holderClassName + "(");
	_writer.println(itfName + " initial) {");
	_writer.println("        value = initial;");
	_writer.println("    }");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Returns a string representation of the holder.");
	_writer.println("     */");
	_writer.println("    public String toString() {");
	// The generated toString tags the value with the interface name: if the converter yields Foo
	// and value is null, it returns "< (Foo)null>".
	_writer.println("        return \"< (" + itfName + ")\" + value + \">\";");
	_writer.println("    }");

	_writer.println();
	_writer.println("};");

	_visited.add(iInterface);
    }

    /**
     * Unlike visitInterface, this does not filter on event or forward status; any enum not yet
     * visited gets a holder.
     */
    public void visitEnum(com.lanvebex.itfcompiler.model.Enum iEnum) throws BackEndException {

	if (_visited.contains(iEnum)) return;

	TypeConverter converter = _backend.getTypeConverter();
	String itfName 		= converter.convert(JNIBackEnd.OBJECTJNIITF_JAVA,	iEnum);
	String holderClassName 	= converter.convert(JNIBackEnd.OBJECTHOLDER_JAVA,	iEnum);

	_writer.println("/**");
	_writer.println(" * Holder class for the {@link " + itfName + "} type.");
	_writer.println(" * Use " + holderClassName
				 + " to call methods with inout or out parameters");
	_writer.println(" * of type {@link " + itfName + "}.");
	_writer.println(" */");
	_writer.print("public final class " + holderClassName);
	_writer.println(" extends java.lang.Object implements com.lanvebex.javabridge.EnumHolder {");
	_writer.println();
	_writer.println("    /**");
	_writer.print  ("     * The <code>Object</code> value held by this <code>");
	_writer.println(holderClassName + "</code> object.");
	_writer.println("     */");
	_writer.println("    public " + itfName + " value;");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Constructs a new <code>" + holderClassName + "</code> object");
	_writer.println("     * with its <code>value</code> field initialized to <code>null</code>.");
	_writer.println("     */");
	_writer.println("    public " + holderClassName + "() {");
	_writer.println("    }");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Constructs a new <code>" + holderClassName + "</code> object");
	_writer.println("     * with its <code>value</code> field initialized to the given <code>Object</code>.");
	_writer.println("     *     @param initial the <code>Object</code> with which to initialize the <code>value</code> field of");
	_writer.println("     *     the newly-created <code>" + holderClassName + "</code> object");
	_writer.println("     */");
	_writer.print("    public " + holderClassName + "(");
	_writer.println(itfName + " initial) {");
	_writer.println("        value = initial;");
	_writer.println("    }");

	_writer.println();
	_writer.println("    /**");
	_writer.println("     * Returns a string representation of the holder.");
	_writer.println("     */");
	_writer.println("    public String toString() {");
	// The enum holder's toString has no type tag, so a null value prints as "<null>".
	_writer.println("        return \"<\" + value + \">\";");
	_writer.println("    }");

	_writer.println();
	_writer.println("};");

	// Recorded only after the class is fully printed, so a second visit with the same enum prints
	// nothing.
	_visited.add(iEnum);
    }
}
