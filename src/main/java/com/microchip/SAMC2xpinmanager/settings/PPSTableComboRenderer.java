/*
 * Draws a table cell as a combo box that holds only the cell's value, so the column looks like a
 * drop-down even when it is not being edited. One combo instance is reused: it is cleared,
 * refilled and recoloured on every call, and greyed out when the table reports the cell as not
 * editable.
 */
package com.microchip.SAMC2xpinmanager.settings;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PPSTableComboRenderer extends DefaultTableCellRenderer {
	
    JComboBox<String> combo = new JComboBox<String>();
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object
        value, boolean isSelected, boolean hasFocus, int row, int column) {

        combo.setOpaque(true);
        combo.setFont(new Font("Tahoma", 0, 11));
        combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // Clearing first keeps exactly one item in the combo; a null value would throw on
        // toString.
        combo.removeAllItems();
        combo.addItem(value.toString());

        boolean editable = table.isCellEditable(row, column);

        if (isSelected) {
            combo.setBackground(table.getSelectionBackground());
            combo.setForeground(table.getSelectionForeground());

        } else if (!isSelected) {
            combo.setBackground(table.getBackground());
            combo.setForeground(table.getForeground());
        }

        combo.setEnabled(editable);
        return combo;
    }
}
