/*
 * Builds one menu launcher, InstanceProvider and ADCManager for each child node of the device's
 * ADC module, keeping them in parallel lists indexed by instance. Selecting a menu item calls
 * openManager, which shows that instance's manager only after load has run and only while the
 * matching "adc" component is active. A registered event handler closes a manager when its
 * component is deactivated. Loading again first unloads, so the lists are rebuilt from empty, and
 * unload removes the launchers, destroys the managers and clears all three lists.
 */
package com.microchip.mh3.plugin.adc_u2247;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCManager;
import com.microchip.mh3.plugin.adc.InstanceProvider;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    public static final String ADC_COMPONENT_ID = "adc";
    /**
     * Static lists are cleared on unload; index i matches menu item i and instance i.
     */
    private static List<Manager> managers = new ArrayList<>();
    private static List<InstanceProvider> instanceprovider = new ArrayList<>();
    /**
     * Path passed to load; it is handed to every ADCManager and written to the unload log.
     */
    private String currentPath = null;
    private List<JMenuItem> menuItems = new ArrayList<>();
    private static ConfigurationDatabase dB;
    /**
     * Static flag that makes a second load unload first and makes openManager refuse to run before
     * load.
     */
    private static boolean isLoaded = false;
    /**
     * Child nodes of the ADC module in the device tree; their count sets how many instances load
     * creates and bounds the loops in unload and the event handler.
     */
    private List<ATDFTree.TreeNode>children;

    @Override
    public String getName() {
        return "adc_u2247";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }
    
    @Override
    public boolean load(String path) {
        dB = Database.get();
        
        if (isLoaded) {
            // Already loaded
            Log.write("ADC Manager", Log.Severity.Warning, "Unloading ADC Manager Plugin before Reloading", Log.Level.DEBUG);
            unload();
        }

        // The node lookup is not null-checked, so a device tree without an ADC module fails on the
        // next line.
        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/peripherals/module@[name=\"ADC\"]");
        children=node.getChildren();
        currentPath = path;
        // One child gives the empty label, so the component ID is "adc" and the menu text has no
        // number; with two children the labels are "0" and "1", giving IDs "adc0" and "adc1".
        if (children.size()==1){
        final JMenuItem jMenuItem = new JMenuItem("ADC Configuration");
        instanceprovider.add(new InstanceProvider(""));
        jMenuItem.addActionListener(e -> openManager(instanceprovider.get(0)));
        menuItems.add(jMenuItem);
        WindowManager.getInstance().addPluginLauncher(menuItems.get(0));
        managers.add(new ADCManager(currentPath, "adc" + instanceprovider.get(0).getInstanceLabel(), instanceprovider.get(0)));
        }else{
            for (int i =0 ;i<children.size();i++)
            {
                final JMenuItem jMenuItem = new JMenuItem("ADC Configuration "+i);
                // The loop variable is not effectively final, so its value is copied into this
                // holder for the lambda to read.
                final AtomicInteger I = new AtomicInteger(i);
                instanceprovider.add(new InstanceProvider(i+""));
                // The provider is fetched from the static list when the item is clicked, not when
                // the listener is built.
                jMenuItem.addActionListener(e -> openManager(instanceprovider.get(I.intValue())));
                menuItems.add(jMenuItem);
                WindowManager.getInstance().addPluginLauncher(menuItems.get(i)); 
                managers.add(new ADCManager(currentPath, "adc" + instanceprovider.get(i).getInstanceLabel(), instanceprovider.get(i)));
            }
        }
        
        // Registered only after the lists are filled, because the handler indexes instanceprovider
        // by position.
        eventHandler = new ADCComponentEventHandler();
        Events.addHandler(eventHandler);

        isLoaded = true;
        return true;
    }

    @Override
    public boolean unload() {
        if (!isLoaded) {
            // Already unloaded
            return true;
        }
        
        // Removing the handler before the lists are cleared keeps deactivation events from running
        // against emptied lists.
        Events.removeHandler(eventHandler);

        Log.write("ADC Manager", Log.Severity.Info, "Unloading ADC Manager Plugin, Path " + currentPath, Log.Level.DEBUG);

        for (int i =0 ;i<children.size();i++)
        {
        WindowManager.getInstance().removePluginLauncher(menuItems.get(i));
            
        }
        for (int i =0;i<children.size();i++)
        {
                if (null != managers.get(i)) {
                managers.get(i).destroy();
            }
            
        }
        menuItems.clear();
        managers.clear();
        instanceprovider.clear();
        isLoaded = false;
        return true;
    }

    /**
     * Looks up the manager by the provider's instance number, so that number must match the
     * provider's position in managers.
     */
    public void openManager(InstanceProvider instanceProvider) {
        if (!isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Log.Level.DEBUG);
            return;
        }
        // Asks the user to add the peripheral instead of opening a manager for a component that is
        // not active.
        if (null == Database.get().getComponentManager().getActiveComponent("adc" + instanceProvider.getInstanceLabel())) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add adc " + instanceProvider.getInstanceLabel() + " peripheral from Available Components\nto open ADC Manager");
            return;
        }
        managers.get(instanceProvider.getInstanceNumber()).show(true);
    }

    /**
     * Destroys the manager but leaves its entry in the list, so a later openManager call shows the
     * same object again.
     */
    public void closeManager(int instanceNumber) {
        if (null != managers.get(instanceNumber)) {
            managers.get(instanceNumber).destroy();
        }
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index outside the managers list, including
     * after unload has cleared it.
     */
    public static Manager getManager(int instanceNumber) {
        return managers.get(instanceNumber);
    }

    EventHandler eventHandler;

    /**
     * Reacts only to component deactivation and closes the manager whose component ID matches.
     */
    class ADCComponentEventHandler implements EventHandler {

        private final Class[] FILTER = new Class[]{
            DatabaseEvents.ComponentDeactivatedEvent.class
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
            if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                Component c = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;
                for (int i = 0; i < children.size(); i++) {
                    // The match ignores case, and the loop stops at the first instance whose "adc"
                    // plus label equals the deactivated component's ID.
                    if (c.getID().equalsIgnoreCase("adc" + instanceprovider.get(i).getInstanceLabel())) {
                        closeManager(i);
                        break;
                    }
                }
            }
        }
    }
}
