/*
 * Marker interface with no methods, implemented through AbstractSensor by the sensor classes.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public interface Sensor 
{
    
}
