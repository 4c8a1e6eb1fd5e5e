package com.microchip.mh3.plugin.adc_44134;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 *
 * adc_44134 Part Specific Plugin. Each ADC Instance will be represented with
 * an "ADC Configuration*" plugin launcher menu item and on selecting
 * "ADC Configuration*" menu item corresponding ADC manager will be opened.
 *
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * This is the base component ID. The instance label is appended to it, so IDs are "adc" or
     * "adc0", "adc1" and so on.
     */
    public static final String ADC_COMPONENT_ID = "adc";
    
    /**
     * managers and instanceprovider are static and shared across Plugin objects. Entry i in them
     * and in menuItems belongs to the i-th ADC module.
     */
    private static List<Manager> managers = new ArrayList<>();
    private static List<InstanceProvider> instanceprovider = new ArrayList<>();
    
    private String currentPath = null;
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    private static ConfigurationDatabase dB;
    private static boolean isLoaded = false;
    private List<ATDFTree.TreeNode> children;
    EventHandler eventHandler;

    public String getName() {
        return "adc_44134";
    }

    public String getVersion() {
        return "3.0.0.0";
    }

    /**
     * Skipped in headless mode. The number of ADC instances is the number of module children under
     * the ATDF peripherals node.
     */
    public boolean load(String path) {
        // In case of headless simply return
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        dB = Database.get();
        if (isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Unloading ADC Manager Plugin before Reloading", Log.Level.DEBUG);
            // unload() walks the children list from the previous load, so it must run before
            // children is reassigned below.
            this.unload();
        }

        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/peripherals/module");
        children = node.getChildren();
        currentPath = path;
        
        //Initialization for only one ADC instance. Its ID will be "adc".
        if (children.size() == 1) {
            // With one module, the menu item has no number and the provider label is empty, which
            // gives component ID "adc".
            JMenuItem jMenuItem = new JMenuItem("ADC Configuration");
            instanceprovider.add(new InstanceProvider(""));
            jMenuItem.addActionListener(e -> this.openManager(instanceprovider.get(0)));
            menuItems.add(jMenuItem);
            WindowManager.getInstance().addPluginLauncher(menuItems.get(0));
            managers.add(new ADCManager(currentPath, ADC_COMPONENT_ID + instanceprovider.get(0).getInstanceLabel(), instanceprovider.get(0)));
        } //Initialization for, ADC instance count more than 1
        else {
            for (int i = 0; i < children.size(); i++) {
                JMenuItem jMenuItem = new JMenuItem("ADC Configuration" + i);
                // Holds this iteration's index for the listener, because the loop variable itself
                // cannot be captured by the lambda.
                AtomicInteger instanceIndex = new AtomicInteger(i);
                instanceprovider.add(new InstanceProvider(i+""));
                jMenuItem.addActionListener(e -> this.openManager(instanceprovider.get(instanceIndex.get())));
                menuItems.add(jMenuItem);
                WindowManager.getInstance().addPluginLauncher(menuItems.get(i));
                // Managers are added in module order, so managers.get(n) matches instance number
                // n.
                managers.add(new ADCManager(currentPath, ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel(), instanceprovider.get(i)));
            }

        }
        
        //Event handler to unload ADC modules on deactivating respective ADC components
        eventHandler = new ADCComponentEventHandler();
        Events.addHandler(eventHandler);        
        
        isLoaded = true;
        return true;
    }

    /**
     * The handler is removed first so that deactivation events cannot reach managers while they
     * are being destroyed. Both loops use the children count recorded by load().
     */
    @Override
    public boolean unload() {
        // In case of headless simply return true
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        if (!isLoaded) {
            return true;
        }
        
        //Event handler removal to disable component deactivation events.
        Events.removeHandler(eventHandler);
        
        Log.write("ADC Manager", Log.Severity.Info, "Unloading ADC Manager Plugin, Path " + this.currentPath, Log.Level.DEBUG);
        int i;
        for (i = 0; i < this.children.size(); i++) {
            WindowManager.getInstance().removePluginLauncher(menuItems.get(i));
        }
        menuItems.clear();

        for (i = 0; i < this.children.size(); i++) {
            if (null != managers.get(i)) {
                managers.get(i).destroy();
            }
        }
        managers.clear();
        instanceprovider.clear();

        isLoaded = false;
        return true;
    }

    /**
     * On clicking "ADC Configuration*", this common method
     * will be called with the instance provider of the clicked
     * "ADC Configuration*" menu item.
     *
     * @param instanceProvider
     */
    public void openManager(InstanceProvider instanceProvider) {
        // Menu items only exist after load(), but they may still fire after unload(), so this
        // guard just logs and returns.
        if (!isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Log.Level.DEBUG);
            return;
        }
        
        //Opens managerBlock only when respecive ADC instance activated. 
        if(null == Database.get().getComponentManager().getActiveComponent((ADC_COMPONENT_ID + instanceProvider.getInstanceLabel())))
        {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add "+ADC_COMPONENT_ID+" "+instanceProvider.getInstanceLabel()
                +" peripheral from Available Components"+ "\n" + "to open ADC Manager");
            return;
        }
        // The provider's instance number indexes managers directly. The single-instance case maps
        // to index 0.
        managers.get(instanceProvider.getInstanceNumber()).show(true);
    }

     /**
     * This method will be called with instance number, on deactivating respective ADC instance. This method
     * destroys the respective ADC manager.
     *
     * @param instanceNumber
     */
    public void closeManager(int instanceNumber) {
        // instanceNumber must be a valid index into managers, or get() throws
        // IndexOutOfBoundsException.
        if (null != managers.get(instanceNumber)) {
            managers.get(instanceNumber).destroy();
        }
    }
    
    /*
     * Returns the manager of the given ADC instance.
     */
    public static Manager getManager(int instanceNumber) {
        // Same index rule as closeManager. Out-of-range numbers throw.
        return managers.get(instanceNumber);
    }
    
    class ADCComponentEventHandler implements EventHandler {

        private final Class[] FILTER = {DatabaseEvents.ComponentDeactivatedEvent.class};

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
                    
                    //To check for respective instance number, whether deactivated  component is ADC or not.
                    if (c.getID().equalsIgnoreCase((ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel()))) {
                        closeManager(i);
                        break;
                    }

                }

            }

        }
    }

}
