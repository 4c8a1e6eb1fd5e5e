// Example of the host's part, not a host: how the code-configurator host drives the hosted library
// com.microchip.mcc.harmony.Harmony3Library, on the stand-in host API of this folder.
package com.microchip.mcc.core;

import com.microchip.mcc.core.device.DeviceDescription;
import com.microchip.mcc.core.generation.IGeneratable;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.moduleController.BaseSoftwareController;
import com.microchip.mcc.core.moduleController.ModuleService;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyGroupModule;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

/**
 * Runs in the project folder, where the library's headless mode opens the configuration
 * firmware/src/config/default; with a display the library opens it through the IDE project folder
 * firmware/<project>.X, shows its windows and stays until the host is ended. Arguments: the
 * framework folder, then the device (SAMC21J18A by default).
 */
public class HostExample
{
    public static void main(String[] args) throws Exception
    {
        String device = args.length > 1 ? args[1] : "SAMC21J18A";
        Harmony3Library library = open(args[0], Paths.get("").toAbsolutePath(), device);
        System.out.println("Devices: " + library.getDevices());
        System.out.println("Modules: " + names(library.getModules(new DeviceDescription(device))));

        ModuleService modules = ServiceFactory.getModuleService();
        IModule group = library.createModule(HarmonyGroupModule.class.getName(), "Group0").get();
        onHost(() -> modules.loadModule(group));
        IModule timer = Harmony3Library.getModuleByName("tc0");
        onHost(() -> modules.loadModule(timer));
        // A value as a saved project holds it, in the library's own form, put back on reopening.
        setToken(timer, "TC_PERIOD", "<tc0><tc0 id=\"TC_PERIOD\"><Values><User value=\"500\"/></Values></tc0></tc0>");
        onHost(ServiceFactory.getProjectService().getProject()::deviceReloaded);
        System.out.println("TC_PERIOD: " + Database.get().getComponentManager().getSymbolValue(null, "tc0", "TC_PERIOD"));
        System.out.println("Loaded: " + names(modules.getLoadedModules()));
        onHost(() -> System.out.println("Generated: " + generate()));

        onHost(() -> modules.unloadModule(timer));
        onHost(() -> modules.unloadModule(group));
        System.out.println("Loaded: " + names(modules.getLoadedModules()));
        // The library's threads end with the host; its windows stay open until it is ended.
        if (ServiceFactory.getWindowService().isHeadless())
            System.exit(0);
    }

    /**
     * The host's start: its settings for the library, the device pick, the library's modules added
     * to the project, then the device is reported loaded.
     */
    public static Harmony3Library open(String framework, Path project, String device) throws Exception
    {
        Path config = project.resolve("firmware/src/config/default");
        if (Files.notExists(config))
        {
            // Made earlier with the configurator: the configuration the library opens.
            Environment.setFrameworkPath(framework);
            Configuration.create(project.getFileName().toString(), config.toString(), "default", device, framework, false, false);
        }
        ServiceFactory.getEnvironmentPreferences().get().putString("MCC_HARMONY_CONTENT_PATH", framework);
        // The IDE project folder: made only with windows (below), so headless the library finds no
        // configuration state to import and starts the configuration with its core module.
        ServiceFactory.getPersistenceService().setRoot(project.resolve("firmware/" + project.getFileName() + ".X").toString());
        ServiceFactory.getProjectService().getProject().setProjectConfigurationName("default");
        if (!ServiceFactory.getWindowService().isHeadless())
        {
            // With windows the library reads the configuration through the IDE project folder and
            // shows its dialogs on the host's JavaFX thread.
            Files.createDirectories(Paths.get(ServiceFactory.getPersistenceService().getRoot()));
            ServiceFactory.startFx();
        }

        Harmony3Library library = new Harmony3Library();
        if (!library.getDevices().contains(device))
        {
            throw new IllegalArgumentException("No device " + device + " in " + framework);
        }
        library.getDeviceDescription(device);
        onHost(() -> library.getModules().forEach(ServiceFactory.getModuleService()::addModule));
        onHost(ServiceFactory.getProjectService().getProject()::deviceLoaded);
        return library;
    }

    /**
     * Runs a step of the host on its UI thread and waits for it.
     */
    public static void onHost(Runnable step) throws Exception
    {
        FutureTask<Void> task = new FutureTask<>(step, null);
        ServiceFactory.getDispatchService().dispatchFx(task);
        task.get();
    }

    public static void setToken(IModule module, String symbol, String value)
    {
        BaseSoftwareController controller = module.getController();
        controller.tokenStore.setValue(controller.tokenKeys.getCustomKeyForName(symbol), value);
    }

    /**
     * The host's Generate: every item of every loaded module; true when all generated.
     */
    public static boolean generate()
    {
        boolean done = true;
        for (IModule module : ServiceFactory.getModuleService().getLoadedModules())
        {
            for (IGeneratable item : module.getController().getGeneratableItems())
            {
                done &= item.generate();
            }
        }
        return done;
    }

    private static String names(Collection<IModule> modules)
    {
        return modules.stream().map(IModule::getName).collect(Collectors.joining(", "));
    }
}
