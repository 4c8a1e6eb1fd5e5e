package com.microchip.h3.database.scriptinterface.atdf;

import com.microchip.h3.database.peripheral.ATDFTree;

/**
 * The interface object for peripheral data - defined in a tree (with the ATDF as its basis) - that is presented
 * to .jar scripts to allow them to get peripheral data.
 */
public class ATDFInterface {
    private final ATDFTree tree;

    /**
     * Constructor
     *
     * @param tree     Peripheral tree containing the data
     */
    public ATDFInterface(ATDFTree tree) {
        this.tree = tree;
    }

    /**
     * Get a peripheral tree node using the device's full path.
     *
     * @param path   Device ATDF path
     * @return       Peripheral tree node for the specified device
     */
    public ATDFTree.TreeNode getNode(String path) {
        // Lookup is passed straight to the tree; what a path that is not found gives is up to
        // ATDFTree.getNode.
        return tree.getNode(path);
    }

    /**
     * Get the root of the peripheral tree
     *
     * @return   Root node
     */
    public ATDFTree.TreeNode getRoot() {
        // Hands out the live root field, so scripts walk the same nodes the tree holds.
        return tree.rootNode;
    }
}
