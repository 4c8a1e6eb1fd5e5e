/*
 * A tree node for a container component, holding its child nodes in a list kept sorted by display
 * name. rebuild fills the list recursively from the container's child components. addChild and the
 * removal methods keep parent links and the list in step and tell the model to refresh this node.
 * findNode searches the subtree by component ID.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IContainerComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActiveTreeContainerNode extends ActiveTreeBaseNode {
    IContainerComponent container;
    public ArrayList<ActiveTreeBaseNode> children = new ArrayList<>();
    public boolean expanded;
    
    public ActiveTreeContainerNode(ActiveTreeModel model, IContainerComponent container) {
        // The node's component is the container's owner component, so the IDs and display names
        // used by lookups and sorting come from the owner.
        super(model, container.getOwnerComponent());
        this.container = container;
    }
    
    public IContainerComponent getContainer() {
        return container;
    }
    
    /**
     * Discards the current children and creates one node per child component, recursing into
     * containers. Each addChild already re-sorts and notifies the model, and the final sort orders
     * the list by compareTo. New nodes are bound to the model passed in, while notifications go to
     * this node's own model.
     */
    public void rebuild(ActiveTreeModel model) {
        children.clear();
        for (Component comp : container.getChildComponents()) {
            if (comp instanceof IContainerComponent) {
                ActiveTreeContainerNode node = new ActiveTreeContainerNode(model, (IContainerComponent)comp);
                addChild(node);
                node.rebuild(model);
            } else {
                ActiveTreeLeafNode node = new ActiveTreeLeafNode(model, comp);
                addChild(node);
            }
        }
        Collections.sort(children);
    }
    
    /**
     * Takes ownership of the child by setting its parent; a child that has a parent leaves that
     * parent's list first. The list is re-sorted by display name after every insertion, so
     * children stay in name order.
     */
    public void addChild(ActiveTreeBaseNode child) {
        if (child.parent != null)
            child.parent.removeChild(child);
        child.parent = this;
        children.add(child);
        Collections.sort(children, new Comparator<ActiveTreeBaseNode>() {
            @Override
            public int compare(ActiveTreeBaseNode o1, ActiveTreeBaseNode o2) {
                return o1.getComponent().getDisplayName().compareTo(o2.getComponent().getDisplayName());
            }
        });
        model.notifyStructureChanged(this);
    }
    
    /**
     * Only drops the child from the list; the child's parent link is left as it was.
     */
    public void removeChild(ActiveTreeBaseNode child) {
        children.remove(child);
        model.notifyStructureChanged(this);
    }
    
    public void removeAllChildren() {
        children.clear();
        model.notifyStructureChanged(this);
    }
    
    public boolean containsFolder(String text) {
        for (ActiveTreeBaseNode child : children) {
            if (!(child instanceof ActiveTreeBaseNode))
                continue;
            
            if (child.text.equals(text))
                return true;
        }
        return false;
    }   
    
    public ActiveTreeBaseNode getFolder(String text) {
        for (ActiveTreeBaseNode child : children) {
            if (!(child instanceof ActiveTreeBaseNode))
                continue;
            if (child.text.equals(text))
                return child;
        }
        return null;
    }     
    
    /**
     * Matches only direct children, by their component's ID; findNode searches deeper.
     */
    public boolean containsComponent(String id) {
        for (ActiveTreeBaseNode child : children) {
            if (!(child instanceof ActiveTreeBaseNode))
                continue;
            ActiveTreeBaseNode compNode = child;
            if (compNode.component.getID().equals(id))
                return true;
        }
        return false;
    }
    
    public ActiveTreeBaseNode getComponentNode(String id) {
        for (ActiveTreeBaseNode child : children) {
            if (!(child instanceof ActiveTreeBaseNode))
                continue;
            ActiveTreeBaseNode compNode = child;
            if (compNode.component.getID().equals(id))
                return compNode;
        }
        return null;        
    }

    /**
     * Clears the flag on the whole subtree, not just on this node.
     */
    @Override
    void clearExists() {
        exists = false;
        for (ActiveTreeBaseNode child : children) {
            child.clearExists();
        }
    }
    
    /**
     * Depth-first search in list order: each child's own ID is checked before its subtree, so the
     * first match in that order wins.
     */
    private ActiveTreeBaseNode findNode(ActiveTreeContainerNode parent, String id) {
        for (ActiveTreeBaseNode child : parent.children) {
            if (child.component.getID().equals(id))
                return child;
            if (child instanceof ActiveTreeContainerNode) {
                ActiveTreeContainerNode childContainer = (ActiveTreeContainerNode)child;
                ActiveTreeBaseNode foundChild = childContainer.findNode(childContainer, id);
                if (foundChild != null)
                    return foundChild;
            }
        }
        return null;
    }
    
    /**
     * Checks this node first, so asking the root for its own component's ID returns the root.
     */
    public ActiveTreeBaseNode findNode(String id) {
        if (getComponent().getID().equals(id))
            return this;
        return findNode(this, id);
    }
}
