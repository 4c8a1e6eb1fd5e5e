/*
 * Drives the clock configuration screens of several devices through Swing. open loads the
 * framework for a device, builds StandaloneCore, loads the clock manager plugin jar, clicks its
 * launcher and returns the panel inside the clock window's scroll pane. Tests reach controls and
 * dialog parts by reflection through control, change them as a user would through set, repaint,
 * and then compare core symbols and shown labels. Each Swing step goes through onEDT, which runs
 * it on the event dispatch thread and then drains the framework, so the test only reads symbols
 * after the queued work is done. close unloads the plugin, disposes dialogs and destroys the
 * framework after each test.
 */
package com.microchip.mh3.clockmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.clock.plugin.clk_pic32cx_bz.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mzw.EWPLL_AutoCalculateDialog;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.clockmanager.Plugin;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The clock screens as the clock manager opens them for their stand-in devices: the plugin's
 * "Clock Configuration" launcher loads the screen named by the core symbol CLK_MANAGER_PLUGIN
 * into the clock window; its controls write their symbols and the frequencies follow.
 */
class ClockScreensTest {
    /**
     * Set by open; it stays null when a test fails before open creates it, and close then skips
     * the unload.
     */
    private Plugin plugin;

    @AfterEach
    void close() throws Exception {
        if (plugin != null) {
            onEDT(plugin::unload);
        }
        // Disposes every JDialog still open, modal ones included, so none of them turns up when a
        // later test searches the windows.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog) {
                onEDT(window::dispose);
            }
        }
        FrameworkFixture.destroy();
    }

    /**
     * invokeAndWait blocks until the task has run on the event thread; the drain then finishes the
     * framework work the task started.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    private static String symbol(String id) {
        // String.valueOf turns a missing value into "null" and numbers into text, so 16 compares
        // as "16".
        return String.valueOf(Database.get().getComponentManager().getSymbolValue(null, "core", id));
    }

    /**
     * Opens the clock window of the device through the clock manager and returns its screen.
     */
    private JPanel open(Path project, String device) throws Exception {
        // The framework and the core are ready before the plugin loads and its launcher is
        // clicked.
        FrameworkFixture.load(project, device);
        onEDT(StandaloneCore::new);
        plugin = new Plugin();
        onEDT(() -> plugin.load(FrameworkFixture.FRAMEWORK + "csp/core/plugin/clockmanager.jar"));
        onEDT(() -> {
            // Clicks each launcher item captioned "Clock Configuration".
            for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
                if (launcher.getText().equals("Clock Configuration")) {
                    launcher.doClick();
                }
            }
        });
        // The clock window must be visible, which shows that the launcher opened it.
        assertTrue(WindowManager.getInstance().windowIsVisible("clock"));
        Container window = (Container) WindowManager.getInstance().getWindow("clock").getContent();
        // The window's first child is taken as a JScrollPane, and the screen is the view in its
        // viewport.
        JPanel view = (JPanel) ((JScrollPane) window.getComponent(0)).getViewport().getView();
        // Paints once so that values a screen only recomputes during paint are current before the
        // test reads them.
        paint(view);
        return view;
    }

    /**
     * Some screens compute their frequencies again only after a paint.
     */
    private static void paint(JComponent view) throws Exception {
        // Math.max keeps the image at least 1 by 1, because a view that is not laid out yet can
        // have a width or height of 0, and BufferedImage refuses sizes that are not positive.
        onEDT(() -> view.paint(new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    /**
     * A control of a screen: its field, or on a form screen the control of the symbol.
     */
    private static Object control(Object owner, String name) throws ReflectiveOperationException {
        // Walks up the class chain so fields declared in superclasses are found too, and stops
        // before Object.
        for (Class<?> type = owner.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    // The fields are usually private, so access is opened before they are read.
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        }
        // When no field matches, a FormClockView looks the name up in its own "controls" map,
        // which this same method fetches; any other owner yields null.
        return owner instanceof FormClockView ? ((Map<?, ?>) control(owner, "controls")).get(name) : null;
    }

    /**
     * Sets a control as a user does: selects an item, sets a number or clicks.
     */
    private static void set(Object control, String value) throws Exception {
        // A combo box selects the item equal to the text. A spinner gets the number in the type
        // its current value has, so "4" becomes Long 4 or Integer 4. Anything else is clicked as a
        // button.
        onEDT(() -> {
            if (control instanceof JComboBox) {
                ((JComboBox<?>) control).setSelectedItem(value);
            } else if (control instanceof JSpinner) {
                JSpinner spinner = (JSpinner) control;
                spinner.setValue(spinner.getValue() instanceof Long ? (Object) Long.valueOf(value) : Integer.valueOf(value));
            } else {
                ((AbstractButton) control).doClick();
            }
        });
    }

    /**
     * Depth-first: a matching container is listed before the matches nested inside it.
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

    /**
     * Whether the screen shows the frequency in a label, grouped or not, with or without "Hz".
     */
    private static boolean shows(JPanel view, String hz) {
        // Removes grouping commas and a trailing " Hz", so "240,000,000 Hz" matches "240000000";
        // labels with no text are skipped.
        return find(view, JLabel.class).stream()
                .anyMatch(label -> label.getText() != null && label.getText().replace(",", "").replace(" Hz", "").trim().equals(hz));
    }

    /**
     * Clicks a button of the screen, found by field or caption, and returns the dialog it opens
     * (modal ones included, so the click is queued).
     */
    private static <T extends Window> T dialog(JPanel view, String button, Class<T> type) throws Exception {
        // A field of that name wins; otherwise the first JButton with that caption is used, and
        // get throws if there is none.
        Object field = control(view, button);
        AbstractButton click = field != null ? (AbstractButton) field
                : find(view, JButton.class).stream().filter(b -> b.getText().equals(button)).findFirst().get();
        // invokeLater keeps the test thread free when the click opens a modal dialog, because the
        // click then blocks until the dialog closes.
        SwingUtilities.invokeLater(click::doClick);
        // Polls up to 100 times, 50 ms apart, so about five seconds, and returns the first visible
        // window of the asked type.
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
     * The test name shows the device; each row gives the control to change, the symbol it writes
     * and the frequency symbol that follows.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            // device, control (field or symbol), value, symbol, its value, computed frequency symbol, Hz
            "PIC32MZ2048EFH100, CONFIG_FPLLMULT, MUL_60, CONFIG_FPLLMULT, MUL_60, SYS_CLK_FREQ, 240000000",
            "PIC32MZ2064DAH176, CONFIG_SYS_CLK_PBDIV2, 4, CONFIG_SYS_CLK_PBDIV2, 4, CONFIG_SYS_CLK_PBCLK2_FREQ, 50000000",
            "PIC32MZ1025W104132, SPLLCON_SPLLPOSTDIV1_VALUE, 5, SPLLCON_SPLLPOSTDIV1_VALUE, 5, SYS_CLK_FREQ, 160000000",
            "PIC32MK1024GPE100, fpllmult, MUL_50, CONFIG_FPLLMULT, MUL_50, SYS_CLK_FREQ, 100000000",
            "PIC32MK0512MCJ064, fpllidiv, DIV_2, CONFIG_FPLLIDIV, DIV_2, SYS_CLK_FREQ, 180000000",
            "PIC32MM0256GPM064, pllmult, MUL_24, PLLMULT_VAL, MUL_24, SYS_CLK_FREQ, 48000000",
            "PIC32MX270F256D, pllmult, MUL_24, CONFIG_FPLLMUL, MUL_24, SYS_CLK_FREQ, 48000000",
            "PIC32MX795F512L, pllmult, MUL_24, CONFIG_FPLLMUL, MUL_24, CONFIG_SYS_CLK_FREQ, 48000000",
            "PIC32MX254F128D, fpbdiv, DIV_2, CONFIG_FPBDIV, DIV_2, CONFIG_SYS_CLK_PBCLK_FREQ, 20000000",
            "ATSAME70Q20B, pllmult, 20, PMC_CKGR_PLLAR_MULA, 20, MASTER_CLOCK_FREQUENCY, 120000000",
            "ATSAMG51N18, pllaMul, 2929, CKGR_PLLAR_MULA, 2929, PLLA_CLOCK_FREQUENCY, 96010240",
            "ATSAMG55J19, usbDiv, 1, PMC_USB_USBDIV, 1, USBFS_CLOCK_FREQUENCY, 24002560",
            "PIC32CX1012BZ25048, peripheralBusClkDiv1, 4, CONFIG_SYS_CLK_PBDIV1, 4, CONFIG_SYS_CLK_PBCLK1_FREQ, 16000000"})
    void controlWritesItsSymbolAndTheFrequencies(String device, String name, String value, String id, String expected,
            String frequency, String hz, @TempDir Path project) throws Exception {
        JPanel view = open(project, device);
        Object control = control(view, name);
        // control returns null when neither a field nor a form control has the name, so this check
        // catches a wrong name.
        assertNotNull(control);
        String before = symbol(id);
        // The symbol must differ from the target first, or the change could not be seen.
        assertNotEquals(expected, before);
        // Before any change, the control shows the symbol's current value: a combo box through its
        // selected item, a spinner through its value.
        assertEquals(before, String.valueOf(control instanceof JComboBox ? ((JComboBox<?>) control).getSelectedItem() : ((JSpinner) control).getValue()));

        set(control, value);
        // Repaints because some screens recompute only when painted.
        paint(view);
        assertEquals(expected, symbol(id));
        assertEquals(hz, symbol(frequency));
        // The computed frequency must also be shown in a label, not only stored.
        assertTrue(shows(view, hz), hz + " not shown");
    }

    /**
     * In the row with an empty frequency column CsvSource passes null, so only the label is
     * checked.
     */
    @ParameterizedTest(name = "{0}")
    @CsvSource({
            // device, auto-calculate button (field or caption), target Hz, frequency symbol it sets
            "ATSAME70Q20B, pllackAutoCal, 240000000, MASTER_CLOCK_FREQUENCY, 120000000",
            "ATSAMG55J19, pllackAutoCal, 98304000, PLLA_CLOCK_FREQUENCY, 98304000",
            "PIC32MK0512MCJ064, autoCalculate, 100000000, SYS_CLK_FREQ, 100000000",
            "PIC32MZ2064DAH176, Auto-Calculate, 180000000, SYS_CLK_FREQ, 180000000",
            "PIC32MZ1025W104132, Auto-Calculate, 64000000, , 64000000",
            "PIC32CX1012BZ25048, autoCalculateRefClk, 8000000, CONFIG_SYS_CLK_REFCLK1_FREQ, 8000000"})
    void autoCalculateDialogSetsTheDividers(String device, String button, long target, String frequency, String hz,
            @TempDir Path project) throws Exception {
        JPanel view = open(project, device);
        JDialog dialog = dialog(view, button, JDialog.class);
        // assertDoesNotThrow carries the checked reflection exceptions out of the event thread as
        // failures.
        onEDT(() -> assertDoesNotThrow(() -> {
            JSpinner spinner = (JSpinner) control(dialog, "spn_TargetFrequency");
            // The spinner model may hold a Double; the long target is then passed as a double,
            // otherwise as a Long.
            spinner.setValue(spinner.getValue() instanceof Double ? (Object) (double) target : target);
        }));
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(dialog, "btn_apply")).doClick()));
        paint(view);
        // Applying must also close the dialog.
        assertFalse(dialog.isVisible());
        if (frequency != null) {
            assertEquals(hz, symbol(frequency));
        }
        assertTrue(shows(view, hz), hz + " not shown");
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"ATSAME70Q20B, UART1", "ATSAMG51N18, TC0_CH1", "ATSAMG55J19, FLEXCOM1"})
    void peripheralClockListEnablesAClock(String device, String instance, @TempDir Path project) throws Exception {
        JPanel view = open(project, device);
        // The clock starts disabled, so the test can see it turn on.
        assertEquals("false", symbol(instance + "_CLOCK_ENABLE"));
        // jButton1 is the screen's button that opens the peripheral clock list.
        JDialog list = dialog(view, "jButton1", JDialog.class);
        // Each checkbox in the list is captioned with its instance name.
        JCheckBox box = find(list, JCheckBox.class).stream().filter(b -> b.getText().equals(instance)).findFirst().get();
        assertFalse(box.isSelected());
        onEDT(box::doClick);
        // The symbol changes only after applyButton is clicked, not when the box is ticked.
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(list, "applyButton")).doClick()));
        assertEquals("true", symbol(instance + "_CLOCK_ENABLE"));
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"PIC32MK0512MCJ064", "PIC32MX254F128D"})
    void i2sBaudRateSetsTheMultiplierWithNoCustomOne(String device, @TempDir Path project) throws Exception {
        open(project, device);
        // The custom multiplier is emptied first; with it empty, a baud rate of 48000 must set the
        // multiplier to 256.
        onEDT(() -> Database.get().getComponentManager().setSymbolUserValue(null, "core", "DRV_I2S_BAUD_RATE_CUSTOM_MULTIPLIER", ""));
        onEDT(() -> Database.get().getComponentManager().setSymbolUserValue(null, "core", "DRV_I2S_BAUD_RATE", "48000"));
        assertEquals("256", symbol("DRV_I2S_BAUD_RATE_MULTIPLIER"));
    }

    @Test
    void referenceClockFromTheSystemPllAutoCalculates(@TempDir Path project) throws Exception {
        JPanel view = open(project, "PIC32MX254F128D");
        set(control(view, "rosel"), "SPLL");
        // The reference clock input is set to SPLL before the dialog opens.
        JDialog dialog = dialog(view, "autoCalculateRefClk", JDialog.class);
        // A target of 10000000.0 as a double; the applied divider must come out as 4.
        onEDT(() -> assertDoesNotThrow(() -> ((JSpinner) control(dialog, "spn_TargetFrequency")).setValue(10000000.0)));
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(dialog, "btn_apply")).doClick()));
        assertEquals("4", symbol("CONFIG_SYS_CLK_RODIV"));
    }

    @Test
    void pllAutoCalculateAppliedUnchangedKeepsTheMultiplier(@TempDir Path project) throws Exception {
        JPanel view = open(project, "ATSAMG55J19");
        set(control(view, "xtalsel"), "Internal RC Oscillator");
        set(control(view, "pllaMul"), "3749");
        // With the internal RC input and a multiplier of 3749, PLLA must read 120000000 after the
        // repaint.
        paint(view);
        assertEquals("120000000", symbol("PLLA_CLOCK_FREQUENCY"));
        JDialog dialog = dialog(view, "pllackAutoCal", JDialog.class);
        // Applying the dialog without changing its target must keep the multiplier at 3749.
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(dialog, "btn_apply")).doClick()));
        assertEquals("3749", symbol("CKGR_PLLAR_MULA"));
    }

    @Test
    void samG51ScreenWritesAHexSymbolInBase16(@TempDir Path project) throws Exception {
        JPanel view = open(project, "ATSAMG51N18");
        com.microchip.h3.database.component.FrameworkComponent core = Database.get().getComponentManager().getCoreComponent();
        // Adds a hex symbol named TEST_HEX to the core component for this test only.
        onEDT(() -> assertDoesNotThrow(() -> core.addSymbol(com.microchip.h3.database.symbol.HexSymbol.Create(core, "TEST_HEX"), null)));
        // _model is the screen's model field, reached through reflection.
        ClockModel model = (ClockModel) control(view, "_model");
        // The model receives hex text "0x10" and stores the number 16, which reads back as "16".
        onEDT(() -> model.updateSymbol("TEST_HEX", "0x10"));
        assertEquals("16", symbol("TEST_HEX"));
    }

    /**
     * Opens the Ethernet/WLAN PLL dialog, from the second "Auto-Calculate" button of the MZ W1 screen.
     */
    private static EWPLL_AutoCalculateDialog ewpllDialog(JPanel view) throws Exception {
        // skip(1) picks the second "Auto-Calculate" button; get throws if the screen has fewer
        // than two.
        JButton button = find(view, JButton.class).stream().filter(b -> b.getText().equals("Auto-Calculate")).skip(1).findFirst().get();
        SwingUtilities.invokeLater(button::doClick);
        // Polls the static instance() until a visible dialog exists, up to 100 rounds of 50 ms; if
        // none appears, the dialog returned may be null or hidden.
        for (int i = 0; i < 100 && (EWPLL_AutoCalculateDialog.instance() == null || !EWPLL_AutoCalculateDialog.instance().isVisible()); i++) {
            FrameworkFixture.drain();
            Thread.sleep(50);
        }
        return EWPLL_AutoCalculateDialog.instance();
    }

    private static String output(JPanel view, String key) throws ReflectiveOperationException {
        // outputs maps a key to the label that shows that clock's output.
        return ((JLabel) ((Map<?, ?>) control(view, "outputs")).get(key)).getText();
    }

    @Test
    void ewpllPresetTargetFromAnotherInputIsSearched(@TempDir Path project) throws Exception {
        JPanel view = open(project, "PIC32MZ1025W104132");
        set(control(view, "EWPLLCON_EWPLLICLK_VALUE"), "FRC");
        EWPLL_AutoCalculateDialog dialog = ewpllDialog(view);
        // Sets the first target to 50000000 with FRC as the input; after apply the EWPLL output
        // label must read "50000000 Hz".
        onEDT(() -> assertDoesNotThrow(() -> ((JSpinner) control(dialog, "spn_TargetFrequency1")).setValue(50000000L)));
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(dialog, "btn_apply")).doClick()));
        assertEquals("50000000 Hz", output(view, "EWPLL"));
    }

    @Test
    void ewpllOtherTargetShowsWhatItsAppliedDividerGives(@TempDir Path project) throws Exception {
        JPanel view = open(project, "PIC32MZ1025W104132");
        EWPLL_AutoCalculateDialog dialog = ewpllDialog(view);
        // Sets the first target to 100000000.
        onEDT(() -> assertDoesNotThrow(() -> ((JSpinner) control(dialog, "spn_TargetFrequency1")).setValue(100000000L)));
        // The dialog's second best-output label is read before apply, and the ETHPLL output must
        // then show that same text followed by " Hz".
        String shown = ((JLabel) control(dialog, "lbl_bestOutputFreq2")).getText();
        onEDT(() -> assertDoesNotThrow(() -> ((JButton) control(dialog, "btn_apply")).doClick()));
        assertEquals(shown + " Hz", output(view, "ETHPLL"));
    }

    @Test
    void referenceClockNewSettingsUseTheNewInput(@TempDir Path project) throws Exception {
        JPanel view = open(project, "PIC32CX1012BZ25048");
        AutoCalculateRefClkDialog dialog = dialog(view, "autoCalculateRefClk", AutoCalculateRefClkDialog.class);
        // New input settings must refresh the best output label, which shows 6000000 with grouping
        // as "6,000,000".
        onEDT(() -> dialog.setInitialSettings(6000000.0, 48000000L));
        assertEquals("6,000,000", ((JLabel) control(dialog, "lbl_bestOutputFreq")).getText());
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource({"ATSAMG55J19", "ATSAMG51N18", "ATSAME70Q20B"})
    void peripheralClockListIsModalAsAsked(String device, @TempDir Path project) throws Exception {
        // The list dialog opened from jButton1 must be modal on each of these screens.
        JDialog list = dialog(open(project, device), "jButton1", JDialog.class);
        assertTrue(list.isModal());
    }

    @Test
    void hexTextIsStoredAsItsNumber(@TempDir Path project) throws Exception {
        ClockModel model = (ClockModel) control(open(project, "PIC32MM0256GPM064"), "_model");
        // Hex text "0x1A" is stored as the number 26.
        onEDT(() -> model.updateSymbol("CONFIG_SYS_CLK_ROTRIM1", "0x1A"));
        assertEquals("26", symbol("CONFIG_SYS_CLK_ROTRIM1"));
    }
}
