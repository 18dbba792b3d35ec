package com.lanvebex.itfcompiler;

/**
 * Checks the conditions the compiler relies on.
 */
public class Assertion {
  /**
   * Throws an unchecked error when the condition does not hold.
   */
  public static void ensure(boolean condition) {
    // Unchecked, so callers need no throws clause; the message carries no detail.
    if (!condition) {
      throw new IllegalStateException("Assertion failed");
    }
  }
}
