/*
 * Marks folder nodes, including the header, as activated.
 */
package com.microchip.mh3.ui.availabletree;

public class AvailableTreeFolderNode extends AvailableTreeBaseNode {

    @Override
    public boolean activated() {
        return true;
    }
}
