// Stand-in for the code-configurator host API: the open project, its configuration name and its modules.
package com.microchip.mcc.core.project;

import com.microchip.mcc.core.moduleController.ModuleService;

import java.util.Optional;

public class Project extends ProjectObservable
{
    private final ModuleService moduleService;
    private String configurationName;

    public Project(ModuleService moduleService)
    {
        this.moduleService = moduleService;
    }

    public ModuleService getModuleService()
    {
        return moduleService;
    }

    /**
     * Empty until the host names the project configuration.
     */
    public Optional<String> getProjectConfigurationName()
    {
        return Optional.ofNullable(configurationName);
    }

    public void setProjectConfigurationName(String configurationName)
    {
        this.configurationName = configurationName;
    }
}
