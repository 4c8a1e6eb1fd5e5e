// Stand-in for the code-configurator host API: where the open project is stored.
package com.microchip.mcc.core.service;

/**
 * The root is the IDE project folder (such as firmware/app.X); it starts as the working directory
 * until the host opens a project.
 */
public class PersistenceService
{
    private String root = System.getProperty("user.dir");

    public String getRoot()
    {
        return root;
    }

    public void setRoot(String root)
    {
        this.root = root;
    }
}
