/*
 * Drives the DMA manager plugin's Swing screen for several devices and checks the core symbols
 * each control writes. open loads the device's configuration through the fixture and creates a
 * StandaloneCore and the plugin on the Swing thread. It then shows the "dma" window by the typed
 * command or by clicking the launcher item, and returns the panel inside the window's scroll pane.
 * Every UI action goes through onEDT, which runs it on the Swing thread and then drains the queued
 * events, so symbol reads see its effect. After each test, close unloads the plugin and releases
 * the database.
 */
package com.microchip.mh3.dmamanager;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.plugin.dmamanager.Plugin;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The DMA screens as the DMA manager opens them for their stand-in devices: the plugin's
 * "DMA Configuration" launcher or the typed command "dma" loads the screen named by the core
 * symbol DMA_MANAGER_PLUGIN_SELECT into the DMA window; its table and controls write the channel
 * symbols.
 */
class DMAScreensTest {
    /**
     * Set by open. It stays null if open failed earlier, and then close only destroys the fixture.
     */
    private Plugin plugin;

    @AfterEach
    void close() throws Exception {
        if (plugin != null) {
            onEDT(plugin::unload);
        }
        FrameworkFixture.destroy();
    }

    private interface Task {
        void run() throws Exception;
    }

    private static void onEDT(Task task) throws Exception {
        // assertDoesNotThrow turns a checked exception into an assertion error. invokeAndWait
        // rethrows it wrapped in InvocationTargetException, which fails the test.
        SwingUtilities.invokeAndWait(() -> assertDoesNotThrow(task::run));
        FrameworkFixture.drain();
    }

    private static String symbol(String id) {
        // String.valueOf makes booleans and numbers compare as text (true gives "true"), and an
        // absent value reads as "null".
        return String.valueOf(Database.get().getComponentManager().getSymbolValue(null, "core", id));
    }

    /**
     * Reads a private field of the screen by name. getDeclaredField sees only fields declared on
     * the runtime class itself, not on its superclasses.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Walks depth-first with each parent before its descendants, in component order, so get(0) is
     * the first table in that order.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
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

    private static AbstractButton button(JPanel view, String caption) {
        // Picks the first button whose text starts with caption, so "Remove" also matches a longer
        // label. get throws NoSuchElementException when none matches.
        return find(view, AbstractButton.class).stream().filter(b -> b.getText() != null && b.getText().startsWith(caption)).findFirst().get();
    }

    /** Edits a table cell as a user does: picks the value in its combo editor or clicks its check box. */
    private static void edit(JTable table, int row, int column, Object value) throws Exception {
        onEDT(() -> {
            // editCellAt starts the column's editor. A combo gets value selected, and any other
            // editor is clicked as a button, so value is ignored (null) for check-box columns.
            // stopCellEditing commits the edit unless editing has already ended.
            table.editCellAt(row, column);
            Component editor = table.getEditorComponent();
            if (editor instanceof JComboBox) {
                ((JComboBox<?>) editor).setSelectedItem(value);
            } else {
                ((AbstractButton) editor).doClick();
            }
            if (table.getCellEditor() != null) {
                table.getCellEditor().stopCellEditing();
            }
        });
    }

    /** Opens the DMA window of the device by the menu item or the typed command; returns its screen. */
    private JPanel open(Path project, String device, boolean typed) throws Exception {
        FrameworkFixture.load(project, device);
        onEDT(StandaloneCore::new);
        plugin = new Plugin();
        onEDT(() -> plugin.load(FrameworkFixture.FRAMEWORK + "csp/core/plugin/dmamanager.jar"));
        onEDT(() -> {
            // With typed, the command opens the window and the loop clicks nothing. Otherwise
            // every launcher titled "DMA Configuration" is clicked.
            if (typed) {
                Execute.execute("dma");
            }
            for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
                if (!typed && launcher.getText().equals("DMA Configuration")) {
                    launcher.doClick();
                }
            }
        });
        assertTrue(WindowManager.getInstance().windowIsVisible("dma"));
        Container window = (Container) WindowManager.getInstance().getWindow("dma").getContent();
        // The screen is the view of the scroll pane that is the window content's first child.
        return (JPanel) ((JScrollPane) window.getComponent(0)).getViewport().getView();
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({
            // device, channel 0 enable, trigger symbol, trigger picked, its value, setting combo, its symbol, interrupt, linked list
            "ATSAMD21J18A, DMAC_ENABLE_CH_0, DMAC_CHCTRLB_TRIGSRC_CH_0, SERCOM0_TX, SERCOM0_TX, triggerActionCombo, DMAC_CHCTRLB_TRIGACT_CH_0, , ",
            "ATSAML21J18B, DMAC_ENABLE_CH_0, DMAC_CHCTRLB_TRIGSRC_CH_0, SERCOM0_TX, SERCOM0_TX, triggerActionCombo, DMAC_CHCTRLB_TRIGACT_CH_0, DMAC_ENABLE_CH_0_INTERRUPT, DMAC_LL_ENABLE",
            "ATSAME54P20A, DMAC_ENABLE_CH_0, DMAC_CHCTRLA_TRIGSRC_CH_0, SERCOM0_TX, SERCOM0_TX, burstLengthCombo, DMAC_CHCTRLA_BURSTLEN_CH_0, DMAC_ENABLE_CH_0_INTERRUPT, DMAC_LL_ENABLE",
            "ATSAMV71Q21B, XDMAC_CH0_ENABLE, XDMAC_CC0_PERID, USART0_RX, USART0_RX, dataWidthCombo, XDMAC_CC0_DWIDTH, XDMAC_CH0_ENABLE_INTERRUPT, XDMAC_LL_ENABLE",
            "PIC32CZ8110CA90208, DMA_ENABLE_CH_0, DMA_CHCTRLB_TRIG_CH_0, UART1_TX, 2, priorityLevelCombo, DMA_CHCTRLB_PRI_CH_0, , DMA_LL_ENABLE"})
    void addedChannelWritesItsSymbolsUntilRemoved(String device, String enable, String trigger, String picked, String triggerValue,
            String setting, String settingSymbol, String interrupt, String linkedList, @TempDir Path project) throws Exception {
        // Empty trailing CSV columns arrive as null, which skips the interrupt or linked-list
        // steps for those devices.
        JPanel view = open(project, device, false);
        JTable table = find(view, JTable.class).get(0);
        assertEquals(0, table.getRowCount());

        // Adding a channel must enable channel 0 and show exactly one row.
        onEDT(() -> button(view, "Add Channel").doClick());
        assertEquals("true", symbol(enable));
        assertEquals(1, table.getRowCount());
        // Column 1 picks the trigger. The stored symbol may differ from the picked label, as with
        // "2" for UART1_TX on PIC32CZ8110CA90208.
        edit(table, 0, 1, picked);
        assertEquals(triggerValue, symbol(trigger));
        // Selecting index 2 in the named setting combo is expected to store "2" in its symbol.
        onEDT(() -> ((JComboBox<?>) field(view, setting)).setSelectedIndex(2));
        assertEquals("2", symbol(settingSymbol));
        if (interrupt != null) {
            onEDT(() -> ((AbstractButton) field(view, "interruptCheck")).doClick());
            assertEquals("true", symbol(interrupt));
        }
        if (linkedList != null) {
            onEDT(() -> button(view, "Use Linked List").doClick());
            assertEquals("true", symbol(linkedList));
        }

        // With two rows, removing the selected first row must disable channel 0 and leave one row.
        onEDT(() -> button(view, "Add Channel").doClick());
        onEDT(() -> {
            table.setRowSelectionInterval(0, 0);
            button(view, "Remove").doClick();
        });
        assertEquals("false", symbol(enable));
        assertEquals(1, table.getRowCount());
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"PIC32MZ2048EFM144, 8, DMAC_1_ENABLE_INTERRUPT", "PIC32MX575F512H, 4, "})
    void channelTableRowWritesItsChannelSymbols(String device, int channels, String interrupt, @TempDir Path project) throws Exception {
        // These screens list a fixed number of channel rows: 8 or 4.
        JTable table = find(open(project, device, true), JTable.class).get(0);
        assertEquals(channels, table.getRowCount());

        // Row 1 is channel 1. Its column 1 check box enables it, column 2 sets the request source,
        // column 3 sets the priority, and column 4 sets the interrupt only where an interrupt
        // symbol is given.
        edit(table, 1, 1, null);
        assertEquals("true", symbol("DMAC_CHAN1_ENBL"));
        edit(table, 1, 2, "UART1_TX");
        assertEquals("UART1_TX", symbol("DMAC_REQUEST_1_SOURCE"));
        edit(table, 1, 3, "2");
        assertEquals("2", symbol("DMAC_1_PRIORITY"));
        if (interrupt != null) {
            edit(table, 1, 4, null);
            assertEquals("true", symbol(interrupt));
        }
        // A second click on the same check box must disable the channel again.
        edit(table, 1, 1, null);
        assertEquals("false", symbol("DMAC_CHAN1_ENBL"));
    }
}
