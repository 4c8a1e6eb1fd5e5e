/*
 * Plugs a clock configuration view into the desktop tool. Unless the core is headless, load adds a
 * "Clock Configuration" menu launcher and registers an event handler, and unload removes both and
 * destroys any open manager. The manager is created lazily on the first menu click and kept in a
 * static field, so all instances share one manager. load must run before openManager, or opening
 * only logs a warning.
 */
package com.microchip.mh3.plugin.clk_sam_9x60;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
         
    public static final String COMPONENT_ID = "core";
            
    @Override
    public String getName() {
        return "clk_sam_9x60";
    }
        
    @Override
     public String getVersion() {
        return "3.0.0.0";
    }
         
    /**
     * Static, so it outlives any single Plugin instance until unload or closeManager destroys it
     * and resets it to null.
     */
    private static Manager manager = null;
    private String currentPath = null;
    private JMenuItem menuItem = null;
    private static boolean isLoaded = false;
    EventHandler eventHandler;
    
    @Override
    public boolean load(String path) {

        // In headless mode nothing is registered and isLoaded stays false, so openManager would
        // only log a warning.
        if (Core.getInstance().getType() == Core.Type.Headless) {
           return true;
        }
       
        // A repeated load first tears down the earlier launcher, handler and manager.
        if (isLoaded) {
            Log.write("Clock Manager", Log.Severity.Error, "Unloading Clock Manager Plugin before Reloading", Log.Level.USER);
            unload();
        }

        this.currentPath = path;

        menuItem = new JMenuItem("Clock Configuration");
        // Each click reuses the existing manager if there is one and just shows it again.
        menuItem.addActionListener((ActionEvent e) -> {
            openManager();
        });
        WindowManager.getInstance().addPluginLauncher(menuItem);

        eventHandler = new CLKComponentEventHandler(); 
        Events.addHandler(eventHandler);
        
        isLoaded = true;

        return true;
    }
    
    @Override
    public boolean unload() {

        if (Core.getInstance().getType() == Core.Type.Headless) {
           return true;
        }

        // Makes unload safe to repeat: a second call, or one before load, returns true without
        // touching the window manager.
        if (!isLoaded) {
            return true;
        }
               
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
        if (!isLoaded) {
            Log.write("Clock Manager", Log.Severity.Warning, "Failed to open Clock Manager. Load plugin before opening Clock Manager" ,Log.Level.DEBUG);
            return;
        }
        // Built with the path saved by load.
        if (null == manager) {
            manager = new CLKManager(currentPath, "core");
        }

        manager.show(true);
    }
    
    /**
     * Does not check isLoaded or remove the menu launcher, so a later click builds a fresh
     * manager.
     */
    public void closeManager() {
        Log.write("Clock Manager", Log.Severity.Error, "closing clock manager", Log.Level.DEBUG);
        if (null != manager) {
            manager.destroy();
            manager = null;
        }
    }
    
     /**
      * Returns null when no manager has been opened since the last unload or close.
      */
     public static Manager getManager() {
        return manager;
    }
     
    class CLKComponentEventHandler implements EventHandler {

        /**
         * Only component-deactivated events are passed to this handler.
         */
        private final Class[] FILTER = {
            DatabaseEvents.ComponentDeactivatedEvent.class,
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event event) throws Exception {
        }
    }
}
