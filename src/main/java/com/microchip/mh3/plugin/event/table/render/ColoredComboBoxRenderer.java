package com.microchip.mh3.plugin.event.table.render;

import javax.swing.JComboBox;

/**
 * The security combo renderer of the event tables: item i is drawn in colour i.
 */
public class ColoredComboBoxRenderer extends com.microchip.nvic.ColoredComboBoxRenderer {

    /**
     * Adds no behaviour of its own; the combo goes straight to the base renderer.
     */
    public ColoredComboBoxRenderer(JComboBox combo) {
        super(combo);
    }
}
