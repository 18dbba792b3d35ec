/*
 * Checks the Model that ConcreteIDLDSParserDebug builds, the tree of per-file Contexts, and the
 * CompilationError lists it collects for errors and warnings. Each test goes through parse, which
 * sets options before parsing and hands back the parser, so results are read afterwards through
 * getModel, getRootContext, getErrors and getWarnings. Errors are reported at the line of the
 * original .idl file, and a model incoherency is recorded without stopping the parse. Changes made
 * to the model after parsing can still throw ModelIncoherencyException.
 */
package com.lanvebex.itfcompiler.frontend.idlds;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.itfcompiler.frontend.CompilationError;
import com.lanvebex.itfcompiler.frontend.Context;
import com.lanvebex.itfcompiler.model.Alias;
import com.lanvebex.itfcompiler.model.ArrayDeclarator;
import com.lanvebex.itfcompiler.model.Component;
import com.lanvebex.itfcompiler.model.Declared;
import com.lanvebex.itfcompiler.model.Field;
import com.lanvebex.itfcompiler.model.Function;
import com.lanvebex.itfcompiler.model.Interface;
import com.lanvebex.itfcompiler.model.IntrinsicType;
import com.lanvebex.itfcompiler.model.Label;
import com.lanvebex.itfcompiler.model.Library;
import com.lanvebex.itfcompiler.model.Model;
import com.lanvebex.itfcompiler.model.ModelIncoherencyException;
import com.lanvebex.itfcompiler.model.Named;
import com.lanvebex.itfcompiler.model.Parameter;
import com.lanvebex.itfcompiler.model.Struct;
import com.sun.java.util.collections.HashMap;
import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Map;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Parses the cpp -C outputs of src/test/resources/idlds, whose line markers name files under
 * /ws/Fw/PublicInterfaces (framework Fw) and /ws/System/PublicInterfaces.
 */
class ConcreteIDLDSParserDebugTest
{
    /**
     * Options must be set before parse; the option value is the string form of the flag, "true" or
     * "false". The resource is turned into a File through its URI, which needs the test resources
     * to sit in the file system.
     */
    private static ConcreteIDLDSParserDebug parse(String name, boolean nowarnings) throws Exception
    {
        ConcreteIDLDSParserDebug parser = new ConcreteIDLDSParserDebug();
        Map options = new HashMap();
        options.put(ConcreteIDLDSParserDebug.NOWARNINGS_OPT, String.valueOf(nowarnings));
        parser.setOptions(options);
        parser.parse(new File(ConcreteIDLDSParserDebugTest.class.getResource("/idlds/" + name).toURI()));
        return parser;
    }

    // the kind and name of each declaration
    private static String describe(List declarations)
    {
        // Gives "Kind name" pairs joined by ", ", for example "Interface FwA, Interface FwB", and
        // an empty string for an empty list. Named elements use their name; any other element is
        // cast to Declared and uses its declarator's identifier.
        StringBuffer text = new StringBuffer();
        for (Object d : declarations)
        {
            // A separator goes before every element except the first.
            if (text.length() > 0)
                text.append(", ");
            text.append(d.getClass().getSimpleName()).append(' ');
            text.append(d instanceof Named ? ((Named) d).getName() : ((Declared) d).getDeclarator().getIdentifier());
        }
        return text.toString();
    }

    /**
     * Requires exactly one error, then compares only the base name of its file, the line in that
     * file and the start of the message, showing the actual values on failure.
     */
    private static void assertOneError(ConcreteIDLDSParserDebug parser, String file, int line, String start)
    {
        assertEquals(1, parser.getErrors().size(), parser.getErrors().toString());
        CompilationError error = (CompilationError) parser.getErrors().get(0);
        assertEquals(file, error.getContext().getFile().getName());
        assertEquals(line, error.getLine());
        assertTrue(error.getMessage().startsWith(start), error.getMessage());
    }

    @Test
    void buildsTheModelOfEveryConstruct() throws Exception
    {
        ConcreteIDLDSParserDebug parser = parse("all.i", false);
        // Comparing toString with "[]" prints any unexpected errors in the failure message.
        assertEquals("[]", parser.getErrors().toString());
        assertEquals("[]", parser.getWarnings().toString());
        Model model = parser.getModel();
        assertEquals(3, model.getBackendModifiers());
        assertEquals(12, model.getRelease());

        // Declarations are looked up by name in the whole model and cast to the kind the input
        // declares.
        Library library = (Library) model.getDeclaration("FwLib");
        assertEquals("3e8c1f20-5a6b-11d2-9c4d-0080c7e1f203", library.getGUID().toString());
        assertEquals(100, library.getHelpID());
        assertEquals("FwDoc.chm", library.getVBADocumentationFileName());
        assertEquals("[SystemTypeLib]", library.getRequiredLibs().toString());
        assertEquals("Fw", library.getFramework());
        assertEquals("Interface FwA, Interface FwB, Interface FwC, Interface FwEvents", describe(library.getInterfaces()));

        Interface a = (Interface) model.getDeclaration("FwA");
        assertEquals(Interface.COM, a.getStatus());
        // assertSame: the ancestor must be the model's own IUnknown object, not just an interface
        // of that name.
        assertSame(model.getIUnknown(), a.getAncestor());
        assertEquals("3e8c1f21-5a6b-11d2-9c4d-0080c7e1f203", a.getGUID().toString());
        assertEquals("/** The first one. */", a.getComment());
        assertTrue(a.supportsJournal());
        assertFalse(a.isLicensed());
        Function compute = (Function) a.getFunctions().get(0);
        assertTrue(compute.isHidden());
        assertSame(IntrinsicType.LONG, compute.getType());
        Parameter table = (Parameter) compute.getParameters().get(0);
        assertEquals(Parameter.IN, table.getDirection());
        // iTable is declared with two dimensions, 2 then 3, in that order.
        assertArrayEquals(new int[] { 2, 3 }, ((ArrayDeclarator) table.getDeclarator()).getDimensions());
        Parameter b = (Parameter) compute.getParameters().get(1);
        assertEquals(Parameter.OUT, b.getDirection());
        // Parameter types are resolved to the very declaration objects held by the model.
        assertSame(model.getDeclaration("FwB"), b.getType());
        Parameter c = (Parameter) compute.getParameters().get(2);
        assertEquals(Parameter.INOUT, c.getDirection());
        assertSame(IntrinsicType.UNSIGNED_SHORT, c.getType());
        // FwB, completed after its forward use, ends with status COM rather than FORWARD.
        assertEquals(Interface.COM, ((Interface) model.getDeclaration("FwB")).getStatus());

        Interface automation = (Interface) model.getDeclaration("FwC");
        assertEquals(Interface.AUTOMATION, automation.getStatus());
        Function getSize = (Function) automation.getFunctions().get(0);
        assertEquals("// The size.", getSize.getComment());
        Parameter size = (Parameter) getSize.getParameters().get(0);
        // The property's output parameter has direction OUTRETVAL rather than OUT.
        assertEquals(Parameter.OUTRETVAL, size.getDirection());
        assertSame(IntrinsicType.DOUBLE, size.getType());
        Interface events = (Interface) model.getDeclaration("FwEvents");
        assertEquals(Interface.DISPINTERFACE, events.getStatus());
        assertTrue(events.isEventInterface());

        Alias length = (Alias) model.getDeclaration("FwLength");
        assertSame(IntrinsicType.DOUBLE, length.getType());
        assertArrayEquals(new int[] { 4 }, ((ArrayDeclarator) length.getDeclarator()).getDimensions());
        // Aliases keep the type object itself, here the Interface a, instead of a copy.
        assertSame(a, ((Alias) model.getDeclaration("FwAlias")).getType());
        com.lanvebex.itfcompiler.model.Enum kind = (com.lanvebex.itfcompiler.model.Enum) model.getDeclaration("FwKind");
        // getLabels keeps declaration order, so index 1 is the second label, FwSquare, whose value
        // is 1.
        assertEquals(1, ((Label) kind.getLabels().get(1)).getValue());
        Field y = (Field) ((Struct) model.getDeclaration("FwPoint")).getFields().get(1);
        // The field's type stays the alias FwLength and is not replaced by the double array it
        // names.
        assertSame(length, y.getType());

        Component component = (Component) model.getDeclaration("FwComp");
        assertTrue(component.isHidden());
        assertTrue(component.isAppObject());
        // The component joins one incoming interface, the automation FwC, with a list of outgoing
        // ones.
        assertSame(automation, component.getIncomingInterface());
        assertEquals("Interface FwEvents", describe(component.getOutgoingInterfaces()));
        assertEquals("3e8c1f22-5a6b-11d2-9c4d-0080c7e1f203", component.getGUID().toString());
    }

    @Test
    void makesAContextOfEachFile() throws Exception
    {
        ConcreteIDLDSParserDebug parser = parse("all.i", false);
        Context root = parser.getRootContext();
        // The root context is the file named by the first line marker, whose path gives framework
        // Fw.
        assertEquals("all.idl", root.getFile().getName());
        assertEquals("Fw", root.getFramework());
        assertTrue(root.isDisabled());
        // the preprocessor's <built-in> and <command-line> make no context
        assertEquals(1, root.getSubcontexts().size());
        Context base = (Context) root.getSubcontexts().get(0);
        assertEquals("base.idl", base.getFile().getName());
        // A context lists only the declarations made in its own file, not those of the files it
        // includes.
        assertEquals("Alias HRESULT, Interface IUnknown, Interface CATBaseDispatch", describe(base.getDeclarations()));
        // each declaration once, containers before members, the completed forward FwB at its definition
        assertEquals("Library FwLib, Alias FwLength, Enum FwKind, Label FwRound, Label FwSquare, "
                     + "Struct FwPoint, Field x, Field y, Interface FwA, Function Compute, Parameter iTable, "
                     + "Parameter oB, Parameter ioC, Alias FwAlias, Interface FwB, Interface FwC, "
                     + "Function get_Size, Parameter oSize, Interface FwEvents, Function Changed, "
                     + "Parameter iKind, Component FwComp",
                     describe(root.getDeclarations()));
    }

    @Test
    void findsTheFrameworkAboveLowercaseInterfaceDirectories() throws Exception
    {
        // /ws/Fw/publicinterfaces includes /ws/Fw/Mod/localinterfaces: both are framework Fw
        ConcreteIDLDSParserDebug parser = parse("lowercase.i", false);
        assertEquals("[]", parser.getErrors().toString());
        assertEquals("Fw", parser.getRootContext().getFramework());
        Library library = (Library) parser.getModel().getDeclaration("FwLib");
        assertEquals("Fw", library.getFramework());
        // Aliases from the included local file and from the public file both land in the same
        // library, the local one first.
        assertEquals("Alias FwLocal, Alias FwPublic", describe(library.getAliases()));
    }

    @Test
    void reportsASyntaxErrorAtItsOriginalLine() throws Exception
    {
        assertOneError(parse("syntax.i", false), "syntax.idl", 5, "Syntax error.");
    }

    @Test
    void reportsALexicalErrorAtItsOriginalLine() throws Exception
    {
        assertOneError(parse("lexical.i", false), "lexical.idl", 3, "Lexical error.");
    }

    @Test
    void reportsAModelIncoherencyAndGoesOn() throws Exception
    {
        ConcreteIDLDSParserDebug parser = parse("incoherent.i", false);
        // the GUID of FwA given again to FwB
        assertOneError(parser, "incoherent.idl", 11, "The guid");
        // FwCount still being in the model shows the incoherency did not end the parse.
        assertNotNull(parser.getModel().getDeclaration("FwCount"));
    }

    @Test
    void keepsTheModelCoherentWhenChangedAfterTheParse() throws Exception
    {
        Model model = parse("all.i", false).getModel();
        Interface a = (Interface) model.getDeclaration("FwA");
        // the setter's error comes through setValueForKey
        ModelIncoherencyException e = assertThrows(ModelIncoherencyException.class, () -> a.setValueForKey("name", "FwB"));
        // Renaming FwA to a name already held by FwB is refused with this message.
        assertTrue(e.getMessage().startsWith("The identifier FwB is already used"), e.getMessage());

        // a base given while forward is checked when the interface is defined
        Interface derived = model.createInterface(Interface.FORWARD);
        derived.setAncestor(model.createInterface(Interface.FORWARD));
        e = assertThrows(ModelIncoherencyException.class, () -> derived.setStatus(Interface.COM));
        assertTrue(e.getMessage().contains("does not inherit from IUnknown"), e.getMessage());
        // The failed change leaves derived as FORWARD, so no half-made COM interface remains.
        assertEquals(Interface.FORWARD, derived.getStatus());
    }

    @Test
    void rejectsAnInputWithoutLineMarker() throws Exception
    {
        ConcreteIDLDSParserDebug parser = parse("nomarker.i", false);
        assertEquals(1, parser.getErrors().size());
        CompilationError error = (CompilationError) parser.getErrors().get(0);
        // With no line marker there is no file, so the error carries a null context.
        assertNull(error.getContext());
        assertTrue(error.getMessage().startsWith("Syntax error."), error.getMessage());
    }

    @Test
    void warnsOfForwardOnlyInterfacesAndVBAKeywords() throws Exception
    {
        ConcreteIDLDSParserDebug parser = parse("warnings.i", false);
        assertEquals("[]", parser.getErrors().toString());
        List warnings = parser.getWarnings();
        // Exactly two warnings, in this order: the forward-only interface first, then the VBA
        // keyword.
        assertEquals(2, warnings.size());
        assertTrue(((CompilationError) warnings.get(0)).getMessage().contains("FwOnly is declared using forward declaration only"));
        assertTrue(((CompilationError) warnings.get(1)).getMessage().contains("reserved VBA keyword:\"Select\""));
    }

    @Test
    void noWarningsWithNowarnings() throws Exception
    {
        // With the option true the two warnings above are not collected at all.
        assertEquals("[]", parse("warnings.i", true).getWarnings().toString());
    }
}
