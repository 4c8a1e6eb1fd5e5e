/*
 * Adapts the component hierarchy to Swing's TreeModel. One root node is built from the database's
 * root group and filled by rebuild, and JTree queries are answered from each container node's
 * children list. Ownership changes move or create nodes under the new owner, and every structure
 * change is sent to listeners as treeStructureChanged for the affected node's path.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.mh3.database.Database;

import java.util.HashSet;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class ActiveTreeModel implements TreeModel {
    /**
     * Field initializers run before the constructor body, so the root exists before listeners is
     * set.
     */
    ActiveTreeRootNode rootNode = new ActiveTreeRootNode(this, Database.get().getComponentManager().getRootGroup());
    private final Set<TreeModelListener> listeners;

    public ActiveTreeModel() {
        this.rootNode.text = "RootNode";
        this.listeners = new HashSet<>();
        // rebuild must come after listeners is assigned, because addChild notifies the model,
        // which iterates the listener set.
        rebuild();
    }

    @Override
    public Object getRoot() {
        return this.rootNode;
    }

    @Override
    public Object getChild(Object parent, int index) {
        ActiveTreeContainerNode treeNode = (ActiveTreeContainerNode)parent;
        return treeNode.children.get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        ActiveTreeContainerNode treeNode = (ActiveTreeContainerNode)parent;
        return treeNode.children.size();
    }

    /**
     * Containers are never leaves, even when they have no children.
     */
    @Override
    public boolean isLeaf(Object node) {
        return node instanceof ActiveTreeLeafNode;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        // do nothing
    }

    /**
     * The index comes from the children list, so it matches the position getChild uses.
     */
    @Override
    public int getIndexOfChild(Object parent, Object child) {
        if (parent instanceof ActiveTreeLeafNode)
            return -1;
        
        ActiveTreeContainerNode treeNode = (ActiveTreeContainerNode)parent;
        return treeNode.children.indexOf(child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        this.listeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        this.listeners.remove(l);
    }
    
    /**
     * Clears this node's list first, so its former children are no longer reachable from the root
     * and findNode can only return nodes held elsewhere. Those nodes are moved here by addChild;
     * the rest are created, recursing into new containers.
     */
    private void createChildNodes(ActiveTreeContainerNode parentNode) {
        if (parentNode == null)
            return;
        Component comp = parentNode.getComponent();
        if (!(comp instanceof IContainerComponent))
            return;
        
        IContainerComponent cont = (IContainerComponent)comp;
        
        parentNode.removeAllChildren();

        for (Component child : cont.getChildComponents()) {
            ActiveTreeBaseNode childNode = rootNode.findNode(child.getID());
            if (childNode != null) {
                parentNode.addChild(childNode);
            } else {
                if (child instanceof IContainerComponent) {
                    ActiveTreeBaseNode newNode = new ActiveTreeContainerNode(this, (IContainerComponent)child);
                    parentNode.addChild(newNode);
                    createChildNodes((ActiveTreeContainerNode)newNode);
                } else {
                    ActiveTreeBaseNode newNode = new ActiveTreeLeafNode(this, child);
                    parentNode.addChild(newNode);
                }
            }
        }        
        
    }
    
    /**
     * Detaches the component's node from the old owner's node, then attaches it, or a newly built
     * node, under the node of its current parent's owner. If the component has no parent, or that
     * owner has no node, it returns early and any node it detached stays out of the tree.
     */
    public void componentOwnerChanged(Component comp, Component oldOwner) {
        ActiveTreeBaseNode node = rootNode.findNode(comp.getID());
        if (node != null && oldOwner != null) {
            ActiveTreeContainerNode parentNode = (ActiveTreeContainerNode)rootNode.findNode(oldOwner.getID());
            parentNode.removeChild(node);
            notifyStructureChanged(parentNode);
        }
        
        IContainerComponent parent = comp.getParent();
        if (parent == null)
            return;
        
        ActiveTreeContainerNode parentNode = (ActiveTreeContainerNode)rootNode.findNode(comp.getParent().getOwnerComponent().getID());
        if (parentNode == null)
            return;
        
        if (node != null) {
            parentNode.addChild(node);
        } else {
            if (comp instanceof IContainerComponent) {
                ActiveTreeBaseNode newNode = new ActiveTreeContainerNode(this, (IContainerComponent)comp);
                parentNode.addChild(newNode);
                createChildNodes((ActiveTreeContainerNode)newNode);
            } else {
                ActiveTreeBaseNode newNode = new ActiveTreeLeafNode(this, comp);
                parentNode.addChild(newNode);
            }
        }
        notifyStructureChanged(parentNode);
    }

    public void rebuild() {
        this.rootNode.rebuild(this);
        notifyStructureChanged();
    }
    
    /**
     * Only fires a structure change for the node's path; the children list is not rebuilt.
     */
    public void rebuildNode(Component comp) {
        ActiveTreeBaseNode node = rootNode.findNode(comp.getID());
        if (node == null)
            return;
        
        notifyStructureChanged(node);
    }

    private void notifyStructureChanged() {
        // getTreePath gives null for the root, so this event carries a null path.
        TreePath path = rootNode.getTreePath();
        TreeModelEvent evt = new TreeModelEvent(this, path);
        for (TreeModelListener l : listeners)
            l.treeStructureChanged(evt);
    }
    
    /**
     * Also called by container nodes after every change to their children list.
     */
    protected void notifyStructureChanged(ActiveTreeBaseNode node) {
        TreePath path = node.getTreePath();
        TreeModelEvent evt = new TreeModelEvent(this, path);
        for (TreeModelListener l : listeners)
            l.treeStructureChanged(evt);
    }
}
