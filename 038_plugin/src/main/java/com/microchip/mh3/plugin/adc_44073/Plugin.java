/*
 * Outside headless mode, adds one ADC configuration launcher and one ADCManager for each
 * peripheral module listed in the device tree, then opens or destroys those managers on request.
 * load builds three parallel lists (instance providers, menu items, managers) whose positions
 * follow the module children, so unload, the deactivation handler and closeManager all index them
 * with the same i. A single module uses an empty instance label and component ID "adc"; more
 * modules use labels "0", "1", giving IDs "adc0", "adc1". Deactivating a matching component
 * destroys its manager.
 */
package com.microchip.mh3.plugin.adc_44073;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCManager;
import com.microchip.mh3.plugin.adc.InstanceProvider;
import com.microchip.mh3.plugin.adc_u2204.Manager;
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
     * Static; emptied on unload and rebuilt on load; list position is the instance number used
     * by getManager and closeManager.
     */
    private static List<Manager> managers = new ArrayList<>();
    /**
     * Static like managers, and filled in load in the same order: one provider for each module
     * child.
     */
    private static List<InstanceProvider> instanceprovider = new ArrayList<>();
    private String currentPath = null;
    private List<JMenuItem> menuItems = new ArrayList<>();
    private static ConfigurationDatabase dB;
    /**
     * Static flag shared by every Plugin object; it guards openManager and makes load call unload
     * first when it is already set.
     */
    private static boolean isLoaded = false;
    private List<ATDFTree.TreeNode> children;
    EventHandler eventHandler;

    @Override
    public String getName() {
        return "adc_44073";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {
        // Headless runs create no launchers, managers or handler; unload returns early in the same
        // case.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        dB = Database.get();
        // Reloading clears the previous lists, so indexes start again at zero and stay aligned
        // with the new children.
        if (isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Unloading ADC Manager Plugin before Reloading", Log.Level.DEBUG);
            unload();
        }

        ATDFTree.TreeNode node = dB.getATDFTree().getNode("/avr-tools-device-file/devices/device/peripherals/module");
        // The number of module children decides how many instances are created and bounds every
        // later loop over the lists.
        children = node.getChildren();

        currentPath = path;
        if (children.size() == 1) {
            JMenuItem jMenuItem = new JMenuItem("ADC Configuration");
            instanceprovider.add(new InstanceProvider(""));
            jMenuItem.addActionListener(e -> openManager(instanceprovider.get(0)));
            menuItems.add(jMenuItem);
            WindowManager.getInstance().addPluginLauncher(menuItems.get(0));
            managers.add(new ADCManager(currentPath, ADC_COMPONENT_ID + instanceprovider.get(0).getInstanceLabel(), instanceprovider.get(0)));

        } else {

            for (int i = 0; i < children.size(); i++) {
                JMenuItem jMenuItem = new JMenuItem("ADC Configuration" + i);
                // Gives each listener its own copy of i, so each menu item opens the provider it
                // was built with.
                AtomicInteger index = new AtomicInteger(i);
                instanceprovider.add(new InstanceProvider(i + ""));
                jMenuItem.addActionListener(e -> openManager(instanceprovider.get(index.intValue())));
                menuItems.add(jMenuItem);
                WindowManager.getInstance().addPluginLauncher(menuItems.get(i));
                managers.add(new ADCManager(currentPath, ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel(), instanceprovider.get(i)));

            }
        }

        eventHandler = new ADCComponentEventHandler();

        Events.addHandler(eventHandler);
        isLoaded = true;
        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        if (!isLoaded) {
            return true;
        }

        // Removing the handler first stops deactivation events from calling closeManager during
        // the teardown.
        Events.removeHandler(eventHandler);

        Log.write("ADC Manager", Log.Severity.Info, "Unloading ADC Manager Plugin, Path " + currentPath, Log.Level.DEBUG);
        // Both loops assume menuItems and managers each hold children.size() entries, as load
        // built them.
        for (int i = 0; i < children.size(); i++) {
            WindowManager.getInstance().removePluginLauncher(menuItems.get(i));
        }
        menuItems.clear();

        for (int i = 0; i < children.size(); i++) {
            if (null != managers.get(i)) {
                managers.get(i).destroy();
            }
        }
        managers.clear();
        instanceprovider.clear();
        isLoaded = false;
        return true;
    }

    public void openManager(InstanceProvider instanceProvider) {
        if (!isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Log.Level.DEBUG);
            return;
        }

        // The manager is shown only when the component whose ID is "adc" plus the instance label
        // is active; otherwise the user is told to add it.
        Component component = Database.get().getComponentManager().getActiveComponent(ADC_COMPONENT_ID + instanceProvider.getInstanceLabel());
        if (null == component) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add adc " + instanceProvider.getInstanceLabel() + " peripheral from Available Components\nto open ADC Manager");
            return;
        }

        managers.get(instanceProvider.getInstanceNumber()).show(true);
    }

    public void closeManager(int instanceNumber) {
        // Destroys the manager but keeps it in the list, so getManager still returns it and the
        // positions stay aligned.
        if (null != managers.get(instanceNumber)) {
            managers.get(instanceNumber).destroy();
        }
    }

    public static Manager getManager(int instanceNumber) {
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
                    // Compares IDs ignoring case; the first matching instance is closed and the
                    // search stops.
                    if (c.getID().equalsIgnoreCase(ADC_COMPONENT_ID + instanceprovider.get(i).getInstanceLabel())) {
                        closeManager(i);
                        return;
                    }
                }
            }
        }
    }

}
