/*
 * Each test loads a framework fixture for a device, builds the standalone core on the EDT and
 * activates the adc component, then opens the ADC Easy View through its launcher menu item. The
 * parameterized test drives the view's private Swing controls and reads back the adc symbol values
 * they write, and it also sets a symbol directly to check that the view follows. Every UI step
 * goes through onEDT, so a step has finished and the fixture has been drained before the next
 * assertion reads a symbol or a control's state.
 */
package com.microchip.mh3.plugin.adc;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PIC32MX ADC plugins adc_00755 and adc_02486 as PluginManager loads them for the adc
 * component of their stand-in devices: the ADC Easy View they open and the symbols it edits.
 */
class ADCPluginsTest {
    /**
     * Runs after every test, including one that fails partway, so what FrameworkFixture.load set
     * up does not carry into the next test.
     */
    @AfterEach
    void close() throws Exception {
        FrameworkFixture.destroy();
    }

    private static ComponentManager components() {
        return Database.get().getComponentManager();
    }

    /**
     * Passing null as the first argument lets the component manager pick the adc component by its
     * id alone.
     */
    private static Object symbol(String id) {
        return components().getSymbolValue(null, "adc", id);
    }

    /**
     * Reaches the view's private control by field name; a renamed field throws
     * NoSuchFieldException, and a wrong T fails only where the result is used, with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T control(ADCBlockView view, String name) throws ReflectiveOperationException {
        Field field = ADCBlockView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(view);
    }

    /**
     * Depth-first and in getComponents order, so a parent comes before its children and index
     * positions follow the layout; the channel index check below relies on this order.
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
     * If no item has this exact text, nothing is clicked and the later visibility assertion fails.
     */
    private static void openFromLauncher() {
        for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
            if (launcher.getText().equals("ADC Configuration")) {
                launcher.doClick();
            }
        }
    }

    /**
     * invokeAndWait blocks until the task has run on the EDT and wraps any exception it throws,
     * which fails the test; drain runs only after the task returns.
     */
    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    @ParameterizedTest
    @CsvSource({"PIC32MX470F512H, adc_00755", "PIC32MX274F256B, adc_02486"})
    void easyViewEditsTheADCSymbols(String device, String plugin, @TempDir Path project) throws Exception {
        FrameworkFixture.load(project, device);
        onEDT(StandaloneCore::new);
        // Activation runs on the EDT, and a false result or any exception from it fails the test.
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent("adc"))));
        // The CSV row ties each device to the plugin jar its adc component must list.
        assertTrue(((FrameworkComponent) components().getActiveComponent("adc")).getPlugins().contains(plugin + ".jar"));
        onEDT(ADCPluginsTest::openFromLauncher);
        assertTrue(WindowManager.getInstance().windowIsVisible("adc settings"));
        ADCBlockView view = (ADCBlockView) WindowManager.getInstance().getWindow("adc settings").getContent();

        // The combo boxes show the short names, which the symbols save as their keys.
        JComboBox<?> trigger = control(view, "conversionTriggerSource");
        JSpinner sampleTime = control(view, "moduleSampleCount");
        // The sample time spinner stays hidden until the internal counter is the trigger.
        assertFalse(sampleTime.isVisible());
        onEDT(() -> trigger.setSelectedItem("Internal counter"));
        // The symbol stores the index of the chosen key: "Internal counter" is entry 4, which the
        // next check confirms.
        assertEquals(4, symbol("AD1CON1__SSRC"));
        KeyValueSetSymbol ssrc = (KeyValueSetSymbol) components().getSymbolByID(null, "adc", "AD1CON1__SSRC");
        assertEquals("Internal counter", ssrc.getValues().get(4).key);
        assertTrue(sampleTime.isVisible());
        JComboBox<?> format = control(view, "outputFormat");
        onEDT(() -> format.setSelectedItem("Signed Fractional 16-bit"));
        assertEquals(3, symbol("AD1CON1__FORM"));

        // The prescaler sets TAD = 2 (ADCS + 1) / PBCLK (80 MHz), or the 8 MHz FRC once that is the
        // clock source.
        JLabel tad = control(view, "tad");
        JSpinner prescaler = control(view, "clockDivider");
        onEDT(() -> prescaler.setValue(7));
        assertEquals(7, symbol("AD1CON3__ADCS"));
        // With ADCS = 7, TAD = 2 × (7 + 1) / 80 MHz = 16 / 80 MHz = 200 ns.
        assertEquals(200.0f, ((Number) symbol("ADC_TCLK")).floatValue());
        assertEquals("TAD = 200 ns", tad.getText());
        KeyValueSetSymbol clockSource = (KeyValueSetSymbol) components().getSymbolByID(null, "adc", "AD1CON3__ADRC");
        // Sets the symbol rather than the combo box, so this checks that the view follows changes
        // made outside it.
        onEDT(() -> clockSource.setUserValue(1));
        assertEquals("FRC", ((JComboBox<?>) control(view, "clockSource")).getSelectedItem());
        // With FRC, 16 / 8 MHz = 2000 ns; NumberFormat matches the label's locale grouping, such
        // as "2,000".
        assertEquals("TAD = " + NumberFormat.getInstance().format(2000) + " ns", tad.getText());

        // The sequence: alternating sample A and B enables the B inputs.
        JComboBox<?> positiveB = control(view, "positiveInputB");
        JComboBox<?> sampleMode = control(view, "alternateInputSampleMode");
        // The B inputs stay disabled until alternate sampling is chosen.
        assertFalse(positiveB.isEnabled());
        onEDT(() -> sampleMode.setSelectedItem("Sample A and B input alternately"));
        assertEquals(1, symbol("AD1CON2__ALTS"));
        assertTrue(positiveB.isEnabled());
        onEDT(() -> positiveB.setSelectedItem("AN5"));
        // "AN5" is stored as index 5.
        assertEquals(5, symbol("AD1CHS__CH0SB"));

        // Input scan: the channel scan dialog checks a channel into the scan.
        JComboBox<?> scan = control(view, "scanEnable");
        JButton channelScan = control(view, "channelSelection");
        onEDT(() -> scan.setSelectedItem("Input Scan"));
        assertEquals(true, symbol("AD1CON2__CSCNA"));
        onEDT(channelScan::doClick);
        InputScanSettings dialog = null;
        // The last visible InputScanSettings window found is the one checked.
        for (Window window : Window.getWindows()) {
            if (window instanceof InputScanSettings && window.isVisible()) {
                dialog = (InputScanSettings) window;
            }
        }
        assertNotNull(dialog);
        List<JCheckBox> channels = find(dialog, JCheckBox.class);
        // Eight channel check boxes, in layout order, so index 3 is AN3.
        assertEquals(8, channels.size());
        assertEquals("AN3", channels.get(3).getText());
        onEDT(() -> channels.get(3).doClick());
        assertEquals(true, symbol("AD1CSSL__CSSL3"));
        // Disposed on the EDT so the dialog does not stay open after the test.
        onEDT(dialog::dispose);
    }

    @Test
    void easyViewOpensEachTimeAfterItsWindowIsClosed(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "PIC32MX470F512H");
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent("adc"))));
        onEDT(ADCPluginsTest::openFromLauncher);
        onEDT(() -> WindowManager.getInstance().closeWindow("adc settings"));
        onEDT(ADCPluginsTest::openFromLauncher);
        onEDT(() -> WindowManager.getInstance().closeWindow("adc settings"));
        onEDT(ADCPluginsTest::openFromLauncher);
        assertTrue(WindowManager.getInstance().windowIsVisible("adc settings"));
    }

    @Test
    void managerDestroyedBeforeShowOpensNoWindowOnReset(@TempDir Path project) throws Exception {
        FrameworkFixture.load(project, "PIC32MX470F512H");
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(components().activateComponent("adc"))));
        // The manager is destroyed before its window is ever shown; the reset afterwards must not
        // bring up "adc settings".
        onEDT(() -> new ADCHSManager(null, "adc").destroy());
        onEDT(WindowManager.getInstance()::reset);
        assertFalse(WindowManager.getInstance().windowIsVisible("adc settings"));
    }
}
