package com.lanvebex.itfcompiler.backend;

/**
 * A backend error, raised on an illegal option or a failed processing.
 */
public class BackEndException extends Exception {
  /**
   * ITFCompiler prints only this message, then returns status 1.
   */
  public BackEndException(String message) {
    super(message);
  }
}
