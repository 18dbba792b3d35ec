package com.lanvebex.itfcompiler.frontend;

import com.lanvebex.itfcompiler.Assertion;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;

/**
 * Specifications of a parser: its class name along with its options.
 */
public class ParserSpec {
  /** Parser class name. */
  protected String _className;

  /** Options given to the parser. */
  protected Map _options;

  /**
   * Creates a new parser configuration for the given parser class name.
   */
  public ParserSpec(String className) {
    Assertion.ensure(className != null);
    _className = className;
    _options = new HashMap();
  }

  /**
   * Returns the parser class name.
   */
  public String getClassName() {
    return _className;
  }

  /**
   * Adds a new option/value tuple. Options are
   * composed of a unique keyword and a value, each
   * specific to the targeted parser class.
   * <p>
   * For subsequent calls to this method for the same keyword,
   * the corresponding entry will be bound to a list returned
   * by the <code>getOptions</code> method.
   */
  public void addOption(String keyword, Object value) {
    // A keyword's first value is stored bare; only a second value turns it into a list, so
    // consumers must accept both forms.
    if (_options.containsKey(keyword)) {
      Object previous = _options.get(keyword);

      // We already have a list.
      if (previous instanceof List) {
        ((List)previous).add(value);

        // Create a new list.
      } else {
        List list = new ArrayList();
        list.add(previous);
        list.add(value);
        _options.put(keyword, list);
      }

      // Standard case. Nothing really special here.
    } else {
      _options.put(keyword, value);
    }
  }

  /**
   * Returns the options aggregated so far (a Map), if any. If an option has
   * been specified multiple times, its value will be associated
   * with a list of values in the order they were added.
   */
  public Map getOptions() {
    // The live map is returned, so callers' changes alter this spec.
    return _options;
  }

  /**
   * Returns a detailed representation of this ParserSpec.
   */
  public /* override */ String toString() {
    StringBuffer result = new StringBuffer();
    String LF = "\n";

    // The parser class name.
    result.append("<ParserSpec: "+_className);

    // The options.
    if (_options.size() > 0) {
      for (Iterator it = _options.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        result.append(LF + "  " + entry.getKey() + " = " + entry.getValue());
      }
    }

    result.append(">");
    return result.toString();
  }

  /**
   * Resolves this configuration to generate a parser
   * ready to use. This method requires the parser to be present
   * in the CLASSPATH.
   *
   * @throws ClassNotFoundException if the classname cannot be resolved.
   * @throws IllegalAccessException if the corresponding class is not accessible.
   * @throws InstantiationException if the instantiation fails.
   * @throws ParserException if a problem has occured while assigning
   * the options/values tuple to the parser.
   */
  public Parser resolve() throws ClassNotFoundException, InstantiationException, IllegalAccessException, ParserException {
    // Requires a public no-argument constructor and a class implementing Parser; otherwise
    // newInstance fails or the cast throws ClassCastException.
    Parser parser = (Parser) Class.forName(_className).newInstance();
    // Options are applied before the parser is returned, so a rejected configuration never yields
    // a parser.
    parser.setOptions(_options);
    return parser;
  }
}
