/*
 * Serves as both renderer and editor of one column and hooks itself onto it when constructed, with
 * one button reused for painting every row and another for the clicked cell. A click stops editing
 * before changing anything. The pin is changed directly rather than through the table model.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The mode column: a button showing "Analog" or "Digital". A click hands the model row to the
 * action as its command, or without an action toggles the pin's analog mode.
 */
public class ANSELColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {
    private final PinSettingsTable table;
    private final Action action;
    /** Rows map to pins by index. */
    private final List<PPSPin> _pins;
    private final JButton renderButton = new JButton();
    private final JButton editButton = new JButton();
    private Object editorValue;

    public ANSELColumn(PinSettingsTable table, int column, Action action, List<PPSPin> pins) {
        this.table = table;
        this.action = action;
        _pins = pins;
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        table.getColumnModel().getColumn(column).setCellRenderer(this);
        table.getColumnModel().getColumn(column).setCellEditor(this);
    }

    /**
     * Indexes _pins by the row it is given, so the list must line up with the rows.
     */
    private String getButtonText(int row) {
        return _pins.get(row).getAnalog() ? "Analog" : "Digital";
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        renderButton.setText(getButtonText(row));
        // The button greys out where the table says the cell is not editable.
        renderButton.setEnabled(table.isCellEditable(row, column));
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept only so that stopping the edit hands back the cell's unchanged value.
        editorValue = value;
        editButton.setText(getButtonText(row));
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return editorValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Read before fireEditingStopped, which ends the edit and clears the editing row.
        int row = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();
        if (action != null) {
            // The command is the model row in decimal, such as "3".
            action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row));
        } else {
            _pins.get(row).setAnalog(!_pins.get(row).getAnalog());
        }
        // The repaint makes the rendered button show the new mode.
        table.repaint();
    }
}
