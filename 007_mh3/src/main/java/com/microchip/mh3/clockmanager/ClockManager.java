/*
 * Loads one clock model from a plugin jar chosen by the "core" component's CLK_MANAGER_PLUGIN
 * symbol, then passes database events and window requests on to it. create loads the model and
 * registers a component listener and a global symbol listener. Component state changes call the
 * model's refreshGui, and changes to symbols owned by "core" go to its updateTreeView. All state
 * is static, so one model exists per process, and every forwarding method does nothing while no
 * model is loaded.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.dbinterface.IComponentListener;
import com.microchip.h3.database.dbinterface.IGlobalSymbolListener;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Provides a clock management system
 */
public class ClockManager {

    /**
     * The interface namespace for clock plugins
     */
    private final static String pluginNamespace = "com.microchip.mh3.clock.plugin";

    // Listeners and the loaded clock model
    private static ReadListener _listener = null;
    /**
     * Stays null when no plugin is selected or loading fails; each forwarding method checks it
     * first.
     */
    private static ClockModel _instance = null;
    private static GlobalListener _globalListener = null;

    /**
     * Global symbol listener
     */
    private static class GlobalListener implements IGlobalSymbolListener {
        @Override
        public void SymbolChanged(Symbol sym) {
            try {
                // Only symbols of the "core" component reach the model. A symbol whose
                // getComponent() returns null throws here, and the catch below logs it.
                if (sym.getComponent().getID().equals("core")) {
                    updateTreeView(sym);
                }
            } catch (Exception ex) {
                // Exceptions from the model are logged at debug level, so they never reach the
                // database that called the listener.
                Log.write("Clock", Log.Severity.Error, "Updated configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }        
    }
    
    /**
     * Component listener
     */
    private static class ReadListener implements IComponentListener {

        @Override
        public void componentAdded(Component cmpnt) {
        }

        @Override
        public void componentRemoved(Component cmpnt) {
        }

        @Override
        public void componentActivated(Component cmpnt) {
        }

        @Override
        public void componentDeactivated(Component cmpnt) {
        }

        @Override
        public void componentSelected(Component cmpnt) {
        }

        @Override
        public void componentDeselected(Component cmpnt) {
        }

        @Override
        public void componentOwnerChanged(Component cmpnt) {
        }

        @Override
        public boolean componentsAboutToDeactivate(List<Component> list, List<Component> list1) {
            // Always allows the deactivation, without looking at either list.
            return true;
        }

        @Override
        public void componentStateModified(ConfigurationDatabase.ComponentStateModificationReason csmr) {
            try {
                // Every state modification triggers a full refresh, whatever the reason passed in.
                refresh();
            } catch (Exception ex) {
                Log.write("Clock", Log.Severity.Error, "Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }
    }

    /**
     * Load the plugin
     * 
     * @param path The path of the clock manager plugin jar
     * @return The plugin
     */
    private static ClockModel loadPlugin(String path) {
        // A missing symbol value means no plugin is selected.
        Object pluginValue = Database.get().getComponentManager().getSymbolValue(null, "core", "CLK_MANAGER_PLUGIN");
        if (pluginValue == null) return null;
        String pluginSelect = pluginValue.toString();
        if (pluginSelect == null) return null;

        String jar, name;
        try {
            // The symbol value has the form "jar:name", so "abc:Model" gives jar "abc" and name
            // "Model". "abc:" splits to one element, so index 1 throws and the method returns
            // null. Parts after a second colon are ignored.
            jar = pluginSelect.split(":")[0];
            name = pluginSelect.split(":")[1];
        } catch (Exception ex) {
            return null;
        }

        // A value such as ":Model" splits into "" and "Model", and the empty jar name ends loading
        // here.
        if ((jar == null) || jar.isEmpty() || (name == null) || name.isEmpty()) {
            return null;
        }

        // The jar is looked up in a clockscreen folder beside the given path. For path
        // "/x/plugins/clock.jar" and jar "abc", this gives "/x/plugins/clockscreen/abc.jar".
        File file = new File(new File(path).getParent() + "/clockscreen/" + jar + ".jar");
        if (!file.exists()) {
            Log.write("Clock", Log.Severity.Error, "Failed to locate clock plugin module file - " + file.getAbsolutePath());
            return null;
        }

        Log.write("Clock", Log.Severity.Info, "Loading clock plugin module: " + file.getAbsolutePath());
        ClockModel model = null;

        try {
            URL url = file.toURI().toURL();
            URL[] urls = new URL[]{url};

            // Create a new class loader with the dependent libraries
            ClassLoader cl = new URLClassLoader(urls, ClockModel.class.getClassLoader());

            // The loader above uses ClockModel's own loader as parent, so the plugin sees the same
            // ClockModel class and the cast check can succeed. For jar "abc" and name "Model", the
            // class loaded is com.microchip.mh3.clock.plugin.abc.Model, and its static
            // initializers run.
            Class<?> cls = Class.forName(pluginNamespace + "." + jar + "." + name, true, cl);
            Class<? extends ClockModel> sub = cls.asSubclass(ClockModel.class);
            // The plugin class must extend ClockModel and have a public no-argument constructor.
            Constructor<? extends ClockModel> ctor = sub.getConstructor();
            model = ctor.newInstance();
        } catch (Exception ex) {
            // Any failure to find, cast or construct the class is logged with the full class name
            // and yields no model.
            Log.write("Clock", Log.Severity.Error, "Failed to create plugin object: " + pluginNamespace + "." + jar + "." + name);
            Log.printException(ex);
            return null;
        }

        return model;
    }

    /**
     * Create the clock manager
     * 
     * @param path The path of the clock manager plugin jar
     */
    public static void create(String path, boolean active) {
        // If loading fails, the listeners are still registered, but their calls are no-ops because
        // _instance is null.
        _instance = loadPlugin(path);
        _listener = new ReadListener();
        _globalListener = new GlobalListener();
        Database.get().addComponentListener(_listener);
        Database.get().addGlobalSymbolListener(_globalListener);
    }

    /**
     * Destroy the clock manager
     */
    public static void destroy() {
        // The listeners are unregistered and the model closed only when a model was loaded; the
        // listener fields are cleared either way.
        if (_instance != null) {
            Database.get().removeComponentListener(_listener);
            Database.get().removeGlobalSymbolListener(_globalListener);
            _instance.close();           
                        
            _instance = null;
        }
        _listener = null;
        _globalListener = null;
    }

    /**
     * Show the clock window
     */
    public static void showWindow(boolean active) {
        if (_instance != null) {
            _instance.show(active);           
        }
    }

    /**
     * Hide the clock window
     */
    public static void hideWindow() {
        if (_instance != null) {
            _instance.hide();           
        }
    }

    /**
     * @return The clock view instance
     */
    public static ClockModel instance() {
        return _instance;
    }

    /**
     * Refresh the clock model
     */
    public static void refresh() {
        if (_instance != null) {
            _instance.refreshGui();
        }
    }
    
    /**
     * Update the tree view with a changed symbol
     */
    public static void updateTreeView(Symbol symbol) {
        if (_instance != null) {
            _instance.updateTreeView(symbol);
        }
    }
}
