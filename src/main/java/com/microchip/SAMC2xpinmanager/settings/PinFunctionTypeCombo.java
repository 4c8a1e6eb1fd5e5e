/*
 * Edits a pin's assigned function through a drop-down in the settings table, and renders the same
 * column as a plain left-aligned label. When editing starts, the combo is filled for the pin named
 * in column 1: "Available", then the sorted non-BSP functions, then a separator row and the sorted
 * BSP functions if there are any. Closing the popup ends editing and queues editBoxChanged, which
 * locks, relocks or resets the pin. The nested renderer draws the separator row as a grey label,
 * and the nested listener moves the selection back off it.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.PIC32CZDApinmanager.PPSState;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class PinFunctionTypeCombo extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor, PopupMenuListener {
	private final JTable table;
	private int mnemonic;
	private Border focusBorder;
	private final JLabel renderBox;
	private final JComboBox editBox;
	private Object editorValue;
	/**
	 * Editing row captured when the popup closes, for the editBoxChanged call that runs later on
	 * the event queue.
	 */
	int row;
	/**
	 * Marker item placed between the normal and BSP functions; the nested renderer and listener
	 * both match on it.
	 */
	final static String SEPARATOR = "SEPARATOR";

	/**
	 * Constructor
	 */
	public PinFunctionTypeCombo(JTable t, int column) {
		table = t;
		renderBox = new JLabel();
		editBox = new JComboBox<>();
		TableColumnModel columnModel = t.getColumnModel();
		// Attaching itself as the column editor is the constructor's side effect, so a caller need
		// not keep the instance.
		columnModel.getColumn(column).setCellEditor(this);
	}

	public Border getFocusBorder() {
		return focusBorder;
	}

	public void setFocusBorder(Border b) {
		focusBorder = b;

		editBox.setBorder(b);
	}

	public int getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(int mnemonic) {
	}

	// AbstractCellEditor methods //
	public Object getCellEditorValue() {
		return editorValue;
	}

	// TableCellRenderer method //
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		renderBox.setText(value.toString());
		renderBox.setHorizontalAlignment(JLabel.LEFT);
		renderBox.setOpaque(true);
		if (isSelected) {
			renderBox.setBackground(table.getSelectionBackground());
			renderBox.setForeground(table.getSelectionForeground());
		} else {
			renderBox.setBackground(table.getBackground());
			renderBox.setForeground(table.getForeground());
		}
		return renderBox;
	}

	// TableCellEditor methods //
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A fresh model for each edit drops the items left from the previously edited row.
		editBox.setModel(new DefaultComboBoxModel<String>());

		String pinName = (String) table.getValueAt(row, 1);

		PPSPin pin = PPSState.getPin(pinName);
		List<String> names = new ArrayList<>();
		List<String> bspNames = new ArrayList<>();

		// get module names list for the pin ID
		for (PPSFunction func : pin.getAvailableFunctions(true)) {
			if (!func.getModule().getName().equals("BSP")) {
				names.add(func.getName());
			} else { // "BSP"
				bspNames.add(func.getName());
			}
		}

		Collections.sort(names);
		Collections.sort(bspNames);

		// Inserted after sorting so "Available" stays at index 0 ahead of the sorted names.
		names.add(0, "Available");

		for (String item : names) {
			editBox.addItem(item);
		}

		// With no BSP functions the list is only "Available" and the sorted names, with no
		// separator.
		if (!bspNames.isEmpty()) {
			editBox.addItem("SEPARATOR");
		}

		for (String item : bspNames) {
			editBox.addItem(item);
		}

		// Set the renderers that will handle disabling of the separator item
		editBox.setRenderer(new SeparatorComboListRenderer());
		// The listener's constructor selects index 0 ("Available") and remembers it, before the
		// selection below replaces it.
		editBox.addActionListener(new SeparatorComboBoxListener(editBox));

		if (pin.getLockFunction() == null) {
			editBox.setSelectedItem("Available");
		} else { // Select the locked function
			editBox.setSelectedItem(pin.getLockFunction().getName());
		}

		// Removing before adding keeps a single registration on the reused combo across repeated
		// edits.
		editBox.removePopupMenuListener(this);
		editBox.addPopupMenuListener(this);
		return editBox;
	}

	/**
	 * "Available" resets the pin and counts as success. Otherwise an unlocked pin is locked to the
	 * chosen function, and a pin locked to a different function is unlocked and then locked again;
	 * choosing the function already locked changes nothing. Only on success are the PIO function
	 * value and an empty user name stored.
	 */
	public void editBoxChanged(int row) {
		String pinName = (String) table.getValueAt(row, 1);

		PPSPin pin = PPSState.getPin(pinName);

		String name = (String) editBox.getSelectedItem();
		boolean pinLocked = false;

		if (name.equals("Available")) {
			pin.resetToDefaultSettings();
			pinLocked = true;
		} else {
			final PPSFunction lockFunc = pin.getLockFunction();

			if (lockFunc == null) { // If pin is unlocked
				pinLocked = pin.lock(name, false, -1, true);
				if (pinLocked) {
					setDirectionForGPIO(name, pin);
				}
			} else {
				if (!name.equals(pin.getLockFunction().getName())) { // function changed
					// If unlocking leaves pin.revert set, the method returns and none of the later
					// writes happen.
					pin.unlock(false);
					// If revert, return without change
					if (pin.revert)
						return;
					pinLocked = pin.lock(name, false, -1, true);
					if (pinLocked) {
						setDirectionForGPIO(name, pin);
					}
				}
			}
		}

		if (pinLocked) {
			pin.setPIOFuncValue(name);
			pin.setUserName("");
		}
	}

	/**
	 * Choosing GPIO also enables input and sets the direction to output; other functions leave
	 * both alone.
	 */
	private void setDirectionForGPIO(String name, PPSPin pin) {
		if (name.equals("GPIO")) {
			pin.setInputEnable(true);
			pin.setDirection(PPSPin.Direction.Out);
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Read before fireEditingStopped, because once editing stops the table reports -1 as the
		// editing row.
		row = table.getEditingRow();
		// Deferred to the event queue so the pin update runs after this popup event and the
		// editing stop below have been handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editBoxChanged(row);
			}
		});

		fireEditingStopped(); // Make the renderer reappear

		// It is added again on the next getTableCellEditorComponent call.
		editBox.removePopupMenuListener(this);

	}

	/**
	 * Cancelling ends editing without calling editBoxChanged, so the pin keeps its state.
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
		fireEditingStopped(); // Make the renderer reappear

		editBox.removePopupMenuListener(this);
	}

	private static class SeparatorComboListRenderer extends JLabel
			implements ListCellRenderer {

		JLabel separator;

		public SeparatorComboListRenderer() {
			setOpaque(true);
			setBorder(new EmptyBorder(1, 1, 1, 1));
			// Shown in place of the SEPARATOR item, in light grey.
			separator = new JLabel("----------BSP----------");
			separator.setForeground(Color.LIGHT_GRAY);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// A null item is drawn as an empty string.
			String str = (value == null) ? "" : value.toString();

			// Returning the separator label instead of this keeps the separator out of the
			// selection colouring below.
			if (SEPARATOR.equals(str)) {
				return separator;
			}

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setFont(list.getFont());
			setText(str);

			return this;
		}
	}

	private static class SeparatorComboBoxListener implements ActionListener {

		JComboBox combo;
		Object currentItem;

		SeparatorComboBoxListener(JComboBox _combo) {
			combo = _combo;
			combo.setSelectedIndex(0);
			currentItem = combo.getSelectedItem();
		}

		public void actionPerformed(ActionEvent e) {
			String tempItem = (String) combo.getSelectedItem();
			// The separator cannot be selected; restore the previous item
			if (SEPARATOR.equals(tempItem)) {
				// Re-selecting fires actionPerformed again with the restored item, which that call
				// stores as currentItem.
				combo.setSelectedItem(currentItem);
			} else {
				currentItem = tempItem;
			}
		}
	}
}
