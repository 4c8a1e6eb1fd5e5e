/*
 * Lets DefaultTableCellRenderer set the text and colours, then centres the text.
 */
package com.microchip.SAMC2xpinmanager.settings;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a text cell centred; a null value shows empty.
 */
public class PPSTableStringRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Null is swapped for an empty string before the superclass formats the value.
        super.getTableCellRendererComponent(table, (value == null) ? "" : value, isSelected, hasFocus, row, column);
        // Set on every call because the same component is returned for each cell.
        setHorizontalAlignment(JLabel.CENTER);
        return this;
    }
}
