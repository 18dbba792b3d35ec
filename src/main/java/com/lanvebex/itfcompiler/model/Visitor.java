/*
 * Declares one callback per model element kind; each element's acceptVisitor calls the matching
 * method, as Parameter calls visitParameter and Struct calls visitStruct, so a back end picks its
 * handling by element type. A callback may throw BackEndException, which acceptVisitor passes on
 * to its caller.
 */
package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * Generic Visitor interface for Interface and Library traversal
 */
public interface Visitor
{
  // root elements
  public void visitLibrary(Library library) throws BackEndException;
  public void visitInterface(Interface interf) throws BackEndException;

  // interface content
  public void visitFunction(Function func) throws BackEndException;

  // function content
  public void visitParameter(Parameter param) throws BackEndException;

  // other elements
  public void visitAlias(Alias alias) throws BackEndException;
  public void visitEnum(Enum enNum) throws BackEndException;
  public void visitLabel(Label label) throws BackEndException;
  public void visitStruct(Struct struct) throws BackEndException;
  public void visitField(Field field) throws BackEndException;
  public void visitComponent(Component compo) throws BackEndException;
}
