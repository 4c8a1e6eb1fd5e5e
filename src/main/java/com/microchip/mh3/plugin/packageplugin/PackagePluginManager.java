/*
 * Lazily builds one shared list of package plugin containers from the plugin service
 * configuration, keeping only headless-applicable ones when the core runs headless. Bulk
 * initialization first checks for duplicates and validates every container, logging problems
 * instead of throwing, then initializes only the immediate containers. The per-ID methods act on
 * the first container whose ID matches and throw PluginException when none does. Menu registration
 * logs the item and hands back a callback that deregisters it, and close is forwarded to every
 * container.
 */
package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.log.Log.Severity;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PackagePluginManager {

    private static PackagePluginManager instance;
    private List<PluginContainer> packagePluginContainers;

    private PackagePluginManager() {
        buildConfiguration();
    }

    /**
     * The first call constructs the manager, which builds the container list once; later calls
     * reuse it.
     */
    public static PackagePluginManager singleton() {
        if (instance == null) {
            instance = new PackagePluginManager();
        }

        return instance;
    }

    private void buildConfiguration() {
        Log.write("Package Plugin Manager", Severity.Info, "building configuration started...");

        packagePluginContainers = PluginService.singleton().readPackagePluginConfiguration().stream()
                .map(PluginContainerFactory::create)
                .collect(Collectors.toList());

        // Non-headless runs keep every configured container.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            packagePluginContainers = packagePluginContainers.stream()
                    .filter(e -> e.isHeadlessApplicable())
                    .collect(Collectors.toList());
        }
    }

    private void validateDependencies() {

         // Duplicates are found through the containers' equals, so an entry present twice is
         // logged twice, once for each copy.
         packagePluginContainers.stream()
                .filter(e -> Collections.frequency(packagePluginContainers, e) > 1)
                .forEach(e -> Log.write("Package Plugin Manager", Severity.Error, "Duplicate Plugin ID : " + e.getPluginID() + ", Package Path : " + e.getPackagePath()));

         // A PluginException from one container is logged and the loop moves on to the next; other
         // exceptions propagate.
         packagePluginContainers.forEach( e -> {
             try {
                 e.validate();
             } catch (PluginException ex) {
                 Log.write("Package Plugin Manager", Severity.Error, "Plugin is invalid : " + ex.getMessage());
             }
         });
    }

    public void validateDependencies(String pluginID) {
        Optional<PluginContainer> foundPluginContainer = packagePluginContainers.stream()
                .filter(container -> container.getPluginID().equals(pluginID))
                .findFirst();

        if (foundPluginContainer.isPresent()) {
            foundPluginContainer.get().validate();
        } else {
            throw new PluginException("plugin ID not found : " + pluginID);
        }
    }

    public void initialize(String pluginID) {
        Optional<PluginContainer> foundPluginContainer = packagePluginContainers.stream()
                .filter(container -> container.getPluginID().equals(pluginID))
                .findFirst();

        if (foundPluginContainer.isPresent()) {
            foundPluginContainer.get().initialize();
        } else {
            throw new PluginException("plugin ID not found : " + pluginID);
        }
    }

    public void initialize() {

        // Validation only logs, so the immediate containers below are initialized whatever it
        // reports.
        validateDependencies();

        packagePluginContainers.stream()
                .filter(PluginContainer::isImmediate)
                .forEach(PluginContainer::initialize);

        Log.write("Package Plugin Manager", Severity.Info, "Initialization completed.");
    }



    public Runnable registerMenuItem(PackagePlugin packagePlugin, String name, Runnable callback) {

        String message = String.format("Registering Menu Item :\n"
                        + "\tmenu Name : %s \n\tplugin name : %s\n\tplugin version : %s\n",
                name, packagePlugin.getName(), packagePlugin.getVersion());

        Log.write("Package Plugin Manager", Severity.Info, message);

        // The returned Runnable is the wrapper's bound deregister method, so running it removes
        // this menu item.
        return new MenuHandlerWrapper(packagePlugin, name, callback)::deregister;
    }



    public void close() {
        packagePluginContainers.forEach(PluginContainer::close);
    }
}
