/*
 * Wraps a database component as a leaf node labelled with the component's display name; a null
 * component leaves the label null.
 */
package com.microchip.mh3.ui.availabletree;

import com.microchip.h3.database.component.Component;

public class AvailableTreeComponentNode extends AvailableTreeBaseNode {
    public Component component;

    public AvailableTreeComponentNode(Component comp) {
        this.component = comp;

        if (comp != null) {
            text = component.getDisplayName();
            if (text == null) {
                int i=0;
            }
        }
    }
}
