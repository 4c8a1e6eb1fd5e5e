package com.microchip.mh3.plugin.clk_sam_c21;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

/**
 * Plugin class for integrating Clock Configuration with MH3
 * interactions between MH3 and the Plugin are performed through this class.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    public String getName() {
        return "clk_sam_c21";
    }

    public String getVersion() {
        return "3.0.0.0";
    }

    /**
     * Held statically, so every Plugin instance shares one manager, and an unload through any
     * instance destroys it.
     */
    private static Manager manager = null;
    private String currentPath = null;

    //Instance of the menu item to launch plugin.
    //This instance is shared across the lifecycle of the plugin
    //Do not lose the handle else unload will not happen
    private JMenuItem menuItem = null;

    // Instance of this to ensure load/unload of plugin are in order.
    private static boolean isLoaded = false;

    //eventHandler object that will be used to store the event handler
    // This instance is shared across the life cycle of the plugin
    EventHandler eventHandler;

    public boolean load(String path) {
        // isLoaded is static, so a second load first runs unload to remove the earlier launcher
        // and event handler before new ones are added.
        if (isLoaded) {
            Log.write("Clock Manager", Log.Severity.Error, "Unloading Clock Manager Plugin before Reloading", Log.Level.USER);
            unload();
        }

        currentPath = path;

        menuItem = new JMenuItem("Clock Configuration");
        menuItem.addActionListener(e -> openManager());
        WindowManager.getInstance().addPluginLauncher(menuItem);

        eventHandler = new CLKComponentEventHandler();

        //register the EventHandler
        Events.addHandler(eventHandler);

        // Set only after the launcher and handler are registered; openManager refuses to open
        // until then.
        isLoaded = true;
        return true;
    }

    public boolean unload() {
        if (!isLoaded) {
            return true;
        }

        // Unregister the EventHandler
        Events.removeHandler(eventHandler);

        WindowManager.getInstance().removePluginLauncher(menuItem);
        menuItem = null; // Clean up the menuItem object

        /**
         * Close the manager , if application programmer unloads the plugin without
         * closing Manager.
         */
        if (null != manager) {
            manager.destroy();
            manager = null;
        }
        // Cleared last so a repeated unload returns early and does not remove the handler or
        // launcher a second time.
        isLoaded = false;
        return true;
    }

    /**
     * Opens the Manager & initializes it to starting position
     */
    public void openManager() {
        if (!isLoaded) {
            Log.write("Clock Manager", Log.Severity.Warning, "Failed to open Clock Manager. Load plugin before opening Clock Manager", Log.Level.DEBUG);
            return;
        }
        // Built once from the path of the latest load and reused on later opens; closeManager and
        // unload drop it so the next open builds a fresh one.
        if (null == manager) {
            manager = new CLKManager(currentPath, COMPONENT_ID);
        }

        manager.show(true);
    }

    /**
     * This method closes the CLKManager launched by the Plugin
     */
    public void closeManager() {
        Log.write("Clock Manager", Log.Severity.Error, "closing clock manager", Log.Level.DEBUG);

        if (null != manager) {
            manager.destroy();
            manager = null;
        }
    }

    // Return the instance of Manager presently running
    public static Manager getManager() {
        return manager;
    }

    //In order to get the callback for each component removal,
    // You need to add an EventHandler.
    // This is a Inner class which will call back on event firing.
    class CLKComponentEventHandler implements EventHandler {

        /**
         * @return simple class name of this handler
         */
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        // This is the array of filters.
        private final Class[] FILTER = {DatabaseEvents.ComponentDeactivatedEvent.class};

        // Return the filters.
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        // When event fires , this method will be called back.
        public void handleEvent(Event event) throws Exception {
        }
    }

    // Important id to work with the database.
    public static final String COMPONENT_ID = "core";
}
