package com.lanvebex.itfcompiler.frontend;

import com.lanvebex.itfcompiler.Assertion;

/**
 * A parser error. A parser error includes:
 * <ul>
 * <li>a severity level,</li>
 * <li>a message describing the error,</li>
 * <li>a context, pinpointing the location of the error,</li>
 * <li>a line/column number.</li>
 * </ul>
 * A formatted representation of the errors can be obtained
 * via the <code>toString</code> method.
 */
public class CompilationError {

  /** The "warning" error severity level. */
  public static final int WARNING = 0;

  /** The "error" error severity level. */
  public static final int ERROR = 1;

  /** The "fatal error" error severity level. */
  public static final int FATAL_ERROR = 2;

  // Constants for formatting strings.
  private static final String[] _errors = { "Warning", "Error", "Fatal error" };

  /** The line in the file where this error has been detected, or -1. */
  protected int _line;

  /** The column in the file where this error has been detected, or -1. */
  protected int _column;

  /** This error's message. */
  protected String _message;

  /** This error's context. */
  protected Context _context;

  /** This error severity level. */
  protected int _severity;

  public CompilationError(int severity, String message, Context context, int line, int column) {
    // The severity indexes _errors, so it must be 0 to 2 or toString would go out of bounds.
    Assertion.ensure((severity >= WARNING) && (severity <= FATAL_ERROR));
    _severity = severity;
    _message = message;
    _context = context;
    _line = line;
    _column = column;
  }

  /**
   * Returns the formatted representation of the error.
   */
  public /* override */ String toString() {
    StringBuffer result = new StringBuffer();

    // Error severity.
    result.append(_errors[_severity]);

    result.append(" in file ");
    if (_context == null) {
      result.append("<unknown file>");
    } else {
      // Assumes a non-null context always holds a non-null file.
      result.append(_context.getFile().toString());
    }

    // Column is only printed when a line is known; e.g. "Error in file a.idl at line 3 column 7:
    // msg".
    if (_line != -1) {
      result.append(" at line ");
      result.append(_line);

      if (_column != -1) {
        result.append(" column ");
        result.append(_column);
      }
    }

    result.append(": ");
    result.append(_message);

    return result.toString();
  }

  public int getSeverity() {
    return _severity;
  }

  public String getMessage() {
    return _message;
  }

  public Context getContext() {
    return _context;
  }

  public int getLine() {
    return _line;
  }

  public int getColumn() {
    return _column;
  }
}
