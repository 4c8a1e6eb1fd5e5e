package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Adds JAR files at runtime to an existing URLClassLoader by reflection, because
 * URLClassLoader.addURL is protected.
 */
public class HarmonyPluginLoader {
    // Parameters of the method to add an URL to the System classes.
    private static final Class<?>[] parameters = new Class<?>[]{URL.class};

    /**
     * The reflected addURL method is looked up once and cached for later calls.
     */
    private static Method classLoaderAddURLMethod = null;

    // Utility method to add a Jar file to the given UrlClassLoader.
    public static void addJarToClassLoader(Path jarPath, URLClassLoader classLoader) {
        try {
            //Url class loader uses URIs.
            URL jarUrl = jarPath.normalize().toUri().toURL();

            //Check if this Jar has already been loaded.
            if (Arrays.stream(classLoader.getURLs())
                    .filter(jarUrl::equals)
                    .findAny().isPresent()) {
                Log.write("Class Loader", Log.Severity.Warning, "Jar was already loaded : " + jarPath.toString());
                return;
            }

            if (classLoader instanceof MHCClassLoader) {
                ((MHCClassLoader) classLoader).addURL(jarUrl);
                Log.write("Class Loader", Log.Severity.Info, "Jar has been successfully loaded : " + jarPath.toString());
                return;
            }

            if (HarmonyPluginLoader.classLoaderAddURLMethod == null) {
                // Get the ClassLoader class
                Class<?> sysclass = URLClassLoader.class;
                HarmonyPluginLoader.classLoaderAddURLMethod = sysclass.getDeclaredMethod("addURL", parameters);
            }
            // Get the method accessibility.
            boolean isAccessible = HarmonyPluginLoader.classLoaderAddURLMethod.isAccessible();
            HarmonyPluginLoader.classLoaderAddURLMethod.setAccessible(true);
            // Add the URL to the classpath through the URLClassLoader.addURL() method.
            HarmonyPluginLoader.classLoaderAddURLMethod.invoke(classLoader, jarUrl);
            Log.write("Class Loader", Log.Severity.Info, "Jar has been successfully loaded : " + jarPath.toString());
            // Revert
            HarmonyPluginLoader.classLoaderAddURLMethod.setAccessible(isAccessible);
        } catch (Throwable t) {
            Log.write("Class Loader", Log.Severity.Error, "Error, could not add jar to system classloader");
            Log.printThrowable(t);
        }
    }

    // Utility method to add a Jar file to the System (we are in java space) ClassLoader.
    public static void addJarToSystemClassLoader(Path jarPath) {
        // This cast fails with ClassCastException on runtimes where the system class loader is not
        // a URLClassLoader.
        addJarToClassLoader(jarPath, (URLClassLoader)ClassLoader.getSystemClassLoader());
    }

    /**
     * Utility method to add a Jar file to the MHC classloader.
     * @param jarPath path of the Jar file to add
     */
    public static void addJarToMHCClassLoader(Path jarPath) {
        addJarToClassLoader(jarPath, getMHCClassLoader());
    }

    /**
     * Utility method to get the MHC classloader: the one that loaded {@link Core} when that is a
     * URLClassLoader, else one loader on top of it that plugin jars are added to.
     */
    public static URLClassLoader getMHCClassLoader() {
        if (Core.class.getClassLoader() instanceof URLClassLoader) {
            return (URLClassLoader) Core.class.getClassLoader();
        }
        if (mhcClassLoader == null) {
            mhcClassLoader = new MHCClassLoader(Core.class.getClassLoader());
        }
        return mhcClassLoader;
    }

    private static URLClassLoader mhcClassLoader;

    /**
     * Delegates to the program's loader first; its addURL is open to this class.
     */
    private static class MHCClassLoader extends URLClassLoader {
        MHCClassLoader(ClassLoader parent) {
            super(new URL[0], parent);
        }

        @Override
        protected void addURL(URL url) {
            super.addURL(url);
        }
    }
}
