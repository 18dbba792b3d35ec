package com.lanvebex.itfcompiler.frontend;

/**
 * Raised to signal resolution failure of a Parser.
 */
public class ParserException extends Exception {
  /** Constructs a new instance of <code>ParserException</code> without detail message. */
  public ParserException() {
  }

  /**
   * Constructs a new instance of <code>ParserException</code> with the
   * specified detail message.
   */
  public ParserException(String message) {
    // The message is kept by Exception and returned by getMessage().
    super(message);
  }
}
