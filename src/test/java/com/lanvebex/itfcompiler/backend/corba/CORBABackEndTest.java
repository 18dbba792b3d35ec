/*
 * Runs CORBABackEnd through ITFCompiler.run on small files under src/test/resources/corba. Each
 * run writes into a workspace that is a JUnit temporary directory, with framework Geo and library
 * GeoOMGImpl fixed. The helper run builds the argument list from the backend, its fixed options,
 * any extra options and the file, and keeps what was printed on stderr in _err. read then opens
 * generated files below GeoOMG in that workspace.
 */
package com.lanvebex.itfcompiler.backend.corba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.ITFCompiler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CORBA back-end run as a user runs it, through the program's start, on small preprocessed
 * files (src/test/resources/corba/) whose root file lies in the framework Geo.
 */
class CORBABackEndTest
{
    static final String CORBA = "com.lanvebex.itfcompiler.backend.corba.CORBABackEnd";

    /**
     * JUnit gives each test method a new temporary directory, so output from one test is never
     * seen by another.
     */
    @TempDir
    Path _ws;

    private String _err;

    // runs the compiler with the CORBA back-end writing into the workspace _ws, framework Geo
    private int run(String file, String... options)
    {
        // List.of returns an unmodifiable list, so it is copied into an ArrayList before the extra
        // options and the file are appended.
        List<String> args = new ArrayList<>(List.of("-backend", CORBA, "-o", "workspacedir=" + _ws,
            "-o", "framework=Geo", "-o", "libname=GeoOMGImpl"));
        args.addAll(List.of(options));
        args.add("src/test/resources/corba/" + file);
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try
        {
            return ITFCompiler.run(args.toArray(new String[0]));
        }
        finally
        {
            System.setErr(err);
            _err = buffer.toString();
        }
    }

    private String read(String path) throws IOException
    {
        // Every generated file these tests read lies below GeoOMG in the workspace.
        return Files.readString(_ws.resolve("GeoOMG").resolve(path));
    }

    @Test
    void writesTheOMGIDLAndTheAdaptorsOfTheRootInterfaces() throws IOException
    {
        // Passing _err as the message makes a failure show what the compiler printed.
        assertEquals(0, run("GeoShape.i"), _err);

        String idl = read("PublicInterfaces/GeoShapeOMG.idl");
        assertTrue(idl.contains("#include \"COM_ERROR.idl\"\n\nmodule Geo {\n"), idl);
        assertTrue(idl.contains("/** A shape that moves. */\n    interface GeoShapeOMG : Composite {\n"
            + "        const string GeoShapeOMG_IID = \"fedcba09-8765-4321-0fed-cba987654321\";\n"), idl);
        assertTrue(idl.contains("void Move(in long iDx, in long iDy) raises (COM_ERROR);"), idl);
        assertTrue(idl.contains("void Scale(in double iFactor, out double oArea) raises (COM_ERROR);"), idl);
        // The framework's IDL ends by including the interface's IDL, and sources.orb ends by
        // including the framework's IDL.
        assertTrue(read("PublicInterfaces/GeoOMG.idl").endsWith("#include\t\"GeoShapeOMG.idl\"\n"));
        assertTrue(read("GeoOMG.m/src/sources.orb").endsWith("#include \"GeoOMG.idl\"\n"));

        assertTrue(read("ProtectedInterfaces/GeoShapeOMGItf.h")
            .contains("class GeoShapeOMGItf : public CompositeOMGItf {"));
        // The IID string fedcba09-8765-4321-0fed-cba987654321 is written as a C structure: a first
        // field 0xfedcba09, then 0x8765 and 0x4321, then the last sixteen hex digits as eight
        // bytes, 0x0f through 0x21.
        assertTrue(read("GeoOMGImpl.m/src/GeoShapeOMGItf.cpp").contains("IID IID_GeoShapeOMGItf = {0xfedcba09, "
            + "0x8765, 0x4321, {0x0f, 0xed, 0xcb, 0xa9, 0x87, 0x65, 0x43, 0x21}};"));
        assertTrue(read("ProtectedInterfaces/GeoShapeOMGImpl.h").contains("virtual void Scale(CORBA::Double iFactor, "
            + "CORBA::Double & oArea, CORBA::Environment &IT_env"));
        // The adaptor calls the interface method through m_CNextItfPtr, passing the converted _ds_
        // arguments.
        assertTrue(read("GeoOMGImpl.m/src/GeoShapeOMGImpl.cpp")
            .contains("_hr = ((GeoShape*)m_CNextItfPtr)->Move(_ds_iDx, _ds_iDy);"));
        assertTrue(read("GeoOMGImpl.m/src/TIE_GeoShapeOMGItf.tsrc").endsWith("#include \"GeoShapeOMGItf.h\"\n"));
        assertTrue(read("GeoOMG_Java.mj/src/com/lanvebex/Geo/GeoShapeOMGImpl.java")
            .contains("((GeoShapeOMG) _itf).Move(iDx, iDy);"));
        assertTrue(read("CNext/code/dictionary/GeoShape.dic")
            .endsWith("CATBaseUnknown\tGeoShapeOMGItf\t\t\tGeoOMGImpl\t\t\tisImplOfGeoShape\n"));
        assertTrue(read("IdentityCard/IdentityCard.h").endsWith("AddPrereqComponent(\"GeoJNI\", Protected);\n"));
        assertTrue(read("GeoOMGImpl.m/Imakefile.mk").contains("LINK_WITH = CORBABridgeOMG CORBABridgeOMGImpl ITMI GeoOMG\n"));
    }

    @Test
    void includesTheExportModuleWhenNoRootInterfaceHasAnAncestor() throws IOException
    {
        // exportmodule=GeoExport adds both the include of GeoExport.h and the ExportedByGeoExport
        // marker on the class.
        assertEquals(0, run("GeoTool.i", "-o", "exportmodule=GeoExport"), _err);
        String itfH = read("ProtectedInterfaces/GeoToolOMGItf.h");
        assertTrue(itfH.contains("#include \"GeoExport.h\"\n"), itfH);
        assertTrue(itfH.contains("class ExportedByGeoExport GeoToolOMGItf"), itfH);
    }

    @Test
    void releasesInterfaceParametersOnceAndNotWhenNil() throws IOException
    {
        assertEquals(0, run("GeoPart.i"), _err);
        String cpp = read("GeoOMGImpl.m/src/GeoPartOMGImpl.cpp");
        // The input interface parameter is released only when it is not NULL.
        assertTrue(cpp.contains("if (_ds_iPart != NULL) _ds_iPart->Release();"), cpp);
        // ioPart is released once, through CORBA::release, and never through its own Release
        // method.
        assertTrue(cpp.contains("CORBA::release(ioPart);") && !cpp.contains(" ioPart->Release();"), cpp);
    }

    @Test
    void javaAdaptorFollowsAliasesOfInterfacesAndEnums() throws IOException
    {
        assertEquals(0, run("GeoPart.i"), _err);
        String java = read("GeoOMG_Java.mj/src/com/lanvebex/Geo/GeoPartOMGImpl.java");
        // The result of Find is wrapped in a new GeoPartOMGImpl before it is stored in oPart.
        assertTrue(java.contains("oPart = new GeoPartOMGImpl(((GeoPartOMG) _itf).Find(_ds_iKind));"), java);
    }
}
