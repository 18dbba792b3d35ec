package com.lanvebex.itfcompiler.model;

/**
 * Declarations having a type property (Parameter, Field, Function)
 */
public interface Typed
{
  /**
   * @return the type of this declaration
   */
  Type getType();

  /*
   * Modify the type attributes of declaration implementing Typed
   * interface. May fail if the new type is not compatible with
   * the framework rules.
   *
   * @param type type of the declaration after this call
   *
   * @throws ModelIncoherencyException
   */
  void setType(Type type) throws ModelIncoherencyException;

  //XXX - Would be good to have methods that specify which types are valid or not for each declaration
}
