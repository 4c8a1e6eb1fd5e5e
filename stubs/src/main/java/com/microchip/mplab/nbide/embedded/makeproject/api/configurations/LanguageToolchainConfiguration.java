// Stand-in for the IDE's project API: the compiler toolchain a configuration builds with.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

public class LanguageToolchainConfiguration
{
    private final String name;
    private final StringConfiguration version;

    public LanguageToolchainConfiguration(String name, String version)
    {
        this.name = name;
        this.version = new StringConfiguration(version);
    }

    public String getValue()
    {
        return name;
    }

    public StringConfiguration getVersion()
    {
        return version;
    }
}
