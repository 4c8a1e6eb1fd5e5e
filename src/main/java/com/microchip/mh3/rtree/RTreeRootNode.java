package com.microchip.mh3.rtree;

/**
 * The root of an RTreeModel. It knows its model so that expanding a node can relayout the tree.
 */
public abstract class RTreeRootNode extends RTreeNode
{
    protected final RTreeModel model;

    public RTreeRootNode(RTreeModel model)
    {
        super("root");
        // The model is fixed when the root is built.
        this.model = model;
        // The root starts expanded, so its children are shown as soon as the tree is built.
        expanded = true;
    }

    /**
     * @return The node below this root that holds the given user value, or null.
     */
    public abstract RTreeNode findNode(Object userValue);
}
