/*
 * Table model for the register view of the pin settings table. Each row is a PPSPin, and each
 * column is resolved to a string ID through ColumnService, so reads, edit rules and writes all
 * branch on IDs rather than on column positions. The row list is taken from PPSState once, in the
 * constructor: ports or pins depending on the pin order mode. Writes go straight to the PPSPin and
 * end with pin.updateTree(). setColumnRenderers relies on the table's column model already holding
 * these columns, and attaches per-column renderers, editors and widths to it.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAMC2xpinmanager.settings.trustzone.TrustZoneColumn;
import com.microchip.mh3.environment.Environment;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

class RegisterViewTableModel implements SettingsTableModel {

	private final List<TableModelListener> _listeners = new ArrayList<TableModelListener>();
	/**
	 * Fixed at construction; row index i is _pins.get(i) in every method.
	 */
	private final List<PPSPin> _pins;
	private final PinSettingsTable settingsTable;
	private final List<ColumnDefinition> columnDefinitions;
	private final ColumnService columnService;

	public RegisterViewTableModel(PinSettingsTable table) {
		settingsTable = table;

		if (PPSState.getPinOrderMode() == PPSState.PinOrderMode.PORTS) {
			_pins = PPSState.getTable().getVisiblePortList();
		} else {
			_pins = PPSState.getTable().getVisiblePinList();
		}

		// Names, types, IDs and widths all come from this service; an index into columnDefinitions
		// is the same column index the service maps to an ID.
		columnService = new ColumnService(false);
		columnDefinitions = columnService.getColumnDefinitions();

	} // end RegisterViewTableModel constructor

	/**
	 * Returns number of rows to show
	 */
	@Override
	public int getRowCount() {
		return _pins.size();
	}

	/**
	 * Number of columns to show
	 */
	@Override
	public int getColumnCount() {
		return columnDefinitions.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnDefinitions.get(columnIndex).name;
	}

	/**
	 * returns the Class of the data This will become important to the editor.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		return columnDefinitions.get(columnIndex).type;
	}

	/**
	 * returns if the cell is editable or not. Most settings are editable only
	 * when the pin has potential functions. Making a cell non selectable here
	 * will cause it to show grey in the GUI.
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		final PPSPin pin = _pins.get(rowIndex);
		final boolean locked = pin.getState() == PPSPin.State.LOCKED;

		final String columnId = columnService.getID(columnIndex);

		if ("PIN".equals(columnId)) {
			return false;
		}
		if ("ID".equals(columnId)) {
			return false;
		}

		// Function column is editable when it has alternate functions available
		if ("FUNCTION".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() > 0)
				return true;
			else // No alternate function exists
				return false;
		}

		// Pin locked to GPIO: editable. Pin in LOCKED state with a non-BSP, non-GPIO function: not
		// editable. Any other case with potential functions falls through to true, e.g. a BSP
		// function or a lock function whose state is not LOCKED.
		if ("OUT_ENABLE".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() > 0) {
				if (pin.getLockFunction() != null) {
					if (pin.getLockFunction().getName().equals("GPIO")) {
						return true;
					} else if (locked && !pin.getLockFunction().getModule().getName().equals("BSP")) {
						return false;
					}
				}
				return true;
			} else // No alternate function exists
				return false;
		}

		// Only a LOCKED pin with a lock function is decided here: editable just for GPIO set to
		// output. Any other pin with potential functions matches no later ID and reaches the final
		// return true.
		if ("LAT".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0) {
				return false;
			}
			if (locked && pin.getLockFunction() != null) {
				return (pin.getLockFunction().isGPIO() && pin.getDirection() == PPSPin.Direction.Out);
			}
		}

		if ("ANSEL".equals(columnId)) {
			return pin.getAnalogCapable();
		}

		// Editable only when the pin has potential functions and is not in analog mode.
		if ("PE".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false;

			// Pull Enable not possible for Analog pins
			if (pin.getAnalog() == true)
				return false;
			else
				return true;
		}

		if ("INE".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false;

			// Input Enable not possible for Analog pins
			if (pin.getAnalog() == true)
				return false;
			else
				return true;
		}

		if ("OPEN_DRAIN".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false; // No alternate function exists
			else
				return true;
		}

		if ("SLEW_RATE".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false; // No alternate function exists
			else
				return true;
		}

		if ("DRIVE_STRENGTH".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false; // No alternate function exists
			else
				return true;
		}

		if ("SECURITY_MODE".equals(columnId)) {
			if (pin.getPotentialFunctions(null, true).size() <= 0)
				return false; // No alternate function exists
			else
				return true;
		}

		// USERNAME and any ID not handled above are editable.
		return true;
	}

	/**
	 * getValueAt returns the proper value at the given cell based on where it
	 * is and the type
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// IDs without a branch here, such as SLEW_RATE, DRIVE_STRENGTH and SECURITY_MODE, get
		// null.
		final PPSPin pin = _pins.get(rowIndex);
		final String columnId = columnService.getID(columnIndex);

		if ("PIN".equals(columnId)) {
			// A pin with a non-empty pin type shows that type plus " (INTERNAL)" in place of its
			// number.
			if (!pin.getPin_type().isEmpty()) {
				return pin.getPin_type() + " (INTERNAL)";
			}

			return pin.number();
		}

		if ("ID".equals(columnId)) {
			return pin.getName();
		}

		if ("USERNAME".equals(columnId)) {
			return pin.getTableCustomDisplayName(false);
		}

		if ("FUNCTION".equals(columnId)) {
			// "Available" here matches the string the function combo treats as the reset choice; a
			// pin with no options shows an empty cell.
			if (pin.getLockFunction() != null) {
				return pin.getLockFunction().getName();
			} else if (pin.getPotentialFunctions(null, true).size() > 0) {
				return "Available";
			} else {
				return "";
			}
		}

		if ("OUT_ENABLE".equals(columnId)) {
			return (pin.getDirection() == PPSPin.Direction.Out) ? true : false;
		}

		if ("LAT".equals(columnId)) {
			return pin.getLatch();
		}

		if ("ANSEL".equals(columnId)) {
			return pin.getAnalog();
		}

		if ("PE".equals(columnId)) {
			return pin.getPullEnable();
		}

		if ("INE".equals(columnId)) {
			return pin.getInputEnable();
		}

		if ("OPEN_DRAIN".equals(columnId)) {
			return pin.getOpenDrain();
		}

		return null;
	}

	/**
	 * Set a value at location iff it makes sense
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Only USERNAME, PE, INE, OUT_ENABLE and OPEN_DRAIN are written; any other ID changes
		// nothing but still calls updateTree.
		final PPSPin pin = _pins.get(rowIndex);
		final String columnId = columnService.getID(columnIndex);

		if ("USERNAME".equals(columnId)) {
			String value = (String) aValue;
			// A name clashing with another pin's name is rejected with a dialog and not stored.
			if (ValidateCustomName(_pins, value, pin))
				pin.setUserName(value);
		} else if ("PE".equals(columnId)) {
			pin.setPullEnable((Boolean) aValue);
		} else if ("INE".equals(columnId)) {
			pin.setInputEnable((Boolean) aValue);
		} else if ("OUT_ENABLE".equals(columnId)) {

			final PPSPin.Direction dir = (boolean) aValue ? PPSPin.Direction.Out : PPSPin.Direction.In;
			pin.setDirection(dir);
			// Any direction change, either way, also forces the latch to Low.
			pin.setLatch(PPSPin.Latch.Low);

		} else if ("OPEN_DRAIN".equals(columnId)) {
			pin.setOpenDrain((Boolean) aValue);
		}

		pin.updateTree();
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		_listeners.add(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		_listeners.remove(l);
	}

	@Override
	public void setColumnRenderers() {
		// Each block finds a column by ID, sets its renderer or editor, then its preferred and
		// minimum width from the column definition.
		ColumnDefinition columnDefinition = null;
		int column = columnService.getIndexByColumnId("PIN");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		column = columnService.getIndexByColumnId("ID");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		column = columnService.getIndexByColumnId("USERNAME");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		column = columnService.getIndexByColumnId("FUNCTION");
		columnDefinition = columnDefinitions.get(column);
		// The instance is not kept; its constructor attaches it as this column's editor.
		new PinFunctionTypeCombo(settingsTable, column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Direction field
		column = columnService.getIndexByColumnId("OUT_ENABLE");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Latch field
		column = columnService.getIndexByColumnId("LAT");
		columnDefinition = columnDefinitions.get(column);
		new LATColumn(settingsTable, column);
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Analog Select
		column = columnService.getIndexByColumnId("ANSEL");
		columnDefinition = columnDefinitions.get(column);
		new ANSELColumn(settingsTable, column, null, _pins);
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Pull Enable
		column = columnService.getIndexByColumnId("PE");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Input Enable
		column = columnService.getIndexByColumnId("INE");
		columnDefinition = columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Open Drain
		column = columnService.getIndexByColumnId("OPEN_DRAIN");
		// The -1 check lets OPEN_DRAIN, SLEW_RATE and DRIVE_STRENGTH be absent from the column
		// definitions; PIN through INE and SECURITY_MODE have no such check and are looked up
		// directly.
		if (column != -1) {
			columnDefinition = columnDefinitions.get(column);
			settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}

		// Slew Rate
		column = columnService.getIndexByColumnId("SLEW_RATE");
		if (column != -1) {
			columnDefinition = columnDefinitions.get(column);
			new SlewRateColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}

		// Drive Strength
		column = columnService.getIndexByColumnId("DRIVE_STRENGTH");
		if (column != -1) {
			columnDefinition = columnDefinitions.get(column);
			new DriveStrengthColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}

		// Security Mode
		column = columnService.getIndexByColumnId("SECURITY_MODE");
		columnDefinition = columnDefinitions.get(column);
		// With TrustZone on, the column gets TrustZoneColumn and its widths; with it off, the
		// column is collapsed.
		if (Environment.isTrustzoneEnabled()) {
			new TrustZoneColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		} else {
			hideColumn(column);
		}
		EasyViewTableModel.resizeColumnWidth(settingsTable);
	}

	private void hideColumn(int column) {
		//Hide the column by collapsing its width; the table model keeps it
		settingsTable.getColumnModel().getColumn(column).setMinWidth(0);
		// Setting the max width as well as the min stops the user from dragging the column open
		// again.
		settingsTable.getColumnModel().getColumn(column).setMaxWidth(0);
		settingsTable.getColumnModel().getColumn(column).setWidth(0);
	}

	/**
	 * Compares checkValue, ignoring case, against every non-empty user name of a pin with a
	 * different name; the current pin is skipped, so re-entering its own name passes. On the first
	 * clash it shows a dialog and returns false. Example: pin B is named "led", so entering "LED"
	 * on pin A fails, while on pin B it passes. An empty or null checkValue never matches.
	 */
	public static boolean ValidateCustomName(List<PPSPin> pinsList, String checkValue, PPSPin currentRow) {
		for (PPSPin pin : pinsList) {
			String userName = pin.getUserName();

			if ((userName != null) && (!userName.isEmpty())) {
				if ((userName.equalsIgnoreCase(checkValue)) && (!currentRow.getName().equals(pin.getName()))) {

					JOptionPane.showMessageDialog(null, "This custom name is already configured for another pin ID \""
							+ pin.getName() + "\".\n\n Please enter a valid unique custom name.");
					return false;
				}
			}
		}
		return true;
	}

}
