// Stand-in for the IDE's project API: one build configuration of a project: its folder, device,
// toolchain, linked libraries and the option sets of its tools.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import java.util.HashMap;
import java.util.Map;

import org.netbeans.spi.project.ProjectConfiguration;

public class MakeConfiguration implements ProjectConfiguration
{
    private final String baseDir;
    private final String name;
    private final StringConfiguration device;
    private final LanguageToolchainConfiguration toolchain;
    private final LinkerConfiguration linker = new LinkerConfiguration();
    private final Map<String, ConfigurationAuxObject> auxObjects = new HashMap<>();

    /**
     * @param baseDir the project folder
     * @param tools the tools whose option sets the configuration holds
     */
    public MakeConfiguration(String baseDir, String name, String device, LanguageToolchainConfiguration toolchain, String... tools)
    {
        this.baseDir = baseDir;
        this.name = name;
        this.device = new StringConfiguration(device);
        this.toolchain = toolchain;
        for (String tool : tools)
        {
            auxObjects.put(tool, new PropertiesConfiguration());
        }
    }

    /**
     * The option set of a tool, or null when the configuration has no such tool.
     */
    public ConfigurationAuxObject getAuxObject(String tool)
    {
        return auxObjects.get(tool);
    }

    public StringConfiguration getDevice()
    {
        return device;
    }

    public LanguageToolchainConfiguration getLanguageToolchain()
    {
        return toolchain;
    }

    public LinkerConfiguration getLinkerConfiguration()
    {
        return linker;
    }

    public String getBaseDir()
    {
        return baseDir;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }
}
