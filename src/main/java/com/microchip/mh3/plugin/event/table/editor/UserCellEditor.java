/*
 * Edits a user cell of the receiver event table with a combo box that is rebuilt on each edit. The
 * list holds the cell's current value first, then each key of objGUI.trm_AvaialbleUsers that is
 * absent from the list fngetConfiguredUserList returns for the user column of
 * objGUI.tableReceiverEvent. Closing the popup stops the edit and removes the listener.
 */
package com.microchip.mh3.plugin.event.table.editor;

import com.microchip.mh3.plugin.event.EVTBlockView;
import com.microchip.mh3.plugin.event.table.ReceiveUserTable;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class UserCellEditor extends DefaultCellEditor implements PopupMenuListener {
	
	EVTBlockView objGUI;
	private JComboBox<String> comboChange = new JComboBox<>();
	
	public UserCellEditor(EVTBlockView objGUI) {
		// The items given to super only matter until the first edit, because
		// getTableCellEditorComponent clears and refills the combo every time.
		super(new JComboBox(objGUI.fngetUsersList()));
		this.objGUI=objGUI;
	}
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component compontent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		 compontent.setEnabled(true);
		 
		comboChange = (JComboBox) compontent;
		comboChange.addPopupMenuListener(this);
		
		//offer the current user plus the users that are not configured yet
		comboChange.removeAllItems();
		
		// The current value goes in first so the cell can keep its own user even when the loop
		// below would skip it.
		comboChange.addItem((String) value);
		
		List<String> list = objGUI.controller.fngetConfiguredUserList(objGUI.tableReceiverEvent, ReceiveUserTable.ColumnNames_Receive.USER_COL_INDEX.ordinal());
		// Candidates are added in the key iteration order of trm_AvaialbleUsers.
		for (String obj : objGUI.trm_AvaialbleUsers.keySet())
		{
			if (!list.contains(obj))
			{
				comboChange.addItem(obj);
			}
		}
		// Selects the current value explicitly so that the editor opens on it after the list is
		// rebuilt.
		comboChange.setSelectedItem(value);
	
		return comboChange;
	}
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		fireEditingStopped();
		comboChange.removePopupMenuListener(this);

	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {   
		comboChange.removePopupMenuListener(this);   
	}
	
	
}
