/*
 * Renders tree cells with the default look, then gives Link nodes the link icon and draws a Node
 * in light gray when its declaration is recursively hidden, black otherwise. The icon is loaded
 * once, by the first renderer constructed, guarded by a static flag.
 */
package com.lanvebex.itfcompiler.backend.gui;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The widget used for tree nodes.
 */
public class NodeCellRenderer extends DefaultTreeCellRenderer {
  private static boolean _initialized = false;
  private static Icon _linkIcon = null;

  public NodeCellRenderer() {
    if (! _initialized) {
      URL url = this.getClass().getResource("/Resources/com/lanvebex/itfcompiler/images/link.gif");
      // If the resource is absent the icon stays null and Link cells show no icon.
      if (url != null)
	_linkIcon = new ImageIcon(url);
      _initialized = true;
    }
  }

  public Component getTreeCellRendererComponent(JTree tree,
						Object value, // A TreeNode
						boolean sel,
						boolean expanded,
						boolean leaf,
						int row,
						boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value instanceof Link)
      setIcon(_linkIcon);

    Color c = Color.black;
    if (value instanceof Node) {
      if (((Node) value).getDeclaration().isRecursivelyHidden()) {
	c = Color.lightGray;
      }
    }

    // Set on every call because the same component renders each cell, so a gray colour would
    // otherwise carry over.
    setForeground(c);
    return this;
  }
}
