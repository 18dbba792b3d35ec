package com.lanvebex.itfcompiler.backend.midl;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

/**
 * The reference visitor computes the references needed by a context. It is a
 * kind of a dead-end visitor: it returns a single result which is a set of the
 * references needed by a given context.
 * <p>
 * Only the interfaces of the context whose status is not zero are collected;
 * functions, parameters, aliases and fields add nothing.
 */
public class ReferenceVisitor extends DefaultVisitor
{
    /**
     * The references set: a set of the declarations which are needed by this
     * context.
     */
    protected Set _refs;

    
    /**
     * The weak references set.
     */
    protected Set _weakRefs;

    /** The back end which provides access to all important information */
    protected MIDLBackEnd _backend;

    //
    // Constructors
    //

    /**
     * Standard constructor
     *
     * @param backend the current MIDLBackend
     * @param context the context you are working in
     * 
     */
    public ReferenceVisitor(MIDLBackEnd backend, Context context)
      throws BackEndException
    {
        _backend  = backend;
        // All references are gathered during construction. getReferences just returns the result
        // and does no further work.
        _refs     = new HashSet();

        //
        // Visit each declaration in turn
        //
        Iterator iterator = context.getDeclarations().iterator();
        while (iterator.hasNext())
        {
            // Every declaration of the context must implement Visitable, otherwise this cast
            // throws.
            Visitable decl  = (Visitable)iterator.next();
            decl.acceptVisitor(this);
        }
    }

    //
    // Instance methods
    //

    /**
     * Returns the set of *all* references
     */
    public Set getReferences()
    {
        return _refs;
    }

    //
    // The methods which are visiting the types.
    //

    public void visitInterface(Interface itf)
        throws BackEndException
    {
        System.out.println("seeing interf " + itf.getName());
        // Interfaces with a zero status are left out
        if (itf.getStatus() != Interface.FORWARD)
        {
            _refs.add(itf);
        }
    }

    public void visitFunction(Function fun)
        throws BackEndException
    {
    }

    public void visitParameter(Parameter param)
        throws BackEndException
    {
    }

    public void visitAlias(Alias alias)
        throws BackEndException
    {
    }
     
    public void visitField(Field field)
        throws BackEndException
    {
        
    }
}
