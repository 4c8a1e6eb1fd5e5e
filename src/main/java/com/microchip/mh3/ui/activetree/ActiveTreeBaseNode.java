/*
 * Base of the nodes in the active component tree. Each node wraps a component, links upward
 * through parent, and sorts by the component's display name. Tree paths are built by walking
 * parent links to the top node and then listing the nodes from there down.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.Component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

public abstract class ActiveTreeBaseNode implements Comparable<ActiveTreeBaseNode> {
    
    public String text;
    public Icon icon;
    public boolean exists;
    public ActiveTreeContainerNode parent;
    protected final Component component;
    protected final ActiveTreeModel model;
    
    public ActiveTreeBaseNode(ActiveTreeModel model, Component comp) {
        this.model = model;
        this.component = comp;
    }
    
    /**
     * Orders by display name only; two nodes with equal names compare as 0.
     */
    @Override
    public int compareTo(ActiveTreeBaseNode node) {
        return component.getDisplayName().compareTo(node.getComponent().getDisplayName());
    }
    
    public Component getComponent() {
        return component;
    }

    void clearExists() {
        exists = false;
    }
    
    public ActiveTreeBaseNode getRoot() {
        ActiveTreeBaseNode node = this;
        while (node.parent != null) {
            node = node.parent;
        }
        return node;
    }

    private void addToPath(ActiveTreeBaseNode node, TreePath path) {
        if (node.parent != null)
            addToPath(node.parent, path);
        
        path.pathByAddingChild(node);
    }
    
    /**
     * Returns null for a node with no parent; otherwise the path ends at the parent, e.g. for node
     * B under A under root R it is [R, A].
     */
    public TreePath getParentTreePath() {
        if (parent == null)
            return null;
        
        List<ActiveTreeBaseNode> path = new ArrayList<>();
        if (parent == null) {
            Object[] array = path.toArray(new Object[0]);
            return new TreePath(array);
        }
        
        ActiveTreeBaseNode node = parent;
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
    
    /**
     * Builds the path from the top node down to this one. A node with no parent gets null, so the
     * root has no path of its own. For B under A under R, B is added first, then A and R are each
     * inserted at index 0, giving [R, A, B].
     */
    public TreePath getTreePath() {
        List<ActiveTreeBaseNode> path = new ArrayList<>();
        if (parent == null) {
            Object[] array = path.toArray(new Object[0]);
            if (array.length == 0)
                return null;
            return new TreePath(array);
        }
        
        path.add(this);
        ActiveTreeBaseNode node = parent;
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
}
