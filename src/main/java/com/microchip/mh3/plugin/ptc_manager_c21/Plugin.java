/*
 * Plugin entry point that adds a "PTC Manager" menu launcher and manages a single shared
 * BasicManager. load installs the launcher and a handler for component-deactivation events. If the
 * plugin is already loaded, load unloads it first. The menu action opens the manager, creating it
 * only when first needed. unload removes the launcher and destroys the manager. Deactivating the
 * component whose ID is COMPONENT_ID closes the manager.
 */
package com.microchip.mh3.plugin.ptc_manager_c21;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

/**
 * Java plugin for the MPLAB-Harmony 3 plugin interface
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    public static final String COMPONENT_ID = "lib_qtouch";

    @Override
    public String getName() {
        return "ptc_manager_c21";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }
    /**
     * Static, so all Plugin instances share one manager; getManager returns it and may return
     * null.
     */
    private static Manager manager = null;
    public static String currentPath = null;
    private JMenuItem menuItem = null;

    class PTCComponentEventHandler implements EventHandler {

        private final Class[] FILTER = {
            DatabaseEvents.ComponentDeactivatedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return this.FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {

            if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                Component component = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;
                // Only the component matching COMPONENT_ID closes the manager; deactivation of any
                // other component is ignored.
                if (component.getID().equals(COMPONENT_ID)) {
                    closeManager();
                }

            }
        }
    };

    /**
     * A static flag: load checks it to unload before reinstalling, and openManager refuses to run
     * while it is false.
     */
    private static boolean isLoaded = false;
    EventHandler eventHandler;

    @Override
    public boolean load(String path) {
        if (isLoaded) {
            Log.write("PTC Manager", Log.Severity.Error, "Unloading PTC Manager Plugin before Reloading", Log.Level.USER);
            // Unloading first removes the old launcher and destroys any open manager before a new
            // menu item is added.
            unload();
        }
        currentPath = path;
        menuItem = new JMenuItem("PTC Manager");
        // The menu action calls openManager on this Plugin instance.
        menuItem.addActionListener(e -> openManager());

        WindowManager.getInstance().addPluginLauncher(menuItem);

        eventHandler = new PTCComponentEventHandler();

        Events.addHandler(eventHandler);

        isLoaded = true;
        return true;
    }

    @Override
    public boolean unload() {

        // Calling unload when the plugin is not loaded is a no-op that still reports success.
        if (!isLoaded) {
            return true;
        }

        WindowManager.getInstance().removePluginLauncher(menuItem);
        menuItem = null;

        if (null != manager) {
            manager.destroy();
            manager = null;
        }

        isLoaded = false;
        return true;
    }

    /**
     * Opens the PTC manager
     */
    public void openManager() {
        if (!isLoaded) {
            Log.write("PTC Manager", Log.Severity.Warning, "Failed to open PTC Manager. Load plugin before opening PTC Manager", Log.Level.DEBUG);
            return;
        }

        // The manager is reused across opens until closeManager or unload sets it to null; the
        // next open then builds a new BasicManager from the current path.
        if (null == manager) {
            manager = new BasicManager(currentPath, COMPONENT_ID);
        }
        manager.show(true);
    }

    /**
     * Closes the PTC manager
     */
    public void closeManager() {
        Log.write("PTC Manager", Log.Severity.Error, "closing PTC Manager", Log.Level.DEBUG);

        // A null check makes closing an already closed manager a harmless no-op.
        if (null != manager) {
            manager.destroy();
            manager = null;
        }
    }

    /**
     * get a instance of currently loaded manager
     *
     * @return get currently loaded manager
     */
    public static Manager getManager() {
        return manager;
    }
}
