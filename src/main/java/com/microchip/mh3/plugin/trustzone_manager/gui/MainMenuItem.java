/*
 * List cell renderer for the side menu. It is a single fixed 200x40 label with centred text,
 * reconfigured for each cell: a white background with black text when selected, gray when only
 * focused, and the given base colour with white text otherwise.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class MainMenuItem extends DefaultListCellRenderer {

    Color background;

    public MainMenuItem(Color color) {
        super();

        this.background = color;

        Dimension size = new Dimension(200, 40);

        this.setMinimumSize(size);
        this.setPreferredSize(size);
        this.setMaximumSize(size);

        this.setForeground(Color.WHITE);
        this.setOpaque(true);
        this.setFont(new java.awt.Font("Comic Sans MS", 0, 16));
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setVerticalAlignment(SwingConstants.CENTER);

    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getListCellRendererComponent(JList<? extends Object> list,
            Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        // The same label is returned for every cell, so each state sets its colours here; the
        // focused branch leaves the foreground as the previous cell set it.
        this.setBorder(null);

        if (isSelected) {
            this.setBackground(Color.white);
            this.setForeground(Color.BLACK);
        } else if (cellHasFocus) {
            this.setBackground(new Color(141, 141, 141));
        } else {
            this.setBackground(this.background);
            this.setForeground(Color.white);
        }

        // value must be non-null, since its toString becomes the cell text.
        this.setText(value.toString());

        return this;
    }
}
