/*
 * Supplies one JTable column with both its renderer and its editor. Cells are drawn as a
 * left-aligned, padded label of the value's text. They are edited through a combo box offering six
 * fixed choices, from "Disabled" to "High Level". Each edit rebuilds the combo list, selects the
 * current value and registers this object as the combo's popup listener. Closing the popup stores
 * the chosen item as the editor value and then stops editing; cancelling stops editing without
 * storing anything new, and both detach the listener afterwards.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.PIC32CZDApinmanager.PPSState;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CNENColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {
    private final JTable table;
    private int mnemonic;
    private Border focusBorder;
    private final JLabel renderBox;
    private final JComboBox editBox;
    private Object editorValue;
    int row;

    /**
     * Installs this single instance as renderer and editor of the given column, so the one label
     * and the one combo box are reused for every row.
     */
    public CNENColumn(JTable table, int columnIndex) {
        this.table = table;
        this.renderBox = new JLabel();
        this.editBox = new JComboBox();
        TableColumnModel tableColumnModel = table.getColumnModel();
        tableColumnModel.getColumn(columnIndex).setCellRenderer(this);
        tableColumnModel.getColumn(columnIndex).setCellEditor(this);
    }

    public Border getFocusBorder() {
        return this.focusBorder;
    }

    public void setFocusBorder(Border focusBorder) {
        this.focusBorder = focusBorder;
        this.editBox.setBorder(focusBorder);
    }

    public int getMnemonic() {
        return this.mnemonic;
    }

    public void setMnemonic(int mnemonic) {
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A new empty model drops the items added by the previous edit; without it the six choices
        // would be appended again on each edit.
        this.editBox.setModel(new DefaultComboBoxModel());
        String pinName = (String) table.getValueAt(row, 1);
        PPSState.getPin(pinName);
        this.editBox.addItem("Disabled");
        this.editBox.addItem("Both Edge");
        this.editBox.addItem("Raising Edge");
        this.editBox.addItem("Falling Edge");
        this.editBox.addItem("Low Level");
        this.editBox.addItem("High Level");
        // Adding the first item to the empty model already selected "Disabled", so a value
        // matching none of the six strings leaves "Disabled" shown.
        this.editBox.setSelectedItem(value);
        // Removing before adding keeps exactly one registration of this listener, even when an
        // earlier edit ended without the popup closing.
        this.editBox.removePopupMenuListener(this);
        this.editBox.addPopupMenuListener(this);
        return this.editBox;
    }

    public Object getCellEditorValue() {
        return this.editorValue;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        this.renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        // Cell values must be non-null because toString is called on them directly; the alignment
        // 2 is SwingConstants.LEFT, and the empty border gives a 10-pixel left inset.
        this.renderBox.setText(value.toString());
        this.renderBox.setHorizontalAlignment(2);
        this.renderBox.setOpaque(true);
        this.renderBox.setFont(table.getFont());
        if (isSelected) {
            this.renderBox.setBackground(table.getSelectionBackground());
            this.renderBox.setForeground(table.getSelectionForeground());
        } else {
            this.renderBox.setBackground(table.getBackground());
            this.renderBox.setForeground(table.getForeground());
        }
        return this.renderBox;
    }

    public void editBoxChanged(int row) {
        String pinName = (String) this.table.getValueAt(row, 1);
        PPSState.getPin(pinName);
        // The selected item is stored as the value that getCellEditorValue returns.
        String name = (String) this.editBox.getSelectedItem();
        this.editorValue = name;
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // The value is stored before fireEditingStopped because stopping the edit makes the table
        // read getCellEditorValue; in the other order the table would get the previous value.
        editBoxChanged(this.table.getEditingRow());
        fireEditingStopped();
        // Detaching here means later popups of the shared combo box do not trigger this handler
        // until the next edit registers it again.
        this.editBox.removePopupMenuListener(this);
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuCanceled(PopupMenuEvent e) {
        fireEditingStopped();
        this.editBox.removePopupMenuListener(this);
    }
}
