/*
 * Holds one channel's ID string as a leaf node of the sensor tree tables; toString returns that
 * ID.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor;

public class SensorData {

	private String strchannelID;

	public SensorData(String nchannelID) {
		strchannelID = nchannelID;
	}

	public String getstrchannelID() {
		return (strchannelID);
	}

	public void setstrchannelID(String id) {
		strchannelID = id;
	}

	@Override
	public String toString() {
		return strchannelID;
	}

}
