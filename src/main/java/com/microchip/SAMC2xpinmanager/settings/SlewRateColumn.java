/*
 * Installs itself as renderer and editor of one column and indexes _pins by row; the rate is
 * written to the pin as soon as an item is chosen, and editing then stops.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The slew rate column: a combo box of the rates, which sets the rate of the row's pin when an
 * item is chosen.
 */
public class SlewRateColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    /**
     * These exact strings are what setSlewRate receives.
     */
    private static final String[] Rates = {"Slow", "Fast"};

    /** Rows map to pins by index. */
    private final List<PPSPin> _pins;
    private final JComboBox<String> renderBox = new JComboBox<>(Rates);
    private final JComboBox<String> editBox = new JComboBox<>(Rates);
    /**
     * The row being edited, or -1 while the editor itself selects an item.
     */
    private int row;

    public SlewRateColumn(PinSettingsTable table, int column, List<PPSPin> pins) {
        _pins = pins;
        editBox.addActionListener(evt -> {
            // JComboBox fires this listener on every setSelectedItem call, including the editor's
            // own, so the -1 guard keeps those from writing a pin.
            if (row >= 0) {
                _pins.get(row).setSlewRate((String) editBox.getSelectedItem());
                fireEditingStopped();
            }
        });
        table.getColumnModel().getColumn(column).setCellRenderer(this);
        table.getColumnModel().getColumn(column).setCellEditor(this);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        renderBox.setSelectedItem(_pins.get(row).getSlewRate());
        renderBox.setEnabled(table.isCellEditable(row, column));
        return renderBox;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Cleared first so the selection below is not taken as a user's choice; for example,
        // opening row 2 on "Fast" writes nothing, and only a later pick writes row 2.
        this.row = -1;
        editBox.setSelectedItem(_pins.get(row).getSlewRate());
        this.row = row;
        return editBox;
    }

    @Override
    public Object getCellEditorValue() {
        return editBox.getSelectedItem();
    }
}
