/*
 * Loads plugin jars for framework components in response to database events, and unloads each one
 * once no active component refers to it. initialize creates the registry and registers the
 * Listener with Events, and it must run before any component event arrives, because the listener's
 * lookups read that registry. On activation the listener resolves each plugin path against the
 * component's module, reuses a registered instance or loads one through its own URLClassLoader,
 * and records the component as a reference. On deactivation it drops the reference and unloads
 * when none remain. A global state reset or load unloads everything and rebuilds from the active
 * components.
 */
package com.microchip.mh3.plugin;

import com.microchip.h3.database.DatabaseEvents;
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

public class PluginManager {
    /**
     * One loaded plugin with its own class loader; references holds the components currently using
     * it, and the instance stays registered while that set is non-empty. equals and hashCode are
     * not overridden, so the registry compares instances by identity.
     */
    private static class PluginInstance implements Comparable<PluginInstance>{
        @Override
        public int compareTo(PluginInstance o) {
            return path.compareTo(o.path);
        }

        String path = "";
        Set<Component> references= new HashSet<>();
        ClassLoader classLoader = null;
        Plugin      plugin      = null;
    }

    /**
     * The jar's file name selects the subpackage, so "foo.jar" must contain the class
     * com.microchip.mh3.plugin.foo.Plugin.
     */
    private final static String pluginNamespace = "com.microchip.mh3.plugin";

    /**
     * Null until initialize; holds every instance that loaded successfully and is referenced by at
     * least one component.
     */
    private static Set<PluginInstance> _plugins;

    static String rootPath = "mhc/plugins";
    /**
     * Returns the canonical, sanitized path cut to begin at the last occurrence of rootPath, e.g.
     * a path ending in .../x/mhc/plugins/a.jar becomes mhc/plugins/a.jar; an IOException from
     * canonicalization yields "".
     */
    private static String getPluginPath(File plugin) {
        String path;
        try {
            path =  Environment.sanitizeLogicalPath(plugin.getCanonicalPath());
        } catch (IOException ex) {
            return "";
        }

        /* Strip out the upper path */
        int idx = path.lastIndexOf(rootPath);
        path = path.substring(idx);
        return path;
    }

    /**
     * Linear search on the exact path string, so the caller must sanitize the path the same way it
     * was sanitized when the instance was stored.
     */
    private static PluginInstance findPlugin(String path) {
        for(PluginInstance plg: _plugins) {
            if(plg.path.equals(path)) {
                return plg;
            }
        }
        return null;
    }

    /**
     * Matches by the name the plugin object reports rather than by path.
     */
    private static boolean _pluginExists(String name) {
        for (PluginInstance pl : _plugins) {
            if (pl.plugin.getName().equals(name) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the registry with an empty set and subscribes a new listener.
     */
    public static void initialize() {
        _plugins = new HashSet<>();
        listener = new Listener();
        Events.addHandler(listener);
    }

    public static void destroy() {
        // The handler is removed before unloading so no activation event can register a plugin
        // while the registry is being emptied.
        Events.removeHandler(listener);
        listener = null;
        unloadPlugins();
    }


    /**
     * Creates and loads an instance but does not add it to the registry; the caller does that. Any
     * failure is logged and yields null.
     */
    private static PluginInstance loadPlugin(String path)
    {
        Log.write(Log.Subsystem.Plugin, Log.Severity.Info, "Loading plugin: " + path);
        PluginInstance pl = new PluginInstance();

        // The regex removes every ".jar" occurrence, e.g. "uart.jar" gives "uart".
        String jar = new File(path).getName().replaceAll("\\.jar","");
        try {
            URL url = new File(path).toURI().toURL();
            URL urls[] = { url };

            // The parent is the loader of Plugin, so the plugin's class sees the same Plugin type
            // and the asSubclass check below can succeed.
            pl.classLoader = new URLClassLoader(urls,Plugin.class.getClassLoader());
            // Passing true runs the class's static initializers now, inside this try block.
            Class<?> cls = Class.forName(pluginNamespace + "." + jar + ".Plugin", true, pl.classLoader);
            Class<? extends Plugin> sub = cls.asSubclass(Plugin.class);
            // The plugin class needs a public no-argument constructor, or getConstructor throws
            // and the load fails.
            Constructor<? extends Plugin> ctor = sub.getConstructor();
            pl.plugin = ctor.newInstance();
            // The stored path is the key that findPlugin and unloadPlugin later match against.
            pl.path   = path;
            pl.plugin.load(path);
            return pl;
        }  catch (Exception ex) {
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to create plugin object: \"" + pluginNamespace + "." + jar + ".Plugin\" from file \"" + path + "\"");
            Log.printException(ex);
            return null;
        }
    }

    /**
     * Returns false only when no instance has this path; the instance leaves the registry even if
     * its unload throws.
     */
    public static boolean unloadPlugin(String path)  {
        if(_plugins==null) {
            return true;
        }

        PluginInstance plg = findPlugin(path);
        if(plg==null) {
            return false;
        }

        try {
            plg.plugin.unload();
            // Clearing these fields means the registry no longer keeps the plugin's classes
            // reachable.
            plg.classLoader = null;
            plg.plugin      = null;
        }  catch (Exception ex) {
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to unload plugin object: " + plg.plugin.getName());
            Log.printException(ex);
        }
        _plugins.remove(plg);
        return true;
    }

    /**
     * Each unload is guarded separately, so one failing plugin does not stop the rest; the
     * registry is cleared afterwards in every case.
     */
    public static boolean unloadPlugins()  {
        if(_plugins==null) {
            return true;
        }

        for(PluginInstance pl: _plugins) {
            try {
                pl.plugin.unload();
                pl.classLoader = null;
                pl.plugin      = null;
            }catch (Throwable ex) {
                Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Failed to unload plugin object: " + pl.plugin.getName());
                Log.printThrowable(ex);
            }
        }
        _plugins.clear();
        return true;
    }

    /**
     * Null before initialize and after destroy.
     */
    private static Listener listener;
    private static class Listener implements EventHandler {

        /**
         * The event types the dispatcher is asked to deliver; handleEvent branches on exactly
         * these four.
         */
        private static final Class[] FILTER = new Class[]{
            DatabaseEvents.ComponentActivatedEvent.class,
            DatabaseEvents.ComponentDeactivatedEvent.class,

            DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
            DatabaseEvents.ComponentGlobalStateResetEvent.class,
        };

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        /**
         * Failures are handled per path: an error on one plugin is logged and the loop moves on to
         * the next.
         */
        private void activateComponentPlugins(Component comp){
            /* Only applies to fw components */
            if(!(comp instanceof FrameworkComponent)) return;
            FrameworkComponent fwComp = (FrameworkComponent) comp;
            for (String path : fwComp.getPlugins()) {
                try {
                    // E.g. module path "/h3/core" and plugin "plugins/x.jar" give
                    // "/h3/core/plugins/x.jar" before sanitizing.
                    String actualPath = fwComp.getModule().getPath()+"/"+path;
                    actualPath = Environment.sanitizePath(actualPath);
                    PluginInstance plg = findPlugin(actualPath);
                    if(plg==null) {
                        plg = loadPlugin(actualPath);
                    }
                    // A failed load registers nothing, so a later activation tries the load again.
                    if(plg==null) {
                        continue;
                    }
                    plg.references.add(comp);
                    // If the instance is already registered, adding it again leaves the set
                    // unchanged.
                    _plugins.add(plg);
                }catch (Throwable ex) {
                    Log.printThrowable(ex);
                }
            }
        }

        /**
         * Uses the same path construction as activation, so both find the same instance. With two
         * components sharing a plugin, the first deactivation leaves one reference and the second
         * unloads it.
         */
        private void deactivateComponentPlugins(Component comp){
            /* Only applies to fw components */
            if(!(comp instanceof FrameworkComponent)) return;
            FrameworkComponent fwComp = (FrameworkComponent) comp;
            for (String path : fwComp.getPlugins()) {
                String actualPath = fwComp.getModule().getPath()+"/"+path;
                actualPath = Environment.sanitizePath(actualPath);
                PluginInstance plg = findPlugin(actualPath);
                if(plg==null) continue;
                plg.references.remove(comp);

                if(plg.references.isEmpty()) {
                    unloadPlugin(plg.path);
                }
            }
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                DatabaseEvents.ComponentActivatedEvent dbEvt = (DatabaseEvents.ComponentActivatedEvent) evt;
                activateComponentPlugins(dbEvt.component);
            }
            else if(evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                DatabaseEvents.ComponentDeactivatedEvent dbEvt = (DatabaseEvents.ComponentDeactivatedEvent) evt;
                deactivateComponentPlugins(dbEvt.component);
            }
            /* *********************************************************************************
             *   On global state reset or load, reload the plugins of all active components
             * *********************************************************************************/
            else if( evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent      ||
                     evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent     ) {
                // Unloading first ensures references are rebuilt only from the currently active
                // components and every plugin is reloaded fresh.
                unloadPlugins();
                for(Component comp : Database.get().getComponentManager().getActiveComponents()) {
                    activateComponentPlugins(comp);
                }
            }
        }
    }
}
