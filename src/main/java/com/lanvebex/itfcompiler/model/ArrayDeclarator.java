package com.lanvebex.itfcompiler.model;

/**
 * Array declarator.
 */
public class ArrayDeclarator extends Declarator
{
  /**
   * A zero dimension means an unbounded dimension and is shown as "*".
   */
  public static final int UNBOUND = 0;

  /**
   * List of dimensions describing the array.
   */
  protected int _dimensions[];

  /**
   * Constructs an array declarator object.
   * @exception ModelIncoherencyException If one of the dimensions
   * is negative.
   */
  public ArrayDeclarator(String identifier, int dimensions[]) throws ModelIncoherencyException
  {
    // Zero is accepted since it means UNBOUND; only negative sizes are rejected. The array is kept
    // by reference, not copied.
    int i;
    for (i=0;i<dimensions.length;i++)
    {
      if (dimensions[i]<0)
        throw new ModelIncoherencyException("Array dimensions must be stricly positive integers.");
    }

    _identifier   = identifier;
    _dimensions   = dimensions;
  }

  /**
   * Array dimensions.
   * To change dimensions create a new Array declarator object.
   */
  public int[] getDimensions() { return _dimensions; }

  public String getDescription()
  {
    StringBuffer b = new StringBuffer(128);
    String id = getIdentifier();

    b.append("<ArrayDeclarator:0x"+Integer.toHexString(hashCode())+"\n");
    b.append(" identifier = "+((id!=null)?id:"<null>")+"\n");

    b.append(" dimensions = ");
    b.append(getDimensionsDescription());
    b.append(">");

    return b.toString();
  }

  public String toString()
  {
    String id = getIdentifier();
    if (id!=null)
      return "<ArrayDeclarator:"+id+">";
    else
      return "<ArrayDeclarator: 0x"+Integer.toHexString(hashCode())+">";
  }
  /**
   * Produces one bracket per dimension, e.g. {3,0} gives "[3][*]"; an empty array gives "".
   */
  public String getDimensionsDescription()
  {
    StringBuffer b = new StringBuffer();

    int j;
    for (j=0;j<_dimensions.length;j++)
    {
      b.append("[");
      if (_dimensions[j]==ArrayDeclarator.UNBOUND)
        b.append("*");
      else
        b.append(_dimensions[j]);
      b.append("]");
    }

    return b.toString();
  }

}
