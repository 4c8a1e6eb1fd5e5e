// Stand-in for the IDE's project API: a tool's option set of key/value properties, beside its
// additional options.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.Properties;

public class PropertiesConfiguration extends OptionConfiguration
{
    private final Properties properties = new Properties();
    private boolean changed;

    /**
     * The live properties: a change made to them is a change of the option set.
     */
    public Properties getProperties()
    {
        return properties;
    }

    public void markChanged()
    {
        changed = true;
    }

    public boolean isChanged()
    {
        return changed;
    }
}
