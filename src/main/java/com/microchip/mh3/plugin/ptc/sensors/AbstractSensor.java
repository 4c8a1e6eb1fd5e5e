/*
 * Empty base class through which Button and Scroller implement Sensor.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public abstract class AbstractSensor implements Sensor
{
}
