/*
 * Registers a menu launcher for the ADCHS configuration window when the plugin loads in a
 * non-headless session, and opens or destroys that window on request. load installs the launcher
 * and an event handler that watches component activation and deactivation. The handler removes the
 * launcher and closes the window when the adchs component is deactivated, and adds the launcher
 * back when it is activated again. The manager window and the loaded flag are static, so every
 * Plugin instance shares them, while the launcher item, path and handler belong to one instance.
 */
package com.microchip.mh3.plugin.adchs_02508;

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

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Compile-time constant, which lets the event handler use it as a switch case label.
     */
    public final static String COMPONENT_ID = "adchs";
    /**
     * Created lazily by openManager and cleared by closeManager; being static, one window is
     * shared by every Plugin instance.
     */
    private static Manager manager = null;
    private String currentPath = null;
    private JMenuItem menuItem = null;
    /**
     * Static guard: a second load unloads first, and before any load both unload and openManager
     * return without doing anything.
     */
    private static boolean isLoaded = false;
    EventHandler eventHandler;

    public Plugin() {
    }

    @Override
    public String getName() {
        return "adchs_02508";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {

        // In headless mode nothing is registered and the call still reports success; unload has
        // the same early exit.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        // Reloading tears down the previous handler, launcher and window before new ones are made
        // for the new path.
        if (isLoaded) {
            Log.write("ADCHS Manager", Log.Severity.Warning, "Unloading ADCHS Manager Plugin before Reloading", Log.Level.DEBUG);
            unload();
        }
        currentPath = path;
        // The launcher is added whether or not the adchs component is active; openManager checks
        // that only when the item is clicked.
        componentAdded();
        eventHandler = new ADCHSComponentEventHandler();
        Events.addHandler(eventHandler);
        isLoaded = true;
        return true;
    }

    private void componentAdded() {
        // The null check stops repeated activation events from adding a second menu item; unload
        // and deactivation reset it to null so the next call adds a fresh one.
        if (menuItem == null) {
            menuItem = new JMenuItem("ADCHS Configuration");
            menuItem.addActionListener((ActionEvent e) -> {
                openManager();
            });
            WindowManager.getInstance().addPluginLauncher(menuItem);
        }
    }

    @Override
    public boolean unload() {

        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        if (!isLoaded) {
            return true;
        }

        // Removing the handler first stops later activation events from re-adding the launcher
        // after unload.
        Events.removeHandler(eventHandler);
        Log.write("ADCHS Manager", Log.Severity.Info, "Unloading ADCHS Manager Plugin, Path " + currentPath, Log.Level.DEBUG);
        WindowManager.getInstance().removePluginLauncher(menuItem);
        menuItem = null;
        closeManager();
        isLoaded = false;
        return true;
    }

    public void openManager() {
        if (!isLoaded) {
            Log.write("ADCHS Manager", Log.Severity.Warning, "Failed to open ADCHS Manager. Load plugin before opening ADCHS Manager", Log.Level.DEBUG);
            return;
        }

        // The window needs an active adchs component; without one the user gets a dialog and no
        // manager is built.
        if (null == com.microchip.mh3.database.Database.get().getComponentManager().getActiveComponent("adchs")) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add adchs peripheral from Available Components\nto open ADCHS Manager");
            return;
        }
        // The manager is reused across opens until closeManager destroys it.
        if (null == manager) {
            manager = new ADCHSManager(currentPath, "adchs");
        }
        manager.show(true);
    }

    public void closeManager() {
        if (null != manager) {
            // Destroying and clearing the reference means the next openManager builds a new
            // ADCHSManager from currentPath.
            manager.destroy();
            manager = null;
        }
    }

    public static com.microchip.mh3.plugin.life.Manager getManager() {
        return manager;
    }

    /**
     * Non-static inner class so it can reach menuItem and closeManager of the Plugin that
     * registered it.
     */
    class ADCHSComponentEventHandler implements EventHandler {

        /**
         * Event types this handler asks to receive through getEventFilters.
         */
        private final Class[] FILTER = new Class[]{
            DatabaseEvents.ComponentDeactivatedEvent.class,
            DatabaseEvents.ComponentActivatedEvent.class};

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
                // Events for other component IDs match no case and are ignored.
                switch (c.getID()) {
                    case COMPONENT_ID:
                        // Deactivation mirrors unload for the launcher and window but leaves the
                        // handler registered and isLoaded set, so a later activation can restore
                        // the launcher.
                        WindowManager.getInstance().removePluginLauncher(menuItem);
                        menuItem = null;
                        closeManager();
                        break;
                }
            } else if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                Component c = ((DatabaseEvents.ComponentActivatedEvent) evt).component;
                switch (c.getID()) {
                    case COMPONENT_ID:
                        // Reactivation re-adds the launcher through the same null-guarded path
                        // that load uses.
                        componentAdded();
                        break;
                }
            }
        }
    }
}
