/*
 * Gives the GUI two launchers, one for each AFEC instance 0 and 1, and opens a configuration
 * window for an instance while its component "afec0" or "afec1" is active. load first creates menu
 * items for components that are already active. It then registers an event handler that adds or
 * removes launchers as components are activated or deactivated. unload reverses these steps and
 * destroys any open windows. openManager builds windows lazily and keeps them in a static array
 * that getManager reads, while menu items are held per plugin object.
 */
package com.microchip.mh3.plugin.afec_11147;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.ADCManager;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Base component ID; the instance number is appended to it, giving "afec0" and "afec1".
     */
    public final static String AFEC_COMPONENT_ID = "afec";
    
    /**
     * Indexed by instance number 0 or 1. A slot is null until openManager creates its window, and
     * becomes null again after closeManager.
     */
    private static Manager[] managers = new Manager[2];
    private String currentPath = null;
    private JMenuItem[] menuItems = new JMenuItem[2];
    /**
     * Static, so every Plugin object shares this flag, while menuItems and eventHandler belong to
     * each object.
     */
    private static boolean isLoaded = false;
    EventHandler eventHandler;

    @Override
    public String getName() {
        return "afec_11147";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean load(String path) {
        // Under a headless core, load reports success without creating launchers, windows or
        // handlers.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        // A reload first tears down the previous launchers, handler and windows, so none of them
        // is registered twice.
        if (isLoaded) {
            Log.write("AFEC Manager", Log.Severity.Warning, "Unloading ADC Manager Plugin before Reloading", Log.Level.DEBUG);
            unload();
        }
        currentPath = path;
        // Adds launchers for instances whose component is already active, before the handler
        // starts to listen for later activations.
        componentAdded();
        eventHandler = new AFECComponentEventHandler();
        Events.addHandler(eventHandler);
        isLoaded = true;
        return true;
    }

    private void componentAdded() {
        // Checks only instances 0 and 1, which match the two array slots.
        for (int i = 0; i < 2; i++) {
            if (null != Database.get().getComponentManager().getActiveComponent(AFEC_COMPONENT_ID + i)) {
                componentAdded(i);
            }
        }
    }

    private void componentAdded(int i) {
        // A non-null slot means the launcher already exists, so a repeated activation does not add
        // a second menu item.
        if (menuItems[i] == null) {
            menuItems[i] = new JMenuItem("AFEC " + i + " Configuration");
            // Holds the loop value in a final holder, so the listener opens the same instance
            // every time it fires.
            final AtomicInteger I = new AtomicInteger(i);
            menuItems[i].addActionListener(e -> {
                openManager(I.intValue());
            });
            WindowManager.getInstance().addPluginLauncher(menuItems[i]);
        }
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        // Calling unload twice, or before load, does nothing.
        if (!isLoaded) {
            return true;
        }
        Events.removeHandler(eventHandler);
        Log.write("AFEC Manager", Log.Severity.Info, "Unloading ADC Manager Plugin, Path " + currentPath, Log.Level.DEBUG);
        for (int i = 0; i < menuItems.length; i++) {
            WindowManager.getInstance().removePluginLauncher(menuItems[i]);
            menuItems[i] = null;
        }
        // Destroys each open configuration window; closeManager skips slots that are empty.
        for (int i = 0; i < managers.length; i++) {
            closeManager(i);
        }
        
        isLoaded = false;
        return true;
    }

    public void openManager(int instanceNumber) {
        // Requires load first, because load sets currentPath, which the new window is given.
        if (!isLoaded) {
            Log.write("ADC Manager", Log.Severity.Warning, "Failed to open ADC Manager. Load plugin before opening ADC Manager", Log.Level.DEBUG);
            return;
        }
        // Example: with instanceNumber 1 and no active "afec1" component, the user is told to add
        // afec1 and no window is created.
        if (null == Database.get().getComponentManager().getActiveComponent(AFEC_COMPONENT_ID + instanceNumber)) {
            JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add " + AFEC_COMPONENT_ID + instanceNumber + " peripheral from Available Components\n" + "to open AFEC Manager");
            return;
        }
        // Reuses an existing window, so repeated menu clicks show the same ADCManager instead of
        // building a new one.
        if (null == managers[instanceNumber]) {
            managers[instanceNumber] = new ADCManager(currentPath, AFEC_COMPONENT_ID + instanceNumber,instanceNumber);
        }
        managers[instanceNumber].show(true);
    }

    public void closeManager(int instanceNumber) {
        // An empty slot is left as it is. Otherwise the window is destroyed and the slot cleared,
        // so the next open builds a fresh window.
        if (null != managers[instanceNumber]) {
            managers[instanceNumber].destroy();
            managers[instanceNumber] = null;
        }
    }

    /**
     * Returns null when no window is open for that instance. An index outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Manager getManager(int instanceNumber) {
        return managers[instanceNumber];
    }

    /**
     * An inner class, so it can reach the enclosing plugin's menuItems and closeManager.
     */
    class AFECComponentEventHandler implements EventHandler {

        /**
         * Only component activation and deactivation events are delivered to handleEvent.
         */
        private final Class[] FILTER = new Class[]{DatabaseEvents.ComponentDeactivatedEvent.class, DatabaseEvents.ComponentActivatedEvent.class};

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
                switch (c.getID()) {
                    // AFEC_COMPONENT_ID + 0 is a compile-time constant, "afec0", which lets it
                    // serve as a case label. Any other component ID matches no case and is
                    // ignored.
                    case AFEC_COMPONENT_ID + 0:
                        WindowManager.getInstance().removePluginLauncher(menuItems[0]);
                        menuItems[0] = null;
                        closeManager(0);
                        break;
                    case AFEC_COMPONENT_ID + 1:
                        WindowManager.getInstance().removePluginLauncher(menuItems[1]);
                        menuItems[1] = null;
                        closeManager(1);
                        break;
                }
            } else if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                Component c = ((DatabaseEvents.ComponentActivatedEvent) evt).component;
                switch (c.getID()) {
                    // Activating afec0 or afec1 adds its launcher; the window itself is built only
                    // when the launcher is clicked.
                    case AFEC_COMPONENT_ID + 0:
                        componentAdded(0);
                        break;
                    case AFEC_COMPONENT_ID + 1:
                        componentAdded(1);
                        break;
                }
            }
        }
    }

}
