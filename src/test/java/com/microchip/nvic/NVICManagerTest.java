package com.microchip.nvic;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Cortex-M NVIC manager as PluginManager loads plugin nvic for the core component of the
 * stand-in TrustZone device ATSAML11E16A: one row per vector and module instance, cells that write
 * the NVIC_<index>_<sub>_* symbols unless locked, and the security column of TrustZone projects.
 */
class NVICManagerTest {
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
    void vectorTableEditsTheNVICSymbols(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "ATSAML11E16A");
        // Set before the window core starts, so the table shows the security column of TrustZone
        // projects.
        Configuration.getCurrent().setSetting("TRUSTZONE", "true");
        onEDT(StandaloneCore::new);
        Generate.initialize();
        // The core component was active before the window core started: its plugins load again.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("NVIC Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("nvicsettings"));
        NVICSettingsTable table = NVICSettingsWindow.fngetTable();

        // The system vector, shared by three module instances, has one row each.
        assertEquals(9, table.getRowCount());
        assertEquals(6, table.getColumnCount());
        assertTrue(table.getValueAt(4, 1).toString().contains("OSCCTRL"));
        // A core vector's enable is locked.
        assertFalse(table.getModel().isCellEditable(0, 2));
        assertTrue(table.getModel().isCellEditable(4, 2));

        onEDT(() -> {
            table.setValueAt(true, 4, 2);
            table.setValueAt("OscHandler", 4, 4);
        });
        // Row 4 writes the NVIC_0_1_* symbols: vector 0, module instance 1.
        assertEquals(true, components().getSymbolValue(null, "core", "NVIC_0_1_ENABLE"));
        assertEquals("OscHandler", components().getSymbolValue(null, "core", "NVIC_0_1_HANDLER"));

        // Priorities follow __NVIC_PRIO_BITS (2); the security combo offers the symbol's two keys.
        for (int column : new int[] {3, 5}) {
            onEDT(() -> {
                assertTrue(table.editCellAt(4, column));
                JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
                assertEquals(column == 3 ? 4 : 2, combo.getItemCount());
                combo.setSelectedIndex(column == 3 ? 3 : 1);
                combo.firePopupMenuWillBecomeInvisible();
            });
        }
        assertEquals("3", components().getSymbolValue(null, "core", "NVIC_0_1_PRIORITY"));
        assertEquals(1, components().getSymbolValue(null, "core", "NVIC_0_1_SECURITY_TYPE"));

        // While the manager is open the typed command brings its window back to the front.
        onEDT(() -> Execute.execute("nvic"));
        assertTrue(WindowManager.getInstance().windowIsVisible("nvicsettings"));
    }

    @Test
    void closingThePriorityComboWithoutChoosingKeepsThePriority(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "ATSAML11E16A");
        onEDT(StandaloneCore::new);
        Generate.initialize();
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        // This test opens the manager by the typed command and leaves TRUSTZONE unset.
        onEDT(() -> Execute.execute("nvic"));
        NVICSettingsTable table = NVICSettingsWindow.fngetTable();
        // Priority 3 is set first, so a reset or a change made when the popup closes would show.
        onEDT(() -> components().setSymbolUserValue(null, "core", "NVIC_0_1_PRIORITY", "3"));

        // The popup opens on the row's priority and closes with nothing picked.
        onEDT(() -> {
            assertTrue(table.editCellAt(4, 3));
            ((JComboBox<?>) table.getEditorComponent()).firePopupMenuWillBecomeInvisible();
        });
        assertEquals("3", components().getSymbolValue(null, "core", "NVIC_0_1_PRIORITY"));
    }
}
