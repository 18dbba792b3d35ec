package com.lanvebex.itfcompiler.backend.template;

import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Map;

/**
 * This is a template backend for use with the ITF Compiler. The <code>BackEnd</code>
 * interface, which this class implements, describes the interaction between
 * the ITF Compiler and the full-blown backend.
 * <p>
 * Backend options are passed to <code>setOptions</code> via a map of the form
 * "keyword = value".
 * <p>
 * The ITF Compiler deals with backend errors by raising the BackEndException
 * class.
 */
public class TemplateBackEnd implements BackEnd {

  // Set of optional parameters, usually in a dedicated class.

  public static final String OPTION1_OPT = "option1";

  public static final String OPTION2_OPT = "option2";

  /** Set of valid backend options. */
  private static Map _validOptions = new HashMap();

  static {
    // Only the key matters for validation; the value is the description printed by main.
    _validOptions.put(OPTION1_OPT, "<type expected by option1> Description of option1");
    _validOptions.put(OPTION2_OPT, "<type expected by option2> Description of option2");
  }

  // ---------------------------------------------------------------------------
  // BackEnd interface

  /**
   * @see BackEnd#setOptions(Map)
   */
  public void setOptions(Map options) throws BackEndException {
    
    // For each given options, retrieve the corresponding information.
    for (Iterator it = options.entrySet().iterator(); it.hasNext();) {
      Map.Entry entry = (Map.Entry) it.next();
      String keyword = (String) entry.getKey();
      Object value = entry.getValue();

      // Unknown keywords abort the whole call; options after it in the map are not examined.
      if (_validOptions.get(keyword) == null) {
        throw new BackEndException("TemplateBackEnd error: unknown option "+keyword+".");

        // For each known option, coerce value into the expected backend
        // option to make it compatible with what the option expects.
      } else if (keyword.equals(OPTION1_OPT)) {
        // Placeholder coercion: every value for a known option ends in the illegal-value
        // exception, so any call with a non-empty map throws.
        try {
          throw new Exception();
        } catch (Exception e) {
          throw new BackEndException("TemplateBackEnd error: illegal value for the option "+OPTION1_OPT+" : "+value);
        }         
        
      } else if (keyword.equals(OPTION2_OPT)) {
        try {
          throw new Exception();
        } catch (Exception e) {
          throw new BackEndException("TemplateBackEnd error: illegal value for the option "+OPTION2_OPT+" : "+value);
        } 
      }
    }
  }

  /**
   * @see BackEnd#processParsingResults(Parser)
   */
  public void processParsingResults(Parser parser) throws BackEndException {
    // Here, you may process declarations and functions,
    // or go through contexts and their data (includes, frameworks, etc.).
  }

  /**
   * This entry point writes the list of option keywords to the standard output,
   * each with its description.
   */
  public static void main(String[] args) {
    // Describe the backend
    System.out.println("TemplateBackEnd -- <this backend is provided as template for writing useful backends>");

    // Describe the supported options
    System.out.println("Supported options are:");
    // HashMap iteration order, so options may be printed in any order.
    for (Iterator iter = _validOptions.entrySet().iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry) iter.next();
      System.out.println(entry.getKey()+" : "+entry.getValue());      
    }
  }
}
