package com.lanvebex.itfcompiler.frontend.idlds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The character stream of the token manager: it reads one byte a character
 * (ISO-8859-1) and keeps the line and column of each character of the current
 * token, so that the token manager can back up and take the token's image.
 */
public class ASCII_CharStream {

  /** The characters read since the current token began, and their positions. */
  private char[] buffer;
  private int[] bufline;
  private int[] bufcolumn;

  /** Index of the last character handed out, of the token's first, and the count read. */
  private int bufpos = -1;
  private int tokenBegin = 0;
  private int count = 0;

  /** Position of the last character read from the input. */
  private int line;
  private int column;
  private boolean prevCharIsCR = false;
  private boolean prevCharIsLF = false;

  private Reader inputStream;

  public ASCII_CharStream(Reader dstream, int startline, int startcolumn) {
    ReInit(dstream, startline, startcolumn);
  }

  public ASCII_CharStream(InputStream dstream, int startline, int startcolumn) {
    ReInit(dstream, startline, startcolumn);
  }

  public void ReInit(Reader dstream, int startline, int startcolumn) {
    inputStream = dstream;
    line = startline;
    column = startcolumn - 1;
    prevCharIsCR = prevCharIsLF = false;
    buffer = new char[4096];
    bufline = new int[4096];
    bufcolumn = new int[4096];
    bufpos = -1;
    tokenBegin = 0;
    count = 0;
  }

  public void ReInit(InputStream dstream, int startline, int startcolumn) {
    ReInit(new InputStreamReader(dstream, StandardCharsets.ISO_8859_1), startline, startcolumn);
  }

  /**
   * Starts a new token and returns its first character. At the end of the input,
   * the token is placed on the last character read.
   */
  public char BeginToken() throws IOException {
    // The next token starts just after the last character handed out, which may still lie in the
    // buffer after a backup.
    tokenBegin = bufpos + 1;
    try {
      return readChar();
    } catch (IOException e) {
      // At the end of the input nothing new was read, so the token rests on the last character
      // read instead of one past it.
      tokenBegin = Math.max(bufpos, 0);
      throw e;
    }
  }

  /**
   * Returns the next character, read again after a backup or else from the input.
   *
   * @throws IOException at the end of the input
   */
  public char readChar() throws IOException {
    // Characters backed up over are handed out again with their recorded positions; only new input
    // moves line and column.
    if (bufpos + 1 < count) {
      return buffer[++bufpos];
    }
    int c = inputStream.read();
    if (c == -1) {
      throw new IOException("end of input");
    }
    // Only when the buffer is full; makeRoom keeps just the current token.
    if (count == buffer.length) {
      makeRoom();
    }
    updateLineColumn((char) c);
    buffer[count] = (char) c;
    bufline[count] = line;
    bufcolumn[count] = column;
    bufpos = count++;
    return (char) c;
  }

  /**
   * Drops what lies before the current token, or grows the buffer when the token fills it.
   */
  private void makeRoom() {
    int keep = count - tokenBegin;
    // Grows only when the token fills over half the buffer: with 4096 slots, tokenBegin 1000 keeps
    // 3096 and doubles to 8192, while tokenBegin 4000 keeps 96 in 4096.
    int size = keep * 2 > buffer.length ? buffer.length * 2 : buffer.length;
    char[] newBuffer = new char[size];
    int[] newLine = new int[size];
    int[] newColumn = new int[size];
    System.arraycopy(buffer, tokenBegin, newBuffer, 0, keep);
    System.arraycopy(bufline, tokenBegin, newLine, 0, keep);
    System.arraycopy(bufcolumn, tokenBegin, newColumn, 0, keep);
    buffer = newBuffer;
    bufline = newLine;
    bufcolumn = newColumn;
    // Shifts bufpos along with the copied characters, so a backup within the token still finds
    // them.
    bufpos -= tokenBegin;
    count = keep;
    tokenBegin = 0;
  }

  /**
   * CR LF counts as one line break, and a break character stays on the line it ends. From 1:1, the
   * input a, CR, LF, b puts a at 1:1, CR at 1:2, LF at 1:3 and b at 2:1.
   */
  private void updateLineColumn(char c) {
    column++;
    if (prevCharIsLF) {
      prevCharIsLF = false;
      line++;
      column = 1;
    } else if (prevCharIsCR) {
      prevCharIsCR = false;
      if (c == '\n') {
        prevCharIsLF = true;
      } else {
        line++;
        column = 1;
      }
    }
    if (c == '\r') {
      prevCharIsCR = true;
    } else if (c == '\n') {
      prevCharIsLF = true;
    }
  }

  /**
   * Steps back over the last amount characters, which readChar hands out again.
   */
  public void backup(int amount) {
    // Back up only within the current token: makeRoom may have dropped what lies before
    // tokenBegin.
    bufpos -= amount;
  }

  /**
   * Returns the text of the current token.
   */
  public String GetImage() {
    return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
  }

  public int getBeginLine() {
    return bufline[tokenBegin];
  }

  public int getBeginColumn() {
    return bufcolumn[tokenBegin];
  }

  public int getEndLine() {
    return bufline[bufpos];
  }

  public int getEndColumn() {
    return bufcolumn[bufpos];
  }
}
