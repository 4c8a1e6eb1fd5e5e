/*
 * Defines the shared node of the available-components tree. Each node keeps its children sorted by
 * label and holds a link to its parent, which addChild sets. Lookup helpers scan only direct
 * children, either by folder label or by component ID. getRoot and the path builders walk parent
 * links upward to produce Swing TreePath values that run from the root down.
 */
package com.microchip.mh3.ui.availabletree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

public abstract class AvailableTreeBaseNode {
    /**
     * Public and changed directly by the model; only addChild keeps the sorted order and sets the
     * parent link.
     */
    public ArrayList<AvailableTreeBaseNode> children = new ArrayList<>();

    public Icon icon;
    public String text;
    public boolean expanded;
    public boolean disabled;
    /**
     * Reset across the subtree by clearExists; no other shown code reads it.
     */
    public boolean exists;

    public AvailableTreeBaseNode parent;

    /**
     * Base nodes report false; folder nodes override this to return true.
     */
    public boolean activated() {
        return false;
    }

    public void addChild(AvailableTreeBaseNode child) {
        child.parent = this;
        children.add(child);

        // Sorting after every insert means a new child's index is known only afterwards, so
        // callers look it up with indexOf rather than using the list size. Children with equal
        // text keep their insertion order because Collections.sort is stable.
        Collections.sort(children, new Comparator<AvailableTreeBaseNode>(){
            @Override
            public int compare(AvailableTreeBaseNode o1, AvailableTreeBaseNode o2) {
                return o1.text.compareTo(o2.text);
            }
        });
    }

    // does this node contain a folder by the specified name?
    public boolean containsFolder(String text) {
        for (AvailableTreeBaseNode child : children) {
            if (!(child instanceof AvailableTreeFolderNode))
                continue;

            if (child.text.equals(text)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Searches only direct children and returns null when no folder child has this label, so
     * callers check containsFolder first.
     */
    public AvailableTreeFolderNode getFolder(String text) {
        for (AvailableTreeBaseNode child : children) {
            if (!(child instanceof AvailableTreeFolderNode))
                continue;

            if (child.text.equals(text)) {
                return (AvailableTreeFolderNode) child;
            }
        }

        return null;
    }

    /**
     * Matches by component ID, not by label, so two components that share a display name are still
     * told apart.
     */
    public boolean containsComponent(String id) {
        for (AvailableTreeBaseNode child : children) {
            if (!(child instanceof AvailableTreeComponentNode))
                continue;

            AvailableTreeComponentNode compNode = (AvailableTreeComponentNode)child;
            if (compNode.component.getID().equals(id)) {
                return true;
            }
        }

        return false;
    }

    public AvailableTreeComponentNode getComponentNode(String id) {
        for (AvailableTreeBaseNode child : children) {
            if (!(child instanceof AvailableTreeComponentNode))
                continue;

            AvailableTreeComponentNode compNode = (AvailableTreeComponentNode)child;
            if (compNode.component.getID().equals(id)) {
                return compNode;
            }
        }

        return null;
    }

    /**
     * Package-private so the header subclass can override it; recurses depth-first through every
     * descendant.
     */
    void clearExists() {
        exists=false;
        for (AvailableTreeBaseNode child : children)
            child.clearExists();
    }

    public AvailableTreeBaseNode getRoot() {
        AvailableTreeBaseNode node = this;

        while (node.parent != null) {
            node = node.parent;
        }

        return node;
    }

    private void addToPath(AvailableTreeBaseNode node, TreePath path) {
        if (node.parent != null) {
            addToPath(node.parent, path);
        }
        path.pathByAddingChild(node);
    }

    /**
     * Builds the path from the root down to this node's parent; for a component filed under
     * Drivers that is header, then Drivers. The root has no parent and yields null.
     */
    public TreePath getParentTreePath() {
        if (parent == null) {
            return null;
        }

        List<AvailableTreeBaseNode> path = new ArrayList<>();

        if (parent == null) {
            Object[] array = path.toArray(new Object[0]);
            return new TreePath(array);
        }

        AvailableTreeBaseNode node = parent;

        // Prepending while climbing turns the upward walk into root-first order.
        while (node != null) {
            path.add(0, node);
            node = node.parent;
        }

        Object[] array = path.toArray(new Object[0]);

        TreePath treePath = new TreePath(array[0]);
        for (int i = 1; i < array.length; i++) {
            treePath = treePath.pathByAddingChild(array[i]);
        }
        return treePath;
    }

    // the root node itself yields no path (null)
    public TreePath getTreePath() {
        List<AvailableTreeBaseNode> path = new ArrayList<>();

        if (parent == null) {
            Object[] array = path.toArray(new Object[0]);
            if (array.length == 0) {
                return null;
            }
            return new TreePath(array);
        }

        path.add(this);

        AvailableTreeBaseNode node = parent;

        while (node != null) {
            path.add(0, node);
            node = node.parent;
        }

        Object[] array = path.toArray(new Object[0]);

        // TreePath needs a non-empty start, so the first element seeds it and the rest are
        // appended in turn; the list always holds at least this node and its parent here.
        TreePath treePath = new TreePath(array[0]);
        for (int i = 1; i < array.length; i++) {
            treePath = treePath.pathByAddingChild(array[i]);
        }
        return treePath;
    }
}
