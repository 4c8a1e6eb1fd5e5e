package com.microchip.SAME70pinmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * What the pin manager tests share: the device's plugin opening its windows, and finding and
 * working the windows' parts on the event thread.
 */
public final class PinManagerTestSupport {

    /**
     * Holds only static helpers; it is never instantiated.
     */
    private PinManagerTestSupport() {
    }

    /**
     * Loads the device, whose core component lists the plugin, for a core with windows, clicks the
     * plugin's launcher and checks that the three windows opened.
     */
    public static void openPinManager(Path project, String device) throws Exception {
        // Loads the device's database before any window exists.
        FrameworkFixture.load(project, device);
        onEDT(() -> {
            // The core with windows starts here. The raised event makes the already active core
            // component load its plugins again, now with windows.
            new StandaloneCore();
            Generate.initialize();
            Events.raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent());
        });
        onEDT(() -> {
            // Every launcher titled "Pin Configuration" is clicked, not only the first.
            for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
                if (launcher.getText().equals("Pin Configuration")) {
                    launcher.doClick();
                }
            }
        });
        // Opening must show the diagram, the pin table and the settings window; each id is named
        // if it fails.
        for (String id : new String[] {"pindiagram", "pintable", "pinsettings"}) {
            assertTrue(WindowManager.getInstance().windowIsVisible(id), id);
        }
    }

    /**
     * Unloads the plugin while the core still has windows, which closes the manager and takes its
     * launcher away, then the database.
     */
    public static void closePinManager() throws Exception {
        // Plugins are unloaded on the event thread while the window core exists, and only then is
        // the database destroyed.
        onEDT(PluginManager::unloadPlugins);
        FrameworkFixture.destroy();
    }

    /** Runs the task on the event thread, then lets the events it raised be delivered. */
    public static void onEDT(Runnable task) throws Exception {
        // An assertion failing inside the task comes back wrapped in an InvocationTargetException,
        // so the test still fails.
        SwingUtilities.invokeAndWait(task);
        // Delivers the events the task raised before the caller asserts on symbols.
        FrameworkFixture.drain();
    }

    public static Object symbol(String id) {
        // The "core" component holds every pin and EVIC symbol read here.
        return Database.get().getComponentManager().getSymbolValue(null, "core", id);
    }

    public static Container window(String id) {
        return (Container) WindowManager.getInstance().getWindow(id).getContent();
    }

    /**
     * Searches depth first and returns parents before their children. The root itself is never
     * included.
     */
    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** The row of the pin, whose name is in column 1. */
    public static int rowOf(JTable table, String pin) {
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 1 holds the pin name in every settings table shown.
            if (pin.equals(table.getValueAt(row, 1))) {
                return row;
            }
        }
        // A missing pin fails the test with its name.
        throw new AssertionError(pin);
    }

    public static void clickButton(JTable table, int row, int column) throws Exception {
        onEDT(() -> {
            // editCellAt returns false for a cell that is not editable, which fails the test here.
            assertTrue(table.editCellAt(row, column));
            ((AbstractButton) table.getEditorComponent()).doClick();
        });
    }

    /** Chooses the item in the cell's combo box editor as its popup closes. */
    public static void choose(JTable table, int row, int column, String item) throws Exception {
        // The edit starts on the event thread. The editor is read only after that call has
        // returned.
        onEDT(() -> assertTrue(table.editCellAt(row, column)));
        JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
        onEDT(() -> {
            combo.setSelectedItem(item);
            // The editors commit only when the popup closes; setting the item alone writes no
            // symbol.
            combo.firePopupMenuWillBecomeInvisible();
        });
    }

    public static JMenuItem menuItem(Container menu, String text) {
        // Returns the first item whose text matches exactly.
        for (JMenuItem item : find(menu, JMenuItem.class)) {
            if (item.getText().equals(text)) {
                return item;
            }
        }
        throw new AssertionError(text);
    }
}
