package com.lanvebex.itfcompiler.frontend.idlds;

/**
 * A token read by the token manager, with its position in the input.
 */
public class Token {

  /** The kind of this token, one of the IDLDSParserDebugConstants. */
  public int kind;

  /** The line and column of the first character of this token. */
  public int beginLine, beginColumn;

  /** The line and column of the last character of this token. */
  public int endLine, endColumn;

  /** The text of this token. */
  public String image;

  /** The next real token, once the parser has read it. */
  public Token next;

  /**
   * The special token (comment or marker) read just before this token, or null.
   * Earlier special tokens are reached through its own specialToken.
   */
  public Token specialToken;

  /**
   * Returns the image of this token.
   */
  public String toString() {
    // Null when no image was set.
    return image;
  }

  /**
   * Returns a new token of the given kind.
   */
  public static final Token newToken(int ofKind) {
    // Only the kind is set; image stays null and the positions 0 until the caller fills them.
    Token t = new Token();
    t.kind = ofKind;
    return t;
  }
}
