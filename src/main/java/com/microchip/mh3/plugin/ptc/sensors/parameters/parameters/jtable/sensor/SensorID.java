/*
 * Pairs a name with its list of SensorData channels, forming a branch node of the tree tables. The
 * list is stored by reference, not copied.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor;

import java.util.List;

public class SensorID {

	private List<SensorData> sensorlist;
	private String name;

	public SensorID(String name, List<SensorData> sensorlist) {
		this.name = name;
		this.sensorlist = sensorlist;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SensorData> getsensorlist() {
		return sensorlist;
	}

	/**
	 * Replacing the list changes the children the tree models report for this branch on their next
	 * query.
	 */
	public void setsensorlist(List<SensorData> sensorlist) {
		this.sensorlist = sensorlist;
	}

	@Override
	public String toString() {
		return name;
	}
}
