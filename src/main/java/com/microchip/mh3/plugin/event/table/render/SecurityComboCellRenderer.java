/*
 * Draws a table cell as a one-item combo box showing the cell's text. The text color is the
 * comboFontColors entry at that text's position in values, or the table's color when the text is
 * not in values. One combo serves every cell, so each call clears and refills it before returning
 * it.
 */
package com.microchip.mh3.plugin.event.table.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SecurityComboCellRenderer extends DefaultTableCellRenderer {
	JComboBox<String> combo=new JComboBox<>();
	Color[] comboFontColors;
	String[] values;
	/**
	 * values and comboFontColors are matched by index, so the color array needs an entry for every
	 * value.
	 */
	public SecurityComboCellRenderer(String[] values,Color[] comboFontColors) {
		this.values=values;
		this.comboFontColors=comboFontColors;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		setAlignmentY(JComponent.CENTER_ALIGNMENT);
		
		//preparing the combo content
		combo.setOpaque(true);
		combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
		combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		//clear old values

		combo.removeAllItems();
		// toString is called on the cell value, so the column must hold non-null values.
		String selectedValue=value.toString();
		
					combo.addItem(selectedValue);

		List<String> names = Arrays.asList(values);


		// Example: with values {"A","B"} and colors {red, green}, a cell "B" gets green text,
		// while a cell "C" gets the table's selection foreground if selected and its plain
		// foreground otherwise.
		if (isSelected) {
			combo.setBackground(table.getSelectionBackground());
			combo.setForeground(getColor(table.getSelectionForeground(), names, selectedValue));
		} else {
			combo.setBackground(table.getBackground());
			combo.setForeground(getColor(table.getForeground(), names, selectedValue));
		}
		
		// Whatever background the branch above chose, the combo ends up painted with the system
		// window color.
		combo.setBackground(SystemColor.window);
		return combo;
	}



	/**
	 * Finds checkValue's first position in names and returns the color at that position, falling
	 * back to tableColor for text not in the list.
	 */
	private Color getColor(Color tableColor, List<String> names, String checkValue)
	{
		if (names.contains(checkValue))
		{
			return comboFontColors[names.indexOf(checkValue)];
		}
		else
		{
			return tableColor;
		}

	}
}
