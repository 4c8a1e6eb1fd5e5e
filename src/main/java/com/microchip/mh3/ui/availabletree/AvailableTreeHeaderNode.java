/*
 * Root node of the available tree. It marks itself as existing while clearing the flag everywhere
 * below it, and it finds component nodes by ID at any depth.
 */
package com.microchip.mh3.ui.availabletree;

public class AvailableTreeHeaderNode extends AvailableTreeFolderNode {
    @Override
    void clearExists() {
        exists = true;

        for (AvailableTreeBaseNode child : children)
            child.clearExists();
    }

    /**
     * Depth-first: each child is tested as a component, then its own children are searched before
     * the next sibling, so the first match in that order wins.
     */
    private AvailableTreeComponentNode findNode(AvailableTreeBaseNode parent, String id) {
        for (AvailableTreeBaseNode child : parent.children) {
            if (child instanceof AvailableTreeComponentNode) {
                AvailableTreeComponentNode compNode = (AvailableTreeComponentNode)child;
                if (compNode.component.getID().equals(id)) {
                    return compNode;
                }
            }

            AvailableTreeComponentNode node = findNode(child, id);

            if (node != null) {
                return node;
            }
        }

        return null;
    }

    public AvailableTreeComponentNode findNode(String id) {
        return findNode(this, id);
    }
}
