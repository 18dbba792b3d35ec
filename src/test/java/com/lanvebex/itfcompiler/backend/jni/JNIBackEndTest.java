package com.lanvebex.itfcompiler.backend.jni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.ITFCompiler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The JNI back-end run as a user runs it, in both modes, on a small preprocessed file: the
 * automation interface Shape (a char and an array property) and its event interface ShapeEvents,
 * both declared in /ws/Fw/PublicInterfaces/Shapes.idl.
 */
class JNIBackEndTest
{
    static final String SHAPES = "src/test/resources/jni/Shapes.i";

    // the automation interface KindsPen (scripting alias Pen) and its event interface PenEvents,
    // whose event takes the alias, the root interface, an enum and an HRESULT
    static final String KINDS = "src/test/resources/jni/Kinds.i";

    static final String JNI = "com.lanvebex.itfcompiler.backend.jni.JNIBackEnd";

    @TempDir
    Path _dir;

    private String _err;

    // the file that run() compiles
    private String _input = SHAPES;

    // runs the compiler with every output directory in _dir, and keeps what it printed on stderr
    private int run(String... options)
    {
        // 12 fixed arguments, the options, then the file: options.length + 13 slots.
        String[] args = new String[options.length + 13];
        String[] fixed = { "-backend", JNI, "-o", "implhdir=" + _dir.resolve("h"), "-o", "implcppdir=" + _dir.resolve("cpp"),
                           "-o", "createdfilesdir=" + _dir.resolve("created"), "-o", "javadir=" + _dir.resolve("java"),
                           "-o", "tsrcdir=" + _dir.resolve("tsrc") };
        System.arraycopy(fixed, 0, args, 0, 12);
        System.arraycopy(options, 0, args, 12, options.length);
        // The file goes last, after every option.
        args[args.length - 1] = _input;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try
        {
            return ITFCompiler.run(args);
        }
        finally
        {
            System.setErr(err);
            _err = buffer.toString();
        }
    }

    private String read(String path) throws IOException
    {
        return Files.readString(_dir.resolve(path));
    }

    @Test
    void writesTheCppNativeMethodsOfTheJavaClassInJNIMode() throws IOException
    {
        assertEquals(0, run("-o", "mode=JNI"), _err);

        // This list ends each line with the platform separator, the last one included.
        assertEquals(String.join(System.lineSeparator(), "ShapeJNIImpl.h interface Local", "ShapeJNIImpl.cpp body",
                                 "ShapeEventsJNIImpl.h interface Local", "ShapeEventsJNIImpl.cpp body", ""),
                     read("created/JS0IDLJava.createdfiles"));
        String header = read("h/ShapeJNIImpl.h");
        String source = read("cpp/ShapeJNIImpl.cpp");
        // the symbols of the natives of com.lanvebex.Fw.ShapeJNIImpl: _Letter(char), _Points(java.lang.Object[])
        for (String symbol : new String[] { "void JNICALL Java_com_lanvebex_Fw_ShapeJNIImpl__1Letter__C(JNIEnv *",
                                            "void JNICALL Java_com_lanvebex_Fw_ShapeJNIImpl__1Points___3Ljava_lang_Object_2(JNIEnv *" })
        {
            // JNI name mangling: _1 stands for the underscore of _Letter, __ begins the argument
            // signature, _3 stands for [ and _2 for ;.
            assertTrue(header.contains(symbol), header);
            assertTrue(source.contains(symbol), source);
        }
        // each file holds its own interface only
        assertFalse(header.contains("ShapeEventsJNIImpl"), header);
        assertFalse(source.contains("ShapeEventsJNIImpl"), source);
        // (C)V is a method taking a char and returning void.
        assertTrue(read("cpp/ShapeEventsJNIImpl.cpp").contains("GetMethodID(_listenerCls, \"OnRenamed\", \"(C)V\")"));
    }

    @Test
    void writesTheJavaClassesInJavaMode() throws IOException
    {
        assertEquals(0, run("-o", "mode=Java", "-o", "jnilib=ShapesJNI"), _err);

        String jniClass = read("java/com/lanvebex/Fw/ShapeJNIImpl.java");
        // The Java class begins with a comment before its package line.
        assertTrue(jniClass.startsWith("/*"), jniClass);
        assertTrue(jniClass.contains("package com.lanvebex.Fw;"), jniClass);
        assertTrue(jniClass.contains("public native void _Letter(char iLetter)"), jniClass);
        assertTrue(jniClass.contains("public native void _Points(java.lang.Object[] iPoints)"), jniClass);
        // jnilib names the library the class loads.
        assertTrue(jniClass.contains("System.loadLibrary(\"ShapesJNI\");"), jniClass);
        String itf = read("java/com/lanvebex/Fw/Shape.java");
        assertTrue(itf.contains("public interface Shape extends CATBaseDispatch {"), itf);
        // The event interface gets its own file, not a place in Shape.java.
        assertFalse(itf.contains("ShapeEvents"), itf);
        assertTrue(read("java/com/lanvebex/Fw/ShapeEvents.java").contains("public interface ShapeEvents extends java.util.EventListener {"));
        assertTrue(read("java/com/lanvebex/Fw/ShapeHolder.java").contains("public Shape value;"));
        assertTrue(read("java/com/lanvebex/Fw/ShapeRMI.java").contains("public class ShapeRMI extends CATBaseDispatchRMI implements Shape {"));
        // In Java mode the list starts with the Java class, by its path under javadir.
        assertTrue(read("created/JS0IDLJava.createdfiles").startsWith("com/lanvebex/Fw/ShapeJNIImpl.java body Local"));
    }

    @Test
    void wantsTheJNILibraryInJavaMode()
    {
        assertEquals(1, run("-o", "mode=Java"));
        // Only this message is printed, with status 1.
        assertEquals("JNIBackEnd jnilib not set", _err.trim());
    }

    @Test
    void callsTheEventListenerAsTheJavaListenerDeclaresIt() throws IOException
    {
        // JUnit makes a new instance per test, so the other tests keep SHAPES.
        _input = KINDS;
        assertEquals(0, run("-o", "mode=Java", "-o", "jnilib=KindsJNI"), _err);
        String listener = read("java/com/lanvebex/Fw/PenEvents.java");
        // The alias Pen stands for KindsPen, and the HRESULT maps to int.
        assertTrue(listener.contains("public void OnDrawn(Pen iPen, CATBaseDispatch iOn, PenColour iColour, int iCode)"), listener);

        // A second run into the same directory, now writing the C++ side.
        assertEquals(0, run("-o", "mode=JNI"), _err);
        // Pen is the Java interface of KindsPen; the root interface's Java class is in javabridge
        String source = read("cpp/PenEventsJNIImpl.cpp");
        // Class arguments are L<path>; and the HRESULT is I, matching the Java listener above.
        assertTrue(source.contains("GetMethodID(_listenerCls, \"OnDrawn\", "
                                   + "\"(Lcom/lanvebex/Fw/Pen;Lcom/lanvebex/javabridge/CATBaseDispatch;Lcom/lanvebex/Fw/PenColour;I)V\")"), source);
        // the interface and enum arguments are passed as they are; the source of the event keeps
        // its reference to the pen
        assertTrue(source.contains("_env->CallVoidMethod(_listener, mid, jni_iPen, jni_iOn, jni_iColour, jni_iCode);"), source);
        assertFalse(source.contains("Release"), source);
        assertTrue(source.contains("CATBoolean _isRemote = FALSE;"), source);
    }
}
