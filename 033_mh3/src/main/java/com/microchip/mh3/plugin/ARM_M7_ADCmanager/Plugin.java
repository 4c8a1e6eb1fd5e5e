/*
 * Opens one configuration window per AFEC instance (0 and 1), reachable from a menu item or a
 * console command. load registers the menu items, the commands and a database event handler, and
 * unload removes them and destroys any open windows. openManager creates an instance's window on
 * first use, and only while the matching afecN component is active. The inner handler closes a
 * window when its component is deactivated. The window, command and menu arrays and the isLoaded
 * flag are static, so every Plugin object shares them.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * SIMPLE AFEC MANAGER
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    public static final String AFEC_COMPONENT_ID = "afec";

    // adc0 and adc1 manager instance
    private static Manager[] managers = new Manager[2];
    /**
     * Set by load and passed to each new ADCManager; it stays null until load runs.
     */
    private String currentPath = null;

    /**
     * The array size of 2 fixes the instance count. The loops in load and unload walk these
     * arrays, and slot i pairs with component afec i.
     */
    private static Execute.Command commands[] = new Execute.Command[2];
    private static JMenuItem menuItems[] = new JMenuItem[2];

    /**
     * Guards against double registration: load unloads first when it is set, and openManager does
     * nothing while it is clear.
     */
    private static boolean isLoaded = false;
    static EventHandler eventHandler;

    @Override
    public String getName() {
        return "ARM_M7_ADCmanager";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {

        // unload if already loaded
        if (isLoaded) {
            Log.write("AFEC Manager", Log.Severity.Error, "Unloading ADC Manager Plugin before Reloading", Log.Level.USER);
            // Clears the earlier commands, launchers and windows before the array slots are
            // overwritten with new ones.
            this.unload();
        }
        currentPath = path;

        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i] = new JMenuItem("AFEC " + i + " Configuration");
            // The loop variable changes on each pass and cannot be captured, so each lambda gets
            // its own holder; item 1's listener opens instance 1.
            final AtomicInteger index = new AtomicInteger(i);
            menuItems[i].addActionListener(e -> Plugin.this.openManager(index.intValue()));
            WindowManager.getInstance().addPluginLauncher(menuItems[i]);
        }

        for (int i = 0; i < commands.length; i++) {
            commands[i] = new ADCCommand(this, i);
            Execute.addCommand(commands[i]);
        }

        eventHandler = new AFECComponentEventHandler();
        Events.addHandler(eventHandler);

        isLoaded = true;
        return true;
    }

    @Override
    public boolean unload() {
        if (!isLoaded) {
            return true;
        }
        Events.removeHandler(eventHandler);
        Log.write("AFEC Manager", Log.Severity.Error, "UNLOADING ADC Manager Plugin, Path " + currentPath, Log.Level.USER);

        for (int i = 0; i < commands.length; i++) {
            // Commands are removed by their getCommand key, such as "adc0".
            Execute.removeCommand(commands[i].getCommand());
            commands[i] = null;
        }
        for (int i = 0; i < menuItems.length; i++) {
            WindowManager.getInstance().removePluginLauncher(menuItems[i]);
            menuItems[i] = null;
        }
        // Only windows that were opened are destroyed; empty slots are skipped.
        for (int i = 0; i < managers.length; i++) {
            if (null != managers[i]) {
                managers[i].destroy();
                managers[i] = null;
            }
        }

        isLoaded = false;
        return true;
    }

    /**
     * instanceNumber indexes the two-slot array and builds the component ID, so only 0 and 1 are
     * valid; 1 looks up "afec1".
     */
    public void openManager(int instanceNumber) {
        if (!isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Log.Level.DEBUG);
            return;
        }

        // if afec is inactive, abort opening manager
        Component afec = Database.get().getComponentManager().getActiveComponent("afec" + instanceNumber);
        // A null result means the component is not active, so the user is told to add it and no
        // window is made.
        if (null == afec) {
            JOptionPane.showMessageDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame(), "Please add afec" + instanceNumber + " peripheral from Available Components\n" + "to open AFEC Manager");
            return;
        }

        // The window is created on the first open and reused after that, until closeManager or
        // unload clears the slot.
        if (null == managers[instanceNumber]) {
            managers[instanceNumber] = new ADCManager(currentPath,"afec" + instanceNumber, instanceNumber);
        }

        managers[instanceNumber].show(true);
    }

    /**
     * Destroys and forgets the window so the next openManager builds a new one; for an instance
     * that was never opened it only logs.
     */
    public void closeManager(int instanceNumber) {
        Log.write("ADC Manager", Log.Severity.Error, "closing manager", Log.Level.DEBUG);
        if (null != managers[instanceNumber]) {
            managers[instanceNumber].destroy();
            managers[instanceNumber] = null;
        }
    }

    /**
     * Returns null when the instance has not been opened or has been closed.
     */
    public static Manager getManager(int instanceNumber) {
        return managers[instanceNumber];
    }

    /**
     * Subscribes only to component deactivation, mapping afec0 and afec1 to closeManager(0) and
     * closeManager(1); it ignores other component IDs.
     */
    class AFECComponentEventHandler implements EventHandler {

        private final Class FILTER[] = new Class[]{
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
                Component c = ((DatabaseEvents.ComponentDeactivatedEvent)evt).component;
                switch(c.getID()){
                    case "afec0"   : closeManager(0); break;
                    case "afec1"   : closeManager(1); break;
                    default: break;
                }
            }
        }
    }
}
