/*
 * Exercises the SAM C21 clock view through its private Swing controls and checks the core symbols
 * they write. open() loads an ATSAMC21J18A project, builds a StandaloneCore, clicks the "Clock
 * Configuration" launcher and takes the CLKBlockView from window clocksettings. The tests reach
 * the view's fields by name through reflection with control(), change them on the Swing thread and
 * read symbols back as strings. Buttons that open a dialog are clicked later on the Swing thread
 * while dialog() polls for the window. close() destroys the plugin manager, disposes leftover
 * dialogs and destroys the fixture, in that order.
 */
package com.microchip.mh3.plugin.clk;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SAM C21 clock view as its plugin opens it for the stand-in device ATSAMC21J18A: the
 * framework's core component lists clk_sam_c21.jar, PluginManager loads it, and its "Clock
 * Configuration" launcher opens the view, whose controls and dialogs write the core symbols.
 */
class ClockEasyViewTest {
    /**
     * Taken fresh in open() for every test.
     */
    private CLKBlockView view;

    @BeforeEach
    void open(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "ATSAMC21J18A");
        onEDT(StandaloneCore::new);
        // If no launcher matches, nothing is clicked and the visibility assert below fails.
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("Clock Configuration")).findFirst().ifPresent(JMenuItem::doClick));
        assertTrue(WindowManager.getInstance().windowIsVisible("clocksettings"));
        view = (CLKBlockView) WindowManager.getInstance().getWindow("clocksettings").getContent();
    }

    @AfterEach
    void close() throws Exception {
        // Closed on the Swing thread, where the manager's own close events are delivered.
        onEDT(() -> com.microchip.mh3.plugin.clk_sam_c21.Plugin.getManager().destroy());
        // Dialogs a test left open are disposed, so the next test's search of Window.getWindows()
        // does not find them.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog) {
                onEDT(window::dispose);
            }
        }
        FrameworkFixture.destroy();
    }

    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    /**
     * String.valueOf makes numbers and booleans comparable as text, and turns a null value into
     * "null".
     */
    private static String symbol(String id) {
        return String.valueOf(Database.get().getComponentManager().getSymbolValue(null, "core", id));
    }

    @SuppressWarnings("unchecked")
    private static <T> T control(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * The control is read off the Swing thread, and only the change runs on it.
     */
    private static void select(Object owner, String combo, String item) throws Exception {
        JComboBox<?> box = control(owner, combo);
        onEDT(() -> box.setSelectedItem(item));
    }

    private static void spin(Object owner, String spinner, int value) throws Exception {
        JSpinner box = control(owner, spinner);
        onEDT(() -> box.setValue(value));
    }

    private static void click(Object owner, String button) throws Exception {
        AbstractButton box = control(owner, button);
        onEDT(box::doClick);
    }

    private static String text(Object owner, String label) throws Exception {
        return ((JLabel) control(owner, label)).getText();
    }

    /**
     * Clicks a button of the view and returns the modal dialog it opens (the click is queued).
     */
    private <T extends JDialog> T dialog(String button, Class<T> type) throws Exception {
        // Queued because the modal dialog would keep the click from returning; polls 100 times
        // with a drain and a 50 ms sleep each, and fails naming the button.
        AbstractButton click = control(view, button);
        SwingUtilities.invokeLater(click::doClick);
        for (int i = 0; i < 100; i++) {
            FrameworkFixture.drain();
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isVisible()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog from " + button);
    }

    /**
     * Edits a table cell as a click on it does, through the cell's editor.
     */
    private static void edit(JTable table, int row, int column, java.util.function.Consumer<java.awt.Component> change) throws Exception {
        // The cell must be editable; the change acts on the installed editor within the same task,
        // as a click would.
        onEDT(() -> {
            assertTrue(table.editCellAt(row, column));
            change.accept(table.getEditorComponent());
        });
    }

    @Test
    void oscillatorAndGeneratorControlsWriteTheirSymbolsAndTheFrequenciesFollow() throws Exception {
        // Initial state: generator 0 runs from OSC48M at 48000000 Hz and the crystal is off.
        assertEquals("OSC48M", ((JComboBox<?>) control(view, "gclkGen0Source")).getSelectedItem());
        assertEquals("48000000", symbol("GCLK_0_FREQ"));
        assertFalse(((JCheckBox) control(view, "crystalOSC")).isSelected());

        click(view, "crystalOSC");
        assertEquals("true", symbol("CONFIG_CLOCK_XOSC_ENABLE"));
        // Enabling the crystal also gives it a frequency of 8000000 Hz.
        assertEquals("8000000", symbol("XOSC_FREQ"));

        select(view, "gclkGen0Source", "XOSC");
        spin(view, "gclkGen0Div", 2);
        assertEquals("0", symbol("GCLK_0_SRC"));
        assertEquals("2", symbol("GCLK_0_DIV"));
        assertEquals("2", text(view, "gclkGen0DivLabel"));
        // 8000000 Hz / 2 = 4000000 Hz, for generator 0 and for the CPU clock it feeds.
        assertEquals("4000000", symbol("GCLK_0_FREQ"));
        assertEquals("4000000", symbol("CPU_CLOCK_FREQUENCY"));
    }

    @Test
    void generatorTabsRebindTheSharedControls() throws Exception {
        // Selecting the GCLK 5 tab sends the shared GCLK X controls' edits to generator 5's
        // symbols.
        JTabbedPane tabs = control(view, "gclkGenXTabPane");
        onEDT(() -> tabs.setSelectedIndex(tabs.indexOfTab("GCLK 5")));
        click(view, "gclkGenXEnable");
        select(view, "gclkGenXSource", "OSC48M");
        spin(view, "gclkGenXDiv", 3);

        assertEquals("true", symbol("GCLK_INST_NUM5"));
        assertEquals("3", symbol("GCLK_5_DIV"));
        // 48000000 / 3 = 16000000 Hz.
        assertEquals("16000000", symbol("GCLK_5_FREQ"));
        assertEquals("3", text(view, "gclkGenXDivLabel"));
        // Generator 2 keeps its initial values, so the edits went to generator 5 only.
        assertEquals("false", symbol("GCLK_INST_NUM2"));
        assertEquals("1", symbol("GCLK_2_DIV"));
    }

    @Test
    void dividerLabelsShowTheDigitsOfTheSelectedKey() throws Exception {
        select(view, "cpuDiv", "DIV4");
        select(view, "dpllPrescalar", "DIV2");
        // The key DIV4 is stored as 2, while the label shows the digits of the key, 4; the CPU
        // clock becomes 48000000 / 4 = 12000000 Hz.
        assertEquals("2", symbol("CONF_CPU_CLOCK_DIVIDER"));
        assertEquals("4", text(view, "cpuDivLabel"));
        assertEquals("2", text(view, "dpllPrescLabel"));
        assertEquals("12000000", symbol("CPU_CLOCK_FREQUENCY"));
    }

    @Test
    void peripheralClockDialogEditsTheChannels() throws Exception {
        PeripheralClockSelection dialog = dialog("periClockConfig", PeripheralClockSelection.class);
        JTable table = control(dialog, "table");
        // One row per channel: row 23 is named PERIPHERAL23.
        assertEquals(25, table.getRowCount());
        assertEquals("PERIPHERAL23", table.getValueAt(23, 0));

        // Column 1 enables a channel, column 2 picks its generator, and column 3 shows its
        // frequency.
        edit(table, 23, 1, box -> ((JCheckBox) box).doClick());
        edit(table, 3, 2, box -> ((JComboBox<?>) box).setSelectedItem("GCLK1"));
        assertEquals("true", symbol("GCLK_ID_23_CHEN"));
        assertEquals("1", symbol("GCLK_ID_3_GENSEL"));
        assertEquals("48000000", table.getValueAt(23, 3));
        // Enabling channel 23 also checks oscFdpllChannelEnable in the view.
        assertTrue(((JCheckBox) control(view, "oscFdpllChannelEnable")).isSelected());
    }

    @Test
    void gclkIODialogEditsTheGeneratorOutputs() throws Exception {
        GclkIOSelection dialog = dialog("gclkIOConfig", GclkIOSelection.class);
        JTable table = control(dialog, "table");
        assertEquals(9, table.getRowCount());
        // String.valueOf, since the cell's value need not be a String.
        assertEquals("48000000", String.valueOf(table.getValueAt(0, 2)));

        edit(table, 2, 1, box -> ((JCheckBox) box).doClick());
        assertEquals("true", symbol("GCLK_2_OUTPUTENABLE"));
        // Only row 2's output is enabled; generator 1 stays off.
        assertEquals("false", symbol("GCLK_1_OUTPUTENABLE"));
    }

    private AutoCalculateDialog fdpllAutoCalculate() throws Exception {
        // Clicks osc32CrystalEnable and fdpllEnable before opening the dialog; the tests below
        // start from that state.
        click(view, "osc32CrystalEnable");
        click(view, "fdpllEnable");
        return dialog("fdpllAutoCalculate", AutoCalculateDialog.class);
    }

    @Test
    void autoCalculateAppliesTheDpllRatioAndPrescaler() throws Exception {
        AutoCalculateDialog dialog = fdpllAutoCalculate();
        // 48 MHz from 32768 Hz is exact only as 2929 + 11/16 with the output divided by 2.
        spin(dialog, "expectedFreq", 48000000);
        assertEquals("2928", text(dialog, "ldrIntValue"));
        assertEquals("11", text(dialog, "ldrFractionValue"));
        assertEquals("1", text(dialog, "outputPrescValue"));

        // Apply hides the dialog and writes the values the labels showed to the symbols.
        click(dialog, "btn_apply");
        assertFalse(dialog.isVisible());
        assertEquals("2928", symbol("CONFIG_CLOCK_DPLL_LDR_INTEGER"));
        assertEquals("11", symbol("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION"));
        assertEquals("1", symbol("CONFIG_CLOCK_DPLL_PRESCALAR"));
        assertEquals("48000000", symbol("DPLL96M_CLOCK_FREQ"));
    }

    @Test
    void autoCalculateCarriesAFullSixteenthIntoTheIntegerPart() throws Exception {
        AutoCalculateDialog dialog = fdpllAutoCalculate();
        // 48,005,000 / 32768 = 1464.996: the remainder rounds to 16/16, so the ratio is 1465 + 0/16.
        spin(dialog, "expectedFreq", 48005000);
        click(dialog, "btn_apply");
        assertEquals("1464", symbol("CONFIG_CLOCK_DPLL_LDR_INTEGER"));
        assertEquals("0", symbol("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION"));
        // 32768 × 1465 = 48005120 Hz, the nearest frequency the setting reaches.
        assertEquals("48005120", symbol("DPLL96M_CLOCK_FREQ"));
    }

    @Test
    void autoCalculateWritesNothingForAReferenceThatNoSettingFits() throws Exception {
        AutoCalculateDialog dialog = fdpllAutoCalculate();
        // Channel 0 is off, so the GCLK_DPLL reference gives 0 Hz and no setting fits.
        JComboBox<?> source = control(dialog, "clockSource");
        onEDT(() -> source.setSelectedIndex(2));
        click(dialog, "btn_apply");
        assertEquals("0", symbol("CONFIG_CLOCK_DPLL_REF_CLOCK"));
        // No setting fits, so the ratio symbol is expected to keep 1463.
        assertEquals("1463", symbol("CONFIG_CLOCK_DPLL_LDR_INTEGER"));
    }

    @Test
    void clockWindowClosedByHandTwiceOpensAgain() throws Exception {
        // Closed by hand and reopened twice; the view found afterwards is a new object, not the
        // one from open().
        for (int i = 0; i < 2; i++) {
            onEDT(() -> WindowManager.getInstance().closeWindow("clocksettings"));
            assertFalse(WindowManager.getInstance().windowIsVisible("clocksettings"));
            onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                    .filter(launcher -> launcher.getText().equals("Clock Configuration")).findFirst().ifPresent(JMenuItem::doClick));
            assertTrue(WindowManager.getInstance().windowIsVisible("clocksettings"));
        }
        assertNotSame(view, WindowManager.getInstance().getWindow("clocksettings").getContent());
    }
}
