/*
 * Runs ITFCompiler.run with command lines as a user types them, then checks the exit status and
 * what was printed on stderr. The helper run swaps System.err for an in-memory stream for one call
 * and stores the printed text in _err, so each call overwrites _err and the assertions read only
 * the latest call. The tests cover a clean parse, a syntax error, the usage message, a parser
 * option and a backend option error.
 */
package com.lanvebex.itfcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.backend.template.TemplateBackEnd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The program's start, run as a user runs it, on the README's example preprocessed
 * (src/test/resources/DemoLib.i).
 */
class ITFCompilerTest
{
    static final String EXAMPLE = "src/test/resources/DemoLib.i";

    static final String TEMPLATE = "com.lanvebex.itfcompiler.backend.template.TemplateBackEnd";

    private String _err;

    // runs the compiler and keeps what it printed on stderr
    private int run(String... args)
    {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try
        {
            return ITFCompiler.run(args);
        }
        finally
        {
            // Restoring in finally keeps later tests printing to the real stderr even when run
            // throws.
            System.setErr(err);
            _err = buffer.toString();
        }
    }

    @Test
    void parsesTheExampleWithoutBackEnd()
    {
        assertEquals(0, run(EXAMPLE), _err);
        assertEquals("", _err);
    }

    @Test
    void stopsOnASyntaxErrorWithItsOriginalFileAndLine()
    {
        // The parse errors make run return 1 before any backend is loaded, and the message names
        // the .idl file and its line rather than the .i file that was given.
        assertEquals(1, run("-backend", TEMPLATE, "src/test/resources/idlds/syntax.i"));
        assertTrue(_err.startsWith("Error in file /ws/Fw/PublicInterfaces/syntax.idl at line 5"), _err);
    }

    @Test
    void printsItsUsageWithoutFile()
    {
        // With no -parser or -backend before it, this -o goes to the default parser's spec. No
        // file name follows, so fileName stays null and run prints USAGE and returns 2.
        assertEquals(2, run("-o", "nowarnings=true"));
        assertTrue(_err.startsWith("usage:"), _err);
    }

    @Test
    void givesAnOptionToTheParser()
    {
        // resolve rejects the unknown option with a ParserException, whose message run prints
        // before returning 1.
        assertEquals(1, run("-o", "colour=red", EXAMPLE));
        assertTrue(_err.startsWith("ConcreteIDLDSParserDebug error: unknown option colour."), _err);
    }

    @Test
    void runsTheTemplateBackEndAndReportsItsOptionError()
    {
        assertEquals(0, run("-backend", TEMPLATE, EXAMPLE), _err);
        // Here the -o follows -backend, so it goes to the backend's spec, and setOptions throws
        // the BackEndException printed below.
        assertEquals(1, run("-backend", TEMPLATE, "-o", "option1=1", EXAMPLE));
        assertEquals("TemplateBackEnd error: illegal value for the option option1 : 1", _err.trim());
    }

    @Test
    void aBackEndMainListsItsOptions()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            // TemplateBackEnd.main with no arguments prints its options on stdout, so System.out
            // is captured the same way as stderr.
            TemplateBackEnd.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        assertTrue(buffer.toString().contains("option1 : "), buffer.toString());
        assertTrue(buffer.toString().contains("option2 : "), buffer.toString());
    }
}
