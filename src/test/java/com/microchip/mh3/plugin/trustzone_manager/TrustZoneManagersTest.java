/*
 * Each test loads a fresh ATSAML10E16A project into its own temporary folder, starts the
 * standalone core, and replays the global-state-loaded event so the core component's plugins
 * attach. It then clicks the launcher with the given text, and one shared check drives the view.
 * Widgets are found by walking the Swing tree, and symbols are read from the component manager.
 * Each UI step runs through onEDT, so every assertion follows a finished step.
 */
package com.microchip.mh3.plugin.trustzone_manager;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both TrustZone managers, as the core component of the TrustZone device lists them: each opens
 * from its launcher, its SRAM slider writes IDAU_RS_SIZE (the secure part, counted from the top)
 * and a click on a peripheral makes it non-secure.
 */
class TrustZoneManagersTest {
    @AfterEach
    void close() throws Exception {
        // Clears the state behind Database.get() and WindowManager.getInstance() so that no test
        // sees what the previous one left.
        FrameworkFixture.destroy();
    }

    private static Object symbol(String id) {
        return Database.get().getComponentManager().getSymbolValue(null, "core", id);
    }

    /**
     * Searches depth-first, with parents before their descendants; a match that is itself a
     * Container is still searched, so nested matches are kept.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, type));
        }
        return found;
    }

    /**
     * Blocks until the task has run on the event thread, then drains before the caller reads
     * anything.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * The project loads before the core is built, and the event is raised after it. If no launcher
     * has this text, nothing is clicked and the visibility check fails.
     */
    private static Container open(Path project, String menu) throws Exception {
        FrameworkFixture.load(project, "ATSAML10E16A");
        onEDT(StandaloneCore::new);
        // As a loaded state does, reload the plugins of the active core component into the window.
        onEDT(() -> Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent()));
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals(menu)).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("trust_Zone"));
        return (Container) WindowManager.getInstance().getWindow("trust_Zone").getContent();
    }

    /**
     * getField sees public fields only. Failures become an AssertionError because stream lambdas
     * cannot throw checked exceptions.
     */
    private static Object field(Object owner, String name) {
        try {
            return owner.getClass().getField(name).get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    private static void moveSRAMAndClickSERCOM0(Container view) throws Exception {
        // 8 KB of SRAM in 128-byte granules: 64 steps, 4 KB (32) secure by default.
        JSlider sram = find(view, JSlider.class).stream().filter(s -> "IDAU_RS_SIZE".equals(field(s, "stSymbol"))).findFirst().get();
        assertEquals(64, sram.getMaximum());
        assertEquals(32, sram.getValue());
        // The slider and the symbol count in opposite directions: 64 − 24 = 40 secure granules,
        // and 40 × 128 = 5120 bytes for the label. The default of 32 reads the same either way, so
        // only this move shows the direction.
        onEDT(() -> sram.setValue(24));
        assertEquals(40, symbol("IDAU_RS_SIZE"));
        assertTrue(find(view, JLabel.class).stream().anyMatch(l -> "5120 Bytes".equals(l.getText())));
        assertTrue(find(view, JLabel.class).stream().anyMatch(l -> "0x2000".equals(l.getText())));

        JLabel sercom = find(view, JLabel.class).stream().filter(l -> "SERCOM0".equals(l.getText())).findFirst().get();
        assertEquals(false, symbol("SERCOM0_IS_NON_SECURE"));
        // A JLabel has no doClick, so a single MOUSE_CLICKED is dispatched straight to it.
        onEDT(() -> sercom.dispatchEvent(new MouseEvent(sercom, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertEquals(true, symbol("SERCOM0_IS_NON_SECURE"));
    }

    @Test
    void trustZoneMManagerEditsMemoryAndPeripherals(@TempDir Path project) throws Exception {
        moveSRAMAndClickSERCOM0(open(project, "TrustZone-M Manager"));
    }

    @Test
    void olderTrustZoneManagerEditsMemoryAndPeripherals(@TempDir Path project) throws Exception {
        moveSRAMAndClickSERCOM0(open(project, "TrustZone Manager"));
    }
}
