package com.lanvebex.itfcompiler.model;

import com.lanvebex.itfcompiler.backend.BackEndException;

/**
 * An implementation of the Visitor pattern for AST model elements.
 * Default visitor is an empty visitor; it can be passed on the AST
 * but does nothing, it is easy to implement real visitors by sub-classing
 * DefaultVisitor and overriding specific nodes treatment.
 */
public class DefaultVisitor implements Visitor
{
  /**
   * Each visit method does nothing, so subclasses override only the nodes they handle.
   */
  public void visitLibrary(Library library) throws BackEndException
  {
  }

  public void visitInterface(Interface interfac) throws BackEndException
  {
  }

  public void visitFunction(Function function) throws BackEndException
  {
  }

  public void visitParameter(Parameter param) throws BackEndException
  {
  }

  public void visitAlias(Alias alias) throws BackEndException
  {
  }

  public void visitEnum(Enum enom) throws BackEndException
  {
  }

  public void visitLabel(Label label) throws BackEndException
  {
  }

  public void visitStruct(Struct struct) throws BackEndException
  {
  }

  public void visitField(Field field) throws BackEndException
  {
  }

  public void visitComponent(Component component) throws BackEndException
  {
  }
}
