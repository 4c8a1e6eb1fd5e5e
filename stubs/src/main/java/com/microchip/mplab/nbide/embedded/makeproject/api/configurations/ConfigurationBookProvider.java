// Stand-in for the IDE's project API: hands out a project's configuration book; found in the
// project's lookup.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class ConfigurationBookProvider
{
    private final MakeConfigurationBook book;

    public ConfigurationBookProvider(MakeConfigurationBook book)
    {
        this.book = book;
    }

    public MakeConfigurationBook getConfigurationBook()
    {
        return book;
    }
}
