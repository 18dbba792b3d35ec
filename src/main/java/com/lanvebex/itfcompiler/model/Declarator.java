package com.lanvebex.itfcompiler.model;

/**
 * Declarator abstract class.
 * Defines the minimum behaviour required for all
 * declarators, atm only the getIdentifier method.
 */
public abstract class Declarator
{
  /**
   * Package-private so subclasses in this package set it directly.
   */
  String _identifier;

  public String getIdentifier() { return _identifier; }
}
