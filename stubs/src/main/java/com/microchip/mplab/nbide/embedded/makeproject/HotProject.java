// Stand-in for the IDE's project API: the IDE's main project, set by the IDE's side.
package com.microchip.mplab.nbide.embedded.makeproject;

import org.netbeans.api.project.Project;

public class HotProject
{
    private static Project project;

    /**
     * The main project, or null when the IDE has none.
     */
    public static Project getProject()
    {
        return project;
    }

    public static void setProject(Project mainProject)
    {
        project = mainProject;
    }
}
