package com.lanvebex.itfcompiler.frontend.idlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import org.junit.jupiter.api.Test;

/**
 * Feeds text straight to the generated token manager and checks token kinds, the comment attached
 * to a token, and the line and column of tokens and lexical errors.
 */
class IDLDSParserDebugTokenManagerTest {

  private static IDLDSParserDebugTokenManager lexer(String text) {
    return new IDLDSParserDebugTokenManager(new ASCII_CharStream(new StringReader(text), 1, 1));
  }

  @Test
  void readsMarkersPragmasAndComments() {
    IDLDSParserDebugTokenManager tm = lexer("# 1 \"a.idl\"\n"
        + "#pragma ID Name \"DCE:12345678-1234-1234-1234567890abcdef\"\n"
        + "/** the doc */ in /*IDLRETVAL*/ long\n");
    int[] kinds = {IDLDSParserDebugConstants.LINENUM, IDLDSParserDebugConstants.DECIMALINT,
        IDLDSParserDebugConstants.STRING, IDLDSParserDebugConstants.PRAGMA, 8,
        IDLDSParserDebugConstants.ID, IDLDSParserDebugConstants.DCEID};
    for (int kind : kinds) {
      assertEquals(kind, tm.getNextToken().kind);
    }
    Token in = tm.getNextToken();
    assertEquals("in", in.image);
    // The formal comment is not returned as a token but hangs on the next token as its
    // specialToken.
    assertEquals(IDLDSParserDebugConstants.FORMAL_COMMENT, in.specialToken.kind);
    assertEquals("/** the doc */", in.specialToken.image);
    Token retval = tm.getNextToken();
    assertEquals(IDLDSParserDebugConstants.IDLRETVAL, retval.kind);
    assertEquals(3, retval.beginLine);
    assertEquals(19, retval.beginColumn);
  }

  @Test
  void illegalCharacterGivesItsPosition() {
    IDLDSParserDebugTokenManager tm = lexer("interface\n  @;");
    assertEquals(7, tm.getNextToken().kind);
    TokenMgrError e = assertThrows(TokenMgrError.class, tm::getNextToken);
    assertEquals(2, e.line);
    assertEquals(3, e.column);
  }
}
