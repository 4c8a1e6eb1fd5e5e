/*
 * Same lifecycle as the adc_00755 plugin, under the name "adc_02486". It adds an "ADC
 * Configuration" launcher that opens a shared ADCHSManager for the "adc" component. A handler
 * registered in load() tracks activation and deactivation of "adc", adding or removing the
 * launcher and destroying the manager. manager and isLoaded are static fields of this class,
 * shared by its instances, while menuItem and currentPath are per instance. unload() removes the
 * handler and launcher and closes the manager.
 */
package com.microchip.mh3.plugin.adc_02486;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCHSManager;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin{
    /**
     * Case label for both handler switches; equal to the "adc" literal used in openManager.
     */
    public static final String COMPONENT_ID = "adc";
    private static Manager manager = null;
    private String currentPath = null;
    private JMenuItem menuItem = null;
    /**
     * Static flag that blocks opening before a load and triggers unload() on a repeated load.
     */
    private static boolean isLoaded = false;   
    EventHandler eventHandler;
    
    @Override
    public String getName() {
        return "adc_02486";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {
        //plugin should not be loaded and executed in headless mode
        if(Core.getInstance().getType()==Core.Type.Headless){
            // Headless mode returns success without registering anything, leaving isLoaded false.
            return true;
        }
        if(isLoaded){
           Log.write("ADCHS Manager", Log.Severity.Warning, "Unloading ADCHS Manager Plugin before Reloading", Log.Level.DEBUG);
           // Unloading first keeps only one handler and one launcher after a reload.
           unload(); 
        }
        currentPath = path;
        // The launcher is added without checking that "adc" is active; openManager does that
        // check.
        componentAdded();
        // Kept in a field because unload() must remove this exact instance.
        eventHandler = new ADCHSComponentEventHandler();
        Events.addHandler(eventHandler);
        isLoaded = true;
        return true;
    }

    private void componentAdded() {
        // Skips creation when a launcher already exists, so activation events can repeat safely.
        if(menuItem == null){
            menuItem = new JMenuItem("ADC Configuration");
            menuItem.addActionListener((ActionEvent e) -> {
                openManager();
            });  
            WindowManager.getInstance().addPluginLauncher(menuItem);
        }
    }
    
    @Override
    public boolean unload() {
        if(!isLoaded){
            return true;
        }
        
        Events.removeHandler(eventHandler);
        Log.write("ADCHS Manager", Log.Severity.Info, "Unloading ADCHS Manager Plugin, Path " + currentPath, Log.Level.DEBUG);
        WindowManager.getInstance().removePluginLauncher(menuItem);
        // Cleared so a later componentAdded creates a new item.
        menuItem = null;
        closeManager();
        isLoaded = false;
        return true;
    }

  
    public void openManager(){
        if(!isLoaded){
            Log.write("ADCHS Manager", Log.Severity.Warning, "Failed to open ADCHS Manager. Load plugin before opening ADCHS Manager", Log.Level.DEBUG);
            return;
        }
        // When "adc" is not active, the user gets a dialog and no manager is built.
        if(null == Database.get().getComponentManager().getActiveComponent("adc")){
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add adchs peripheral from Available Components\nto open ADCHS Manager");        
            return;
        }
        // Lazy creation: the first click builds the manager, and later clicks re-show its window.
        if(null == manager){
            manager = new ADCHSManager(currentPath, "adc");        
        }
        manager.show(true);
    }
    
    public void closeManager(){
        if(null != manager){
            manager.destroy();
            // Dropped after destroy, so the next open starts with a new manager.
            manager = null;
        }
    }

    /**
     * Returns null until the first open and again after closeManager.
     */
    public static Manager getManager(){
        return manager;
    }
    
    class ADCHSComponentEventHandler implements EventHandler {
        private final Class[] FILTER = new Class[]{
            DatabaseEvents.ComponentDeactivatedEvent.class,
            DatabaseEvents.ComponentActivatedEvent.class
        };
        
        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        
        public void handleEvent(Event evt) throws Exception {
             // Only the "adc" ID matches; its deactivation removes the launcher and destroys the
             // manager.
             if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                    Component c = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;
                    switch (c.getID()) {
                        case COMPONENT_ID: {
                            WindowManager.getInstance().removePluginLauncher(menuItem);
                            menuItem = null;
                            closeManager();
                            break;
                        }
                    }
                } else if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                    // Reactivation of "adc" puts the launcher back through componentAdded.
                    Component c = ((DatabaseEvents.ComponentActivatedEvent) evt).component;
                    switch (c.getID()) {
                        case COMPONENT_ID: {
                            componentAdded();
                            break;
                        }
                    }
                }
            }
    }
}
