/*
 * Button sensor that extends AbstractSensor and holds a single Channel field.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public class Button extends AbstractSensor
{
    Channel channel;
    public Button()
    {   channel=channel;
        
    } 
}
