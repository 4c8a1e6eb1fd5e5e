/*
 * Opens the EVIC settings window of the PIC32MX360F512L test device and checks how its vector
 * table maps rows onto the core component's EVIC_* symbols. The single test loads the project,
 * starts the windowed core, makes the core component's plugins load again by raising the
 * state-loaded event, and clicks the EVIC Configuration launcher. It then edits cells, with onEDT
 * making each step finish and deliver its events before the database is read.
 */
package com.microchip.evic_01166;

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
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PIC32 EVIC manager with shared vectors as PluginManager loads plugin evic_01166 for the core
 * component of the stand-in device PIC32MX360F512L: a vector with several IRQs has one row, a
 * vector whose IRQ several names share has one row per name, and a priority picked on such a row is
 * written to every name's symbol.
 */
class EVIC01166ManagerTest {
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
    void vectorTableEditsTheEVICSymbols(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "PIC32MX360F512L");
        onEDT(StandaloneCore::new);
        Generate.initialize();
        // The event is raised after the core and generator exist, so the plugins it reloads can
        // add the launcher that is clicked next.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("EVIC Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("nvicsettings"));
        NVICSettingsTable table = NVICSettingsWindow.fngetTable();

        // There are five rows: row 2 is vector UART_1, and row 4 shows vector 31 under the name
        // I2C_2, one of the names sharing that IRQ.
        assertEquals(5, table.getRowCount());
        assertEquals("UART_1 (UART1)", table.getValueAt(2, 1));
        assertEquals("31", table.getValueAt(4, 0));
        assertEquals("I2C_2 (I2C2)", table.getValueAt(4, 1));
        // Column 5 of row 0 is read-only in the model, so that row's handler cannot be edited.
        assertFalse(table.getModel().isCellEditable(0, 5));

        // All edits share one event-thread task: enable and handler on UART_1's row, then the
        // priority combo on row 4, whose pick is written when the popup-closing notification
        // fires.
        onEDT(() -> {
            table.setValueAt(true, 2, 2);
            table.setValueAt("Uart1Handler", 2, 5);
            assertTrue(table.editCellAt(4, 3));
            JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
            combo.setSelectedItem("5");
            combo.firePopupMenuWillBecomeInvisible();
        });
        // UART_1's row writes vector 24's symbols, so a row index is not the symbol index.
        assertEquals(true, components().getSymbolValue(null, "core", "EVIC_24_ENABLE"));
        assertEquals("Uart1Handler", components().getSymbolValue(null, "core", "EVIC_24_HANDLER"));
        // Picking 5 on vector 31's row writes both EVIC_31_0 and EVIC_31_1, while vector 4 keeps
        // its priority of 1, so the write reaches only the edited vector's names.
        assertEquals("5", components().getSymbolValue(null, "core", "EVIC_31_0_PRIORITY"));
        assertEquals("5", components().getSymbolValue(null, "core", "EVIC_31_1_PRIORITY"));
        assertEquals("1", components().getSymbolValue(null, "core", "EVIC_4_PRIORITY"));
    }
}
