/*
 * Adds a "Clock Configuration" launcher and an event handler when loaded outside headless mode,
 * and creates one clock manager on demand. load records the path, registers the launcher whose
 * action calls openManager, and sets the loaded flag. unload removes those registrations and
 * destroys the manager. The manager and the loaded flag are static, so every instance of this
 * class shares them. openManager only works after load, and a repeated load first unloads.
 */
package com.microchip.mh3.plugin.clk_sam_d09_d10_d11;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
    public static final String COMPONENT_ID = "core";
    @Override
    public String getName() {
        return "clk_sam_d21";
    }
    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    private static Manager manager = null;
    private String currentPath = null;

    private JMenuItem menuItem = null;

    private static boolean isLoaded = false;

    EventHandler eventHandler;

    @Override
    public boolean load(String path) {
        // In headless mode nothing is registered and isLoaded stays false, so openManager would
        // only log a warning.
        if(Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        // Unloading first removes the earlier launcher and handler before new ones are added.
        if(isLoaded) {
            Log.write("Clock Manager", Log.Severity.Error, "Unloading Clock Manager Plugin before Reloading", Log.Level.USER);
            unload();
        }
        currentPath = path;

        menuItem = new JMenuItem("Clock Configuration");
        menuItem.addActionListener(e -> openManager());
        WindowManager.getInstance().addPluginLauncher(menuItem);

        eventHandler = new CLKComponentEventHandler();
        Events.addHandler(eventHandler);

        isLoaded = true;

        return true;
    }

    @Override
    public boolean unload() {
        if(Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        if(!isLoaded) {
            return true;
        }
        // Removes what load registered, then destroys any open manager so the next openManager
        // builds a fresh one.
        Events.removeHandler(eventHandler);

        WindowManager.getInstance().removePluginLauncher(menuItem);
        menuItem = null;

        if (null != manager) {
            manager.destroy();
            manager = null;
        }

        isLoaded = false;
        return true;
    }

    public void openManager() {

        if(!isLoaded) {
            Log.write("Clock Manager", Log.Severity.Warning, "Failed to open Clock Manager. Load plugin before opening Clock Manager", Log.Level.DEBUG);
            return;
        }

        // Created on the first open with the path given to load; later opens reuse it until
        // closeManager or unload clears it.
        if(null == manager) {
            manager = new CLKManager(currentPath, COMPONENT_ID);
        }
        manager.show(true);
    }

    public void closeManager() {
        Log.write("Clock Manager", Log.Severity.Error, "closing clock manager", Log.Level.DEBUG);
        if(null != manager) {
            manager.destroy();
            manager = null;
        }
    }

    public static Manager getManager() {
        return manager;
    }

    class CLKComponentEventHandler implements EventHandler {

        /**
         * Only component-deactivated database events are delivered to this handler.
         */
        private final Class[] FILTER = {DatabaseEvents.ComponentDeactivatedEvent.class};
        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }
        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }
        @Override
        public void handleEvent(final Event event) throws Exception {
        }
    }

}
