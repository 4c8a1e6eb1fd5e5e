/*
 * Backs the Easy View pin settings table, with one row per pin taken from PPSState's table: the
 * visible port list when the pin order mode is PORTS, otherwise the visible pin list. Each column
 * index is turned into a string ID through ColumnService, and isCellEditable, getValueAt and
 * setValueAt each branch on that ID. Most reads and writes go through EasyViewDataMapper, which is
 * built over the same pin list so that row indexes line up. setColumnRenderers needs the table's
 * columns to exist; it finds each column by ID, fits it with a renderer, editor or column helper,
 * and then sizes every column from its content.
 */
package com.microchip.SAMC2xpinmanager.settings;

import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAMC2xpinmanager.settings.trustzone.TrustZoneColumn;
import com.microchip.mh3.environment.Environment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

class EasyViewTableModel implements SettingsTableModel
{
	private PinSettingsTable settingsTable;
	/**
	 * Row list, chosen once in the constructor from the pin order mode; row i of the table is
	 * _pins.get(i).
	 */
	private List<PPSPin> _pins;
	/**
	 * Built over the same _pins list, so a row index passed to the mapper refers to the same pin
	 * as _pins.get(rowIndex).
	 */
	private EasyViewDataMapper easyViewDataMapper;
	/**
	 * Column names, classes and widths are looked up by column index here, while cell logic looks
	 * up the ID by the same index through columnService, so the two must list columns in the same
	 * order.
	 */
	private final List<ColumnDefinition> columnDefinitions;
	private final ColumnService columnService;

	/**
	 * Labels offered by the DIR combo; getValue and toString both return the label, so the label
	 * text is what the editor shows and hands back to setValueAt.
	 */
	public enum EasyViewPinDirection
	{
		In("In"),
		Out("Out"),
		In_Out("In/Out"),
		High_Impedence("High Impedance");

		private String value;

		private EasyViewPinDirection(String val)
		{
			value = val;
		}

		public String getValue()
		{
			return value;
		}

		@Override
		public String toString()
		{
			return value;
		}

		/**
		 * Matches labels case-insensitively, e.g. "in/out" gives In_Out; any text that matches no
		 * label, including null, throws IllegalArgumentException instead of returning null.
		 */
		public static EasyViewPinDirection getEnum(String value)
		{
			for (EasyViewPinDirection v : values())
			{
				if (v.getValue().equalsIgnoreCase(value))
				{
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
	}

	/**
	 * The pin order mode is read only here, so the row order is fixed for the life of this model.
	 */
	public EasyViewTableModel(final PinSettingsTable settingsTable)
	{
		super();
		this.settingsTable = settingsTable;

		if(PPSState.getPinOrderMode() == PPSState.PinOrderMode.PORTS)
		{
			_pins = PPSState.getTable().getVisiblePortList();
		}
		else
		{
			_pins = PPSState.getTable().getVisiblePinList();
		}
		easyViewDataMapper = new EasyViewDataMapper(_pins);

		this.columnService = new ColumnService(true);
		this.columnDefinitions = columnService.getColumnDefinitions();
	}

	@Override
	public int getRowCount()
	{
		return _pins.size();
	}

	@Override
	public int getColumnCount()
	{
		return this.columnDefinitions.size();
	}

	@Override
	public String getColumnName(final int columnIndex)
	{
		return this.columnDefinitions.get(columnIndex).name;
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex)
	{
		return this.columnDefinitions.get(columnIndex).type;
	}

	/**
	 * Each known column has its own rule, and any ID not handled below falls through to editable;
	 * most rules require the pin to have at least one potential function.
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex)
	{
		final PPSPin pin = _pins.get(rowIndex);
		// Only the DIR rule uses this flag.
		final boolean locked = pin.getState() == PPSPin.State.LOCKED;
		final String columnId = this.columnService.getID(columnIndex); 

		// Pin Name
		if ("PIN".equals(columnId))
			return false;
		
		// ID
		if ("ID".equals(columnId))
			return false;
		
		// USERNAME
		if ("USERNAME".equals(columnId))
		{
			// A user name can be edited only while the pin has a lock function.
			if(pin.getLockFunction()!=null)
				return true;
			else
				return false;	
		}
		// FUNCTION
		if ("FUNCTION".equals(columnId))
		{		
			if (pin.getPotentialFunctions(null, true).size() > 0)
				return true;
			else
				return false;
		}
		// DIR
		if ("DIR".equals(columnId))
		{
			// DIR trace: with no potential functions the cell is read-only; a pin locked to "GPIO"
			// is editable; a pin in LOCKED state whose lock function's module is not "BSP" is
			// read-only; every other case, including a BSP function or no lock function, is
			// editable.
			if(pin.getPotentialFunctions(null, true).size()>0)
			{
				if(pin.getLockFunction()!=null)
				{
					if(pin.getLockFunction().getName().equals("GPIO"))
					{
						return true;
					}
					else if (locked && !pin.getLockFunction().getModule().getName().equals("BSP"))
					{
						return false;
					}	
				}
				return true;
			}
			else
				return false;	
		}
		
		// ANSEL
		if ("ANSEL".equals(columnId))
			return pin.getAnalogCapable();
		
		// LAT
		if ("LAT".equals(columnId))
			return easyViewDataMapper.isLatEditable(rowIndex);

		// Pull Up
		if ("PULLUP".equals(columnId))
		{
			if(pin.getPotentialFunctions(null, true).size() > 0)
				return easyViewDataMapper.isPullUpEditable(rowIndex);
			else
				return false;	
		}
		// Pull Down
		if ("PULLDOWN".equals(columnId))
		{
			if(pin.getPotentialFunctions(null, true).size() > 0)
				return easyViewDataMapper.isPullDownEditable(rowIndex);
			else
				return false;	
		}
		// Open Drain
		if ("OPEN_DRAIN".equals(columnId))
			return (pin.getPotentialFunctions(null, true).size() > 0);
		
		// Slew Rate
		if ("SLEW_RATE".equals(columnId))
			return (pin.getPotentialFunctions(null, true).size() > 0);
		
		// Drive Strength
		if ("DRIVE_STRENGTH".equals(columnId))
			return (pin.getPotentialFunctions(null, true).size() > 0);
		
		// TrustZone
		if ("SECURITY_MODE".equals(columnId))
			return (pin.getPotentialFunctions(null, true).size() > 0);

		// Columns with no rule above, for example any unknown ID, are editable.
		return true;
	}

	/**
	 * Values come from the mapper by row index, except LAT and OPEN_DRAIN, which are read straight
	 * from the pin; SLEW_RATE, DRIVE_STRENGTH, SECURITY_MODE and unknown IDs return null here.
	 */
	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex)
	{
		final PPSPin pin = _pins.get(rowIndex);
		final String columnId = this.columnService.getID(columnIndex);

		// Pin Name
		if ("PIN".equals(columnId))
		{
			return easyViewDataMapper.getPinNumber(rowIndex);
		}
		
		// ID
		if ("ID".equals(columnId))
		{
			return easyViewDataMapper.getPinName(rowIndex);
		}
		
		// Username
		if ("USERNAME".equals(columnId))
		{
			return easyViewDataMapper.getDisplayName(rowIndex);
		}
		
		// FUNCTION
		else if ("FUNCTION".equals(columnId))
		{
			return easyViewDataMapper.getFunction(rowIndex);
		}
		
		// DIR
		else if ("DIR".equals(columnId))
		{
			return easyViewDataMapper.getDirection(rowIndex);
		}
		
		// ANSEL
		else if ("ANSEL".equals(columnId))
		{
			return easyViewDataMapper.getMode(rowIndex);
		}
		
		// LAT
		else if ("LAT".equals(columnId))
		{
			return pin.getLatch();
		}
		
		// Pull Up
		else if ("PULLUP".equals(columnId))
		{
			return easyViewDataMapper.getPullUp(rowIndex);
		}

		// Pull Down
		else if ("PULLDOWN".equals(columnId))
		{
			return easyViewDataMapper.getPullDown(rowIndex);
		}
		
		// Open Drain
		else if ("OPEN_DRAIN".equals(columnId))
		{
			return pin.getOpenDrain();
		}

		return null;
	}

	/**
	 * Only USERNAME, DIR, PULLUP, PULLDOWN and OPEN_DRAIN are written here, and the casts expect a
	 * String for the first two and a Boolean for the rest; any other column is ignored apart from
	 * the updateTree call at the end.
	 */
	@Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
	{
		PPSPin pin = _pins.get(rowIndex);
		final String columnId = this.columnService.getID(columnIndex);

		// Username
		if ("USERNAME".equals(columnId))
		{
			final String value = (String) aValue;
			// The name is checked against the whole pin list and dropped without notice when
			// ValidateCustomName rejects it.
			if (RegisterViewTableModel.ValidateCustomName(_pins, value, pin))
			{
				pin.setUserName(value);
			}
		}
		
		// DIR
		else if ("DIR".equals(columnId))
		{
			easyViewDataMapper.setDirection(rowIndex, (String)aValue);
		}
		
		// Pull Up
		else if ("PULLUP".equals(columnId))
		{
			easyViewDataMapper.setPullUp(rowIndex, (Boolean) aValue);
		}
		
		// Pull Down
		else if ("PULLDOWN".equals(columnId))
		{
			easyViewDataMapper.setPullDown(rowIndex, (Boolean) aValue);
		}
		
		// Open Drain
		else if ("OPEN_DRAIN".equals(columnId))
		{
			pin.setOpenDrain((Boolean) aValue);
		}
		// Runs for every column, even when nothing was written above.
		pin.updateTree();
	}

	private final List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

	@Override
	public void addTableModelListener(final TableModelListener l)
	{
		_listeners.add(l);
	}

	@Override
	public void removeTableModelListener(final TableModelListener l)
	{
		_listeners.remove(l);
	}

	/**
	 * Same order as the enum declaration; these labels fill the DIR combo, and the chosen one
	 * reaches setValueAt and then setDirection.
	 */
	private List<String> getPinDirectionValues()
	{
		List<String> values = new ArrayList<String>();
		values.add(EasyViewPinDirection.In.getValue());
		values.add(EasyViewPinDirection.Out.getValue());
		values.add(EasyViewPinDirection.In_Out.getValue());
		values.add(EasyViewPinDirection.High_Impedence.getValue());
		
		return values;
	}

	/**
	 * PIN through PULLDOWN are looked up with no -1 check, so they must exist; OPEN_DRAIN,
	 * SLEW_RATE and DRIVE_STRENGTH are skipped when getIndexByColumnId returns -1. Each column
	 * gets its definition width as both its preferred and its minimum width.
	 */
	@Override
	public void setColumnRenderers()
	{
		ColumnDefinition columnDefinition = null;
		
		// PIN
		int column = this.columnService.getIndexByColumnId("PIN");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// ID
		column = this.columnService.getIndexByColumnId("ID");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		
		// Username
		column = this.columnService.getIndexByColumnId("USERNAME");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// FUNCTION
		column = this.columnService.getIndexByColumnId("FUNCTION");
		columnDefinition = this.columnDefinitions.get(column);
		// The combo object is not stored here.
		new PinFunctionTypeCombo(settingsTable, column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// DIR
		column = this.columnService.getIndexByColumnId("DIR");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
		// No select action is passed, so picking a direction only stops editing, and JTable then
		// commits the value through setValueAt.
		final PPSTableComboEditor<String> editor = new PPSTableComboEditor<String>(settingsTable, getPinDirectionValues(), null);
		settingsTable.getColumnModel().getColumn(column).setCellEditor(editor);
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// ANSEL
		column = this.columnService.getIndexByColumnId("ANSEL");
		columnDefinition = this.columnDefinitions.get(column);
		// ANSELAction, defined below, is what this column runs to toggle a pin's analog state.
		new ANSELColumn(settingsTable, column, new ANSELAction(), _pins);
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// LAT
		column = this.columnService.getIndexByColumnId("LAT");
		columnDefinition = this.columnDefinitions.get(column);
		new LATColumn(settingsTable, column);
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		
		// Pull Up
		column = this.columnService.getIndexByColumnId("PULLUP");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);

		// Pull Down
		column = this.columnService.getIndexByColumnId("PULLDOWN");
		columnDefinition = this.columnDefinitions.get(column);
		settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
		settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
		settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		
		// Open Drain
		column = this.columnService.getIndexByColumnId("OPEN_DRAIN");
		if(column != -1)
		{
			columnDefinition = this.columnDefinitions.get(column);
			settingsTable.getColumnModel().getColumn(column).setCellRenderer(new PPSTableBooleanCellRenderer());
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}
		
		// Slew Rate
		column = this.columnService.getIndexByColumnId("SLEW_RATE");
		if(column != -1)
		{
			columnDefinition = this.columnDefinitions.get(column);
			new SlewRateColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}
		
		// Drive Strength
		column = this.columnService.getIndexByColumnId("DRIVE_STRENGTH");
		if(column != -1)
		{
			columnDefinition = this.columnDefinitions.get(column);
			new DriveStrengthColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}
		
		// TrustZone
		column = this.columnService.getIndexByColumnId("SECURITY_MODE");
		// The index is read before the TrustZone check, so the SECURITY_MODE column stays in the
		// model and is only collapsed to zero width when TrustZone is off.
		columnDefinition = this.columnDefinitions.get(column);
		if (Environment.isTrustzoneEnabled())
		{
			new TrustZoneColumn(settingsTable, column, _pins);
			settingsTable.getColumnModel().getColumn(column).setPreferredWidth(columnDefinition.width);
			settingsTable.getColumnModel().getColumn(column).setMinWidth(columnDefinition.width);
		}
		else 
		{
			hideColumn(column);
		}
		// Runs last and replaces the preferred widths set above; TableColumn clamps a preferred
		// width to its min and max, so the definition widths still act as a floor and the hidden
		// column stays at 0.
		resizeColumnWidth(settingsTable);
	}
		
	/**
	 * Each column's width is its widest prepared cell plus 1 pixel, capped at 300. For example,
	 * cells of 120 and 250 give 251, and a 410-pixel cell gives 300. With no rows the width stays
	 * 0 and is clamped up to the column's minimum. Every cell is rendered once, so the cost is
	 * rows times columns.
	 */
	public static void resizeColumnWidth(JTable table) 
	{
	    final TableColumnModel columnModel = table.getColumnModel();
	    for (int column = 0; column < table.getColumnCount(); column++) 
	    {
	        int width = 0;
	        for (int row = 0; row < table.getRowCount(); row++) 
	        {
	            TableCellRenderer renderer = table.getCellRenderer(row, column);
	            Component comp = table.prepareRenderer(renderer, row, column);
	            width = Math.max (comp.getPreferredSize().width +1 , width);
	        }
	        if(width > 300)
	            width=300;
	        columnModel.getColumn(column).setPreferredWidth(width);
	    }
	}
		
	private void hideColumn(int column)
	{
		// The minimum must drop to 0 first, because TableColumn keeps the maximum at least the
		// minimum and clamps the width into that range.
		settingsTable.getColumnModel().getColumn(column).setMinWidth(0);
		settingsTable.getColumnModel().getColumn(column).setMaxWidth(0);
		settingsTable.getColumnModel().getColumn(column).setWidth(0);
	}

	/**
	 * Minimal Action: getValue returns "" for every key, enabled state and property listeners are
	 * ignored, and only actionPerformed does work.
	 */
	class ANSELAction implements Action
	{
		@Override
		public Object getValue(final String key)
		{
			return "";
		}

		@Override
		public void putValue(final String key, final Object value)
		{
		}

		@Override
		public void setEnabled(final boolean b)
		{
		}

		@Override
		public boolean isEnabled()
		{
			return true;
		}

		@Override
		public void addPropertyChangeListener(final PropertyChangeListener listener)
		{
		}

		@Override
		public void removePropertyChangeListener(final PropertyChangeListener listener)
		{
		}

		@Override
		public void actionPerformed(final ActionEvent e)
		{
			// The action command must be the row index in decimal text; any other text throws
			// NumberFormatException.
			final PPSPin pin = EasyViewTableModel.this._pins.get(Integer.valueOf(e.getActionCommand()));
			// Flips the analog flag before the lock logic below, which branches on the current
			// lock function and not on the new flag.
			easyViewDataMapper.setAnalog(Integer.valueOf(e.getActionCommand()), !pin.getAnalog());
			
			final PPSFunction lockFunc = pin.getLockFunction();
			// Three cases: an unlocked pin is locked to its analog function; a pin locked to a
			// different function is unlocked and then relocked to analog unless revert is set; a
			// pin already locked to analog is unlocked and shown as "Available".
			if (lockFunc == null)
			{
				// Not locked, so lock
				pin.lock(pin.getAnalogFunction().getName(), false, -1, true);
				pin.setPIOFuncValue(pin.getAnalogFunction().getName());
			}
			else if (!pin.getAnalogFunction().getName().equals(pin.getLockFunction().getName()))
			{
				// If locked, unlock, but not if revert
				pin.unlock(false);
				// When revert is set after the unlock, the pin is left unlocked and the analog
				// flag flipped above is not restored.
				if (pin.revert)
					return;

				pin.lock(pin.getAnalogFunction().getName(), false, -1, true);
				pin.setPIOFuncValue(pin.getAnalogFunction().getName());
			}
			else
			{
				// Unlock
				pin.unlock(false);
				pin.setPIOFuncValue("Available");
			}
		}
	}
	
}
