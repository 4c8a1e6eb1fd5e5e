package com.microchip.SAMC2xpinmanager.settings;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a flag as a centred check box, greyed out where the model does not let it be edited.
 */
class PPSTableBooleanCellRenderer extends JCheckBox implements TableCellRenderer {

    PPSTableBooleanCellRenderer() {
        setHorizontalAlignment(JCheckBox.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A null or non-Boolean value renders unchecked.
        setSelected(Boolean.TRUE.equals(value));
        setEnabled(table.isCellEditable(row, column));
        // The background is set on every call because this one component is reused for all cells.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
