/*
 * Renders a user's channel cell as this combo box, which is filled at construction from
 * objGUI.list_All_Channels and styled in the table's normal colors. Each call passes itself and
 * the cell value to EVTBlockView.fnSetUserChannelCellSettings and returns the combo that method
 * gives back, so the content shown per cell is decided there.
 */
package com.microchip.mh3.plugin.event.table.render;

import com.microchip.mh3.plugin.event.EVTBlockView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class UserChannelCellRenderer extends JComboBox<String> implements TableCellRenderer {
	
	private JComboBox<String> comboChange = new JComboBox<>();
	EVTBlockView objGUI;

	public UserChannelCellRenderer(EVTBlockView objGUI) {
		super(objGUI.list_All_Channels);
		this.objGUI=objGUI;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Points comboChange back at this renderer on every call, replacing the combo returned by
		// the previous call.
		comboChange = this;
	
		comboChange.setAlignmentY(JComponent.CENTER_ALIGNMENT);
		comboChange.setForeground(table.getForeground());
		comboChange.setBackground(table.getBackground());		
	
		
		
		comboChange = objGUI.fnSetUserChannelCellSettings(comboChange, value);
	
		return comboChange;		
	}	


}
