package com.lanvebex.itfcompiler.frontend;

import com.lanvebex.itfcompiler.model.Declaration;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Collections;
import com.sun.java.util.collections.List;

import java.io.File;
import java.io.IOException;

/**
 * A parser context, pointing to a file.
 * A context can be made of sub-contexts, corresponding to the inclusion
 * of other files. It also aggregates the declarations made in this context.
 */
public class Context {
  /**
   * The file to which this context refers. It is made canonical
   * when possible.
   */
  protected File _file;

  /** This Context's parent, if any. */
  protected Context _parent;

  /** This Context's list of sub-contexts. */
  protected List _subcontexts = Collections.EMPTY_LIST;

  /** The current line */
  protected int _currentLine;


  /** The pre processor line */
  protected int _preproLine;

  /** The list of declarations added to this context. */
  protected List _declarations;

  /** Tells if journaling is necessary for this Context. */
  protected boolean _supportsJournal;


  /*
   * Uppercase and lowercase variants are both listed, since the windows
   * file system is case insensitive.
   */
  private static final String[] _directories     = { File.separator + "src"               + File.separator,
                                                     File.separator + "PublicInterfaces"  + File.separator,
                                                     File.separator + "ProtectedInterfaces" + File.separator,
                                                     File.separator + "PrivateInterfaces" + File.separator,
                                                     File.separator + "LocalInterfaces"   + File.separator,
                                                     File.separator + "PublicGenerated"     + File.separator,
                                                     File.separator + "ProtectedGenerated"  + File.separator,
                                                     File.separator + "PrivateGenerated"    + File.separator,
                                                     File.separator + "LocalGenerated"      + File.separator,
                                                     File.separator + "publicinterfaces"  + File.separator,
                                                     File.separator + "protectedinterfaces" + File.separator,
                                                     File.separator + "privateinterfaces" + File.separator,
                                                     File.separator + "localinterfaces"   + File.separator,
                                                     File.separator + "publicgenerated"     + File.separator,
                                                     File.separator + "protectedgenerated"  + File.separator,
                                                     File.separator + "privategenerated"    + File.separator,
                                                     File.separator + "localgenerated"      + File.separator,
  };

  // The number of directories that must be in the ancestry of each directory above.
  private static final int[] _ancestry = { 1, 0, 0, 0, 1,
                                           0, 0, 0, 1,
                                           0, 0, 0, 1,
                                           0, 0, 0, 1 };

  /** 
   * Tells if the context/framework is disabled.
   */
  protected boolean _isDisabled;

  /** 
   * Tells if the framework is under the license.
   * by default it is enabled.
   */
  protected boolean _isLicensed;

  /**
   * Creates a new context for the specified file, current line and pre processor line.
   */
  public Context(File file, int line, int preprolineParam) {
    // Canonical paths let the same file reached by different paths compare equal; on IOException
    // the path given is kept.
    if (file != null) {
      try {
        file = new File(file.getCanonicalPath());
      } catch (IOException e) {
        // Ignore exceptions, keeping the original file.
      }
    }
    _file = file;
    this.setCurrentLine(line);
    this.setPreproLine(preprolineParam);
    // The shared empty list stands in until the first addDeclaration, which swaps in a real list;
    // it must never be added to directly.
    _declarations = Collections.EMPTY_LIST;
    _isLicensed = true; // default.
  }

  /** Returns the file of this context. */
  public File getFile() {
    return _file;
  }
  
  public int getCurrentLine(){
    return _currentLine;
  }
  
  public void setCurrentLine(int lineParam){
    _currentLine = lineParam;
  }

  /**
   * Gets the pre processor line.
   */
  public int getPreproLine() {
    return _preproLine;
  }

  /* Sets the pre processor line. */
  public void setPreproLine(int preprolineParam) {
    _preproLine = preprolineParam;
  }

  /** Returns this context's parent, or null. */
  public Context getParent() {
    return _parent;
  }

  /** Sets this context's parent. */
  public void setParent(Context parent) {
    // Detaches from the old parent first so a context is never listed under two parents.
    if (_parent != null) {
      _parent.getSubcontexts().remove(this);
    }

    _parent = parent;

    if (_parent != null) {
      // Identity check against the shared empty list; adding to it directly would fail or corrupt
      // the shared instance.
      if (_parent._subcontexts == Collections.EMPTY_LIST)
        _parent._subcontexts = new ArrayList();
      _parent._subcontexts.add(this);
    }
  }

  /** Returns the subcontexts (a List). */
  public List getSubcontexts() {
    return _subcontexts;
  }

  /** Returns the depth of this context in the context tree. */
  public int getDepth() {
    int result = 0;
    Context context = this;

    // Counts edges to the root: the root has depth 0, its direct children 1.
    while (context.getParent() != null) {
      result++;
      context = context.getParent();
    }

    return result;
  }

  /**
   * Return the declarations added to this context (a List).
   */
  public List getDeclarations() {
    return _declarations;
  }

  public void addDeclaration(Declaration declaration) {
    if (_declarations == Collections.EMPTY_LIST) {
      _declarations = new ArrayList();
    }

    _declarations.add(declaration);
  }

  public void removeDeclaration(Declaration declaration) {
    // Removing from the shared empty list is skipped rather than attempted.
    if (_declarations != Collections.EMPTY_LIST) {
      _declarations.remove(declaration);
    }
  }

  /**
   * Retrieves the framework name corresponding to the context file.
   * This code may be wrong if there is more than one src or interfaces
   * directory in a framework.
   */
  public String getFramework() {
    String filePath = _file.getAbsolutePath();

    // The first listed directory that occurs anywhere in the path wins, and lastIndexOf picks its
    // deepest occurrence.
    for (int i = 0; i < _directories.length; i++) {
      int index = filePath.lastIndexOf(_directories[i]);

      if (index != -1) {
        // The framework is the directory holding the matched folder, then walked up _ancestry[i]
        // more levels; e.g. /ws/Fw/Mod/src/a.idl with ancestry 1 gives "Fw".
        File framework = new File(removeTrailingSlashes(filePath.substring(0, index)));
        int remain = 0;

        // Walk up the number of directories required by the ancestry rules.
        for (remain = 0; remain < _ancestry[i]; remain++) {
          String parent = removeTrailingSlashes(framework.getParent());

          if (parent == null)
            break;

          framework = new File(parent);
        }

        // If the root was reached before enough levels were climbed, this entry is rejected and
        // the next directory is tried.
        if (remain == _ancestry[i])
          return framework.getName();
      }
    }

    return "UnkFramework"; // Unknown framework
  }

  private String removeTrailingSlashes(String string) {
    if (string == null)
      return null;

    int len = string.length();

    // Stops at length 0, so a string made only of separators becomes empty.
    while (len > 0 && string.charAt(len - 1) == File.separatorChar)
      len--;

    return string.substring(0, len);
  }

  /**
   * Specifies wether the JournalBehaviour has to be generated for this context.
   */
  public void setSupportsJournal(boolean value) {
    _supportsJournal = value;
  }

  /**
   * Returns the Journal Behaviour support for this context
   */
  public boolean supportsJournal() {
    return _supportsJournal;
  }

  /**
   * Specifies wether context/framework is disabled in this session
   */
  public void setDisabled(boolean value) {
    _isDisabled = value;
  }

  /**
   * Returns if context is disabled 
   */
  public boolean isDisabled() {
    return _isDisabled;
  }
  
  
  //Sets if framework is licensed 
  public void setLicensed(boolean value) {
    _isLicensed = value;
  }
  
  /**
   * Returns if context/framework is licensed 
   */
  public boolean isLicensed() {
    return _isLicensed;
  }

  /**
   * Returns the formatted representation of the context.
   */
  public /* override */ String toString() {
    // Throws NullPointerException if the context was built with a null file.
    return "<Context: "+_file.getName()+">";
  }
}
