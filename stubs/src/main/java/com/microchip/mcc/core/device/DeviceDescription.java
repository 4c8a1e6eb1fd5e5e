// Stand-in for the code-configurator host API: the device a project is made for.
package com.microchip.mcc.core.device;

public class DeviceDescription
{
    private final String name;

    public DeviceDescription(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
