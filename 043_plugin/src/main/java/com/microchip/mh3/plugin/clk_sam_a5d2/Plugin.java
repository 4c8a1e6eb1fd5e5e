/*
 * Adds a "Clock Configuration" launcher menu item and an event handler when loaded, and opens one
 * shared manager window on demand. The manager and the loaded flag are static, so every Plugin
 * instance shares them. Calling load again first runs unload, and unload removes the handler and
 * the menu item, then destroys any open manager. openManager needs a prior load and creates the
 * manager lazily with the path given to load.
 */
package com.microchip.mh3.plugin.clk_sam_a5d2;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin{
    
    public static final String COMPONENT_ID = "core";

    @Override
    public String getName() {
		return "clk_sama5d2";
    }

    @Override
    public String getVersion() {
		return "3.0.0.0";
    }
    
    /**
     * Static, so it outlives any single Plugin instance; created in openManager and cleared by
     * unload or closeManager.
     */
    private static Manager manager = null;
    private String currentPath = null;
    private JMenuItem menuItem = null;
    private static boolean isLoaded = false;
    
    EventHandler eventHandler;
    
    
    @Override
    public boolean load(String databasePath) {
        
        // Without this, a second load would add a duplicate launcher item and handler.
        if(isLoaded == true){
            Log.write("Clock Manager", Log.Severity.Error, "Unloading Clock Manager Plugin before Reloading", Log.Level.USER);
            unload();
        }
        
        currentPath = databasePath;
        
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
        // Also avoids removing a handler and menu item that were never created.
        if(isLoaded == false){
            // nothing to unload
            return true;
        }
        
        Events.removeHandler(eventHandler);
        
        WindowManager.getInstance().removePluginLauncher(menuItem);
        
        menuItem = null;
        
        if(null != manager) {
			manager.destroy();
			manager = null;
		}
		
		isLoaded = false;
        return true;
    }
    
    
    
    public void openManager(){
        if(isLoaded == false){
            Log.write("Clock Manager", Log.Severity.Warning, "Failed to open Clock Manager. Load plugin before opening Clock Manager", Log.Level.DEBUG);
            return;
        }
        
        if(null == manager) {
			// Uses the database path recorded by the most recent load.
			manager = new CLKManager(currentPath,COMPONENT_ID);
		}
		manager.show(true);
    }
        
    public void closeManager(){
        Log.write("Clock Manager", Log.Severity.Error, "closing clock manager", Log.Level.DEBUG);
        if(null != manager) {
			manager.destroy();
			manager = null;
		}
    }
    
    

    class CLKComponentEventHandler implements EventHandler {
        /**
         * Event classes this handler subscribes to, reported through getEventFilters.
         */
        private final Class FILTER[] = new Class[] {DatabaseEvents.ComponentDeactivatedEvent.class};
        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event event) throws Exception {
        }
    }
    /**
     * Returns null until openManager runs, and again after unload or closeManager.
     */
    public static Manager getManager() {
        return manager;
    }
    
}
