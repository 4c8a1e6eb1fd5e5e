/*
 * Acts as renderer and editor of one column and installs itself when constructed; unlike the
 * row-indexed columns, it finds each row's pin by the name in column 1 through PPSState. A click
 * ends the edit, flips the latch on the pin itself and repaints.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The latch column: a button showing the latch of the pin named in column 1, which a click
 * toggles between Low and High.
 */
public class LATColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {
    private final PinSettingsTable table;
    private final JButton renderButton = new JButton();
    private final JButton editButton = new JButton();
    private Object editorValue;

    public LATColumn(PinSettingsTable table, int column) {
        this.table = table;
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        table.getColumnModel().getColumn(column).setCellRenderer(this);
        table.getColumnModel().getColumn(column).setCellEditor(this);
    }

    private PPSPin getPin(int row) {
        // Row and column are view indices, as JTable.getValueAt takes them, and the cast needs
        // that cell to hold a String.
        return PPSState.getPin((String) table.getValueAt(row, 1));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        renderButton.setText(getPin(row).getLatch().toString());
        renderButton.setEnabled(table.isCellEditable(row, column));
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The unchanged cell value is what the stopped edit hands back.
        editorValue = value;
        editButton.setText(getPin(row).getLatch().toString());
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return editorValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Taken before fireEditingStopped clears the editing row.
        PPSPin pin = getPin(table.getEditingRow());
        fireEditingStopped();
        // Low becomes High, and any other latch becomes Low.
        pin.setLatch((pin.getLatch() == PPSPin.Latch.Low) ? PPSPin.Latch.High : PPSPin.Latch.Low);
        table.repaint();
    }
}
