/*
 * Loads and unloads JAR plugins as framework components are activated and deactivated. initialize
 * creates the shared plugin set and registers a Listener for database events. After that, each
 * activated FrameworkComponent loads every plugin path it lists or reuses an instance already
 * loaded. Each deactivation drops that component's reference and unloads the plugin once no
 * references remain. Global state loads and resets discard all plugins and rebuild them from the
 * active components, and destroy unregisters the listener and then unloads whatever is still
 * loaded.
 */
package com.microchip.mh3.plugin;

import com.microchip.h3.database.DatabaseEvents.ComponentActivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentDeactivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentGlobalStateLoadedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentGlobalStateResetEvent;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides access to the Harmony plugin system.
 * Plugins are JAR files referenced by framework components, and they are loaded and unloaded
 * as needed.
 */
public class PluginManager {
    private static final String pluginNamespace = "com.microchip.mh3.plugin";
    
    /**
     * Tracks one loaded JAR: its path, the components using it, its own class loader and the
     * Plugin object. equals and hashCode are not overridden, so the plugin set compares instances
     * by identity and compareTo plays no part in it.
     */
    private static class PluginInstance implements Comparable<PluginInstance> {
        String path = "";
        /**
         * Components using this plugin; when the set empties, deactivation unloads the plugin.
         */
        Set<Component> references = new HashSet<>();
        ClassLoader cl = null;
        Plugin plg = null;
        
        public PluginInstance() {}

        @Override
        public int compareTo(PluginInstance o) {
            return path.compareTo(o.path);
        }
    }
    
    /**
     * The root path in which plugins are stored.
     */
    static String rootPath = "mhc/plugins";
    
    /**
     * Null until initialize runs; unloadPlugin and unloadPlugins treat null as nothing to do,
     * while findPlugin needs it set.
     */
    private static Set<PluginInstance> _plugins;
    
    /**
     * Cuts a file's canonical path down to the part starting at rootPath, so a path ending in
     * mhc/plugins/a/b.jar becomes mhc/plugins/a/b.jar. The path must contain rootPath, because
     * substring rejects an index of -1. An IOException while building the canonical path gives an
     * empty string.
     */
    private static String getPluginPath(File plugin) {
        String path;
        try {
            path = Environment.sanitizeLogicalPath(plugin.getCanonicalPath());
        } catch (IOException ex) {
            return "";
        }
        
        //Remove everything before rootPath.
        int idx = path.lastIndexOf(rootPath);
        path = path.substring(idx);
        
        return path;
    }
    
    private static PluginInstance findPlugin(String path) {
        // Linear scan comparing exact path strings, so callers must build a path the same way each
        // time; returns null when nothing matches.
        for (PluginInstance plg : _plugins) {
            if (plg.path.equals(path)) {
                return plg;
            }
        }
        
        return null;
    }
    
    private static boolean _pluginExists(String name) {
        for (PluginInstance pl : _plugins) {
            // Matches on the plugin's reported name, not on its path.
            if (pl.plg.getName().equals(name)) {
                return true;
            }
        }
        
        return false;
    }
    
    private static Listener listener;
    
    /**
     * Initialize the PluginManager and listener.
     */
    public static void initialize() {
        // Must run before any event arrives, since the listener reaches _plugins through
        // findPlugin.
        _plugins = new HashSet<>();
        listener = new Listener();
        
        Events.addHandler(listener);
    }
    
    /**
     * Destroy the PluginManager, and unload any outstanding plugins.
     */
    public static void destroy() {
        Events.removeHandler(listener);
        listener = null;
        
        unloadPlugins();
    }
    
    private static PluginInstance loadPlugin(String path) {
        Log.write(Log.Subsystem.Plugin, Log.Severity.Info, "Loading plugin: " + path);
        
        PluginInstance pl = new PluginInstance();
        
        // Every ".jar" in the file name is removed, so plugins/foo.jar gives foo and the class
        // looked up is com.microchip.mh3.plugin.foo.Plugin.
        String jar = new File(path).getName().replaceAll("\\.jar", "");

        try {
            URL url = new File(path).toURI().toURL();
            URL[] urls = { url };
            
            // Each plugin gets its own loader whose parent is the loader of Plugin, so the loaded
            // class shares the Plugin type and asSubclass succeeds for real subclasses; a separate
            // loader can also be closed on unload.
            pl.cl = new URLClassLoader(urls, Plugin.class.getClassLoader());
            Class<?> cls = Class.forName(pluginNamespace + "." + jar + ".Plugin", true, pl.cl);
            Class<? extends Plugin> sub = cls.asSubclass(Plugin.class);
            Constructor<? extends Plugin> ctor = sub.getConstructor();
            // getConstructor finds only public constructors, so the plugin class needs a public
            // no-argument one.
            pl.plg = ctor.newInstance();
            pl.path = path;

            // load runs only after path is set; the instance is not added to _plugins here, which
            // the caller does.
            pl.plg.load(path);
            
        } catch (Exception ex) {
            // Any failure, from a missing class to an exception thrown inside load, is logged and
            // becomes null, so the caller skips this path.
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to create plugin object: \"" + pluginNamespace + "." + jar + ".Plugin\" from file \"" + path + "\"");
            Log.printException(ex);
            return null;
        }
        
        return pl;
    }
    
    /**
     * Unloads a given plugin.
     * @param path The plugin to unload.
     * @return True if the plugin was unloaded, or false otherwise.
     */
    public static boolean unloadPlugin(String path) {
        // Nothing can be loaded before initialize, so an uninitialized manager reports success.
        if (_plugins == null) {
            return true;
        }
        
        PluginInstance plg = findPlugin(path);
        if (plg == null) {
            return false;
        }
        
        try {
            // The plugin is told first and its loader closed after; the instance is still removed
            // and true returned if either step throws.
            plg.plg.unload();
            ((URLClassLoader) plg.cl).close();
            plg.cl = null;
            plg.plg = null;
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to unload plugin object: " + plg.plg.getName());
            Log.printException(ex);
        }
            
        _plugins.remove(plg);
        return true;
    }
    
    /**
     * Unloads all plugins.
     * @return True if the plugins were unloaded, or false otherwise.
     */
    public static boolean unloadPlugins() {
        if (_plugins == null) {
            return true;
        }
        
        // Entries are not removed inside the loop, which would break the iteration; the set is
        // cleared once afterward.
        for (PluginInstance pl : _plugins) {
            try {
                pl.plg.unload();
                ((URLClassLoader) pl.cl).close();
                pl.cl = null;
                pl.plg = null;
            } catch (Throwable ex) {
                Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to unload plugin object: " + pl.plg.getName());
                Log.printThrowable(ex);
            }
        }
        
        _plugins.clear();
        return true;
    }
    
    /**
     * A plugin event listener.
     * Here we listen for component activation/deactivation events, where we load & unload
     * (respectively) plugins.
     */
    private static class Listener implements EventHandler {
        /**
         * Only these four database event types reach handleEvent.
         */
        private static final Class[] FILTER = {
            ComponentActivatedEvent.class,
            ComponentDeactivatedEvent.class,
            ComponentGlobalStateLoadedEvent.class,
            ComponentGlobalStateResetEvent.class
        };

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }
        
        private void activateComponentPlugins(Component comp) {            
            // Only framework components list plugins; any other component is ignored.
            if (!(comp instanceof FrameworkComponent)) { 
                return;
            }
            
            FrameworkComponent fwComp = (FrameworkComponent) comp;
            
            for (String path : fwComp.getPlugins()) {
                try {
                    // Plugin paths are relative to the component's module; the sanitized string is
                    // the key findPlugin matches on, so components whose paths sanitize to the
                    // same string share one instance.
                    String actualPath = fwComp.getModule().getPath() + "/" + path;
                    actualPath = Environment.sanitizePath(actualPath);

                    PluginInstance plg = findPlugin(actualPath);
                    if (plg == null) {
                        plg = loadPlugin(actualPath);
                    }

                    if (plg == null) {
                        continue;
                    }

                    plg.references.add(comp);
                    // Adding an instance already in the set changes nothing, because membership is
                    // by identity.
                    _plugins.add(plg);
                } catch (Throwable ex) {
                    // Failures are caught per path, so one bad plugin does not keep the
                    // component's other plugins from loading.
                    Log.printThrowable(ex);
                }
            }
        }
        
        private void deactivateComponentPlugins(Component comp) {            
            if (!(comp instanceof FrameworkComponent)) {
                return;
            }
            
            FrameworkComponent fwComp = (FrameworkComponent) comp;
            
            for (String path : fwComp.getPlugins()) {
                String actualPath = fwComp.getModule().getPath() + "/" + path;
                actualPath = Environment.sanitizePath(actualPath);
            
                PluginInstance plg = findPlugin(actualPath);
                if (plg == null) {
                    continue;
                }

                plg.references.remove(comp);
                // Unloads only when the last component using the plugin is deactivated.
                if (plg.references.isEmpty()) {
                    unloadPlugin(plg.path);
                }
            }
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof ComponentActivatedEvent) {
                ComponentActivatedEvent dbEvt = (ComponentActivatedEvent)evt;
                activateComponentPlugins(dbEvt.component);
            } else if (evt instanceof ComponentDeactivatedEvent) {
                ComponentDeactivatedEvent dbEvt = (ComponentDeactivatedEvent)evt;
                deactivateComponentPlugins(dbEvt.component);
            } else if (evt instanceof ComponentGlobalStateResetEvent || evt instanceof ComponentGlobalStateLoadedEvent) {
                /* Clear plugins since we're doing a full refresh/load,
                    then reload the plugins of every active component.
                */
                
                unloadPlugins();
                
                // References are rebuilt from scratch here, since unloadPlugins discarded every
                // instance along with its reference set.
                for (Component comp : Database.get().getComponentManager().getActiveComponents()) {
                    activateComponentPlugins(comp);
                }
            }
        }
    }
}
