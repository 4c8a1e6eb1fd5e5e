/*
 * A generic combo-box cell editor: a single JComboBox, filled once from the item list, is reused
 * for every cell. Picking an item stores it, stops editing so the table commits it, and then
 * passes the model row to an optional action as the action command.
 */
package com.microchip.SAMC2xpinmanager.settings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PPSTableComboEditor<E> extends AbstractCellEditor implements TableCellEditor, ActionListener
{
	private List<E> items;
	private Object val;
	private Action selectAction;
	private JComboBox<E> editBox;
	private JTable table;

	public PPSTableComboEditor(JTable table, List<E> items, Action action)
	{
		this.table = table;
		this.items = items;
		this.selectAction = action;
		editBox = new JComboBox<E>();
		
		// The combo is filled only here, so later changes to the list do not show up in it.
		for (E item : items)
		{
			editBox.addItem(item);			
		}
	}

	@Override
	public Object getCellEditorValue()
	{
		return val;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		val = value;
		// Detach while presetting the value so that neither the preset nor a repeated edit start
		// fires or stacks listeners on the shared combo.
		editBox.removeActionListener(this);
		editBox.setSelectedItem(val);
		editBox.addActionListener(this);
		
		return editBox;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{	
		// The model row is read before fireEditingStopped, because stopping the edit clears the
		// table's editing row.
		int row = table.convertRowIndexToModel(table.getEditingRow());
		val = ((JComboBox)e.getSource()).getSelectedItem();
		fireEditingStopped();
		
		// The command is the model row in decimal; for example, view row 3 sorted to model row 7
		// gives "7".
		ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""+row);
		if(Objects.nonNull(selectAction))
		{
			selectAction.actionPerformed(event);
		}
	}	
}
