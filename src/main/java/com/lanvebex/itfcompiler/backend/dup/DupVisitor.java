package com.lanvebex.itfcompiler.backend.dup;

import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.DefaultVisitor;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Type;
import com.lanvebex.itfcompiler.model.Visitable;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.Comparable;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.LinkedList;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;

import java.io.PrintWriter;

/**
 * This class is a subclass of DefaultVisitor. It makes the necessary treatment to generate the HTML about common method names.
 */

public class DupVisitor extends DefaultVisitor{

  /**
   * Wraps a String so that it can be sorted with the collections library.
   */
  class ComparableString implements Comparable {
    /**
     * Wraps a String so it can be sorted through this collections library's Comparable; ordering
     * is plain String.compareTo.
     */
    protected String _string;

    public ComparableString(String s) {
      _string = s;
    }

    public int compareTo(Object o) {
      return _string.compareTo(((ComparableString)o)._string);
    }

    public boolean equals(Object o)
    {
      if(o == null)
	{
	  return false;
	}

      if(o instanceof ComparableString)
	{
	  return _string.equals(((ComparableString)o)._string);
	}

      return false;
    }

    public int hashCode()
    {
      return _string.hashCode();
    }

    public String getString() {
      return _string;
    }
  }

  /* The keys of this map are functions names, and the
   * elements are Map object containing as keys lists of Types and
   * as elements list of functions which hold the name.
   */
  protected Map _names;
  protected PrintWriter _writer;
  protected DupBackEnd _backend;

  /**
   * Building the visitor runs the whole job: a breadth-first walk over all contexts starting at
   * the root, followed by writing the report.
   */
  public DupVisitor(DupBackEnd b, PrintWriter pw) throws BackEndException {
    _backend = b;
    _writer = pw;
    _names = new HashMap();
    // for each file, traverse it and print a report about method names.
    List aList = new LinkedList();
    aList.add(_backend.getParser().getRootContext());
    while(aList.size() > 0) {
      // Removing the head and appending its subcontexts makes the list a FIFO queue, so contexts
      // are visited level by level.
      Context c = (Context)aList.get(0);
      aList.remove(0);
      aList.addAll(c.getSubcontexts());
      Iterator it = c.getDeclarations().iterator();
      while(it.hasNext()) {
	Visitable d = (Visitable)it.next();
	d.acceptVisitor(this);
      }
    }
    generateHTML();
  }

  /**
   * Returns the number of functions mapped by fMap.
   */
  private int _countFunctions(Map fMap) {
    int total = 0;
    Iterator it = fMap.entrySet().iterator();

    while(it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      List l = (List)entry.getValue();
      total += l.size();
    }
    return total;
  }

  /**
   * Generates the actual HTML report.
   */
  public void generateHTML() {
    _writer.println("<html>");
    _writer.println("<head>");
    _writer.println("</head>");
    _writer.println("<body>");
    _writer.println("<table border=\"1\">");
    _writer.println("<tr BGCOLOR=\"#AAAAFF\"><td>Method name</td><td>Parameter types</td><td>Interface</td><td>Framework</td></tr>");
    // The names are wrapped, sorted, then unwrapped so the report rows appear in alphabetical
    // order.
    List sortedFNames = new ArrayList(_names.keySet());

    List tmp = new ArrayList(sortedFNames.size());
    Iterator it = sortedFNames.iterator();

    while(it.hasNext()) {
      String fName = (String)it.next();
      tmp.add(new ComparableString(fName));
    }

    Collections.sort(tmp);
    sortedFNames.clear();
    it = tmp.iterator();

    while(it.hasNext()) {
      sortedFNames.add(((ComparableString)it.next()).getString());
    }

    it = sortedFNames.iterator();
    while(it.hasNext()) {
      String fName = (String)it.next();
      Map fMap = (Map)_names.get(fName);
      // A name is only reported when it appears with at least two distinct parameter-type lists;
      // identical signatures share one group and are skipped.
      if (fMap.size() <= 1) continue; // Ignore unique method names
      List paramList = new ArrayList(fMap.keySet());
      for (int i = 0; i < paramList.size(); i++) {
	List fList = (List)fMap.get(paramList.get(i));
	for(int j = 0; j < fList.size(); j++) {
	  Interface itfc;
	  _writer.println("<tr>");
	  // Write name
	  if (i == 0 && j == 0)
	    _writer.println("<td rowspan=" + _countFunctions(fMap) + ">" + fName + "</td>");
	  if(j == 0) {
	    // Each parameter-type group gets one cell spanning its functions, written only on the
	    // group's first row.
	    List params = (List) paramList.get(i);
	    _writer.print("<td rowspan=" + fList.size() + ">");
	    if(params.size() == 0) {
	      _writer.print("&nbsp;");
	    }
	    Iterator pit = params.iterator();
	    while(pit.hasNext()) {
	      Type param = (Type) pit.next();
	      String pString = param.toString();
	      // Angle brackets are blanked out so type names such as templates are not read as HTML
	      // tags.
	      pString = pString.replace('<', ' ');
	      pString = pString.replace('>', ' ');
	      _writer.print(pString);
	      if(pit.hasNext()) _writer.print(", ");
	    }
	    _writer.println("</td>");
	  }
	  // Write Interface Name
	  itfc = (Interface) ((Function)fList.get(j)).getContainer();
	  _writer.println("<td>" + itfc.getName() + "</td>");
	  // Framework name
	  _writer.println("<td>" + itfc.getFramework() + "</td>");
	  _writer.println("</tr>");
	}
      }
    }
    _writer.println("</table>"); // Close table
    _writer.println("</body>");
    _writer.println("</html>");
  }

  /**
   * Adds the information contained in aFunction to _names.
   */
  public void visitFunction(Function aFunction) throws BackEndException {
    List paramTypes;
    // Names are lowercased, so functions differing only in case fall into the same group.
    String funcID = aFunction.getName().toLowerCase();
    if (funcID.equals("get_x"))
      System.err.println(aFunction);
    List params = aFunction.getParameters();
    if (params == null)  
      paramTypes = Collections.EMPTY_LIST;
    else {
      paramTypes = new ArrayList(params.size());
      Iterator it = params.iterator();
      while(it.hasNext()) {
	paramTypes.add(((Parameter)it.next()).getType());
      }
    }
    /* Create an entry for the map. */
    Map funcMap = (Map)_names.get(funcID);
    if(funcMap == null) {
      funcMap = new HashMap();
      _names.put(funcID, funcMap);
    }
    // The list of parameter types is the key, so grouping depends on the equals and hashCode of
    // the list and of each Type.
    List fList = (List)funcMap.get(paramTypes);
    if(fList == null) {
      fList = new ArrayList();
      funcMap.put(paramTypes, fList);
    }
    fList.add(aFunction);
  }
}
