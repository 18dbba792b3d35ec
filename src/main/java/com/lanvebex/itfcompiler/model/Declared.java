package com.lanvebex.itfcompiler.model;

/**
 * Declared interface.
 * Defines the minimum common behaviour to all items
 * having a Declarator.
 */
public interface Declared
{
  /**
   * Declarator giving the item's name and, for arrays, its dimensions.
   */
  public Declarator getDeclarator();
  public void setDeclarator(Declarator declarator) throws ModelIncoherencyException;
}
