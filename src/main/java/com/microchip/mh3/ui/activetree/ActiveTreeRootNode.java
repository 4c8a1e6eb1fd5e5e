/*
 * Container node at the tree's top, built by the model from the root group.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.IContainerComponent;

public class ActiveTreeRootNode extends ActiveTreeContainerNode {
    public ActiveTreeRootNode(ActiveTreeModel model, IContainerComponent container) {
        super(model, container);
    }
}
