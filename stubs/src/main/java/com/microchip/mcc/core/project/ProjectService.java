// Stand-in for the code-configurator host API: gives the open project.
package com.microchip.mcc.core.project;

import com.microchip.mcc.core.moduleController.ModuleService;

/**
 * The host has one project open, and its modules are those of the module service.
 */
public class ProjectService
{
    private final Project project;

    public ProjectService(ModuleService moduleService)
    {
        project = new Project(moduleService);
    }

    public Project getProject()
    {
        return project;
    }
}
