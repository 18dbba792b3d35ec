package com.lanvebex.itfcompiler.frontend.idlds;

/**
 * A lexical error: the token manager met a character that no token accepts,
 * or was asked for an invalid lexical state.
 */
public class TokenMgrError extends Error {

  /** The line and column of the error, or -1. */
  public int line = -1, column = -1;

  public TokenMgrError(String message, int reason) {
    // reason is not kept; this constructor leaves line and column at -1.
    super(message);
  }

  /**
   * A lexical error at the given line and column, after the text errorAfter of
   * the current token.
   */
  public TokenMgrError(boolean EOFSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason) {
    // The character shows as text and code, as "a" (97); <EOF> replaces both at the end of the
    // input.
    this("at line " + errorLine + ", column " + errorColumn + ". Encountered: "
         + (EOFSeen ? "<EOF>" : "\"" + curChar + "\" (" + (int) curChar + ")")
         + " after \"" + errorAfter + "\"", reason);
    line = errorLine;
    column = errorColumn;
  }
}
