// Stand-in for the code-configurator host API: the modules of the open project and which are loaded.
package com.microchip.mcc.core.moduleController;

import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.module.ModuleObservable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists are returned as copies, so modules may be loaded or unloaded while one is walked.
 */
public class ModuleService extends ModuleObservable
{
    private final List<IModule> modules = new ArrayList<>();
    private final Set<IModule> loaded = new LinkedHashSet<>();
    private IModule current;

    /**
     * Makes a module's controller from its class, as a library's module asks for it.
     */
    public BaseSoftwareController createController(IModule module, Class<? extends BaseSoftwareController> type)
    {
        try
        {
            BaseSoftwareController controller = type.getDeclaredConstructor().newInstance();
            controller.module = module;
            controller.moduleName = module.getName();
            controller.initializeModuleController();
            return controller;
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalStateException("Cannot create the controller of module " + module.getName(), ex);
        }
    }

    public synchronized void addModule(IModule module)
    {
        if (!modules.contains(module))
        {
            modules.add(module);
        }
    }

    public synchronized void removeModule(IModule module)
    {
        modules.remove(module);
        loaded.remove(module);
        if (current == module)
        {
            current = null;
        }
    }

    /**
     * Adds the module if needed, marks it loaded, runs its controller's load and tells the
     * observers. A loaded module is left as it is.
     */
    public void loadModule(IModule module)
    {
        synchronized (this)
        {
            addModule(module);
            if (!loaded.add(module))
            {
                return;
            }
        }
        module.getController().load();
        notifyObservers((o, src) -> o.notifyModuleLoaded(src, module));
    }

    public void unloadModule(IModule module)
    {
        synchronized (this)
        {
            if (!loaded.remove(module))
            {
                return;
            }
        }
        module.getController().unload();
        notifyObservers((o, src) -> o.notifyModuleUnloaded(src, module));
    }

    public synchronized boolean isModuleLoaded(String name)
    {
        return loaded.stream().anyMatch(m -> name.equals(m.getName()));
    }

    public synchronized List<IModule> getModules()
    {
        return new ArrayList<>(modules);
    }

    public synchronized List<IModule> getLoadedModules()
    {
        return new ArrayList<>(loaded);
    }

    public synchronized List<IModule> getUnloadedModules()
    {
        List<IModule> unloaded = new ArrayList<>(modules);
        unloaded.removeAll(loaded);
        return unloaded;
    }

    public IModule getCurrentModule()
    {
        return current;
    }

    /**
     * Selects the module and tells the observers.
     */
    public void setCurrentModule(IModule module)
    {
        current = module;
        notifyObservers((o, src) -> o.notifyCurrentModule(src, module));
    }

    /**
     * The host redraws its module list from the module's name, parent and display name; nothing is
     * kept here.
     */
    public void moduleStateUpdated(IModule module)
    {
    }
}
