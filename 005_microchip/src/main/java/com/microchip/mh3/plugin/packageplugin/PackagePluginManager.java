/*
 * Keeps one lazily created manager for package plugins. Its public operations (initialize,
 * validate, close, register menu item) write an Info log entry and do nothing more, and menu
 * registration hands back a Runnable that does nothing. The methods ending in Old hold the full
 * steps: they build the container list from PluginService configuration, filter it for headless
 * runs, report duplicate and invalid plugins, initialize immediate containers, wrap menu items and
 * close containers. In that path, buildConfigurationOld must fill the list before any lookup,
 * validation, initialization or close reads it.
 */
package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class PackagePluginManager {

    /**
     * Created on the first singleton() call and reused after that, so the constructor and its
     * buildConfiguration call run once.
     */
    private static PackagePluginManager instance;
    /**
     * Assigned only by buildConfigurationOld; every Old method reads it, and lookups by plugin ID
     * take the first match in list order.
     */
    private List<PluginContainer> packagePluginContainers;

    private PackagePluginManager() {
        buildConfiguration();
    }

    public static PackagePluginManager singleton() {
        if (instance == null) {
            instance = new PackagePluginManager();
        }
        return instance;
    }

    private void buildConfiguration() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "building configuration is not applicable.");
    }

    private void buildConfigurationOld() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "building configuration started...");

        // Each configuration entry read by PluginService becomes one container through
        // PluginContainerFactory, in the order the entries were read.
        packagePluginContainers = PluginService.singleton()
                .readPackagePluginConfiguration().stream()
                .map(PluginContainerFactory::create)
                .collect(Collectors.toList());

        // In a headless core, containers that do not report themselves as headless-applicable are
        // dropped, so no later Old method sees them.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            packagePluginContainers = packagePluginContainers.stream()
                    .filter(e -> e.isHeadlessApplicable())
                    .collect(Collectors.toList());
        }

    }

    private void validateDependencies() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "validating Dependencies is not applicable.");
    }

    private void validateDependenciesOld() {

        // Duplicates are counted with the containers' equals, and every copy is logged, so two
        // equal containers give two error lines.
        packagePluginContainers.stream()
                .filter(e -> Collections.frequency(packagePluginContainers, e) > 1)
                .forEach(e -> Log.write("Package Plugin Manager", Log.Severity.Error, "Duplicate Plugin ID : " + e.getPluginID() + ", Package Path : " + e.getPackagePath()));

        // A failing validate is logged and the loop goes on, so one invalid plugin does not stop
        // the checks of the rest.
        packagePluginContainers.forEach(e -> {
            try {
                e.validate();
            } catch (PluginException ex) {
                Log.write("Package Plugin Manager", Log.Severity.Error, "Plugin is invalid : " + ex.getMessage());
            }
        });
    }

    public void validateDependencies(String pluginID) {
        Log.write("Package Plugin Manager", Log.Severity.Info, "validating plugin id is not applicable.");
    }

    public void validateDependenciesOld(String pluginID) {
        // Finds the first container whose ID equals the argument exactly; an unknown ID throws
        // PluginException instead of being ignored.
        Optional<PluginContainer> foundPluginContainer = packagePluginContainers.stream()
                .filter(container -> container.getPluginID().equals(pluginID))
                .findFirst();

        if (foundPluginContainer.isPresent()) {
            PluginContainer container = foundPluginContainer.get();
            container.validate();
        } else {
            throw new PluginException("plugin ID not found : " + pluginID);
        }
    }

    public void initialize(String pluginID) {
        Log.write("Package Plugin Manager", Log.Severity.Info, "initializing plugin ID is not applicable.");
    }

    public void initializeOld(String pluginID) {
        Optional<PluginContainer> foundPluginContainer = packagePluginContainers.stream()
                .filter(container -> container.getPluginID().equals(pluginID))
                .findFirst();

        if (foundPluginContainer.isPresent()) {
            PluginContainer container = foundPluginContainer.get();
            container.initialize();
        } else {
            throw new PluginException("plugin ID not found : " + pluginID);
        }
    }

    public void initialize() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "Initialization is not applicable.");
    }

    public void initializeOld() {
        // Validation problems are only logged, so they do not stop initialization; only containers
        // flagged immediate are initialized here, and this method leaves the rest uninitialized.
        validateDependencies();

        packagePluginContainers.stream()
                .filter(PluginContainer::isImmediate)
                .forEach(PluginContainer::initialize);
        
        Log.write("Package Plugin Manager", Log.Severity.Info, "Initialization completed.");
    }

    public Runnable registerMenuItem(PackagePlugin packagePlugin, String name, Runnable callback) {
         // The returned Runnable does nothing, so callers can run it as a deregistration step with
         // no effect.
         return () -> {};    
    }
    
    public Runnable registerMenuItemOld(PackagePlugin packagePlugin, String name, Runnable callback) {

        String message = String.format(
                "Registering Menu Item :\n\tmenu Name : %s \n\tplugin name : %s\n\tplugin version : %s\n",
                name, packagePlugin.getName(), packagePlugin.getVersion()
        );

        Log.write("Package Plugin Manager", Log.Severity.Info, message);
        // Building the wrapper adds the menu item at once; the returned Runnable removes it again
        // through deregister on that same wrapper.
        return (new MenuHandlerWrapper(packagePlugin, name, callback))::deregister;
    }

    public void close() {
        Log.write("Package Plugin Manager", Log.Severity.Info, "closing is not applicable.");
    }

    public void closeOld() {
        // Closes each container in list order.
        packagePluginContainers.forEach(PluginContainer::close);
    }
}
