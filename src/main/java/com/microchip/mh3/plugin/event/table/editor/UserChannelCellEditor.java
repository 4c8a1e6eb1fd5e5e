/*
 * Edits a user's channel cell with a combo box whose starting items come from
 * objGUI.list_All_Channels. On each edit, the combo and the cell value go to
 * EVTBlockView.fnSetUserChannelCellSettings, and the combo that method returns becomes the editor.
 * Closing the popup stops editing and unregisters this listener.
 */
package com.microchip.mh3.plugin.event.table.editor;

import com.microchip.mh3.plugin.event.EVTBlockView;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class UserChannelCellEditor extends DefaultCellEditor implements PopupMenuListener {

	private JComboBox<String> comboChange = new JComboBox<>();
	EVTBlockView objGUI;
	
	public UserChannelCellEditor(EVTBlockView objGUI) {
		super(new JComboBox(objGUI.list_All_Channels));
		this.objGUI=objGUI;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component compontent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		 compontent.setEnabled(true);
		comboChange = (JComboBox) compontent;		
		// The listener goes onto the combo from DefaultCellEditor, but the popup callbacks
		// unregister from comboChange as reassigned below. fnSetUserChannelCellSettings is
		// therefore expected to return that same combo.
		comboChange.addPopupMenuListener(this);
		comboChange = objGUI.fnSetUserChannelCellSettings(comboChange, value);
	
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
