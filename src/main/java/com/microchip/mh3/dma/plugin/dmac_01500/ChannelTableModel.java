/*
 * Backs a five-column Swing table with one row per DMA channel. It keeps no copy of the channel
 * settings. Each read and each write goes straight to a symbol in the "core" component of the
 * shared configuration database. Symbol IDs are built from the row index, so row n always stands
 * for channel n. The interrupt-enable column can be edited only while the same row's enable column
 * reads true.
 */
package com.microchip.mh3.dma.plugin.dmac_01500;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ChannelTableModel extends AbstractTableModel
{

	/**
	 * Static, so it is fetched once when the class loads and shared by every table model instance.
	 */
	private static final ComponentManager database = Database.get().getComponentManager();

	/**
	 * The HTML wrapper centres the header text. The column order here must match the cases in
	 * getValueAt and setValueAt and the entries of types and canEdit.
	 */
	private final String[] columnNames = { "<html><center>Channel Number</center></html>",
			"<html><center>Enable</center></html>", "<html><center>Trigger</center></html>",
			"<html><center>Priority</center></html>", "<html><center>Interrupt Enable</center></html>" };

	private Class[] types = new Class[] { String.class, Boolean.class, String.class, String.class, Boolean.class };

	private boolean[] canEdit = new boolean[] { false, true, true, true, true };

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public int getRowCount()
	{

		// The value is re-read and parsed on every call, so the row count follows NUM_DMA_CHANS
		// after the next refresh. A non-numeric value throws NumberFormatException.
		return Integer.parseInt(database.getSymbolValue(null, "core", "NUM_DMA_CHANS").toString());
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		return types[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Interrupt enable follows channel enable. For example, if DMAC_CHAN2_ENBL reads false,
		// row 2's interrupt cell is read-only.
		if (columnIndex == 4)
		{
			return (Boolean) getValueAt(rowIndex, 1);
		}
		return canEdit[columnIndex];

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				// Row 3 gives "DMAC Channel 3". The view parses the digits back out of this text,
				// so the label must contain no other digits.
				return "DMAC Channel " + rowIndex;
			case 1:
				Object val = database.getSymbolValue(null, "core",
						"DMAC_CHAN" + String.valueOf(rowIndex) + "_ENBL");
				// Going through toString lets both a Boolean and the string "true" map to true.
				// Any other text maps to false.
				return Boolean.valueOf(val.toString());
			case 2:
				return database
						.getSymbolValue(null, "core",
								"DMAC_REQUEST_" + String.valueOf(rowIndex) + "_SOURCE")
						.toString();
			case 3:
				return convertComboSymbolValueToString(
						"DMAC_" + String.valueOf(rowIndex) + "_PRIORITY");
			case 4:
				Object value = database.getSymbolValue(null, "core",
						"DMAC_" + String.valueOf(rowIndex) + "_ENABLE_INTERRUPT");
				return Boolean.valueOf(value.toString());
			default:
				return "";
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
			case 1:
				// The cast unboxes, so aValue must be a Boolean, as the checkbox editor supplies.
				database.setSymbolUserValue(null, "core", "DMAC_CHAN" + String.valueOf(rowIndex) + "_ENBL",
						(boolean) aValue);
				break;
			case 2:
				database.setSymbolUserValue(null, "core",
						"DMAC_REQUEST_" + String.valueOf(rowIndex) + "_SOURCE", aValue.toString());
				break;
			case 3:
				// The chosen option text is stored, not its index.
				database.setSymbolUserValue(null, "core", "DMAC_" + String.valueOf(rowIndex) + "_PRIORITY",
						aValue.toString());
				break;
			case 4:
				database.setSymbolUserValue(null, "core",
						"DMAC_" + String.valueOf(rowIndex) + "_ENABLE_INTERRUPT", (boolean) aValue);
				break;

			default:
				break;
		}
	}

	/**
	 * When the stored value parses as an integer, it is used as an index into the combo's option
	 * list. For example, "1" with options [A, B, C] yields "B". Otherwise the stored text is
	 * returned unchanged. An out-of-range index throws IndexOutOfBoundsException.
	 */
	private String convertComboSymbolValueToString(String symbol)
	{
		List<String> values = ((ComboSymbol) database.getSymbolByID(null, "core", symbol)).getValues();
		String symVal = database.getSymbolValue(null, "core", symbol).toString();
		try
		{
			int intVal = Integer.parseInt(symVal);
			return values.get(intVal);
		} catch (NumberFormatException nfe)
		{
		}

		return symVal;
	}

	private String convertComboSymbolStringToValue(String symbol, String aValue)
	{
		List<String> values = ((ComboSymbol) database.getSymbolByID(null, "core", symbol)).getValues();
		// indexOf gives -1 when aValue is not an option, so the result is "-1".
		return String.valueOf(values.indexOf(aValue));
	}

}
