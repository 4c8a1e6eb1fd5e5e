// Stand-in for the code-configurator host API: told of module changes; each method does nothing unless overridden.
package com.microchip.mcc.core.module;

public class BaseModuleObserver
{
    public void notifyModuleLoaded(ModuleObservable object, IModule module)
    {
    }

    public void notifyModuleUnloaded(ModuleObservable object, IModule module)
    {
    }

    public void notifyModuleReloaded(ModuleObservable object, IModule module)
    {
    }

    public void notifyCurrentModule(ModuleObservable object, IModule module)
    {
    }
}
