package com.microchip.AICManager;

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
 * The AIC manager as PluginManager loads plugin aic for the core component of the stand-in device
 * SAM9X60: one row per vector and module instance; the system controller's instances show the
 * shared SYSC choices.
 */
class AICManagerTest {
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    @Test
    void vectorTableEditsTheAICSymbols(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "SAM9X60");
        // The core is built on the event-dispatch thread, like the rest of the UI.
        onEDT(StandaloneCore::new);
        Generate.initialize();
        // The core component was active before the window core started: its plugins load again.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        // The window is opened by its menu text. If no launcher matches, nothing is clicked and
        // the visibility assertion fails.
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("AIC/SAIC Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("aicsettings"));
        JTable table = AICSettingsWindow.fngetTable();

        // FIQ, the three system controller instances, FLEXCOM0 and TC0.
        assertEquals(6, table.getRowCount());
        // Rows: 0 FIQ, 1 to 3 system controller instances, 4 FLEXCOM0, 5 TC0.
        assertTrue(table.getValueAt(2, 0).toString().contains("RSTC"));
        assertEquals("AIC", table.getValueAt(2, 3));

        onEDT(() -> {
            // Row 4 is FLEXCOM0. Column 1 writes <NAME>_INTERRUPT_ENABLE and column 2 writes
            // <NAME>_INTERRUPT_HANDLER.
            table.setValueAt(true, 4, 1);
            table.setValueAt("Flexcom0Handler", 4, 2);
        });
        assertEquals(true, components().getSymbolValue(null, "core", "FLEXCOM0_INTERRUPT_ENABLE"));
        assertEquals("Flexcom0Handler", components().getSymbolValue(null, "core", "FLEXCOM0_INTERRUPT_HANDLER"));

        // Source type and priority combos: a system controller row edits the SYSC symbols.
        for (int row : new int[] {4, 2}) {
            onEDT(() -> {
                assertTrue(table.editCellAt(row, 5));
                JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
                assertEquals(8, combo.getItemCount());
                combo.setSelectedIndex(5);
                // Closing the popup is what commits the selection to the symbol.
                combo.firePopupMenuWillBecomeInvisible();
            });
        }
        assertEquals(5, components().getSymbolValue(null, "core", "FLEXCOM0_INTERRUPT_PRIORITY"));
        assertEquals(5, components().getSymbolValue(null, "core", "SYSC_INTERRUPT_PRIORITY"));
        assertEquals("PRIORITY_5", table.getValueAt(2, 5));
    }
}
