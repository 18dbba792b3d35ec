package com.lanvebex.itfcompiler.backend.gui;

import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Map;

/**
 * This class is a backend whose sole purpose is to run a Swing GUI
 * to navigate through the model in memory.
 */
public class GUIBackEnd implements BackEnd {
  /**
   * The options allowed by this back-end
   */
  private static Map _validOptions = new HashMap();

  /**
   * Sets the different options
   * @param options map between the keys and values of the options
   */
  public void setOptions(Map options) throws BackEndException {
    // This backend declares no options, so any option given makes this method throw.
    Object k, v;
    Iterator it = options.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      k = (String)entry.getKey();
      v = entry.getValue();
      if (_validOptions.get(k) == null) {
	throw new BackEndException("GUIBackEnd error: unknown option " + k + ".");
      }
    }
  }

  /**
   * Opens a browser window on the parsing results and waits until it is closed
   */
  public void processParsingResults(Parser p) throws BackEndException {
    // The window title is the root file name, and this call returns only after the window is
    // closed.
    new BrowserFrame(p.getRootContext().getFile().toString()).run(p);
  }

  /**
   * Main method which prints the different options on screen.
   */
  public static void main(String[] args) {
    System.out.println("GUIBackEnd -- This backend acts as a browser for IDL-DS models");
    System.out.println("Supported options are:");
    Object k, v;
    Iterator it = _validOptions.entrySet().iterator();

    while(it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      k = entry.getKey();
      v = entry.getValue();
        System.out.println(k + " : " + v);
    }
  }
}
