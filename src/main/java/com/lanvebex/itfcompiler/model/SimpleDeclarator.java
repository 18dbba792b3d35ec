/*
 * A declarator that holds only a name, set at construction, and formats it as debug text;
 * Parameter.setDeclarator copies this name in as the parameter's identifier.
 */
package com.lanvebex.itfcompiler.model;

public class SimpleDeclarator extends Declarator
{

  public SimpleDeclarator(String name)
  {
      // The name is stored as given; when it is null, getDescription prints <null> and toString
      // falls back to the hash code.
      _identifier = name;
  }

  /**
   * Textual description of this declarator
   */
  public String getDescription()
  {
    StringBuffer  buf;
    String        identifier;

    identifier = getIdentifier();

    buf = new StringBuffer(128);
    buf.append("<SimpleDeclarator:0x" + Integer.toHexString(hashCode()) + "\n");
    buf.append(" identifier = " + (identifier != null ? identifier : "<null>") + ">");

    return buf.toString();
  }

  /**
   * Textual description of this declarator
   */
  public String toString()
  {
    String  identifier;

    identifier = getIdentifier();
    if (identifier != null)
        return "<SimpleDeclarator:" + identifier + ">";    // useful for debug
    else
        return "<SimpleDeclarator: 0x" + Integer.toHexString(hashCode()) + ">"; // unnamed declarator ?
  }
}
