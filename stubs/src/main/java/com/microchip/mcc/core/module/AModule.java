// Stand-in for the code-configurator host API: base of the modules a library supplies.
package com.microchip.mcc.core.module;

import com.microchip.mcc.core.moduleController.BaseSoftwareController;
import com.microchip.mcc.core.service.ServiceFactory;

import java.util.Optional;

/**
 * A module is named by its group; the display name falls back to that name.
 */
public abstract class AModule implements IModule
{
    protected Optional<String> displayName = Optional.empty();
    protected String group;
    protected String category;
    protected Class<? extends BaseSoftwareController> controllerClass;
    private IModule parent;
    private BaseSoftwareController controller;

    @Override
    public String getName()
    {
        return group;
    }

    @Override
    public String getDisplayName()
    {
        return displayName.orElse(group);
    }

    @Override
    public void setDisplayName(String displayName)
    {
        this.displayName = Optional.ofNullable(displayName);
    }

    @Override
    public BaseSoftwareController getController()
    {
        if (controller == null)
        {
            controller = ServiceFactory.getModuleService().createController(this, controllerClass);
        }
        return controller;
    }

    @Override
    public IModule getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IModule parent)
    {
        this.parent = parent;
    }
}
