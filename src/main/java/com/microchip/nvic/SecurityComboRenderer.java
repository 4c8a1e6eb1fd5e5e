/*
 * Renders a table cell as a one-item combo box showing the cell's value. Its text color depends on
 * where that value sits in the row's security type list from SettingsTable, falling back to the
 * table's foreground colors.
 */
package com.microchip.nvic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SecurityComboRenderer extends DefaultTableCellRenderer {

    /**
     * One combo is reused for every cell; each call clears and refills it.
     */
    JComboBox<String> combo = new JComboBox<String>();
    Color[] comboFontColors;

    public SecurityComboRenderer(Color[] comboFontColors) {
        this.comboFontColors = comboFontColors;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        combo.setOpaque(true);
        combo.setFont(new Font("Tahoma", 0, 11));
        combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        combo.removeAllItems();
        // value must be non-null, since toString is called on it directly.
        String selectedValue = value.toString();
        combo.addItem(selectedValue);

        List<String> names = SettingsTable.getSecurityTypeValues(row);

        if (isSelected) {
            combo.setBackground(table.getSelectionBackground());
            combo.setForeground(getColor(table.getSelectionForeground(), names, selectedValue));
        } else {
            combo.setBackground(table.getBackground());
            combo.setForeground(getColor(table.getForeground(), names, selectedValue));
        }
        combo.setBackground(SystemColor.window);
        return combo;
    }

    private Color getColor(Color tableColor, List<String> names, String checkValue) {
        if (names.contains(checkValue)) {
            // Colors line up with names by position: names ["A","B"] and value "B" pick
            // comboFontColors[1], so the array needs at least as many entries as the list.
            return comboFontColors[names.indexOf(checkValue)];
        }

        return tableColor;
    }
}
