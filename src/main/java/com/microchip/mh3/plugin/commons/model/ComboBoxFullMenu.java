package com.microchip.mh3.plugin.commons.model;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose drop-down list is as wide as its widest item, even when the box itself is
 * narrower.
 */
public class ComboBoxFullMenu extends JComboBox<Object> {

    /**
     * True only while doLayout runs; the finally block resets it even if the layout throws.
     */
    private boolean layingOut = false;

    @Override
    public void doLayout() {
        layingOut = true;
        try {
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * The popup takes its width from this size; the box lays itself out with its real one.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            // For example, a box 80 wide with a preferred width of 140 reports 140, while a box
            // 200 wide stays at 200.
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
