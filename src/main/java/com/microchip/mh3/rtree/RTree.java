/*
 * Lays out an RTreeModel as a vertical stack of Row panels in a GridBagLayout, one for each
 * visible node whose ancestors are all expanded, with a filler at the bottom. The tree listens to
 * its model and rebuilds every row when the model reports a structure change, which
 * RTreeNode.expand triggers; setAllExpanded sets the flags directly and rebuilds once. Rows read
 * their label, background, tool tip and menu from the node when painted or clicked, so only
 * structural changes need a rebuild. As a Scrollable it stretches to the viewport only when the
 * viewport is larger than its preferred size.
 */
package com.microchip.mh3.rtree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Shows the visible nodes of an RTreeModel as rows, one below the other. A row holds an expand
 * arrow, the node's label and the node's editor component. The labels of nodes that don't ignore
 * the label width are padded to the widest of them, so their editors line up. A left click on a
 * row expands or collapses it, a right click opens the node's context menu.
 */
public class RTree extends JPanel implements Scrollable
{
    /**
     * Pixels of left padding for each level of depth, also used as the scroll unit.
     */
    static final int INDENT = 16;

    private RTreeModel model;

    /**
     * Kept in a field so setModel can remove this same instance from the old model.
     */
    private final Runnable listener = new Runnable()
    {
        @Override
        public void run()
        {
            rebuild();
        }
    };

    public RTree()
    {
        setLayout(new GridBagLayout());
        setBackground(Color.WHITE);
    }

    public void setModel(RTreeModel model)
    {
        // Detaching first stops changes in the old model from rebuilding this tree.
        if (this.model != null)
            this.model.removeListener(listener);

        this.model = model;

        if (model != null)
            model.addListener(listener);

        rebuild();
    }

    public RTreeModel getModel()
    {
        return model;
    }

    /**
     * Expands or collapses every node below the root, then lays out the tree again.
     */
    void setAllExpanded(boolean value)
    {
        // With no model or no root the tree is left as it is.
        if (model == null || model.getRootNode() == null)
            return;

        // The root's own flag is left alone; RTreeRootNode starts expanded.
        for (RTreeNode child : model.getRootNode().getChildren())
            setExpanded(child, value);

        // The flags were set directly rather than through expand, so the model fired nothing and
        // this single rebuild lays out the result.
        rebuild();
    }

    private void setExpanded(RTreeNode node, boolean value)
    {
        node.expanded = value;
        for (RTreeNode child : node.getChildren())
            setExpanded(child, value);
    }

    private void rebuild()
    {
        // Every row is recreated from scratch on each rebuild.
        removeAll();

        List<Row> rows = new ArrayList<Row>();
        // The root is the first row, at depth 0, when it is visible.
        if (model != null && model.getRootNode() != null)
            addRows(model.getRootNode(), 0, rows);

        // Pad the labels of aligned rows to the widest of them.
        int labelWidth = 0;
        // The labels are new on each rebuild, so no width padded earlier leaks into the maximum.
        // Example: aligned labels of 80 and 120 px give labelWidth 120; a label that ignores the
        // width neither counts nor is padded.
        for (Row row : rows)
        {
            if (!row.node.ignoreLabelWidth())
                labelWidth = Math.max(labelWidth, row.label.getPreferredSize().width);
        }

        GridBagConstraints c = new GridBagConstraints();
        // A single column: each add goes to the next grid row, full width and top-aligned.
        c.gridx = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        for (Row row : rows)
        {
            if (!row.node.ignoreLabelWidth())
                row.label.setPreferredSize(new Dimension(labelWidth, row.label.getPreferredSize().height));
            add(row, c);
        }

        // The empty label takes all spare height, pushing the rows to the top.
        c.weighty = 1;
        add(new JLabel(), c);

        // Needed because the children were changed after the panel may already be on screen.
        revalidate();
        repaint();
    }

    private void addRows(RTreeNode node, int depth, List<Row> rows)
    {
        // A hidden node hides its whole subtree, including visible children.
        if (!node.getVisible())
            return;

        rows.add(new Row(node, depth));

        // A collapsed node keeps its descendants out of the row list.
        if (!node.isExpanded())
            return;

        for (RTreeNode child : node.getVisibleChildren())
            addRows(child, depth + 1, rows);
    }

    /**
     * One row of the tree. The label and background are read from the node when painted, so a
     * repaint shows the node's latest state.
     */
    private class Row extends JPanel
    {
        final RTreeNode node;
        final JLabel label;

        /**
         * depth sets the left inset in INDENT steps; for example, depth 2 gives 32 px before the
         * arrow.
         */
        Row(final RTreeNode node, int depth)
        {
            super(new FlowLayout(FlowLayout.LEFT, 2, 1));
            this.node = node;

            label = new JLabel()
            {
                @Override
                public String getText()
                {
                    // The text is fetched from the node on each call, so a label change shows on
                    // the next repaint without a rebuild.
                    return node == null ? "" : node.getLabel();
                }
            };
            label.setIcon(new ArrowIcon(node));
            label.setBorder(BorderFactory.createEmptyBorder(0, depth * INDENT, 0, 8));
            add(label);

            // A component has one parent, so adding the node's editor here takes it out of the row
            // built by the previous rebuild.
            Component editor = node.getComponent();
            if (editor != null)
                add(editor);

            // Registering is what makes Swing ask the getToolTipText override below, since the row
            // sets no tool tip text itself.
            ToolTipManager.sharedInstance().registerComponent(this);

            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    // Popup triggers are checked on both press and release because platforms
                    // differ in which event carries them.
                    if (e.isPopupTrigger())
                    {
                        showMenu(e);
                    }
                    else if (SwingUtilities.isLeftMouseButton(e) && !node.getVisibleChildren().isEmpty())
                    {
                        // Only a left click on a node with visible children toggles it; expand
                        // notifies the model when the node's root is an RTreeRootNode, and the
                        // rebuild replaces this row.
                        node.expand(!node.isExpanded());
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e)
                {
                    if (e.isPopupTrigger())
                        showMenu(e);
                }
            });
        }

        private void showMenu(MouseEvent e)
        {
            JPopupMenu menu = node.createContextMenu();
            // A node without a menu returns null and nothing opens.
            if (menu != null)
                menu.show(this, e.getX(), e.getY());
        }

        @Override
        public String getToolTipText(MouseEvent e)
        {
            return node.getToolTipText();
        }

        @Override
        public Color getBackground()
        {
            Color color = (node == null) ? null : node.getBackgroundColor();
            // Falls back to the tree's white background; the null check covers calls made before
            // node is assigned, during the superclass constructor.
            return (color != null) ? color : RTree.this.getBackground();
        }
    }

    /**
     * The expand arrow: right for a collapsed node, down for an expanded one, empty for a node
     * without visible children.
     */
    private static class ArrowIcon implements Icon
    {
        final RTreeNode node;

        ArrowIcon(RTreeNode node)
        {
            this.node = node;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            // Leaf rows still reserve the 12 px icon space, so labels at the same depth line up.
            if (node.getVisibleChildren().isEmpty())
                return;

            g.setColor(Color.DARK_GRAY);
            // A downward triangle when expanded and a rightward one when collapsed, both drawn
            // inside the 12 by 12 icon box.
            if (node.isExpanded())
                g.fillPolygon(new int[] {x + 2, x + 10, x + 6}, new int[] {y + 4, y + 4, y + 9}, 3);
            else
                g.fillPolygon(new int[] {x + 4, x + 4, x + 9}, new int[] {y + 2, y + 10, y + 6}, 3);
        }

        @Override
        public int getIconWidth()
        {
            return 12;
        }

        @Override
        public int getIconHeight()
        {
            return 12;
        }
    }

    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        return INDENT;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
    {
        // A block scroll moves by one full visible page.
        return visibleRect.height;
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        // Stretches to the viewport width only while the viewport is wider than the rows need;
        // otherwise keeps its preferred width so the scroll pane can scroll sideways.
        return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
        // Same rule for height: a taller viewport stretches the panel and the filler pushes the
        // rows to the top.
        return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
    }
}
