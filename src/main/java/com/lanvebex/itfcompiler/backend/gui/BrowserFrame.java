/*
 * Builds a window whose JTree shows either the declaration model, rooted at a Node, or the
 * inclusion contexts, rooted at a File, switched by a checkbox. run stores the parser, builds the
 * model view, applies the Metal look and feel, shows the frame and then blocks the calling thread.
 * The Quit button and the window-closing event release it through windowHasClosed. The
 * _windowHasClosed flag, guarded by the frame's monitor, is the only state shared between the
 * Swing event thread and that caller.
 */
package com.lanvebex.itfcompiler.backend.gui;

import com.lanvebex.itfcompiler.Assertion;
import com.lanvebex.itfcompiler.backend.BackEndException;
import com.lanvebex.itfcompiler.frontend.Parser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;

public class BrowserFrame extends JFrame {
  private static final int WIDTH = 400;
  private static final int HEIGHT = 600;

  protected JTree _tree;
  protected boolean _windowHasClosed = false;
  protected Parser _parser;
  protected JCheckBox _contextButton;

  public BrowserFrame(String inputFileName) {
    super("Model Browser:" + inputFileName);

    _tree = new JTree();
    _tree.setCellRenderer(new NodeCellRenderer());
    _tree.setAlignmentX(Component.LEFT_ALIGNMENT);
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setMinimumSize(new Dimension(300,100));
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
    scrollPane.getViewport().add(_tree);

    _contextButton = new JCheckBox("Show inclusion contexts");
    _contextButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  // Each toggle builds a fresh tree model, so nodes are rebuilt and expansion state is lost.
	  showContext(_contextButton.isSelected());
	}
      });

    JButton quitButton = new JButton("Quit");
    quitButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
	  // Signals before dispose so the thread blocked in run is released even though the frame goes
	  // away.
	  windowHasClosed();
	  dispose();
        }
    });

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    panel.add(scrollPane);
    panel.add(Box.createVerticalStrut(8));
    panel.add(_contextButton);
    panel.add(Box.createVerticalStrut(8));
    panel.add(quitButton);

    Container container = getContentPane();
    container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
    container.add(panel);

    // Closing from the title bar also releases the waiting thread; the frame itself only hides,
    // which is JFrame's default close operation.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { windowHasClosed(); }
    });
    setSize(WIDTH, HEIGHT);
  }

  public void run(Parser p) throws BackEndException {
    _parser = p;
    // Needs _parser set just above, since both tree roots read from it.
    showContext(false);
    try {
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    } catch(Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
      Assertion.ensure(false);
    }
    setVisible(true);
    // Must not be called on the event dispatch thread, because the listeners that end this wait
    // run there.
    waitForWindowClosingEvent();
  }

  public void showContext(boolean contextFlag) {
    DefaultTreeModel model;

    if (contextFlag) {
      // A null parent makes this node the root, so its getParent returns null.
      model = new DefaultTreeModel(new File(_parser.getRootContext(), null));
    } else {
      model = new DefaultTreeModel(new Node(_parser.getModel(), null));
    }
    _tree.setModel(model);
  }

  /**
   * To be notified when the window gets closed, this
   * window is made to be waiting everytime the backend
   * processes its results.
   */
  public synchronized void windowHasClosed() {
    _windowHasClosed = true;
    notifyAll();
  }

  /**
   * Waits for the window to be closed.
   */
  public synchronized void waitForWindowClosingEvent() {
    // The loop rechecks the flag after each wakeup, and an interrupt is ignored, so only
    // windowHasClosed ends the wait.
    while (!_windowHasClosed)
      try { wait(); } catch (InterruptedException e) {}
  }
}
