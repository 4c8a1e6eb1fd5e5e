// Stand-in for the code-configurator host API: a module the host can list, load and unload.
package com.microchip.mcc.core.module;

import com.microchip.mcc.core.moduleController.BaseSoftwareController;

public interface IModule
{
    String getName();

    String getDisplayName();

    void setDisplayName(String displayName);

    /**
     * The controller made from the module's controller class; the same one on every call.
     */
    BaseSoftwareController getController();

    IModule getParent();

    void setParent(IModule parent);
}
