/*
 * Node for a non-container component; the model always reports it as a leaf.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.Component;

public class ActiveTreeLeafNode extends ActiveTreeBaseNode {
    public ActiveTreeLeafNode(ActiveTreeModel model, Component comp) {
        super(model, comp);
    }
}
