/*
 * Edits a cell through a combo box of fixed strings whose text is colored per entry, with colors
 * taken by index from EVTBlockView.securityComboFontColors. The constructor gives the strings and
 * colors to a shared ColoredComboBoxRenderer, and each edit attaches that renderer to the editing
 * combo. The edit ends when the popup closes, and the listener is removed at that point.
 */
package com.microchip.mh3.plugin.event.table.editor;

import com.microchip.mh3.plugin.event.EVTBlockView;
import com.microchip.mh3.plugin.event.table.render.ColoredComboBoxRenderer;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class SecurityComboCellEditor extends DefaultCellEditor implements PopupMenuListener {
	
	private JComboBox<String> comboChange = new JComboBox<>();
	/**
	 * One renderer instance serves every edit; the constructor fills it with the values and
	 * colors.
	 */
	ColoredComboBoxRenderer render = new ColoredComboBoxRenderer(comboChange);
	public SecurityComboCellEditor(String[] values) {
		super(new JComboBox(values));
		
		// Strings and colors are matched by position, so the color array needs an entry for every
		// index of values.
		render.setStrings(values);
		render.setColors(EVTBlockView.securityComboFontColors);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component compontent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		comboChange = (JComboBox) compontent;	
		comboChange.setRenderer(render);
		
		if (isSelected) {
            //cell (and perhaps other cells) are selected
			comboChange.setForeground(EVTBlockView.securityComboFontColors [comboChange.getSelectedIndex()]);
			// The system window color is used here instead of the table's selection color.
			comboChange.setBackground(SystemColor.window);
			
		}
		else
		{
			comboChange.setForeground(EVTBlockView.securityComboFontColors [comboChange.getSelectedIndex()]);
			comboChange.setBackground(SystemColor.window);
		}
	
		
		// Registered on every edit and removed again by the popup callbacks below.
		comboChange.addPopupMenuListener(this);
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
