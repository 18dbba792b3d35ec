package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * This interface is implemented by all objects that could be visited with the Visitor pattern.
 * When implementing the acceptVisitor() method, the implementation is usually a call to the appropriated visitXXX() method.
 */
public interface Visitable
{
  /**
   * Backend failures propagate unchanged out of the traversal.
   */
  public void acceptVisitor(Visitor v) throws BackEndException;
}
