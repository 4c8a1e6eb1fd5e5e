/*
 * Shows and edits, for each table row, whether that row's pin is in the secure or the non-secure
 * world. The setting is kept in a boolean core symbol named from the pin's 1-based index. The
 * constructor installs one instance as both renderer and editor of a column. Rendering reads the
 * symbol anew each time. The editor's combo writes the symbol as soon as a choice is made and ends
 * the edit. The row field ties the editor's listener to the edited row.
 */
package com.microchip.SAMC2xpinmanager.settings.trustzone;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.SAMC2xpinmanager.settings.PinSettingsTable;
import com.microchip.mh3.database.Database;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The security mode column of a TrustZone project: a combo box that puts the row's pin in the
 * secure or the non-secure world, kept in the core symbol PIN_<n>_IS_NON_SECURE.
 */
public class TrustZoneColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    /**
     * Index 0 is secure and index 1 is non-secure, matching mode() and the listener's index test.
     */
    private static final String[] Modes = {"Secure", "Non-Secure"};

    /** Rows map to pins by index. */
    private final List<PPSPin> _pins;
    private final JComboBox<String> renderBox = new JComboBox<>(Modes);
    private final JComboBox<String> editBox = new JComboBox<>(Modes);
    /**
     * The row the editor serves; while it is -1 the listener writes nothing.
     */
    private int row;

    public TrustZoneColumn(PinSettingsTable table, int column, List<PPSPin> pins) {
        _pins = pins;
        editBox.addActionListener(evt -> {
            if (row >= 0) {
                // Index 1 stores true; e.g. choosing Non-Secure for a pin at index 4 sets
                // PIN_5_IS_NON_SECURE to true.
                Database.get().getComponentManager().setSymbolUserValue(null, "core", symbolID(row),
                        editBox.getSelectedIndex() == 1);
                fireEditingStopped();
            }
        });
        table.getColumnModel().getColumn(column).setCellRenderer(this);
        table.getColumnModel().getColumn(column).setCellEditor(this);
    }

    private String symbolID(int row) {
        return "PIN_" + (PPSState.getPinIndex(_pins.get(row)) + 1) + "_IS_NON_SECURE";
    }

    private int mode(int row) {
        Object value = Database.get().getComponentManager().getSymbolValue(null, "core", symbolID(row));
        // A Boolean or its text is accepted; null or any other value reads as false, which is
        // index 0, secure.
        return Boolean.parseBoolean(String.valueOf(value)) ? 1 : 0;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        renderBox.setSelectedIndex(mode(row));
        // Rows that cannot be edited show a disabled box.
        renderBox.setEnabled(table.isCellEditable(row, column));
        return renderBox;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Setting the index fires the action listener; with row at -1 it does not write back the
        // value it just read.
        this.row = -1;
        editBox.setSelectedIndex(mode(row));
        this.row = row;
        return editBox;
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the shown text, not a boolean; the listener has already written the symbol.
        return editBox.getSelectedItem();
    }
}
