package com.microchip.mh3.rtree;

import javax.swing.JPanel;

/**
 * An editor that a tree node shows in its row, next to the label.
 */
public interface IRTreeComponentEditor
{
    /**
     * The panel the tree row shows for this editor.
     */
    JPanel getPanel();
}
