/*
 * Renders and edits the drive strength cell of each pin row. The choices and the current selection
 * come from the pin at the same index in the supplied list, not from the table model. Rendering
 * builds a fresh combo box on each call, enabled only when the pin has potential functions.
 * Editing fills one shared combo box; when its popup closes while a row is being edited, the
 * selection is upper-cased and written straight to the pin, then editing stops. Table row numbers
 * must therefore match positions in the pin list.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DriveStrengthColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {
    private final JTable table;
    private int mnemonic;
    private Border focusBorder;
    private final List<PPSPin> _pins;
    private final JComboBox editBox;
    private Object editorValue;
    int row;

    /**
     * The list is stored as given, so each render or edit sees whatever pins the list holds at
     * that moment.
     */
    public DriveStrengthColumn(JTable table, int columnIndex, List<PPSPin> pins) {
        this.table = table;
        this.editBox = new JComboBox();
        this._pins = pins;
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
        // A fresh model clears the options left from the previous row before this row's values are
        // added.
        this.editBox.setModel(new DefaultComboBoxModel());
        PPSPin pin = this._pins.get(row);
        for (String name : pin.getDriveStrengthValues()) {
            this.editBox.addItem(name);
        }
        // The selection comes from the pin, not from the value the table passes in.
        this.editBox.setSelectedItem(pin.getDriveStrengthSelectedValue());
        this.editBox.removePopupMenuListener(this);
        this.editBox.addPopupMenuListener(this);
        if (isSelected) {
            this.editBox.setForeground(table.getSelectionForeground());
            this.editBox.setBackground(table.getSelectionBackground());
        } else {
            this.editBox.setForeground(table.getForeground());
            // Unselected editors use the system window colour rather than the table background.
            this.editBox.setBackground(SystemColor.window);
        }
        return this.editBox;
    }

    public Object getCellEditorValue() {
        return this.editorValue;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new combo box per call lets every row show its own option list; font style 0 is
        // Font.PLAIN.
        JComboBox<String> cmboDriveStrength = new JComboBox<>();
        cmboDriveStrength.setOpaque(true);
        cmboDriveStrength.setFont(new Font("Tahoma", 0, 11));
        cmboDriveStrength.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        cmboDriveStrength.removeAllItems();
        PPSPin pin = this._pins.get(row);
        for (String name : pin.getDriveStrengthValues()) {
            cmboDriveStrength.addItem(name);
        }
        cmboDriveStrength.setSelectedItem(pin.getDriveStrengthSelectedValue());
        // Pins with no potential functions get a disabled combo box.
        if (pin.getPotentialFunctions(null, true).size() > 0) {
            cmboDriveStrength.setEnabled(true);
        } else {
            cmboDriveStrength.setEnabled(false);
        }
        return cmboDriveStrength;
    }

    public void editBoxChanged(int row) {
        PPSPin pin = this._pins.get(row);
        // The chosen text is upper-cased before it is stored on the pin; a null selection would
        // throw here.
        pin.setDriveStrength(this.editBox.getSelectedItem().toString().toUpperCase());
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        int rowIndex = this.table.getEditingRow();
        // getEditingRow is -1 when no edit is active; then nothing is written and the listener
        // stays attached until the next edit re-registers it.
        if (rowIndex != -1) {
            editBoxChanged(rowIndex);
            fireEditingStopped();
            this.editBox.removePopupMenuListener(this);
        }
    }

    @Override // javax.swing.event.PopupMenuListener
    public void popupMenuCanceled(PopupMenuEvent e) {
        fireEditingStopped();
        this.editBox.removePopupMenuListener(this);
    }
}
