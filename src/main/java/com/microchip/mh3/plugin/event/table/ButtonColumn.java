package com.microchip.mh3.plugin.event.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Draws a button in every cell of one column. A click fires the action with the table as source
 * and the model row of the clicked button as the action command.
 */
public class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, ActionListener {

    private final JTable table;
    private final Action action;
    /**
     * The render button is shared by every painted cell and relabelled each time, so the clickable
     * edit button is kept separate and keeps its own label.
     */
    private final JButton renderButton = new JButton();
    private final JButton editButton = new JButton();
    private Object editorValue;

    public ButtonColumn(JTable table, Action action, int column) {
        this.table = table;
        this.action = action;
        editButton.setFocusPainted(false);
        editButton.addActionListener(this);
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        tableColumn.setCellRenderer(this);
        tableColumn.setCellEditor(this);
    }

    public void setMnemonic(int mnemonic) {
        renderButton.setMnemonic(mnemonic);
        editButton.setMnemonic(mnemonic);
    }

    private static String text(Object value) {
        // A null cell value, such as a row inserted without a value in this column, shows
        // "Delete".
        return (value == null) ? "Delete" : value.toString();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        renderButton.setText(text(value));
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editorValue = value;
        editButton.setText(text(value));
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return editorValue;
    }

    /**
     * The edit is stopped before the action runs, since the action may remove the row.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Read before fireEditingStopped, which resets the table's editing row to -1; the view row
        // is converted so a sorted or filtered table still reports the clicked model row.
        int modelRow = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();
        action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, String.valueOf(modelRow)));
    }
}
