package com.lanvebex.itfcompiler.backend;

import com.lanvebex.itfcompiler.frontend.Parser;
import com.sun.java.util.collections.Map;

/**
 * A backend of the ITF Compiler. It receives its options, then the parser
 * holding the model and the contexts of a successful compilation.
 */
public interface BackEnd {
  /**
   * Sets the backend options, given as a map of keyword/value tuples.
   * A keyword may have a list as value, in which case it contains
   * an entry for each given value.
   *
   * @throws BackEndException if the configuration is illegal
   */
  public void setOptions(Map options) throws BackEndException;

  /**
   * Processes the declarations and contexts of the given parser.
   *
   * @throws BackEndException if the processing fails
   */
  public void processParsingResults(Parser parser) throws BackEndException;
}
