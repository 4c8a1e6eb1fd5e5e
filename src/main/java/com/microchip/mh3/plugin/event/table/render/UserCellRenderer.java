/*
 * Renders a user cell as this combo box itself: it holds the list from objGUI.fngetUsersList(),
 * shows the cell value as selected, and uses the table's normal colors whether or not the cell is
 * selected.
 */
package com.microchip.mh3.plugin.event.table.render;

import com.microchip.mh3.plugin.event.EVTBlockView;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class UserCellRenderer extends JComboBox<String> implements TableCellRenderer {

	public UserCellRenderer(EVTBlockView objGUI)
	{
		super(objGUI.fngetUsersList());		
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setAlignmentY(JComponent.CENTER_ALIGNMENT);
		setForeground(table.getForeground());
		setBackground(table.getBackground());

		// Because the combo is not editable, a value missing from the users list leaves the
		// previous selection showing.
		setSelectedItem(value);
		return this;
	}

}
