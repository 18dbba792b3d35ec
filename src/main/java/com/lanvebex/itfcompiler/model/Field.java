package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * The Field class represents a field in a structure.
 * <p>
 * The definition is composed of a Declarator and a Type.
 * <p>
 *
 */
public class Field extends Declaration
                   implements Declared, Typed, Visitable, Commented {
    /**
     * Constructs a Field.
     * 
     */
    protected Field() {
    }

    /**
     * Returns null until setDeclarator has been given a non-null declarator.
     */
    public Declarator getDeclarator() {
        return _decl;
    }

    /**
     * Replaces the declarator and copies its identifier into this field; if the coherency check
     * fails, the previous declarator and its identifier are restored before the exception is
     * rethrown.
     */
    public void setDeclarator(Declarator decl) throws ModelIncoherencyException {
        Declarator oldDecl = _decl;
        _decl = decl;
        try {
            if (_decl != null) {
                // A null declarator leaves the previously set identifier in place rather than
                // clearing it.
                _setIdentifier(_decl.getIdentifier());
            }
            checkCoherency();
        } catch (ModelIncoherencyException exn) {
            // Set back the previous declarator and re-throw exception:
            _decl = oldDecl;
            if (_decl != null) {
                _setIdentifier(_decl.getIdentifier());
            }
            throw exn; 
        }
    }

    public Type getType() {
        return _type;
    }

    /**
     * Coherency is checked before referents are moved, so a rejected type (for example void)
     * leaves both this field and the old type's referent list untouched.
     */
    public void setType(Type type) throws ModelIncoherencyException {
        Type oldType = _type;
        _type = type;
        try {
            checkCoherency();
        } catch (ModelIncoherencyException exn) {
            // Set back the previous type and re-throw exception.:
            _type = oldType;
            throw exn; 
        }
        // Referent bookkeeping runs only after the check succeeds: the old type drops this field
        // and the new type gains it.
        if (oldType != null) {
            oldType.removeReferent(this);
        }
        if (_type != null) {
            _type.addReferent(this);
        }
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

    /**
     * Calls visitField() on the visitor specified.
     */
    public void acceptVisitor(Visitor visitor) throws BackEndException {
        visitor.visitField(this);
    }

    /**
     * Derives the identifier from the declarator on each call, so it follows later changes to the
     * declarator.
     */
    protected String _getIdentifier()
    {
        if (_decl != null) {
            return _decl.getIdentifier();
        } else {
            return null;
        }
    }

    /**
     * Returns a description of internal attributes of the class
     */
    public String getDescription() {
        StringBuffer sb = new StringBuffer(128);
        Declarator decl = getDeclarator();
        Type type = getType();

        sb.append("<Field:0x" + Integer.toHexString(hashCode()) + "\n");
    
        sb.append(" type = " + ((type != null) ? type.toString() : "<null>") + "\n");
        sb.append(" declarator = " + ((decl != null) ? decl.toString() : "<null>") + ">");
        return sb.toString();
    }

    /**
     * Array declarators append their dimension description to the name; without a name the hash
     * code is shown instead.
     */
    public String toString() {
        String name = null;
        Declarator decl = getDeclarator();
        if (decl != null) {
            if (decl instanceof ArrayDeclarator) {
                name = decl.getIdentifier() + ((ArrayDeclarator)decl).getDimensionsDescription(); 
            } else {
                name = decl.getIdentifier();
            } 
        }
        if (name != null) {
            return "<Field:"+ name + ">";
        }
        return "<Field: 0x"+ Integer.toHexString(hashCode()) +">";
    }

    /**
     * Only the void type is rejected; a null type is accepted.
     */
    public void checkCoherency() throws ModelIncoherencyException {
        /* fields shall not be of type "void" */
        if ( (_type != null) && (_type.isEquivalentTo(IntrinsicType.VOID)) ) {
            throw new ModelIncoherencyException("The void type is not permitted for fields.");
        }
    }

    /**
     * @see Declaration#getRelationships()
     */
    public String[] getRelationships()
    {
        return _relationships;
    }

    private static final String[] _relationships = { "container", "type" };

    protected Declarator _decl;
    protected Type _type;
    protected String _comment;
}
