// Stand-in for the IDE's project API: one text setting of a configuration, such as the device.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class StringConfiguration
{
    private final String value;

    public StringConfiguration(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
