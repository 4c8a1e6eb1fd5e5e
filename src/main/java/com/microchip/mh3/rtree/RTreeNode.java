package com.microchip.mh3.rtree;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * A node of an RTree. The tree shows each visible node as one row with its label and, if the node
 * has one, its editor component. Subclasses override the display methods.
 */
public class RTreeNode
{
    /**
     * addChild also sets the parent. expand needs the parent chain to reach the root's model, so a
     * child added to this list directly gets no relayout on expand.
     */
    public List<RTreeNode> children = new ArrayList<RTreeNode>();

    protected String id;
    protected String name;
    protected RTreeNode parent;
    protected boolean expanded;

    public RTreeNode(String id)
    {
        this.id = id;
        // The name starts out as the id.
        this.name = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<RTreeNode> getChildren()
    {
        return children;
    }

    public void addChild(RTreeNode child)
    {
        child.parent = this;
        children.add(child);
    }

    public void removeChild(RTreeNode child)
    {
        children.remove(child);
    }

    /**
     * Returns a new list each call and filters only this level.
     */
    public List<RTreeNode> getVisibleChildren()
    {
        List<RTreeNode> visible = new ArrayList<RTreeNode>();
        for (RTreeNode child : children)
        {
            if (child.getVisible())
                visible.add(child);
        }
        return visible;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    /**
     * Expands or collapses the node and lays out the trees that show it again.
     */
    public void expand(boolean value)
    {
        expanded = value;

        // Walks up to the top node. If that node is not an RTreeRootNode, only the flag changes
        // and no tree is laid out again.
        RTreeNode node = this;
        while (node.parent != null)
            node = node.parent;

        if (node instanceof RTreeRootNode)
            ((RTreeRootNode)node).model.notifyTreeStructureChanged();
    }

    public boolean canEdit()
    {
        return true;
    }

    public boolean getVisible()
    {
        return true;
    }

    public String getLabel()
    {
        return name;
    }

    /**
     * @return The editor shown right of the label, or null for a label-only row.
     */
    public Component getComponent()
    {
        return null;
    }

    /**
     * @return The row's background, or null for the tree's background.
     */
    public Color getBackgroundColor()
    {
        return null;
    }

    public String getToolTipText()
    {
        return null;
    }

    /**
     * @return The menu shown on a right click, or null for none.
     */
    public JPopupMenu createContextMenu()
    {
        return null;
    }

    /**
     * @return true if the label takes its own width; false if it is padded to the widest label,
     * so that the editors line up.
     */
    public boolean ignoreLabelWidth()
    {
        // By default a label takes its own width. A subclass returns false to join the aligned
        // column.
        return true;
    }
}
