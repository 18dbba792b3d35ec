package com.lanvebex.itfcompiler.backend.dup;

import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.Map;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class modelizes the back end that generates an HTML report about conflicting method names.
 */

public class DupBackEnd implements BackEnd {
  /**
   * The name of the file in which HTML is generated
   */
  public static final String REPORT_FILE_NAME = "EBReport.html";

  /**
   * The options allowed by this back-end
   */
  public static final String REPORTDIR_OPT = "reportdir";
  /**
   * Keys are option names and values are the help text printed by main; setOptions rejects any key
   * absent here.
   */
  private static Map _validOptions = new HashMap();
  static {
    _validOptions.put(REPORTDIR_OPT,
		      "<path> The path of the directory where the HTML report is to be generated");
  };

  /**
   * Forces the creation of the directory d
   */
  private void _createDir(File d) throws BackEndException {
    // An existing plain file at this path is rejected rather than replaced, and mkdirs also
    // creates any missing parent directories.
    if (!d.exists()) {
      boolean retVal;
      try {
	retVal = d.mkdirs();
      } catch(Exception e) {
	throw new BackEndException("DupBackEnd error: cannot create the directory " + d + ".");
      }
      // mkdirs reports failure through its return value as well as by throwing, so both paths
      // raise the same error.
      if (retVal == false) {
	throw new BackEndException("DupBackEnd error: cannot create the directory " + d + ".");
      }
    } else {
      if (!d.isDirectory()) {
	throw new BackEndException("DupBackEnd error: illegal directory " + d + ".");
      }
    }
  }

  /**
   * The directory where reports are put
   */
  protected File _reportdir;

  /**
   * Accesses the _reportdir field
   */
  public File getReportDir() {
    return _reportdir;
  }

  /**
   * Modifies the _reportdir field
   */
  public void setReportDir(File d) throws BackEndException {
    // The directory is created before the field is assigned, so a failed creation leaves the
    // previous report directory in place.
    _createDir(d);
    _reportdir = d;
  }

  /**
   * Returns the directory of the main IDL-DS file
   */
  public File getInputdir() {
    // The default report directory is the parent of the root context's file, made absolute first
    // so a bare file name still yields a parent.
    Context context = getParser().getRootContext();
    if (context != null) {
      String path = new File(context.getFile().getAbsolutePath()).getParent();
      if (path == null)
	return null;
      return new File(path);
    }
    return null;
  }

  /**
   * Holds the Parser object.
   */
  protected Parser _parser;

  /**
   * Accesses the parser
   */
  public Parser getParser() {
    return _parser;
  }

  /**
   * Sets the different options
   */
  public void setOptions(Map options) throws BackEndException {
    Object k, v;
    Iterator it = options.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      // The cast throws ClassCastException for a non-String key before the unknown-option check is
      // reached.
      k = (String)entry.getKey();
      v = entry.getValue();
      // Any key without help text in _validOptions is an unknown option, and the first one found
      // aborts the whole call.
      if (_validOptions.get(k) == null) {
	throw new BackEndException("DupBackEnd error: unknown option " + k + ".");
      }
      // -reportdir
      if (k.equals(REPORTDIR_OPT)) {
	try {
	  // Any failure here, including a non-String value or a directory that cannot be created, is
	  // reported as an illegal reportdir value.
	  setReportDir(new File((String)v));
	} catch(Exception e) {
	  throw new BackEndException("DupBackEnd error: illegal value for the option reportdir : " + v);
	}
      }
    }
  }

  /**
   * Contains the front-end results and processes them
   */
  public void processParsingResults(Parser p) throws BackEndException {
    _parser = p;
    // When no reportdir option was given, the report goes next to the input file; the parser must
    // be stored first because getInputdir reads it.
    if (getReportDir() == null) {
      setReportDir(getInputdir());
    }
    _generateHTML();
  }

  /**
   * Generates a dup report in HTML
   */
  private void _generateHTML() throws BackEndException {
    File outputfile = new File(getReportDir(), REPORT_FILE_NAME);
    FileWriter fw = null;
    try {
      // An existing report file is overwritten.
      fw = new FileWriter(outputfile);
    } catch(IOException e) {
      throw new BackEndException(e.getMessage());
    }
    PrintWriter pw = new PrintWriter(fw);
    try {
      writeStamp(pw);
      // The visitor does all of its traversal and writing inside its constructor, so the writers
      // can be closed right after it returns.
      new DupVisitor(this, pw);
      pw.close();
      fw.close();
    } catch(Exception e) {
      e.printStackTrace();
      throw new BackEndException(e.getMessage());
    } finally {
      pw.close();
    }
  }

  /**
   * The comments that are put in the file
   */
  public void writeStamp(PrintWriter pw) {
    pw.println("<!--====================================================-->");
    pw.println("<!--  (c) 1999 Example Works Inc. All rights reserved  =-->");
    pw.println("<!--     Generated by DupBackEnd version 0.1 on        =-->");
    pw.println("<!--===================================================-->");
    pw.println();
  }

  /**
   * Main method which prints the different options on screen.
   */
  public static void main(String[] args) {
    System.out.println("DupBackEnd -- This backend generates HTML reports about conflicting methods names in BasicScript");
    System.out.println("Supported options are:");
    Object k, v;
    Iterator it = _validOptions.entrySet().iterator();

    while(it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      k = entry.getKey();
      v = entry.getValue();
      System.out.println(k + " : " + v);
    }
  }

}
