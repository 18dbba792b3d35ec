/*
 * Collects into one set the model nodes that a context's declarations point to: the ancestor of
 * each non-forward interface, and the type of each parameter, alias and field. The constructor
 * does the collecting by visiting every declaration of the context, and because a set is used,
 * each referenced node appears once.
 */
package com.lanvebex.itfcompiler.backend.jni;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

/**
 * accumulates declaration references
 */
public class ReferenceVisitor extends DefaultVisitor {
    private Set _refs;

    public ReferenceVisitor(Context context) throws BackEndException {
        _refs = new HashSet();
        Iterator i = context.getDeclarations().iterator();
        while (i.hasNext()) {
            Visitable v = (Visitable) i.next();
            v.acceptVisitor(this);
        }
    }

    /**
     * Returns the live set, so any change the caller makes also changes this visitor's result.
     */
    public Set getReferences() {
        return _refs;
    }

    public void visitInterface(Interface itf) throws BackEndException {
        if (itf.getStatus() != Interface.FORWARD)
            _refs.add(itf.getAncestor());
    }

    /**
     * The empty body means a function adds no reference of its own, such as its return type.
     */
    public void visitFunction(Function function) throws BackEndException {
    }

    public void visitParameter(Parameter par) throws BackEndException {
        Type type = par.getType();
        _refs.add(type);
    }
    
    public void visitAlias(Alias alias) throws BackEndException {
        Type type = alias.getType();
        // The alias type must be a Declaration; this cast and the one for fields otherwise throw
        // ClassCastException.
        _refs.add((Declaration) type);
    }
    
    public void visitField(Field field) throws BackEndException {
        Type type = field.getType();
        _refs.add((Declaration) type);
    }
}
