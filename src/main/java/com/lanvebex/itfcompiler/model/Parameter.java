package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * A parameter of a function
 * As a declaration, a parameter have an identifier
 * It is contained by a function [See "container" relationship]
 * It has a type [See "type" relationship]
 * It has a declarator
 */
public class Parameter extends Declaration implements Declared, Typed, Visitable
{
  /**
   => Attributes
   */
  // see Declared interface for accessing decl attribute
  protected Declarator _decl;
  // see Typed interface for accessing type attribute
  protected Type _type;
  /**
   * the parameter direction
   */
  protected int _direction;
  /**
   * true if the parameter is an Automation parameter
   */
  protected boolean _isAutomation;

  /**
   => Direction Related Constants
   */
  public static final int IN          = 1;
  /**
   * Direction values index _directionText directly, so 0 (the unset default) maps to "[<?dir>]"
   * and the constants must stay contiguous from 1 to 5.
   */
  public static final int OUT         = 2;
  public static final int INOUT       = 3;
  public static final int OUTRETVAL   = 4;
  public static final int INOUTRETVAL = 5;
  private static final String _directionText[] = { "[<?dir>]",  "[in]", "[out]", "[in, out]", "[out, retval]", "[in, out, retval]" };

  /**
   * Builds a parameter.
   * For internal use only, would be better to create it
   * by calling the function's factory method.
   *
   * @param isAutomation the parameter automation nature
   */
  protected Parameter(boolean isAutomation)
  {
    // _direction is left at 0 here, which checkCoherency accepts as a valid "not yet set"
    // direction.
    _isAutomation = isAutomation;
  }

  /**
   * Accessor for attribute _direction
   *
   * @return the parameter direction
   */
  public int getDirection() { return _direction; }

  /**
   * @return if the return value should be mapped as the last parameter of the function.
   * note: this works automatically only for BSTRs and VARIANTs.
   */
  public boolean isOutRetval()
  {
    // OUTRETVAL always maps to the return value; INOUTRETVAL does so only for CATBSTR or
    // CATVariant types in an attached model.
    if (_direction == OUTRETVAL)
      return true;
    else if (_direction == INOUTRETVAL)
    {
      // With no model, or with any other type, an INOUTRETVAL parameter is treated as a plain
      // parameter and this returns false.
      Model model = getModel();
      if ((model != null) && (model.isCATBSTR(_type) || model.isCATVariant(_type)))
        return true;
    }
    return false;
  }

  /**
   * Mutator for attribute _direction
   * Evaluate coherency of the model after assigning new
   * value; roll back and throw ModelIncoherencyException if model
   * would not be coherent in the case of this new assignement.
   *
   * @arg direction the parameter direction (see constants)
   *
   * @throws ModelIncoherencyException
   */
  public void setDirection(int direction) throws ModelIncoherencyException
  {
    // Keep the previous value so a failed coherency check leaves the parameter unchanged.
    int oldDirection = _direction;

    _direction = direction;
    try
    {
      checkCoherency();
    }
    catch (ModelIncoherencyException e)
    {
      // Restore before rethrowing so the caller sees the parameter exactly as it was before the
      // call.
      _direction = oldDirection;
      throw e;
    }
  }

  /**
   * Accessor for attribute _decl the parameter declarator
   * @see Declared
   *
   * @return the parameter declarator
   */
  public Declarator getDeclarator() { return _decl; }

  /**
   * Mutator for attribute
   * Evaluate coherency of the model after assigning new
   * value; roll back and throw ModelIncoherencyException if model
   * would not be coherent in the case of this new assignement.
   * @see Declared
   *
   * @param decl the declarator to assign to this parameter
   *
   * @throws ModelIncoherencyException
   */
  public void setDeclarator(Declarator decl) throws ModelIncoherencyException
  {
    // The identifier is derived from the declarator, so both are rolled back together on failure.
    Declarator oldDecl = _decl;
    _decl = decl;
    try
    {
      // A null declarator leaves the previous identifier in place rather than clearing it.
      if (_decl != null)
        _setIdentifier(_decl.getIdentifier());
      // Checking after the identifier update lets the parent's coherency check see the new name.
      checkCoherency();
    }
    catch (ModelIncoherencyException e)
    {
      _decl = oldDecl;
      if (_decl != null)
        _setIdentifier(_decl.getIdentifier());
      throw e;
    }
  }

  /**
   * Accessor for attribute
   * @see Typed
   *
   * @return the parameter's type
   */
  public Type getType() { return _type; }

  /**
   * Mutator for attribute _type
   * @see Typed
   *
   * Evaluate coherency of the model after assigning new
   * value; roll back and throw ModelIncoherencyException if model
   * would not be coherent in the case of this new assignement.
   * Remove this parameter from the referents list of its old type,
   * and add it to the referents list of its new type.
   *
   * @param type the parameter's new type
   *
   * @throws ModelIncoherencyException
   */
  public void setType(Type type) throws ModelIncoherencyException
  {
    Type oldType = _type;
    _type = type;
    try
    {
      // The check runs before the referent lists are touched, so a rejected type never appears in
      // any type's referents.
      checkCoherency();
    }
    catch (ModelIncoherencyException e)
    {
      _type = oldType;
      throw e;
    }
    // Referents move only after the new type is accepted; setting the same type again removes and
    // then re-adds this parameter.
    if (oldType != null)
      oldType.removeReferent(this);
    if (_type != null)
      _type.addReferent(this);
  }

  /**
   * Implementation of Visitor design pattern
   *
   * @arg v a visitor object that inspect this parameter
   *
   * @throws BackEndException
   */
  public void acceptVisitor(Visitor v) throws BackEndException { v.visitParameter(this); }

  /**
   * Check if model is in a coherent state
   *
   * Coherency rules for a parameter (sorted by priority)
   * 1. Direction must be valid
   * 2. Type must not be void (but could be NULL)
   * 3. For Automation parameter:
   *   a. Declarator must *not* be an array
   *   b. Type, if specified, must be a valid Automation type
   * 4. For internal Pure COM parameter:
   *   a. Direction must not be OUTRETVAL or INOUTRETVAL
   *
   * @throws ModelIncoherencyException
   */
  public void checkCoherency() throws ModelIncoherencyException
  {
    // The range starts at 0 so the default unset direction passes; anything above INOUTRETVAL
    // fails the assertion instead of raising ModelIncoherencyException.
    Assertion.ensure((_direction >= 0) && (_direction <= INOUTRETVAL));
    if ((_type != null) && _type.isEquivalentTo(IntrinsicType.VOID))
      throw new ModelIncoherencyException("The void type is not permitted for parameters.");

    // Automation rules are fixed at construction, since _isAutomation has no mutator.
    if (_isAutomation)
    {
      if (_decl != null)
      {
        if (_decl instanceof ArrayDeclarator)
          throw new ModelIncoherencyException("The ArrayDeclarator " + _decl + " is not permitted for Automation parameters. Use SafeArray instead.");
      }

      if ((_type != null) && (!_type.isValidAutomationType()))
        throw new ModelIncoherencyException("The Type " + _type + " is not a valid Automation type for " + this + ".");
    }
    else
    {
      // This relies on OUTRETVAL and INOUTRETVAL being the two highest direction values.
      if (_direction >= OUTRETVAL)
        throw new ModelIncoherencyException("The [retval] property is not supported for pure com parameters.");
    }

    // A change to a parameter can make its container incoherent, so the check propagates upward,
    // and the rollback covers parent failures too.
    if (_getParent() != null)
        _getParent().checkCoherency();
  }

  /**
   * Textual description of this parameter
   *
   * @return a textual description of this parameter that can be displayed on multiple lines.
   */
  public String getDescription()
  {
    StringBuffer  buf;
    Declarator    decl;
    Type          type;

    decl = getDeclarator();
    type = getType();
    buf = new StringBuffer(128);
    buf.append("<Parameter:0x" + Integer.toHexString(hashCode()) + "\n");

    buf.append(" isAutomation = " + _isAutomation + "\n");
    // The direction indexes the text table, which relies on checkCoherency having kept it between
    // 0 and 5.
    buf.append(" direction = " + _directionText[getDirection()] + "\n");
    buf.append(" type = " + ((type!= null) ? type.toString() : "<null>") + "\n");
    buf.append(" declarator = " + (decl != null ? decl.toString() : "<null>") + ">");

    return buf.toString();
  }

  /**
   * Textual description of this parameter
   *
   * @return a textual description of this parameter (identifier)
   */
  public String toString()
  {
    String  identifier;
    Declarator  decl;

    identifier = null;
    decl = getDeclarator();
    if (decl != null)
    {
      // Array declarators append their dimensions, for example "a" becomes "a" followed by the
      // dimension description.
      if (decl instanceof ArrayDeclarator)
        identifier = decl.getIdentifier() + ((ArrayDeclarator)decl).getDimensionsDescription();
      else
        identifier = decl.getIdentifier();
    }

    if (identifier != null)
        return "<Parameter:" + identifier + ">";    // useful for debug
    else
        return "<Parameter: 0x" + Integer.toHexString(hashCode()) + ">"; // unnamed parameter ?
  }

  /**
   * The identifier is always read from the declarator, so it is null until a declarator is set.
   */
  protected String _getIdentifier()
  {
    return (_decl != null)?_decl.getIdentifier():null;
  }

  /**
   => XXX - From CompositeObject class
   */
  private static final String _relationships[] = {
    "container",
    "type"
    };
  public String[] getRelationships() { return _relationships; }
}
