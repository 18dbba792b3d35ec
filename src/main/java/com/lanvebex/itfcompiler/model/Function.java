package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

/**
 * The Function class represents a function in an interface.
 * <p>
 * The definition is composed of a return Type and of arguments of
 * class Parameter.
 * <p>
 */
public class Function extends Declaration
                      implements Typed, Named, Commented, Visitable, Hideable {
    protected Function(boolean isAutomation) {
        _isAutomation = isAutomation;
    }

    protected boolean _isAutomation;
    protected Type _retType;
    protected String _comment;
    protected boolean _hidden;

    /**
     * Creates a new Parameter and adds it to the end of the parameter list
     * of this Function.
     *
     * @return the added Parameter
     */
    public Parameter createParameter() throws ModelIncoherencyException {
        // The parameter inherits this function's Automation flag so it is checked by the same
        // rules.
        Parameter param = new Parameter(_isAutomation);
        try {
            // The parameter is added before checking because the Automation rules inspect the
            // child list; it is removed again if the check fails, so the list is unchanged on
            // error.
            _addChild(param);
            checkCoherency();
        } catch (ModelIncoherencyException exn) {
            // Remove the parameter to keep model coherency:
            _removeChild(param);
            // Re-throw exception:
            throw exn; 
        }
        return param;
    }

    /**
     * Remove a Parameter from the list of parameters of this function.
     */
    public void removeParameter(Parameter param) throws ModelIncoherencyException {
        // No coherency check runs here, so removing a parameter never fails on model rules.
        _removeChild(param);
    }

    /**
     * Get the list of parameters, in the order they were added to this Function.
     * It is an unmodifiable list.
     *
     * @return the ordered list of Parameters
     */
    public List getParameters()
    {
        return Collections.unmodifiableList(_getChildren());
    }

    /**
     * Returns true if and only if this function is an Automation accessor for a property
     * and represents getting that property.
     */
    public boolean isGetter()
    {
        // Only Automation functions can be accessors; a "get_" prefix on a non-Automation function
        // is ignored.
        return (_isAutomation &&
                ((_identifier != null) && (_identifier.startsWith("get_"))) );
    }

    /**
     * Returns true if and only if this function is an Automation accessor for a property
     * and represents setting that property.
     */
    public boolean isSetter()
    {
        return (_isAutomation &&
                ((_identifier != null) && (_identifier.startsWith("put_"))) );
    }
    
    /**
     * Returns true if and only if this function is an automation accessor for a property.
     */
    public boolean isAccessor()
    {
        return (isGetter() || isSetter());
    }

    /**
     * Returns the name of the property represented by the current function, or null
     * if this function is not an accessor.
     */
    public String getPropertyName()
    {
        // Both prefixes are four characters long, so the "get_" length also strips "put_":
        // "put_Color" gives "Color".
        if (isAccessor()) {
            return _identifier.substring("get_".length());
        } else {
            return null;
        }
    }

    /**
     * Gets the parameter marked by the "retval" attribute. If no parameter
     * with this attribute is found, returns null.
     */
    public Parameter getOutRetvalParameter()
    {
        // Returns the first parameter marked retval, even if several are.
        Parameter param = null;
        Iterator j = this.getParameters().iterator();
        while (j.hasNext()) {
            Parameter p = (Parameter)j.next();
            if (p.isOutRetval()) {
                param = p;
                break;
            }
        }
        return param;
    }

    /**
     * Gets the comment string associated to this declaration.
     * The comment string is returned as-is, i.e. with the characters // or
     * /* and * / delimiting the comment.
     * Returns null if there is no comment associated to this declaration.
     *  
     */
    public String getComment() {
        return _comment;
    }

    /**
     * Sets the comment string associated to this declaration.
     * The comment string should be set as-is, i.e. with the characters // or
     * /* and * / delimiting the comment.
     * Set to null if there is no comment associated to this declaration.
     *  
     */
    public void setComment(String comment) {
        _comment = comment;
    }

    public Type getType() {
        return _retType;
    }

    /**
     * As in createParameter, the check runs before referents are updated, so a rejected return
     * type changes nothing.
     */
    public void setType(Type type) throws ModelIncoherencyException {
        Type oldType = _retType;
        _retType = type;
        try {
            checkCoherency();
        } catch (ModelIncoherencyException exn) {
            // Set back the previous return type and re-throw exception.
            _retType = oldType;
            throw exn; 
        }
        if (oldType != null) {
            oldType.removeReferent(this);
        }
        if (_retType != null) {
            _retType.addReferent(this);
        }                
    }

    /**
     * @see Named#getName()
     */
    public String getName()
    {
        return _getIdentifier();
    }
    
    /**
     * @see Named#setName(String)
     */
    public void setName(String name) throws ModelIncoherencyException {
        _setIdentifier(name);
    }

    /**
     * @see Hideable#isHidden()
     */
    public boolean isHidden()
    {
        return _hidden;
    }
        
    /**
     * @see Hideable#setHidden(boolean)
     */
    public void setHidden(boolean flag) {
        _hidden = flag;
    }
    
    /**
     * Calls visitFunction() on the visitor specified.
     */
    public void acceptVisitor(Visitor visitor) throws BackEndException {
        visitor.visitFunction(this);
    }

    /**
     * @see Declaration#checkCoherency()
     */
    public void checkCoherency() throws ModelIncoherencyException {
        // Every rule below applies only to Automation functions; other functions are always
        // coherent.
        if (this._isAutomation) {
            /* Check if accessor functions (put_* and get_*) has coherent marshalling
             *  direction for each parameter.
             */
            if (this._getIdentifier() != null) {
                if (isGetter()) {
                    List params = this._getChildren();
                    int paramNb = params.size();
                    // An accessor may take at most one parameter; zero parameters are not checked.
                    if (paramNb > 1) { 
                        throw new ModelIncoherencyException("The Automation property access"
                                +" function "+ this +" has more than one parameter.");
                    } else if (paramNb == 1) {
                        Parameter param = (Parameter) params.get(0);
                        int dir = param.getDirection();
                        // Getters accept only directions 0, OUTRETVAL and INOUTRETVAL for their
                        // single parameter; setters below accept 0, IN and INOUT.
                        if (!( dir == 0 || dir == Parameter.OUTRETVAL
                            || dir == Parameter.INOUTRETVAL )) {
                            throw new ModelIncoherencyException("The Automation property access"
                                            +" function "+ this +" has an improper marshalling"
                                            +" direction for the parameter "+ param +".");
                        }
                    } else {
                        // Do not check anything for 0 parameters
                    }
                }
                if (isSetter()) {
                    List params = this._getChildren();
                    int paramNb = params.size();
                    if (paramNb > 1) { 
                        throw new ModelIncoherencyException("The Automation property access"
                                +" function "+ this +" has more than one parameter.");
                    } else if (paramNb == 1) {
                        Parameter param = (Parameter) params.get(0);
                        int dir = param.getDirection();
                        if (!( dir == 0 || dir == Parameter.IN
                             || dir == Parameter.INOUT )) {
                            throw new ModelIncoherencyException("The Automation property access"
                                            +" function "+ this +" has an improper marshalling"
                                            +" direction for the parameter "+ param +".");
                        }
                    } else {
                        // Do not check anything for 0 parameters
                    }
                }
            }

            /* Check if matching GET and PUT functions for properties
             * have matching parameter types.
             */
            if (isGetter() || isSetter()) {
                // Assumes the container is an Interface; another container type causes a
                // ClassCastException.
                Interface container = (Interface) this.getContainer();
                String functName = this.getName();
                if (functName != null) {
                    String propertyName = functName.substring("get_".length());
                    List matchingAccessors = container.getAccessors(propertyName);
                    // The types are compared only when exactly two accessors share the property
                    // name and both have a first parameter with a type; any other case passes
                    // silently.
                    if (matchingAccessors.size() == 2) {
                        List params1 = ((Function)matchingAccessors.get(0)).getParameters();
                        List params2 = ((Function)matchingAccessors.get(1)).getParameters();
                        if ( (params1.size() > 0) && (params2.size() > 0) ) {
                            Parameter param1 = (Parameter)(params1.get(0));
                            Parameter param2 = (Parameter)(params2.get(0));
                            if ((param1 != null) && (param2 != null)) {
                                Type t1 = param1.getType();
                                Type t2 = param2.getType();
                                if ( (t1 != null) && (t2 != null) ) {
                                    if (!t1.equals(t2)) {
                                        throw new ModelIncoherencyException("The property "+ propertyName
                                              +" declares different types for its get_ and put_ methods.");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /* Check the HRESULT return type for Automation functions. */
            if (_retType != null){
                // Compares with the model's declaration named "HRESULT"; a null return type is not
                // checked.
                if (!_retType.isEquivalentTo((Type)this.getModel().getDeclaration("HRESULT"))) {
                    throw new ModelIncoherencyException("Automation functions must return HRESULT.");
                }
            }

            /* Check for retval validity: it can only be specified on the last argument. */
            Iterator i = _getChildren().iterator();
            while (i.hasNext()) {
                Parameter param = (Parameter)i.next();
                int dir = param.getDirection();
                // Directions OUTRETVAL and INOUTRETVAL (the retval ones) are allowed only on the
                // last parameter: for parameters (a, b) with b in direction OUTRETVAL the check
                // passes, but with a in direction OUTRETVAL it fails.
                if ( ((dir == Parameter.OUTRETVAL) || (dir == Parameter.INOUTRETVAL))
                     && i.hasNext() ) {
                    throw new ModelIncoherencyException("The [retval] Automation parameter "+ param
                                +" must come last in the signature of the Automation function "+ this +".");
                }
            }
        }
    }

    /**
     * Returns a description of internal attributes of the class
     */
    public String getDescription() {
        StringBuffer sb = new StringBuffer(128);
        String name = getName();
        Type retType = getType();

        sb.append("<Function:0x" + Integer.toHexString(hashCode()) + "\n");
        sb.append(" isAutomation = " + _isAutomation + "\n");
        sb.append(" name = " + ((name != null) ? name : "<null>") + "\n");
        sb.append(" retType = " + ((retType != null) ? retType.toString() : "<null>") + ">");
        return sb.toString();
    }

    public String toString() {
        String name = getName();
        if (name != null) {
            return "<Function:"+ name + ">";
        }
        return "<Function: 0x"+ Integer.toHexString(hashCode()) +">";
    }

    /**
     * @see Declaration#getRelationships()
     */
    public String[] getRelationships()
    {
        return _relationships;
    }

    private static final String[] _relationships = { "container", "parameters", "type" };
}
