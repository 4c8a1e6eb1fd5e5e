/*
 * Drives the GIC settings window of the ATSAMA5D28 test device through its Swing table and checks
 * the core component's UART0_INTERRUPT_* symbols that each edit writes. openTable loads a fresh
 * project, starts the windowed core, makes the core component's plugins load again and clicks the
 * launcher. Every UI step runs through onEDT, so its events are delivered before the assertions
 * read the database. The fixture is torn down after each test, and each test loads its own
 * project.
 */
package com.microchip.GICManager;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The GIC manager as PluginManager loads plugin gic for the core component of the stand-in device
 * ATSAMA5D28: the shared peripheral interrupts of the device file and the <NAME>_INTERRUPT_*
 * symbols their cells write.
 */
class GICManagerTest {
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    /**
     * invokeAndWait blocks until the task has run on the event thread, and drain then delivers the
     * events the task raised, so a symbol read right afterwards already holds the edited value.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * The order matters: the device is loaded before the core exists, and the state-loaded event
     * is raised only once the core and generator are up, so that the reloaded plugin can offer its
     * launcher.
     */
    private static JTable openTable(Path project) throws Exception {
        FrameworkFixture.load(project, "ATSAMA5D28");
        onEDT(StandaloneCore::new);
        Generate.initialize();
        // The core component was active before the window core started: its plugins load again.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        // Only the first launcher titled GIC Configuration is clicked; if none exists, nothing is
        // clicked and the visibility assertion below fails.
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("GIC Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("gicsettings"));
        return GICSettingsWindow.fngetTable();
    }

    @Test
    void interruptTableEditsTheGICSymbols(@TempDir Path project) throws Exception {
        JTable table = openTable(project);

        // Software interrupts (ids up to 15) are left out.
        assertEquals(3, table.getRowCount());
        // Row 1 holds UART0 in column 2, and every later edit targets that row.
        assertEquals("UART0", table.getValueAt(1, 2));

        // Columns 3, 4 and 6 take the enable flag, the handler name and the priority; all three
        // writes share one event-thread task and one drain.
        onEDT(() -> {
            table.setValueAt(true, 1, 3);
            table.setValueAt("Uart0Handler", 1, 4);
            table.setValueAt(12, 1, 6);
        });
        // Each value lands on component "core" with the type that was set: a Boolean, a String and
        // an Integer.
        assertEquals(true, components().getSymbolValue(null, "core", "UART0_INTERRUPT_ENABLE"));
        assertEquals("Uart0Handler", components().getSymbolValue(null, "core", "UART0_INTERRUPT_HANDLER"));
        assertEquals(12, components().getSymbolValue(null, "core", "UART0_INTERRUPT_PRIORITY"));

        // The trigger and security combos write the item picked.
        for (int column : new int[] {5, 7}) {
            // Each pass opens the cell's combo editor, checks it has two items, picks the second
            // and fires the popup-closing notification, which is when the pick is written; the
            // loop variable is fresh and effectively final on each pass, so the lambda can capture
            // it.
            onEDT(() -> {
                assertTrue(table.editCellAt(1, column));
                JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
                assertEquals(2, combo.getItemCount());
                combo.setSelectedIndex(1);
                combo.firePopupMenuWillBecomeInvisible();
            });
        }
        // The trigger combo's second item is stored as the integer 1, and the security combo's as
        // the text Non-Secure.
        assertEquals(1, components().getSymbolValue(null, "core", "UART0_INTERRUPT_CONFIG"));
        assertEquals("Non-Secure", components().getSymbolValue(null, "core", "UART0_INTERRUPT_SECURITY"));
    }

    @Test
    void closingTheSecurityComboWithoutChoosingKeepsTheSetting(@TempDir Path project) throws Exception {
        JTable table = openTable(project);
        // Seeding the symbol gives it a known value, which a popup that closes with nothing picked
        // must leave unchanged.
        onEDT(() -> components().setSymbolUserValue(null, "core", "UART0_INTERRUPT_SECURITY", "Non-Secure"));

        // The popup opens on the row's setting and closes with nothing picked.
        onEDT(() -> {
            assertTrue(table.editCellAt(1, 7));
            ((JComboBox<?>) table.getEditorComponent()).firePopupMenuWillBecomeInvisible();
        });
        assertEquals("Non-Secure", components().getSymbolValue(null, "core", "UART0_INTERRUPT_SECURITY"));
    }
}
