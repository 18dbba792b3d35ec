package com.lanvebex.itfcompiler;

import com.lanvebex.itfcompiler.backend.BackEnd;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Parser;
import com.lanvebex.itfcompiler.frontend.ParserException;
import com.lanvebex.itfcompiler.frontend.ParserSpec;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.Iterator;
import com.sun.java.util.collections.List;

import java.io.File;

/**
 * The ITF Compiler's start: it resolves the parser, parses one file, prints
 * the warnings and errors and, when there is no error, hands the parser to
 * each backend named on the command line.
 */
public class ITFCompiler {
  /** The parser used when none is named. */
  public static final String DEFAULT_PARSER = "com.lanvebex.itfcompiler.frontend.idlds.ConcreteIDLDSParserDebug";

  private static final String USAGE =
    "usage: ITFCompiler [-parser CLASS] [-o NAME=VALUE]... [-backend CLASS [-o NAME=VALUE]...]... FILE";

  /**
   * Tests call run instead, since System.exit would end their JVM.
   */
  public static void main(String[] args) {
    System.exit(run(args));
  }

  /**
   * Compiles as the command line says and returns the exit status: 0 on success,
   * 1 on an error, 2 on a wrong command line.
   */
  public static int run(String[] args) {
    // The parser and each backend are described by a class name and its options;
    // an option goes to the one named last before it.
    ParserSpec parserSpec = new ParserSpec(DEFAULT_PARSER);
    List backEndSpecs = new ArrayList();
    ParserSpec current = parserSpec;
    String fileName = null;

    // Example: -o a=1 -backend B -o b=2 f.i gives a=1 to the default parser and b=2 to B.
    for (int i = 0; i < args.length; i++) {
      // A -parser or -backend with nothing after it falls through to the usage error.
      if ((args[i].equals("-parser") || args[i].equals("-backend")) && i + 1 < args.length) {
        current = new ParserSpec(args[++i]);
        if (args[i - 1].equals("-parser")) {
          parserSpec = current;
        } else {
          backEndSpecs.add(current);
        }
      } else if (args[i].equals("-o") && i + 1 < args.length && args[i + 1].indexOf('=') > 0) {
        // The name must be non-empty; the value may be empty or hold '=', as it is split at the
        // first one.
        String option = args[++i];
        int equals = option.indexOf('=');
        current.addOption(option.substring(0, equals), option.substring(equals + 1));
      } else if (fileName == null && !args[i].startsWith("-")) {
        fileName = args[i];
      } else {
        fileName = null;
        break;
      }
    }
    if (fileName == null) {
      System.err.println(USAGE);
      return 2;
    }

    Parser parser;
    try {
      parser = parserSpec.resolve();
    } catch (ParserException e) {
      System.err.println(e.getMessage());
      return 1;
    } catch (Exception e) {
      System.err.println("ITFCompiler error: cannot load the parser " + parserSpec.getClassName() + ": " + e);
      return 1;
    }

    // Warnings print before errors; any error stops here with status 1, so no backend sees a
    // failed parse.
    parser.parse(new File(fileName));
    for (Iterator it = parser.getWarnings().iterator(); it.hasNext();) {
      System.err.println(it.next());
    }
    for (Iterator it = parser.getErrors().iterator(); it.hasNext();) {
      System.err.println(it.next());
    }
    if (parser.getErrors().size() > 0) {
      return 1;
    }

    // Backends run in command-line order; the first failure ends the run, and output already
    // written by earlier backends stays.
    for (Iterator it = backEndSpecs.iterator(); it.hasNext();) {
      ParserSpec spec = (ParserSpec) it.next();
      try {
        BackEnd backEnd = (BackEnd) Class.forName(spec.getClassName()).newInstance();
        backEnd.setOptions(spec.getOptions());
        backEnd.processParsingResults(parser);
      } catch (BackEndException e) {
        System.err.println(e.getMessage());
        return 1;
      } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
        // A ClassCastException here means the class exists but is not a BackEnd.
        System.err.println("ITFCompiler error: cannot load the backend " + spec.getClassName() + ": " + e);
        return 1;
      }
    }
    return 0;
  }
}
