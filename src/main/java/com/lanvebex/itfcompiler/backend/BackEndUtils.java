package com.lanvebex.itfcompiler.backend;

import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.Interface;
import com.sun.java.util.collections.Iterator;

/**
 * Helpers shared by the backends.
 */
public class BackEndUtils {
  /**
   * Returns the identifier of the first alias among the interface's referents,
   * else the interface name.
   */
  public static String aliasForInterface(Interface intf) {
    // Referents are scanned in iteration order, so with several aliases the first wins; without
    // any, the interface keeps its own name.
    for (Iterator it = intf.getReferents().iterator(); it.hasNext();) {
      Object ref = it.next();
      if (ref instanceof Alias) {
        return ((Alias) ref).getDeclarator().getIdentifier();
      }
    }
    return intf.getName();
  }
}
