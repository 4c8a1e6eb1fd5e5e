/*
 * Adds an "ADC Configuration" launcher to the window manager that opens an ADCHSManager for the
 * "adc" component. load adds the launcher and registers a handler for component activation and
 * deactivation events. That handler removes the launcher and closes the manager when "adc" is
 * deactivated, and adds the launcher back when it is activated again. The manager and the loaded
 * flag are static, so every instance of this class shares them, while the launcher, path and
 * handler belong to each instance. openManager creates the manager on first use and reuses it
 * until closeManager or unload destroys it.
 */
package com.microchip.mh3.plugin.adc_00755;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCHSManager;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Used both to look up the active component and to match the component ID in events.
     */
    public static final String COMPONENT_ID = "adc";

    /**
     * Static and created by openManager on first use; it is null whenever no manager is open.
     */
    private static Manager manager = null;
    private String currentPath = null;
    private JMenuItem menuItem = null;
    /**
     * Static, so a load on any instance is seen by all instances; load, unload and openManager
     * check it.
     */
    private static boolean isLoaded = false;
    EventHandler eventHandler;

    public String getName() {
        return "adc_00755";
    }

    public String getVersion() {
        return "3.0.0.0";
    }

    public boolean load(String path) {
        // A second load unloads first, so the earlier handler, launcher and manager are removed
        // before new ones are made.
        if (isLoaded) {
            Log.write("ADCHS Manager", Log.Severity.Warning, "Unloading ADCHS Manager Plugin before Reloading", Log.Level.DEBUG);
            this.unload();
        }
        currentPath = path;
        componentAdded();

        eventHandler = new ADCHSComponentEventHandler();
        Events.addHandler(eventHandler);

        isLoaded = true;
        return true;
    }

    private void componentAdded() {
        // The null check keeps load and repeated activation events from adding a second launcher.
        if (menuItem == null) {
            menuItem = new JMenuItem("ADC Configuration");
            menuItem.addActionListener(e -> openManager());
            WindowManager.getInstance().addPluginLauncher(menuItem);
        }
    }

    public boolean unload() {
        // Unloading when nothing is loaded does nothing and still reports success.
        if (!isLoaded) {
            return true;
        }
        // The handler is removed first, so a later activation event cannot add the launcher back
        // after it is removed here.
        Events.removeHandler(eventHandler);
        Log.write("ADCHS Manager", Log.Severity.Info, "Unloading ADCHS Manager Plugin, Path " + this.currentPath, Log.Level.DEBUG);
        WindowManager.getInstance().removePluginLauncher(menuItem);
        menuItem = null;
        this.closeManager();
        isLoaded = false;
        return true;
    }

    public void openManager() {
        if (!isLoaded) {
            Log.write("ADCHS Manager", Log.Severity.Warning, "Failed to open ADCHS Manager. Load plugin before opening ADCHS Manager", Log.Level.DEBUG);
            return;
        }
        // if the component is not active, ask the user to add the peripheral
        if (null == Database.get().getComponentManager().getActiveComponent(COMPONENT_ID)) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(),
                    "Please add adchs peripheral from Available Components\n"
                    + "to open ADCHS Manager");
            return;
        }

        // Reuses an existing manager, so clicking the launcher again shows the same manager
        // instead of building a new one.
        if (null == manager) {
            manager = new ADCHSManager(currentPath, COMPONENT_ID);
        }
        manager.show(true);
    }

    public void closeManager() {
        if (null != manager) {
            // It is destroyed and cleared so that the next openManager builds a fresh manager.
            manager.destroy();
            manager = null;
        }
    }

    public static Manager getManager() {
        return manager;
    }

    class ADCHSComponentEventHandler implements EventHandler {

        private final Class[] FILTER = {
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
            if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                Component c = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;

                // This is a switch on a String, so a null ID would throw NullPointerException; any
                // other component's deactivation is ignored.
                switch (c.getID()) {
                    case COMPONENT_ID: {
                        // The handler stays registered after deactivation, so a later activation
                        // event adds the launcher back through componentAdded.
                        WindowManager.getInstance().removePluginLauncher(menuItem);
                        menuItem = null;
                        closeManager();
                    }
                    break;
                }
            } else if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                Component c = ((DatabaseEvents.ComponentActivatedEvent) evt).component;

                switch (c.getID()) {
                    case COMPONENT_ID: {
                        componentAdded();
                    }
                    break;
                }
            }
        }
    }
}
