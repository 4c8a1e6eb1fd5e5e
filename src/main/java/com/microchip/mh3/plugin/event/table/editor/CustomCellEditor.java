/*
 * Lets a table cell be edited through a drop-down list of fixed strings and ends the edit when the
 * list's popup closes. Each time editing starts, the editor registers itself as a popup listener
 * on the combo box, and it unregisters when the popup closes or is cancelled.
 */
package com.microchip.mh3.plugin.event.table.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class CustomCellEditor extends DefaultCellEditor implements PopupMenuListener {

	/**
	 * Holds the combo from the latest edit so the popup callbacks can unregister from it; the
	 * first call to getTableCellEditorComponent replaces the empty combo created here.
	 */
	private JComboBox<String> comboChange = new JComboBox<>();
	public CustomCellEditor(String[] values) {
		super(new JComboBox(values));
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component compontent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// The component that DefaultCellEditor returns is the combo passed to super in the
		// constructor, so this cast holds.
		comboChange = (JComboBox) compontent;
		comboChange.addPopupMenuListener(this);
		return comboChange;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Stopping here makes the table take the picked item as the cell value right after the
		// choice, instead of waiting for focus to leave the cell.
		fireEditingStopped();
		comboChange.removePopupMenuListener(this);

	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {   
		comboChange.removePopupMenuListener(this);   
	}
}
