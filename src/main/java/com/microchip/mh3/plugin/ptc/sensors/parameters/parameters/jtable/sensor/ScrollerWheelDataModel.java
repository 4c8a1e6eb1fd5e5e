/*
 * Supplies a tree-table model for scroller and wheel parameters with the same tree shape as the
 * sensor model: a plain root object, SensorID branches from the given list, and SensorData leaves.
 * Its five columns are fixed in static arrays rather than filtered by available symbols, and each
 * is reported editable. Only column 0 carries data, the name or channel ID; every other cell reads
 * as null and ignores edits.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor;

import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyAbstractTreeTableModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyTreeTableModel;

import java.util.List;

public class ScrollerWheelDataModel extends MyAbstractTreeTableModel {

	/**
	 * Header texts looked up by ColumnNames ordinal, so their order must match the enum's
	 * declaration order.
	 */
	final static String[] columnNames =
			{ "<html>Scroller Id</center</html>", "<html>Scroller Resolution</center</html>",
					"<html>Scroller Deadband</center</html>", "<html>Scroller Position Hysterisis</center</html>",
					"<html>Scroller Detect Threshold</center</html>" };

	@Override
	public boolean isCellEditable(Object node, int column) {
		// Returns true for every column index from 0 to 4.
		return columnManifest[column].editable;
	}

	@Override
	public Object[] getColumns() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Ordinals index into columnNames when columnManifest is built, so reordering constants
	 * changes which header each column gets.
	 */
	public enum ColumnNames {
		SCROLELR_ID, SCROLLER_RESOLUTION, SCROLLER_DEADBAND, SCROLLER_POSTION_HYSTERISIS, SCROLLER_DETECT_THRESHOLD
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
	 * Built once at class load and shared by every instance; only the first column is typed
	 * MyTreeTableModel, the other four String.
	 */
	final static ColumnDefinition[] columnManifest = {
			new ColumnDefinition(columnNames[ColumnNames.SCROLELR_ID.ordinal()], 250, true, MyTreeTableModel.class),
			new ColumnDefinition(columnNames[ColumnNames.SCROLLER_RESOLUTION.ordinal()], 120, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.SCROLLER_DEADBAND.ordinal()], 120, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.SCROLLER_POSTION_HYSTERISIS.ordinal()], 120, true,
					String.class),
			new ColumnDefinition(columnNames[ColumnNames.SCROLLER_DETECT_THRESHOLD.ordinal()], 120, true, String.class),
	};

	/**
	 * Children of the root object; each SensorID is one top-level branch.
	 */
	private List<SensorID> sensorList;

	public ScrollerWheelDataModel(List<SensorID> sensorList) {
		super(new Object());
		this.sensorList = sensorList;
	}

	// *********************************************************************
	///////////////// Customization of the JTreeTable look ////////////////
	// *********************************************************************

	// The returned value will be displayed for the given column
	@Override
	public Object getValueAt(Object node, int column) {
		// Only column 0 has a value: the name for a SensorID or the channel ID for a SensorData;
		// the root and all other columns yield null.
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

	// To support editing, we need to define the method:
	@Override
	public void setValueAt(Object aValue, Object node, int column) {
		// aValue must be a String or null, else this cast throws ClassCastException; only column 0
		// stores anything.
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
		// Any non-SensorID parent, in practice the root object, is answered from sensorList.
		if (parent instanceof SensorID) {
			SensorID sensorID = (SensorID) parent;
			return sensorID.getsensorlist().get(index);
		}
		// Otherwise, return the index-th sensor.
		return sensorList.get(index);
	}

	@Override
	public boolean isLeaf(Object node) {
		// Only SensorData nodes are leaves, so an empty SensorID is still a branch.
		return (node instanceof SensorData);
	}

	// Count how many sensor we have.
	@Override
	public int getChildCount(Object parent) {
		if (parent instanceof SensorID) {
			SensorID sensorID = (SensorID) parent;
			return sensorID.getsensorlist().size();
		}
		return sensorList.size();
	}

	// Index of the child within the parent sensor.
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Expects a SensorID parent; with the root as parent the cast throws ClassCastException.
		// Returns -1 if the channel is absent.
		SensorID sensorID = (SensorID) parent;
		SensorData sensorData = (SensorData) child;
		return sensorID.getsensorlist().indexOf(sensorData);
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
