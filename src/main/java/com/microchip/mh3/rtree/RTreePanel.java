/*
 * Wraps an RTree in a scroll pane, replacing any earlier one on setTree, and passes expand-all and
 * collapse-all on to it; both do nothing until a tree has been set.
 */
package com.microchip.mh3.rtree;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Scrolling container for an RTree.
 */
public class RTreePanel extends JPanel
{
    private RTree tree;

    public RTreePanel()
    {
        super(new BorderLayout());
    }

    public void setTree(RTree tree)
    {
        removeAll();
        this.tree = tree;
        add(new JScrollPane(tree), BorderLayout.CENTER);
        // Needed because the panel's children changed after it may already be on screen.
        revalidate();
        repaint();
    }

    public void expandAll()
    {
        if (tree != null)
            tree.setAllExpanded(true);
    }

    public void collapseAll()
    {
        if (tree != null)
            tree.setAllExpanded(false);
    }
}
