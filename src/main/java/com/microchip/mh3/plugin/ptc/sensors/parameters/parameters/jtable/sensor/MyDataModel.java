/*
 * Supplies a tree-table model for sensor parameters: a plain root object, one branch per SensorID
 * from the given list, and one leaf per SensorData channel under it. The constructor builds the
 * column set once. It keeps the channel ID column plus only those parameter columns whose symbols
 * SymbolsCollection reports as common sensor parameters, then freezes the result into
 * columnManifest. Column count, name, class and editability are all read from columnManifest by
 * position. Cell values are read and written only in column 0.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor;

import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyAbstractTreeTableModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyTreeTableModel;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyDataModel extends MyAbstractTreeTableModel {

	/**
	 * Declaration order matches the order tableColumns is filled in initialize, and that
	 * LinkedHashMap order becomes the column order.
	 */
	public enum ColumnNames {
		CHANNEL_ID, OVER_SAMPLES, GAIN, ANALOG_GAIN, SERIES_RESISTOR, ADDITIONAL_CHARGE_CYCLES, PTC_PRE_SCALER, THRESHOLD, HYSTERISIS, SENSOR_AKS
	}

	private static class ColumnDefinition {
		String name;
		int width;
		boolean editable;
		Class<?> type;

		public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
			super();
			this.name = name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}

	/**
	 * Maps each shown column to its header text and width; insertion order gives column position,
	 * and entries are removed for parameters not in the common list.
	 */
	private Map<ColumnNames, Map.Entry<String, Integer>> tableColumns;

	/**
	 * Positional copy of tableColumns built once in initialize; entry i describes table column i.
	 */
	private ColumnDefinition[] columnManifest;

	/**
	 * Children of the root object; each SensorID here is one top-level branch.
	 */
	private List<SensorID> sensorList;

	public MyDataModel(List<SensorID> sensorList) {
		super(new Object());
		this.sensorList = sensorList;
		initialize();
	}

	private void initialize() {

		// Links each parameter symbol to the column it feeds; CHANNEL_ID has no symbol here, so it
		// can never be dropped.
		Map<String, ColumnNames> symbolColumns = new LinkedHashMap<>();

		symbolColumns.put("DEF_DIGI_FILT_OVERSAMPLING", ColumnNames.OVER_SAMPLES);
		symbolColumns.put("DEF_DIGI_FILT_GAIN", ColumnNames.GAIN);
		symbolColumns.put("DEF_NOD_GAIN_ANA", ColumnNames.ANALOG_GAIN);
		symbolColumns.put("DEF_NOD_SERIES_RESISTOR", ColumnNames.SERIES_RESISTOR);
		symbolColumns.put("DEF_TOUCH_CHARGE_SHARE_DELAY", ColumnNames.ADDITIONAL_CHARGE_CYCLES);
		symbolColumns.put("DEF_NOD_PTC_PRESCALER", ColumnNames.PTC_PRE_SCALER);
		symbolColumns.put("DEF_SENSOR_DET_THRESHOLD", ColumnNames.THRESHOLD);
		symbolColumns.put("DEF_SENSOR_HYST", ColumnNames.HYSTERISIS);
		symbolColumns.put("DEF_NOD_AKS", ColumnNames.SENSOR_AKS);

		tableColumns = new LinkedHashMap<ColumnNames, Map.Entry<String, Integer>>();

		tableColumns.put(ColumnNames.CHANNEL_ID,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Channel ID</center</html>", 200));
		tableColumns.put(ColumnNames.OVER_SAMPLES,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Over Samples</center</html>", 80));
		tableColumns.put(ColumnNames.GAIN,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Gain</center</html>", 90));
		tableColumns.put(ColumnNames.ANALOG_GAIN,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Analog Gain</center</html>", 180));
		tableColumns.put(ColumnNames.SERIES_RESISTOR,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Series Resistor</center</html>", 180));
		tableColumns.put(ColumnNames.ADDITIONAL_CHARGE_CYCLES,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Additional Charge Cycles</center</html>", 180));
		tableColumns.put(ColumnNames.PTC_PRE_SCALER,
				new AbstractMap.SimpleEntry<String, Integer>("<html>PTC clock</center</html>", 90));
		tableColumns.put(ColumnNames.THRESHOLD,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Threshold</center</html>", 180));
		tableColumns.put(ColumnNames.HYSTERISIS,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Hysterisis</center</html>", 180));
		tableColumns.put(ColumnNames.SENSOR_AKS,
				new AbstractMap.SimpleEntry<String, Integer>("<html>Sensor AKS</center</html>", 180));

		String[] parameters = SymbolsCollection.getInstance().fngetSensorCommonParameters();

		// Drop the columns whose symbols are not among the common sensor parameters
		Set<String> available = new HashSet<>(Arrays.asList(parameters));
		// keySet is a live view, so removeAll deletes the available symbols from symbolColumns
		// itself, leaving only the missing ones, whose get lookups below still succeed. For
		// example, if only DEF_NOD_AKS is absent, missing holds that one key and SENSOR_AKS is
		// removed.
		Set<String> missing = symbolColumns.keySet();
		missing.removeAll(available);

		for (String parameter : missing) {
			tableColumns.remove(symbolColumns.get(parameter));
		}

		List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();

		// Every kept column is marked editable; CHANNEL_ID gets type MyTreeTableModel, while
		// parameter columns get String.
		for (ColumnNames column : tableColumns.keySet()) {
			Map.Entry<String, Integer> columnData = tableColumns.get(column);
			columns.add(new ColumnDefinition(columnData.getKey(), columnData.getValue(), true,
					column == ColumnNames.CHANNEL_ID ? MyTreeTableModel.class : String.class));
		}

		columnManifest = columns.toArray(new ColumnDefinition[0]);

	}

	// *********************************************************************
	///////////////// Customization of the JTreeTable look ////////////////
	// *********************************************************************

	// The returned value will be displayed for the given column
	@Override
	public Object getValueAt(Object node, int column) {
		// Only column 0 has a value: the name for a SensorID or the channel ID for a SensorData;
		// any other column or node, including the root, yields null.
		if (node instanceof SensorID) {
			SensorID sensorID = (SensorID) node;
			switch (column) {
				case 0:
					return sensorID.getName();
			}
		} else if (node instanceof SensorData) {
			switch (column) {
				case 0:
					return ((SensorData) node).getstrchannelID();
			}
		}
		return null;
	}

	// To allow cells edition.
	@Override
	public boolean isCellEditable(Object node, int column) {
		// True for every index in range, since initialize marks all columns editable; an index
		// past the last column throws ArrayIndexOutOfBoundsException.
		return columnManifest[column].editable;
	}

	// To support editing, we need to define the method:
	@Override
	public void setValueAt(Object aValue, Object node, int column) {
		// aValue must be a String or null, else this cast throws ClassCastException; edits to
		// columns other than 0 change nothing.
		String strValue = (String) aValue;
		if (node instanceof SensorID) {
			SensorID sensorID = (SensorID) node;
			switch (column) {
				case 0:
					sensorID.setName(strValue);
			}
		} else if (node instanceof SensorData) {
			SensorData sensorData = (SensorData) node;
			switch (column) {
				case 0:
					sensorData.setstrchannelID(strValue);
					break;
			}
		}
	}

	// *********************************************************************
	///////////////// Tree-specific management ////////////////
	// *********************************************************************

	@Override
	public Object getChild(Object parent, int index) {
		// Any parent that is not a SensorID, in practice the root object, is answered from
		// sensorList.
		if (parent instanceof SensorID) {
			SensorID sensorID = (SensorID) parent;
			return sensorID.getsensorlist().get(index);
		}
		// Otherwise, return the index-th sensor.
		return sensorList.get(index);
	}

	@Override
	public boolean isLeaf(Object node) {
		// Only SensorData nodes are leaves, so a SensorID with an empty list is still treated as a
		// branch.
		return (node instanceof SensorData);
	}

	// Count how many sensor we have.
	@Override
	public int getChildCount(Object parent) {
		if (parent instanceof SensorID) {
			SensorID sensorID = (SensorID) parent;
			return sensorID.getsensorlist().size();
		}
		// Root level: the number of SensorID branches.
		return sensorList.size();
	}

	// Index of the child within the parent sensor.
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Expects a SensorID parent and SensorData child; with the root as parent the cast throws
		// ClassCastException. Returns -1 when the channel is not in the list.
		SensorID sensorID = (SensorID) parent;
		SensorData sensorData = (SensorData) child;
		return sensorID.getsensorlist().indexOf(sensorData);
	}

	@Override
	public Object[] getColumns() {
		// Returns the kept ColumnNames in column order, so position i matches columnManifest[i].
		return tableColumns.keySet().toArray(new ColumnNames[0]);
	}

	@Override
	public int getColumnCount() {
		return columnManifest.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnManifest[column].name;
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return columnManifest[column].type;
	}
}
