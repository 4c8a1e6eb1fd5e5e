// Stand-in for the IDE's project API: shortcuts to a project's configurations.
package com.microchip.mplab.nbide.embedded.makeproject.api.configurations;

import org.netbeans.api.project.Project;

public class ConfigurationSupport
{
    public static MakeConfiguration getProjectActiveConfiguration(Project project)
    {
        return MakeConfigurationBook.getMakeConfigurationDescriptor(project).getActiveConfiguration();
    }
}
