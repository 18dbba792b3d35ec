package com.lanvebex.itfcompiler.model;

/**
 * Items that can be commented.
 */
public interface Commented
{
  /**
   * Comment text, may be null when none was set.
   */
  public String getComment();
  public void   setComment(String comment);
}
