/*
 * Names the two capacitive sensing kinds that SensorFactory maps to channel managers.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public enum ChannelType 
{
     SELF_CAP ,MUTUAL_CAP ;    
}
