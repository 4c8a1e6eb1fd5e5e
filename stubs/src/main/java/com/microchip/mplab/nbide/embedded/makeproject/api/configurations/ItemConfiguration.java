// Stand-in for the IDE's project API: how one configuration builds one project file.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class ItemConfiguration
{
    private final MakeConfiguration configuration;
    private BooleanConfiguration excluded = new BooleanConfiguration(false);

    public ItemConfiguration(MakeConfiguration configuration)
    {
        this.configuration = configuration;
    }

    public MakeConfiguration getConfiguration()
    {
        return configuration;
    }

    public BooleanConfiguration getExcluded()
    {
        return excluded;
    }

    public void setExcluded(BooleanConfiguration excluded)
    {
        this.excluded = excluded;
    }
}
