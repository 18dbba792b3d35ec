package com.lanvebex.itfcompiler.frontend;

import com.lanvebex.itfcompiler.model.Declaration;
import com.lanvebex.itfcompiler.model.Model;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;

import java.io.File;

/**
 * A parser in charge of parsing interface files and generating
 * the corresponding CIL model.
 * This interface substantiates the interaction between the ITF Compiler
 * frontend and pluggable parser implementations.
 *
 * @see Model
 */
public interface Parser {
  /**
   * Returns the CIL model associated with this parser.
   */
  public Model getModel();

  /**
   * Returns the list of compilation errors.
   */
  public List getErrors();

  /**
   * Returns the list of parsing warnings.
   */
  public List getWarnings();

  /**
   * Returns the context associated to the specified file,
   * or <code>null</code> if not such context exists.
   */
  public Context getContext(File file);

  /**
   * Returns the root context.
   */
  public Context getRootContext();

  /**
   * Returns the context that declared the specified declaration.
   */
  public Context getContextForDeclaration(Declaration declaration);

  /**
   * Parses the specified file.
   */
  public void parse(File file);

  /**
   * Sets the parser options, given as a map of keyword/value tuples.
   * A keyword may have a list as value, in which case it contains
   * an entry for each given value.
   *
   * @throws ParserException if the configuration is illegal
   * @see ParserSpec
   */
  public void setOptions(Map options) throws ParserException;
}
