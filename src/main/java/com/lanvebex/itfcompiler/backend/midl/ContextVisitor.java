package com.lanvebex.itfcompiler.backend.midl;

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

public class ContextVisitor extends DefaultVisitor
{
	protected Set			_inclDeclarations;
	protected Set			_fwdInterfaces;	
	protected MIDLBackEnd	_backend;
	
/** 
 *  Constructor.
 * 
 */
public ContextVisitor(MIDLBackEnd backend) throws BackEndException
{
	_backend	  		= backend;
	_inclDeclarations 	= new HashSet();
	_fwdInterfaces 		= new HashSet();

	Iterator iter = _backend.getParser().getRootContext().getDeclarations().iterator();

	while ( iter.hasNext() )
		((Visitable)iter.next()).acceptVisitor(this);
   
	// Forward references are decided only after all declarations are visited, since an interface
	// can be seen as a parameter type before its own declaration.
	iter = _inclDeclarations.iterator();
	
	while ( iter.hasNext() )
	{
		Object	decli = iter.next();
		if ( decli instanceof Interface )
		{
			// an included interface is no longer a forward reference
			_fwdInterfaces.remove(decli);
		}
	}

	Model	model	= _backend.getParser().getModel();

	// IUnknown is removed last so neither a direct visit nor an ancestor link can leave it in the
	// included set.
	_inclDeclarations.remove(model.getIUnknown());
}

/** 
 *  Returns the set of <code>Declaration</code> included in the <code>Model</code>.
 * 
 *  @return  a <code>Set</code> of <code>Declaration</code> 
 *  		 describing all defined types as member.
 */
public Set getIncludedDeclarations() 
{
   return _inclDeclarations;
}

/** 
 *  Returns the set of <code>Interface</code> included in the <code>Model</code>.
 * 
 *  @return  a <code>Set</code> of <code>Interface</code> 
 *  		 describing all defined interfaces as member.
 */
public Set getForwardInterfaces()
{
   return _fwdInterfaces;
}

/** 
 *  Visit a <code>Interface</code> to build the set of <code>Declaration</code>.
 * 
 *  @param itf  <code>Interface</code> to visit
 */
public void visitInterface(Interface itf) throws BackEndException
{
	// Status zero marks an interface that is only referenced, not defined here; it is recorded as
	// a forward reference instead.
	if ( itf.getStatus() != Interface.FORWARD )
   {
	  _inclDeclarations.add(itf);
	  // The ancestor is included so its definition is available before the derived interface.
	  _inclDeclarations.add(itf.getAncestor());
   }
   else
	  _fwdInterfaces.add(itf);
}
	

/**
 *  Do not visit <code>Function</code>.
 */
public void visitFunction(Function function) throws BackEndException
{
}


/** 
 *  Visit a <code>Parameter</code> to build the set of <code>Declaration</code>.
 * 
 *  @param parameter  <code>Parameter</code> to visit
 */
public void visitParameter(Parameter parameter) throws BackEndException
{
   // Parameters of methods the backend skips contribute no dependencies.
   if ( _backend.shouldSkipMethod(((Function)parameter.getContainer())) )
		return;

	Type type = parameter.getType();

   // Interface parameters only need a forward declaration; any other parameter type must be
   // included in full, so it is assumed to be a Declaration.
   if ( type instanceof Interface )
	   _fwdInterfaces.add((Interface) type);
   else
	  _inclDeclarations.add((Declaration) type);
}		 


/** 
 *  Visit an <code>Alias</code> to build the set of <code>Declaration</code>.
 * 
 *  @param alias  <code>Alias</code> to visit
 */
public void visitAlias(Alias alias) throws BackEndException
{
	Type type = alias.getType();
   // The aliased type must be fully included, so it is assumed to be a Declaration.
   _inclDeclarations.add((Declaration) type);
}


/**
 *  Do not visit <code>Field</code>.
 */
public void visitField(Field field) throws BackEndException
{
}


}
