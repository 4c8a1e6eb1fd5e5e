// Stand-in for the IDE's project API: the linker settings of a configuration.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class LinkerConfiguration
{
    private LibrariesConfiguration librariesConfiguration = new LibrariesConfiguration();

    public LibrariesConfiguration getLibrariesConfiguration()
    {
        return librariesConfiguration;
    }

    public void setLibrariesConfiguration(LibrariesConfiguration librariesConfiguration)
    {
        this.librariesConfiguration = librariesConfiguration;
    }
}
