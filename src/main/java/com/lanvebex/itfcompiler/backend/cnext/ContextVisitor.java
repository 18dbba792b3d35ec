/*
 * Walks every declaration of the parser's root context and sorts the types it meets into two sets:
 * declarations whose headers must be included, and interfaces that only need a forward
 * declaration. The interface header generator creates one of these and turns the included set into
 * #include lines through FileConverter and the forward set into "class X;" lines. All collection
 * happens in the constructor, so the getters return finished sets. After the walk, an interface
 * found in both sets is kept only as an include, and the model's IUnknown is dropped from the
 * includes.
 */
package com.lanvebex.itfcompiler.backend.cnext;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.HashSet;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Set;

/**
 * This class is responsible for visiting the root context and collecting the
 * declarations to include and the interfaces to forward declare.
 */
public class ContextVisitor extends DefaultVisitor
{
    /**
     * Can hold interfaces, their ancestors, enums, and the types named by non-interface parameters
     * and aliases.
     */
    protected Set _inclDeclarations;
    protected Set _fwdInterfaces;
    protected CNextBackEnd _backend;
    
    public ContextVisitor(CNextBackEnd backend) throws BackEndException
    {
        _backend = backend;    
        _inclDeclarations = new HashSet();
        _fwdInterfaces = new HashSet();
        
        // A cnext header file must be generated for all declarations in the root context.
        for(Iterator itr = _backend.getParser().
                    getRootContext().getDeclarations().iterator(); itr.hasNext();)
        {
            Visitable v = (Visitable) itr.next();
            v.acceptVisitor(this);
        }       
        
        // Make sure forward declared interfaces are not in
        // both lists.
        for (Iterator itr =_inclDeclarations.iterator(); itr.hasNext(); )
        {
        	// A fully declared interface gets its header included anyway, so a forward declaration
        	// of it would be redundant.
        	Object object = itr.next();
        	if (object instanceof Interface)
        	{
        		_fwdInterfaces.remove(object);
        	}
        }
        
        // Remove predefined interfaces like IUnknown.
        Model model = _backend.getParser().getModel();
        // Ancestors are added unchecked in visitInterface, so IUnknown lands here whenever an
        // interface derives from it.
        _inclDeclarations.remove(model.getIUnknown());
    }
    
    public Set getIncludedDeclarations()
    {
    	return _inclDeclarations;
    }
    
    public Set getForwardInterfaces()
    {
    	return _fwdInterfaces;
    }
    
    public void visitInterface(Interface i) throws BackEndException
    {
        if (i.getStatus() != Interface.FORWARD)
        {
            _inclDeclarations.add(i);
            // The ancestor must be included because the generated class derives from it, and a C++
            // base class needs a complete definition.
            _inclDeclarations.add(i.getAncestor());
        }
        else
        {
        	_fwdInterfaces.add(i);
        }        
    }
    
    public void visitEnum(com.lanvebex.itfcompiler.model.Enum e) throws BackEndException
    {
        _inclDeclarations.add(e);
    }
    
    public void visitFunction(Function function) throws BackEndException
    {
    }
    
    public void visitParameter(Parameter parameter) throws BackEndException
    {
        // Skip parameters which container is an excluded method.
        if (_backend.shouldSkipMethod((Function)parameter.getContainer()))
        {
            return;
        }

        Type type = parameter.getType();
        if (type instanceof Interface)
        {
        	_fwdInterfaces.add(type);
        }
        else
        {
        	_inclDeclarations.add((Declaration)type);
        }
    }
    
    public void visitAlias(Alias alias) throws BackEndException
    {
        Type type = alias.getType();
        // The aliased type is recorded, not the alias itself, so the header of the aliased
        // declaration is included.
        _inclDeclarations.add((Declaration)type);
    }
    
    public void visitField(Field field) throws BackEndException
    {
    }
}
