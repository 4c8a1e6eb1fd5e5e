/*
 * Drives the PTC Manager's Touch Configurator for SAM C21 through its Swing components and checks
 * the lib_qtouch symbols they write. open loads a SAMC21J18A project, activates lib_qtouch, opens
 * the window from its launcher and picks self capacitance; each test then drops sensors on the
 * canvas and edits pins, parameters or tuning. Private controls are reached by reflection through
 * field, some of them static fields read with a null owner, and nested components are found with
 * find. Changes go through onEDT, so symbol reads come after the queued work; after each test the
 * manager is destroyed on the Swing thread before the fixture.
 */
package com.microchip.mh3.plugin.ptc_manager_c21;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mcc.harmony.HarmonyWindowManager;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.MyDataModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyTreeTable;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Touch Configurator as the PTC Manager plugin opens it for the lib_qtouch component of the
 * stand-in SAM C21: sensors dropped on and removed from the canvas, their pins and parameters, and
 * the lib_qtouch symbols that follow.
 */
class TouchConfiguratorTest {
    @AfterEach
    void close() throws Exception {
        // The manager is let go on the Swing thread, as its window does, before the fixture closes
        // the configuration from this thread.
        if (Plugin.getManager() != null) {
            onEDT(Plugin.getManager()::destroy);
        }
        FrameworkFixture.destroy();
    }

    private static Object symbol(String id) {
        return Database.get().getComponentManager().getSymbolValue(null, "lib_qtouch", id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * A depth-first walk in component order; a matching container is searched further, so its
     * nested matches follow it. The get(0) calls below rely on this order.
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

    private static void onEDT(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        FrameworkFixture.drain();
    }

    private static void click(Component target, int id) {
        // Dispatched straight to the component at 5,5 with no modifiers and a click count of 1, so
        // no real mouse is involved.
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    /** Opens the popup of a sensor icon and presses its Add button. */
    private static void drop(SensorsPane pane, String icon, String form) throws Exception {
        JLabel label = field(pane, SensorsPane.class, icon);
        JPanel popup = field(pane, SensorsPane.class, form);
        // The icon click and the Add press are separate Swing calls, so the popup's contents exist
        // before its buttons are searched.
        onEDT(() -> click(label, MouseEvent.MOUSE_CLICKED));
        onEDT(() -> find(popup, AbstractButton.class).stream().filter(b -> "Add".equals(b.getText())).findFirst().get().doClick());
    }

    /** Opens the Touch Configurator from the PTC Manager menu item for lib_qtouch, self capacitance chosen. */
    private static MainView open(Path project) throws Exception {
        FrameworkFixture.load(project, "SAMC21J18A");
        onEDT(StandaloneCore::new);
        onEDT(() -> assertDoesNotThrow(() -> assertTrue(Database.get().getComponentManager().activateComponent("lib_qtouch"))));
        onEDT(() -> {
            for (JMenuItem launcher : ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet()) {
                if (launcher.getText().equals("PTC Manager")) {
                    launcher.doClick();
                }
            }
        });
        assertTrue(WindowManager.getInstance().windowIsVisible("ptc_manager_c21"));
        MainView view = (MainView) WindowManager.getInstance().getWindow("ptc_manager_c21").getContent();
        // The technology combo is a static field of SensorsPane; the self capacitance item writes
        // 0 to SENSE_TECHNOLOGY.
        JComboBox<?> technology = field(null, SensorsPane.class, "jCombo_TechnologySelection");
        onEDT(() -> technology.setSelectedItem("Self Capacitance Sensing"));
        assertEquals(0, symbol("SENSE_TECHNOLOGY"));
        return view;
    }

    @Test
    void sensorsOnTheCanvasSetTheTouchSymbols(@TempDir Path project) throws Exception {
        MainView view = open(project);
        assertEquals("Touch Configurator", view.getPrettyName());
        SensorsPane sensors = field(view, MainView.class, "sensorsPane");
        JComboBox<?> technology = field(null, SensorsPane.class, "jCombo_TechnologySelection");

        // A button (1 channel), a slider (2) and a wheel (3) take channels 0, 1-2 and 3-5.
        drop(sensors, "buttonIcon", "objConfigureButton");
        drop(sensors, "sliderIcon", "objConfigureSlider");
        drop(sensors, "wheelIcon", "objConfigureWheel");
        // Button key 0, slider keys 1-2 and wheel keys 3-5 make six channels and six keys; the
        // slider and the wheel are scrollers 0 and 1.
        assertEquals(6, symbol("TOUCH_CHAN_ENABLE_CNT"));
        assertEquals(6, symbol("TOUCH_KEY_ENABLE_CNT"));
        assertEquals(2, symbol("TOUCH_SCROLLER_ENABLE_CNT"));
        assertEquals(true, symbol("TOUCH_ENABLE_CH_5"));
        assertEquals(0, symbol("DEF_SCR_TYPE0"));
        // Scroller 0 is the slider, with type 0, start key 1 and size 2; scroller 1 is the wheel,
        // with type 1 and start key 3.
        assertEquals(1, symbol("TOUCH_SCR_START_KEY0"));
        assertEquals(2, symbol("TOUCH_SCR_SIZE0"));
        assertEquals(1, symbol("DEF_SCR_TYPE1"));
        assertEquals(3, symbol("TOUCH_SCR_START_KEY1"));
        // Before any pin edit, channel 5 reads input 5.
        assertEquals(5, symbol("SELFCAP-INPUT_5"));
        // With sensors on the canvas, the technology can no longer be changed.
        assertFalse(technology.isEnabled());

        // The pin row of channel 0 moves it to another Y line.
        JList<?> menu = field(null, MainView.class, "mainMenu");
        // Menu pages are chosen by their text; the false leaves the list unscrolled.
        onEDT(() -> menu.setSelectedValue("Pins", false));
        Object pins = field(view, MainView.class, "pinsPane");
        // pinsPane's class isn't named here, so its field is looked up on the runtime class.
        JPanel pinSelection = field(pins, pins.getClass(), "pinSelectionPanel");
        onEDT(() -> {
            for (JComboBox<?> pin : find(pinSelection, JComboBox.class)) {
                // Each pin combo is named by its channel number; only channel 0 moves to Y10,
                // which gives SELFCAP-INPUT_0 the value 10.
                if ("0".equals(pin.getName())) {
                    pin.setSelectedItem("Y10 - PB04");
                }
            }
        });
        assertEquals(10, symbol("SELFCAP-INPUT_0"));

        // Selecting the wheel on the canvas and deleting it frees its channels and scroller.
        JPanel canvas = (JPanel) sensors.getCanvasPanel();
        WheelerDevicePannel wheel = find(canvas, WheelerDevicePannel.class).get(0);
        // A press, not a click, selects a sensor panel, and the selection is what enables the
        // delete button.
        onEDT(() -> click(wheel, MouseEvent.MOUSE_PRESSED));
        assertTrue(wheel.fnGetSelectionStatus());
        AbstractButton delete = field(null, SensorsPane.class, "deleteSensorBtn");
        assertTrue(delete.isEnabled());
        onEDT(delete::doClick);
        // With the wheel gone, the button's channel and the slider's two remain, along with one
        // scroller; channel 3 and scroller 1 are switched off.
        assertEquals(3, symbol("TOUCH_CHAN_ENABLE_CNT"));
        assertEquals(1, symbol("TOUCH_SCROLLER_ENABLE_CNT"));
        assertEquals(false, symbol("TOUCH_ENABLE_CH_3"));
        assertEquals(false, symbol("TOUCH_ENABLE_SCROLLER_1"));
        assertTrue(find(canvas, WheelerDevicePannel.class).isEmpty());

        // The notifications list the pins in use.
        onEDT(() -> menu.setSelectedValue("Notifications", false));
        // Column 2 holds the message text, which must name PB04 after the pin change above.
        JTable notifications = field(view, MainView.class, "jtable_Notification");
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < notifications.getRowCount(); row++) {
            text.append(notifications.getValueAt(row, 2)).append('\n');
        }
        assertTrue(text.toString().contains("PB04"), text.toString());
        assertTrue(text.toString().contains("are assigned to PTC peripheral"), text.toString());
    }

    @Test
    void parametersAndTuningWriteTheNodeSymbols(@TempDir Path project) throws Exception {
        MainView view = open(project);
        SensorsPane sensors = field(view, MainView.class, "sensorsPane");
        drop(sensors, "buttonIcon", "objConfigureButton");
        drop(sensors, "sliderIcon", "objConfigureSlider");
        JList<?> menu = field(null, MainView.class, "mainMenu");
        onEDT(() -> menu.setSelectedValue("Parameters", false));

        // Of the prescalers 1 to 128 of 48 MHz only 16 to 64 give a PTC clock within 0.4-4 MHz.
        Object parameters = field(view, MainView.class, "parametersPane");
        Object ptcClock = field(parameters, parameters.getClass(), "ptcClockPanel");
        // The keys are compared as a List, so their order counts. At 48 MHz a prescaler of 16
        // gives 3 MHz, 32 gives 1.5 and 64 gives 0.75; 8 would give 6 MHz and 128 would give
        // 0.375, both outside 0.4 to 4.
        Map<?, ?> valid = (Map<?, ?>) ptcClock.getClass().getMethod("getValidData").invoke(ptcClock);
        assertEquals(List.of("16", "32", "64"), new ArrayList<>(valid.keySet()));

        // A press on the handle of the button's row opens it; its channel 0 row edits the node symbols.
        Object channels = field(parameters, parameters.getClass(), "objParameters");
        MyTreeTable table = field(channels, channels.getClass(), "myTreeTable");
        // One collapsed row per sensor; the press lands 8 pixels into column 0 of the first row,
        // where the handle of the button's row is.
        assertEquals(2, table.getRowCount());
        onEDT(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, table.getCellRect(0, 0, true).x + 8, table.getRowHeight() / 2, 1, false, MouseEvent.BUTTON1)));
        assertEquals(3, table.getRowCount());
        assertEquals("0", table.getValueAt(1, 0));
        onEDT(() -> {
            // The column is picked by the GAIN enum's ordinal; choosing "4" for channel 0 writes 2
            // to node 0 and leaves node 1 at 0.
            table.editCellAt(1, MyDataModel.ColumnNames.GAIN.ordinal());
            ((JComboBox<?>) table.getEditorComponent()).setSelectedItem("4");
        });
        assertEquals(2, symbol("DEF_DIGI_FILT_GAIN0"));
        assertEquals(0, symbol("DEF_DIGI_FILT_GAIN1"));

        // With "Change all" a threshold reaches the channels of every sensor.
        AbstractButton changeAll = field(null, parameters.getClass(), "jcheckbox_ChangeAll");
        onEDT(changeAll::doClick);
        onEDT(() -> {
            table.editCellAt(1, MyDataModel.ColumnNames.THRESHOLD.ordinal());
            ((JSpinner) table.getEditorComponent()).setValue(35);
        });
        // Channels 0 to 2 are the button's and the slider's, so all three must take the threshold.
        for (int channel = 0; channel < 3; channel++) {
            assertEquals(35, symbol("DEF_SENSOR_DET_THRESHOLD" + channel));
        }

        // Tuning through the Data Visualizer turns the data streamer on, and the summary shows it.
        Object tune = field(parameters, parameters.getClass(), "tunePanel");
        AbstractButton tuning = field(tune, tune.getClass(), "touchTuning");
        AbstractButton visualizer = field(tune, tune.getClass(), "dataVisualizer");
        onEDT(tuning::doClick);
        assertEquals(true, symbol("ENABLE_TOUCH_TUNE_WITH_PLUGIN"));
        // Choosing the Data Visualizer turns the data streamer on and switches tuning with the
        // plugin off, so the two choices exclude each other.
        onEDT(visualizer::doClick);
        assertEquals(true, symbol("ENABLE_DATA_STREAMER"));
        assertEquals(false, symbol("ENABLE_TOUCH_TUNE_WITH_PLUGIN"));
        onEDT(() -> menu.setSelectedValue("Summary", false));
        Object summary = field(view, MainView.class, "objSummary");
        assertEquals("Enabled", ((JLabel) field(summary, summary.getClass(), "jlabel_DataStreamer")).getText());
        // Three channels consumed: one for the button and two for the slider.
        assertEquals("3", ((JLabel) field(summary, summary.getClass(), "jlabel_TotalChannelsConsumed")).getText());
    }

    @Test
    void frequencyHopTurnsAutoTuneOnInAReopenedConfigurator(@TempDir Path project) throws Exception {
        open(project);
        // Closing the window by hand destroys its view; the menu item then builds a new one.
        onEDT(() -> WindowManager.getInstance().closeWindow("ptc_manager_c21"));
        onEDT(() -> ((HarmonyWindowManager) WindowManager.getInstance()).launcherItems.keySet().stream()
                .filter(launcher -> launcher.getText().equals("PTC Manager")).findFirst().ifPresent(JMenuItem::doClick));
        MainView view = (MainView) WindowManager.getInstance().getWindow("ptc_manager_c21").getContent();
        JList<?> menu = field(null, MainView.class, "mainMenu");
        onEDT(() -> menu.setSelectedValue("Parameters", false));
        Object parameters = field(view, MainView.class, "parametersPane");
        // The common sensor parameters pane, whose check boxes are found in component order.
        JScrollPane common = field(parameters, parameters.getClass(), "jscrollpane_Parameters_Sensor");

        // Its only check box turns frequency hop on, which turns auto tune on and shows its check box.
        onEDT(find(common, JCheckBox.class).get(0)::doClick);
        assertEquals(true, symbol("ENABLE_FREQ_HOP"));
        assertEquals(true, symbol("FREQ_AUTOTUNE"));
        List<JCheckBox> boxes = find(common, JCheckBox.class);
        assertEquals(2, boxes.size());
        assertTrue(boxes.get(1).isSelected());
    }

    @Test
    void combiningSensorsNeedsAFreeChannel(@TempDir Path project) throws Exception {
        MainView view = open(project);
        SensorsPane sensors = field(view, MainView.class, "sensorsPane");
        // A slider (2 channels) and 14 buttons take all 16 self channels left beside the lumps.
        drop(sensors, "sliderIcon", "objConfigureSlider");
        for (int i = 0; i < 14; i++) {
            drop(sensors, "buttonIcon", "objConfigureButton");
        }
        // Sixteen channels in use: two for the slider plus fourteen buttons.
        assertEquals(16, symbol("TOUCH_CHAN_ENABLE_CNT"));

        // Combining the selected slider finds no channel for a lump: a message, and no 17th channel on top of channel 0.
        JPanel canvas = (JPanel) sensors.getCanvasPanel();
        SliderDevicePannel slider = find(canvas, SliderDevicePannel.class).get(0);
        onEDT(() -> click(slider, MouseEvent.MOUSE_PRESSED));
        AbstractButton lump = field(null, SensorsPane.class, "createLump");
        // invokeLater, not invokeAndWait: the message dialog blocks the Swing call that shows it,
        // so the test thread instead polls the open windows for a visible JDialog, up to 100 times
        // 50 ms.
        SwingUtilities.invokeLater(lump::doClick);
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isVisible()) {
                    dialog = (JDialog) window;
                }
            }
        }
        assertNotNull(dialog);
        // The first JOptionPane in the dialog carries the message text.
        assertEquals("No channel is free for a lump sensor.", find(dialog, JOptionPane.class).get(0).getMessage());
        // Disposing the dialog lets the blocked button action return before the symbols are read.
        onEDT(dialog::dispose);
        assertEquals(16, symbol("TOUCH_CHAN_ENABLE_CNT"));
        // No lump is recorded, so LUMP_CONFIG stays an empty string and the channel count stays at
        // 16.
        assertEquals("", symbol("LUMP_CONFIG"));
    }
}
