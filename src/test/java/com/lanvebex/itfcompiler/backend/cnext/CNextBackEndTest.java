/*
 * Runs CNextBackEnd through ITFCompiler.run with its output directories inside a JUnit temporary
 * directory, then reads the generated header, source, tie and created-files list. Every -o here
 * follows the -backend argument, so run hands it to the backend's spec rather than to the parser.
 * The first test also skips one method and checks that it is absent from the header; the second
 * checks how struct parameters are declared.
 */
package com.lanvebex.itfcompiler.backend.cnext;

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
 * The CNext back-end run through the program's start on the README's example, preprocessed.
 */
class CNextBackEndTest
{
    @Test
    void writesTheHeaderTheIIDsTheTieAndTheCreatedFiles(@TempDir Path dir) throws IOException
    {
        // Each output kind gets its own subdirectory, so every file below is read from the
        // directory its option names.
        assertEquals(0, ITFCompiler.run(new String[] {
            "-backend", "com.lanvebex.itfcompiler.backend.cnext.CNextBackEnd",
            "-o", "itfhdir=" + dir.resolve("h"), "-o", "itfcppdir=" + dir.resolve("cpp"),
            "-o", "tsrcdir=" + dir.resolve("tsrc"), "-o", "createdfilesdir=" + dir.resolve("created"),
            "-o", "skipmethods=DemoDrawing.Refresh", "src/test/resources/DemoLib.i"}));

        String h = Files.readString(dir.resolve("h/DemoLib.h"));
        assertTrue(h.contains("class DemoPointEditor : public CATBaseUnknown\n{"), h);
        assertTrue(h.contains("virtual HRESULT __stdcall MovePoint(CATLONG iIndex, double iX, double iY)=0;"), h);
        assertTrue(h.contains("virtual HRESULT __stdcall AddShape(DemoShapeKind iKind, double iSize, CATLONG & oIndex)=0;"), h);
        // skipmethods=DemoDrawing.Refresh keeps Refresh out of the generated header.
        assertFalse(h.contains("Refresh"), h);

        String cpp = Files.readString(dir.resolve("cpp/DemoLib.cpp"));
        // The IID and the licensed-interface macro must follow each other directly, one line after
        // the other.
        assertTrue(cpp.contains("IID IID_DemoPointEditor = {0x3e8c1f22, 0x5a6b, 0x11d2, "
            + "{0x9c, 0x4d, 0x00, 0x80, 0xc7, 0xe1, 0xf2, 0x03}};\n"
            + "CATImplementLicensedInterface(DemoPointEditor, CATBaseUnknown);"), cpp);

        assertTrue(Files.readString(dir.resolve("tsrc/TIE_DemoLib.tsrc")).contains("#include \"DemoLib.h\""));
        // The created-files list holds one line per written file, giving its name and kind, in the
        // order header, body, tie.
        assertEquals("DemoLib.h interface Public\nDemoLib.cpp body\nTIE_DemoLib.tsrc body\n",
            Files.readString(dir.resolve("created/JS0IDLJava.createdfiles")));
    }

    @Test
    void writesAStructParameterWithItsType(@TempDir Path dir) throws IOException
    {
        // All four directories are the same here, so the header is read straight from dir.
        assertEquals(0, ITFCompiler.run(new String[] {
            "-backend", "com.lanvebex.itfcompiler.backend.cnext.CNextBackEnd",
            "-o", "itfhdir=" + dir, "-o", "itfcppdir=" + dir, "-o", "tsrcdir=" + dir, "-o", "createdfilesdir=" + dir,
            "src/test/resources/cnext/Editor.i"}));

        String h = Files.readString(dir.resolve("Editor.h"));
        // iFrom is declared as a const reference to EdPoint and ioTo as a plain reference, both
        // keeping the struct type name.
        assertTrue(h.contains("virtual HRESULT __stdcall Move(const EdPoint & iFrom, EdPoint & ioTo)=0;"), h);
    }
}
