/*
 * Drives the HEMC and display manager plugins of a loaded device project and checks what their
 * windows write. Each test calls activate(), which loads the project for ATSAMRH71F20C, builds a
 * StandaloneCore on the Swing thread and activates one component, then clicks a launcher menu item
 * found through the HarmonyWindowManager. The HEMC test finds the window's controls with the
 * recursive find() and reads component hemc's symbols back through the component manager. close()
 * destroys the fixture after every test, so each test starts from a fresh load.
 */
package com.microchip.mh3.hemc;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plugins of the external memory device: the HEMC window edits the chip selects of component
 * hemc and reports an overlapping start address; the display manager launcher opens the display
 * tool.
 */
class ExternalMemoryPluginsTest {
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    /**
     * Reads the current value of a hemc symbol through the component manager, so asserts see what
     * the controls stored rather than what they show.
     */
    private static Object symbol(String id) {
        return components().getSymbolValue(null, "hemc", id);
    }

    /**
     * Walks the tree depth first in getComponents order, so list indices follow the layout order,
     * and a match that is itself a Container is searched inside as well.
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
     * Runs the task synchronously on the Swing thread, then drains the fixture so the events the
     * task raised are delivered before the caller asserts.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * Matches the exact item text among the keys of launcherItems; if none matches, the Optional
     * is empty and the callers' get() throws.
     */
    private static Optional<JMenuItem> launcher(String text) {
        return ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals(text)).findFirst();
    }

    /**
     * The order is required: the project is loaded before the core is built, and the core exists
     * before activation, which must return true without throwing.
     */
    private static void activate(Path project, String component) throws Exception {
        FrameworkFixture.load(project, "ATSAMRH71F20C");
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent(component))));
    }

    @Test
    void hemcWindowSetsChipSelectsAndReportsOverlap(@TempDir Path project) throws Exception {
        activate(project, "hemc");
        onEDT(() -> launcher("External Memory Configuration").get().doClick());
        assertTrue(WindowManager.getInstance().windowIsVisible("hemc"));
        Container view = (Container) WindowManager.getInstance().getWindow("hemc").getContent();
        List<JComboBox> combos = find(view, JComboBox.class);
        List<JTextField> starts = find(view, JTextField.class);
        // The indices below rely on these counts: the combos come in pairs per chip select, bank
        // size then memory type (0 and 1 for NCS0, 2 for NCS1), and starts.get(1) is the NCS1
        // start field.
        assertEquals(12, combos.size());
        assertEquals(6, starts.size());

        // NCS0: a 4 Mbytes SDRAM bank from 0x60000000 ends at 0x60400000, where NCS1 starts.
        onEDT(() -> combos.get(0).setSelectedItem("4 Mbytes"));
        onEDT(() -> combos.get(1).setSelectedItem("SDRAMC"));
        // The symbols hold the stored values 3 and 1, not the item texts that were selected.
        assertEquals(3, symbol("CS_0_MEMORY_BANK_SIZE"));
        assertEquals(1, symbol("CS_0_MEMORY_TYPE"));
        assertTrue(find(view, JLabel.class).stream().anyMatch(l -> "NCS0-SDRAMC".equals(l.getText())));
        assertEquals(0x60400000, symbol("CS_0_END_ADDRESS"));
        assertEquals(0x60400000, symbol("CS_1_START_ADDRESS"));
        assertEquals("0x60400000", starts.get(1).getText());

        // NCS1 moved into NCS0's bank: reported, and the start address goes back.
        SwingUtilities.invokeLater(() -> {
            starts.get(1).setText("0x60100000");
            // Fires the field's action listeners as Enter would, which is where the new start
            // address is checked.
            starts.get(1).postActionEvent();
        });
        JDialog dialog = null;
        // Polls up to 100 times at 50 ms, about 5 s, for the first visible JDialog among all
        // windows.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = (JDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isVisible()).findFirst().orElse(null);
        }
        assertNotNull(dialog);
        assertEquals("Address Should be more then 0x60400000", find(dialog, JOptionPane.class).get(0).getMessage());
        // After the dialog is gone, the field and the symbol are expected to be back at the NCS0
        // end address.
        onEDT(dialog::dispose);
        assertEquals("0x60400000", starts.get(1).getText());
        assertEquals(0x60400000, symbol("CS_1_START_ADDRESS"));

        // NCS1: an 8 Mbytes bank from 0x60400000 ends at 0x60C00000, where NCS2 starts.
        onEDT(() -> combos.get(2).setSelectedItem("8 Mbytes"));
        assertEquals(0x60C00000, symbol("CS_1_END_ADDRESS"));
        assertEquals(0x60C00000, symbol("CS_2_START_ADDRESS"));
    }

    @Test
    void displayManagerLauncherOpensTheDisplayTool(@TempDir Path project) throws Exception {
        // The same device project, activating the display manager component instead.
        activate(project, "gfx_disp_mgr");
        onEDT(() -> launcher("Display Manager").get().doClick());
        // The tool is checked as any visible Frame titled "Display Manager", not through the
        // window manager.
        assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> "Display Manager".equals(f.getTitle()) && f.isVisible()));
    }
}
