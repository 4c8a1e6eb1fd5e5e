package com.microchip.mh3.plugin.event.table.render;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the event generator cell as a combo holding all events, with the cell's event selected.
 */
public class CustomCellRenderer extends JComboBox<String> implements TableCellRenderer {

	public CustomCellRenderer(String[] values) {
		super(values);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setAlignmentY(JComponent.CENTER_ALIGNMENT);
		setForeground(table.getForeground());
		setBackground(table.getBackground());
		// One component draws every cell; a value not among the items is rejected, leaving the
		// previous cell's item shown, and null clears the selection.
		setSelectedItem(value);
		return this;
	}
}
