/*
 * Starts ITFCompiler.run with GUIBackEnd on its own daemon thread, because run does not return
 * until the browser's Quit button is pressed. The test then finds the BrowserFrame, walks its
 * JTree by node labels and clicks its buttons, and finally checks that run returned 0. All Swing
 * access goes through edt, which runs a Callable on the event thread and waits at most 10 s for
 * it. waitForFrame sets _tree, which root and render read, so those helpers work only after the
 * frame has been found.
 */
package com.lanvebex.itfcompiler.backend.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.lanvebex.itfcompiler.ITFCompiler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

/**
 * The Model Browser that the program's start opens on the README's example; needs a display
 * (Xvfb). Every wait is bounded, and the window is driven on the event thread.
 */
class GUIBackEndTest
{
    private JTree _tree;

    @Test
    void browsesTheModelAndTheContextsUntilQuit() throws Exception
    {
        // A one-element array lets the lambda store run's result, and it stays -1 until run
        // returns.
        int[] status = { -1 };
        Thread compiler = new Thread(() -> status[0] = ITFCompiler.run(new String[] {
            "-backend", "com.lanvebex.itfcompiler.backend.gui.GUIBackEnd", "src/test/resources/DemoLib.i" }));
        // As a daemon thread, a run that never returns cannot keep the JVM alive after the tests
        // end.
        compiler.setDaemon(true);
        compiler.start();
        BrowserFrame frame = waitForFrame();
        try
        {
            // the model: its libraries, their interfaces, functions and ancestors, a hidden one greyed
            assertTrue(edt(() -> root().toString()).startsWith("<Model:"));
            TreeNode drawing = edt(() -> child(child(child(child(root(), "libraries"), "<Library:Demo.DemoLib>"),
                "interfaces"), "<Interface:Demo.DemoDrawing>"));
            edt(() -> child(child(drawing, "ancestor"), "<Interface:InfInterfaces.CATBaseDispatch>"));
            TreeNode functions = edt(() -> child(drawing, "functions"));
            // The node is drawn with the tree's own renderer. get_Name is drawn black and the
            // hidden function Refresh light grey.
            assertEquals(Color.black, edt(() -> render(child(functions, "<Function:get_Name>")).getForeground()));
            assertEquals(Color.lightGray, edt(() -> render(child(functions, "<Function:Refresh>")).getForeground()));
            assertNotNull(edt(() -> render(child(root(), "libraries")).getIcon()));

            // the inclusion contexts: the root file, the files it includes and its declarations
            edt(() -> click(frame, "Show inclusion contexts"));
            // root() reads the tree model on each call, so after the click it returns the
            // inclusion-context root.
            assertTrue(edt(() -> root().toString()).endsWith("examples/Demo/PublicInterfaces/DemoLib.idl(+)"));
            assertEquals("[CATBSTR.idl(+), CATBaseDispatch.idl(+), CATBaseUnknown.idl(+), declarations]", edt(() ->
            {
                // Directory parts are stripped up to the last '/', and TreeSet sorts the names, so
                // the expected string does not depend on the order of the tree's children.
                TreeSet<String> names = new TreeSet<>();
                for (int i = 0; i < root().getChildCount(); i++)
                    names.add(root().getChildAt(i).toString().replaceAll(".*/", ""));
                return names.toString();
            }));
            edt(() -> child(child(root(), "declarations"), "<Interface:Demo.DemoDrawing>"));

            edt(() -> click(frame, "Quit"));
            // This waits at most 10 s for run to return after Quit.
            compiler.join(10000);
            assertFalse(compiler.isAlive(), "run did not return after Quit");
            assertEquals(0, status[0]);
        }
        finally
        {
            // Disposing in finally closes the window even when an assertion has failed.
            edt(() -> { frame.dispose(); return null; });
        }
    }

    // waits at most 20 s for the browser window and its tree
    private BrowserFrame waitForFrame() throws Exception
    {
        // This polls up to 200 times at 100 ms intervals, about 20 s in all.
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (w instanceof BrowserFrame && edt(() -> w.isShowing() && (_tree = find(w, JTree.class, null)) != null))
                    return (BrowserFrame) w;
            Thread.sleep(100);
        }
        // fail always throws, and its generic return type only lets it stand as the method's
        // result.
        return fail("no Model Browser window");
    }

    // runs on the event thread, waiting at most 10 s
    private static <T> T edt(Callable<T> callable) throws Exception
    {
        FutureTask<T> task = new FutureTask<>(callable);
        SwingUtilities.invokeLater(task);
        try
        {
            return task.get(10, TimeUnit.SECONDS);
        }
        catch (ExecutionException e)
        {
            // An Error thrown in the Callable, such as a failed assertion, is rethrown as itself
            // rather than wrapped, so the test reports the real failure.
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw e;
        }
    }

    private static <T> T find(Container container, Class<T> type, String text)
    {
        for (Component c : container.getComponents())
        {
            // The cast to AbstractButton happens only when a text is given, which click does by
            // searching for AbstractButton.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
                return type.cast(c);
            // The search is depth-first, so the first match in component order is returned.
            T found = c instanceof Container ? find((Container) c, type, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private static Object click(Container frame, String text)
    {
        find(frame, AbstractButton.class, text).doClick();
        return null;
    }

    private TreeNode root()
    {
        return (TreeNode) _tree.getModel().getRoot();
    }

    private JLabel render(Object node)
    {
        // The node is rendered as unselected, collapsed, not a leaf and without focus, at row 0.
        return (JLabel) _tree.getCellRenderer().getTreeCellRendererComponent(_tree, node, false, false, false, 0, false);
    }

    private static TreeNode child(TreeNode node, String label)
    {
        for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i).toString().equals(label))
                return node.getChildAt(i);
        // fail throws, so the search stops here with a message naming both the missing label and
        // the node.
        return fail(label + " is not below " + node);
    }
}
