/*
 * Drives the compiler's command-line entry point with the MIDL back-end on one preprocessed
 * library file and checks what it writes: the .midl source, the .ix help index and the list of
 * created files. The helper run builds the arguments, requires exit status 0 and returns the .midl
 * text, so each test only adds options and inspects strings. Every output directory lies under the
 * temporary directory JUnit gives each test, so runs do not see each other's files.
 */
package com.lanvebex.itfcompiler.backend.midl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.ITFCompiler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MIDL back-end run as a user runs it, on a small preprocessed library: an automation
 * interface, a dispinterface without ancestor and a component joining them.
 */
class MIDLBackEndTest
{
    static final String BACKEND = "com.lanvebex.itfcompiler.backend.midl.MIDLBackEnd";

    static final String INPUT = "src/test/resources/midl/MiniLib.i";

    @TempDir
    Path _dir;

    private String run(String... options) throws IOException
    {
        // Eight fixed slots hold the back-end and three -o key=value pairs, then come the caller's
        // options, then the input last; with run("-o", "link=Lib") the array has 11 elements and
        // the input sits at index 10.
        String[] args = new String[options.length + 9];
        args[0] = "-backend";
        args[1] = BACKEND;
        args[2] = "-o";
        args[3] = "midldir=" + _dir.resolve("midl");
        args[4] = "-o";
        args[5] = "createdfilesdir=" + _dir.resolve("created");
        args[6] = "-o";
        args[7] = "vbadocdir=" + _dir.resolve("chm");
        System.arraycopy(options, 0, args, 8, options.length);
        args[args.length - 1] = INPUT;
        // A non-zero status fails here, before any output file is read.
        assertEquals(0, ITFCompiler.run(args));
        return Files.readString(_dir.resolve("midl/MiniLib.midl"));
    }

    @Test
    void writesTheLibraryAndItsHelpIndex() throws IOException
    {
        String midl = run();
        assertTrue(midl.contains("  uuid(5a1e0000-1111-2222-3333-444455556666),\n"
                                 + "  version (0.0),\n"
                                 + "  helpfile(\"V5Automation.chm\"),\n"
                                 + "  helpcontext(300),\n"), midl);
        assertTrue(midl.contains("library MiniLib\n{\n"), midl);
        assertTrue(midl.contains("    importlib(\"OtherLib.tlb\");\n"), midl);
        assertTrue(midl.contains("      uuid(5a1e0001-1111-2222-3333-444455556666),\n"
                                 + "      helpcontext(1300)\n"
                                 + "    ]\n"
                                 + "interface Mini : CATBaseDispatch {\n"
                                 + "    [\n"
                                 + "      propget,\n"
                                 + "      helpcontext(1301)\n"
                                 + "    ]\n"
                                 + "    HRESULT _stdcall Count([out, retval] long* oCount);\n"), midl);
        assertTrue(midl.contains("dispinterface MiniEvents {\n"), midl);
        // the coclass is the last member of the library block
        assertTrue(midl.endsWith("      appobject,\n"
                                 + "      helpcontext(800)\n"
                                 + "    ]\n"
                                 + "coclass MiniApp {\n"
                                 + "    [default] interface Mini;\n"
                                 + "    [source, default] dispinterface MiniEvents;\n"
                                 + "};\n\n\n};\n"), midl);
        // One line per documented name with the help context id that the .midl gives it, each
        // ending with a newline.
        assertEquals("CATIAMini 1300\nCATIAMini::Count 1301\nMiniApp 800\n"
                     + "MiniEvents 1800\nMiniEvents::OnChange 1801\n",
                     Files.readString(_dir.resolve("midl/MiniLib.ix")));
        // Each file name the back-end wrote, followed by the words it records for that file.
        assertEquals("MiniLib.tlb typelib\nMiniLib.midl body\nMiniLib.ix interface Protected\n",
                     Files.readString(_dir.resolve("created/JS0IDLJava.createdfiles")));
    }

    @Test
    void theLinkOptionReplacesTheRequiredLibraries() throws IOException
    {
        String midl = run("-o", "link=Lib");
        assertTrue(midl.contains("    importlib(\"Lib.tlb\");\n"), midl);
        // Nothing of OtherLib may be left anywhere in the output, not only in the importlib line.
        assertFalse(midl.contains("OtherLib"), midl);
    }
}
