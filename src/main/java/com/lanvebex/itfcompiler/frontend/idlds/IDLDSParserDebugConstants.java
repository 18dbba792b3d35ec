package com.lanvebex.itfcompiler.frontend.idlds;

/**
 * Token literal values and constants.
 */
public interface IDLDSParserDebugConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int IDLRETVAL = 51;
  /** RegularExpression Id. */
  int IDLREP = 52;
  /** RegularExpression Id. */
  int IDLNOGEN = 53;
  /** RegularExpression Id. */
  int IDLNOLIC = 54;
  /** RegularExpression Id. */
  int IDLHIDDEN = 55;
  /** RegularExpression Id. */
  int IDLAPPOBJECT = 56;
  /** RegularExpression Id. */
  int IDLNOREP = 57;
  /** RegularExpression Id. */
  int IDLquick = 58;
  /** RegularExpression Id. */
  int IDLNO_VAR = 59;
  /** RegularExpression Id. */
  int IDLREPO = 60;
  /** RegularExpression Id. */
  int IDLOLE = 61;
  /** RegularExpression Id. */
  int IDLin = 62;
  /** RegularExpression Id. */
  int SINGLE_LINE_COMMENT = 63;
  /** RegularExpression Id. */
  int FORMAL_COMMENT = 64;
  /** RegularExpression Id. */
  int MULTI_LINE_COMMENT = 65;
  /** RegularExpression Id. */
  int SEMICOLON = 66;
  /** RegularExpression Id. */
  int COMMA = 67;
  /** RegularExpression Id. */
  int OCTALINT = 68;
  /** RegularExpression Id. */
  int DECIMALINT = 69;
  /** RegularExpression Id. */
  int HEXADECIMALINT = 70;
  /** RegularExpression Id. */
  int FLOATONE = 71;
  /** RegularExpression Id. */
  int FLOATTWO = 72;
  /** RegularExpression Id. */
  int CHARACTER = 73;
  /** RegularExpression Id. */
  int DCEID = 74;
  /** RegularExpression Id. */
  int HEXWORD = 75;
  /** RegularExpression Id. */
  int PRAGMA = 76;
  /** RegularExpression Id. */
  int LINENUM = 77;
  /** RegularExpression Id. */
  int ID = 78;
  /** RegularExpression Id. */
  int STRING = 79;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\"0\"",
    "\"REPID\"",
    "\"HELPID\"",
    "\"VBADOC\"",
    "\"REPBEGIN\"",
    "\"REPEND\"",
    "\"interface\"",
    "\"ID\"",
    "\":\"",
    "\"{\"",
    "\"}\"",
    "\"(\"",
    "\")\"",
    "\"in\"",
    "\"out\"",
    "\"inout\"",
    "\"DUAL\"",
    "\"ALIAS\"",
    "\"dispinterface\"",
    "\"PROPERTY\"",
    "\"enum\"",
    "\"typedef\"",
    "\"void\"",
    "\"float\"",
    "\"double\"",
    "\"short\"",
    "\"long\"",
    "\"char\"",
    "\"octet\"",
    "\"boolean\"",
    "\"any\"",
    "\"string\"",
    "\"unsigned\"",
    "\"sequence\"",
    "\"<\"",
    "\">\"",
    "\"[\"",
    "\"]\"",
    "\"struct\"",
    "\"REPREQ\"",
    "\"component\"",
    "\"incoming\"",
    "\"outgoing\"",
    "\"MODIFIERS\"",
    "\"VERSIONID\"",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "\"/*IDLRETVAL*/\"",
    "\"/*IDLREP*/\"",
    "\"/*IDLNOGEN*/\"",
    "\"/*IDLNOLIC*/\"",
    "\"/*IDLHIDDEN*/\"",
    "\"/*IDLAPPOBJECT*/\"",
    "\"/*IDLNOREP*/\"",
    "\"/*IDLquick*/\"",
    "\"/*IDLNO_VAR*/\"",
    "\"/*IDLREPO*/\"",
    "\"/*IDLOLE*/\"",
    "\"/*IDLin*/\"",
    "<SINGLE_LINE_COMMENT>",
    "<FORMAL_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "\";\"",
    "\",\"",
    "<OCTALINT>",
    "<DECIMALINT>",
    "<HEXADECIMALINT>",
    "<FLOATONE>",
    "<FLOATTWO>",
    "<CHARACTER>",
    "<DCEID>",
    "<HEXWORD>",
    "<PRAGMA>",
    "<LINENUM>",
    "<ID>",
    "<STRING>",
  };

}
