/*
 * Runs a package plugin written in Java. initializeSub finds the plugin's jar under the package
 * path, adds it to the shared MHC class loader, creates the configured class through its
 * no-argument constructor and passes it the configuration. close passes the call on to that plugin
 * object.
 */
package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

public class JavaPluginContainer extends PluginContainer {

    public JavaPluginContainer(PluginConfiguration pluginConfiguration) {
        super(pluginConfiguration);
    }

    /**
     * Add jar to MHC class loader, instantiate the main class of the plugin through its no-arg ctor
     * and initialize it with the pluginConfiguration.
     */
    @Override
    public void initializeSub() throws PluginException {
        // The binary path is resolved against the package directory, so a relative value such as
        // lib/p.jar points inside that package.
        Path jarPath = pluginConfiguration.getPackagePath().resolve(pluginConfiguration.getBinaryFilePath());
        // The class to create is the pluginClass entry of the init arguments, cast to String.
        final String pluginClass = (String)pluginConfiguration.getInitArgs().get("pluginClass");
        Log.write("Package Plugin Manager", Log.Severity.Info, "initializePlugin : jarPath = " + jarPath + ", pluginClass = " + pluginClass);

        if (Files.notExists(jarPath)) {
            throw new PluginException("Invalid jar path : " + jarPath);
        }

        try {
            // The jar must be on the MHC loader before Class.forName searches that same loader;
            // adding a jar already present only logs a warning.
            HarmonyPluginLoader.addJarToMHCClassLoader(jarPath);
            packagePlugin = Class.forName(pluginClass, true, HarmonyPluginLoader.getMHCClassLoader())
                    .asSubclass(PackagePlugin.class)
                    .getConstructor()
                    .newInstance();
            packagePlugin.initialize(pluginConfiguration);
        } catch (ClassNotFoundException ex) {
            Log.write("Package Plugin Manager", Log.Severity.Error, "Class name is invalid : " + pluginClass);
            throw new PluginException("Class name is invalid : " + pluginClass, ex);
        } catch (NoSuchMethodException ex) {
            Log.write("Package Plugin Manager", Log.Severity.Error, "Package Plugin Class must contain a \"No Arg Constructor\" : " + pluginClass);
            throw new PluginException("Package Plugin Class must contain a \"No Arg Constructor\" : " + pluginClass, ex);
        } catch (SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            Log.write("Package Plugin Manager", Log.Severity.Error, "Unable to instantiate Plugin class : " + pluginClass);
            Log.printException(ex);
            throw new PluginException("Unable to instantiate Plugin class : " + pluginClass, ex);
        }
    }

    @Override
    public void close() {
        // The null check covers a container whose plugin object was never created.
        if (packagePlugin != null) {
            packagePlugin.close();
        }
    }

}
