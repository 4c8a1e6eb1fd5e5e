package com.microchip.evic_02907;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PIC32 EVIC manager as PluginManager loads plugin evic_02907 for the core component of the
 * stand-in device PIC32MZ1024EFK144: its menu item and command open the vector table, whose cells
 * write the EVIC_<index>_* symbols unless their lock is set.
 */
class EVICManagerTest {
    /**
     * Each test starts its own database, so each must destroy it.
     */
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

    /**
     * Loads the device and starts the window core.
     */
    private static void startCore(Path project) throws Exception {
        FrameworkFixture.load(project, "PIC32MZ1024EFK144");
        onEDT(StandaloneCore::new);
        Generate.initialize();
        // The core component was active before the window core started: its plugins load again.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
    }

    @Test
    void vectorTableEditsTheEVICSymbols(@TempDir Path project) throws Exception {
        startCore(project);
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("EVIC Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("nvicsettings"));
        NVICSettingsTable table = NVICSettingsWindow.fngetTable();

        // One row per vector of the device file, in index order; the core timer's handler is locked.
        assertEquals(5, table.getRowCount());
        // Row 2 is vector index 4, so every edit below lands in the EVIC_4_* symbols.
        assertEquals("4", table.getValueAt(2, 0));
        assertTrue(table.getValueAt(2, 1).toString().contains("TIMER_1"));
        // Row 0, the core timer, has a locked handler; row 2 stays editable.
        assertFalse(table.getModel().isCellEditable(0, 5));
        assertTrue(table.getModel().isCellEditable(2, 5));

        onEDT(() -> {
            table.setValueAt(true, 2, 2);
            table.setValueAt("Timer1Handler", 2, 5);
        });
        assertEquals(true, components().getSymbolValue(null, "core", "EVIC_4_ENABLE"));
        assertEquals("Timer1Handler", components().getSymbolValue(null, "core", "EVIC_4_HANDLER"));

        // The priority and sub-priority combos list the symbol's choices and write the one picked.
        for (int column : new int[] {3, 4}) {
            // The loop variable is effectively final on each pass, so the lambda can capture it.
            onEDT(() -> {
                assertTrue(table.editCellAt(2, column));
                JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
                // The priority combo lists 8 choices and the sub-priority combo 4, matching their
                // symbols.
                assertEquals(column == 3 ? 8 : 4, combo.getItemCount());
                combo.setSelectedItem("3");
                combo.firePopupMenuWillBecomeInvisible();
            });
        }
        assertEquals("3", components().getSymbolValue(null, "core", "EVIC_4_PRIORITY"));
        assertEquals("3", components().getSymbolValue(null, "core", "EVIC_4_SUBPRIORITY"));
        // The table reads the written priority back from the symbol.
        assertEquals("3", table.getValueAt(2, 3));

        // The state files are written, then every regular file under the state path is searched,
        // since no one file is assumed to hold the symbol.
        FrameworkFixture.saveState();
        try (Stream<Path> files = Files.walk(Environment.projectStatePath())) {
            String saved = files.filter(Files::isRegularFile).map(file -> {
                try {
                    return Files.readString(file);
                } catch (Exception e) {
                    // A file that cannot be read counts as empty and does not stop the search.
                    return "";
                }
            }).collect(Collectors.joining());
            assertTrue(saved.contains("EVIC_4_HANDLER") && saved.contains("Timer1Handler"));
        }
    }

    @Test
    void typedCommandCreatesTheManager(@TempDir Path project) throws Exception {
        startCore(project);
        // Typed before the menu item was ever used, and again after closing destroyed the manager.
        for (int i = 0; i < 2; i++) {
            onEDT(() -> Execute.execute("evic"));
            assertTrue(WindowManager.getInstance().windowIsVisible("nvicsettings"));
            assertEquals(5, NVICSettingsWindow.fngetTable().getRowCount());
            // Closing destroys the manager, so the next pass has to create it again.
            onEDT(() -> WindowManager.getInstance().closeWindow("nvicsettings"));
        }
    }

    @Test
    void closingThePriorityComboWithoutChoosingKeepsThePriority(@TempDir Path project) throws Exception {
        startCore(project);
        onEDT(() -> Execute.execute("evic"));
        NVICSettingsTable table = NVICSettingsWindow.fngetTable();
        // A priority other than the default, so a value falling back to the default would show.
        onEDT(() -> components().setSymbolUserValue(null, "core", "EVIC_4_PRIORITY", "3"));

        // The popup opens on the row's priority and closes with nothing picked.
        onEDT(() -> {
            assertTrue(table.editCellAt(2, 3));
            ((JComboBox<?>) table.getEditorComponent()).firePopupMenuWillBecomeInvisible();
        });
        assertEquals("3", components().getSymbolValue(null, "core", "EVIC_4_PRIORITY"));
    }
}
