/*
 * Plugin entry point for the TrustZone manager. load adds a "TrustZone-M Manager" launcher menu
 * item and registers a handler for component-deactivated events, and unload removes the launcher
 * and destroys any open manager. The menu item calls openManager, which lazily creates one
 * BasicManager, keeps it in a static field and shows it, while closeManager destroys and drops it.
 * When the database component whose ID is COMPONENT_ID is deactivated, the handler calls
 * closeManager. In headless mode, load and unload return true without doing anything.
 */
package com.microchip.mh3.plugin.trustzone_manager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
      
    /**
     * ID of the database component whose deactivation closes the manager
     */
    public static final String COMPONENT_ID = "core";
        
    @Override
    public String getName()
    {
        return "trustzone_manager";
    }
    
    @Override
    public String getVersion()
    {
        return "3.0.0.0";
    }
    
    // -------------------------------------------------------------------------
    // ATTRIBUTES
    // -------------------------------------------------------------------------

    private static Manager manager = null;
    /**
     * The path from the last load, passed on to each new BasicManager.
     */
    public static String currentPath = null;

    private JMenuItem menuItem = null;

    /**
     * Static, so the loaded state is shared by every Plugin instance, just like manager.
     */
    private static boolean isLoaded = false;

    EventHandler eventHandler;

    // -------------------------------------------------------------------------
    // PLUGIN LOAD/UNLOAD
    // -------------------------------------------------------------------------

    @Override
    public boolean load(String path) {
        // Returning here happens before isLoaded is set, so openManager would refuse to open
        // afterwards.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            /*
             * A plugin does nothing if Headless mode is active.
             * Everything went fine.
             */
            return true;
        }

        // A repeated load first tears down the existing launcher and manager before registering
        // new ones.
        if (isLoaded) {
            Log.write("TrustZone Manager", Log.Severity.Error, "Unloading TurstZone Manager Plugin before Reloading", Log.Level.USER);
            this.unload();
        }

        currentPath = path; 

        this.menuItem = new JMenuItem("TrustZone-M Manager");
        // The lambda captures this Plugin, so the menu item opens the manager through the instance
        // that loaded it.
        this.menuItem.addActionListener(e -> openManager());  
        WindowManager.getInstance().addPluginLauncher(menuItem);

        this.eventHandler = new PTCComponentEventHandler();
        Events.addHandler(this.eventHandler);

        this.isLoaded = true;
        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            /*
             * A plugin does nothing if Headless mode is active.
             */
            return true;
        }

        if (!this.isLoaded) {
            return true;
        }

        WindowManager.getInstance().removePluginLauncher(this.menuItem);
        this.menuItem = null;

        // destroy closes the manager's window; dropping the reference means the next openManager
        // builds a new BasicManager.
        if (null != manager) {
            manager.destroy();
            manager = null;
        }

        this.isLoaded = false;
        return true;
    }

    // -------------------------------------------------------------------------
    // PUBLIC CONTROL
    // -------------------------------------------------------------------------

    public void openManager() {
        // Opening before load or after unload is refused with a logged warning.
        if (!this.isLoaded) {
            Log.write("TrustZone Manager", Log.Severity.Warning, "Failed to open TrustZone Manager. Load plugin before opening TurstZone Manager", Log.Level.DEBUG);
            return;
        }
        // Created once and reused. If the user closed the window, that BasicManager has already
        // cleared its view, so show(true) rebuilds it.
        if (null == manager) {
            manager = new BasicManager(currentPath, COMPONENT_ID);
        }
        manager.show(true);
    }

    public void closeManager() {
        Log.write("TrustZone Manager", Log.Severity.Error, "closing TrustZone Manager", Log.Level.DEBUG);
        if (null != manager) {
            manager.destroy();
            manager = null;
        }
    }

    public static Manager getManager() {
        return manager;
    }

    // -------------------------------------------------------------------------
    class PTCComponentEventHandler implements EventHandler {

        /**
         * Restricts delivery to component-deactivated events.
         */
        private final Class filter[] = {DatabaseEvents.ComponentDeactivatedEvent.class};


        @Override
        public Class<?>[] getEventFilters() {
            return this.filter;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                Component c = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;
                // Only the component with ID COMPONENT_ID closes the manager, and any other
                // deactivated component is ignored; the event's component must be non-null here.
                if (c.getID().equals(COMPONENT_ID)) {
                    closeManager();
                }
            }
        }
    }


}
