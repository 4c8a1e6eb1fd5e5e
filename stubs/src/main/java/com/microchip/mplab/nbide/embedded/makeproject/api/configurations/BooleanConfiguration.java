// Stand-in for the IDE's project API: one yes/no setting of a configuration.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class BooleanConfiguration
{
    private boolean value;

    public BooleanConfiguration(boolean value)
    {
        this.value = value;
    }

    public boolean getValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }
}
