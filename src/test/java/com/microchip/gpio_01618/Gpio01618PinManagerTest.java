package com.microchip.gpio_01618;

import static com.microchip.SAME70pinmanager.PinManagerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagram;
import com.microchip.gpio_01166.settings.NonPPSSettingsTable;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pin manager of the pin_xml devices, as the gpio_01618 plugin opens it for the stand-in
 * device PIC32PPS012A, with remappable pins, and the gpio_02467 plugin for PIC32CN010A, without.
 */
class Gpio01618PinManagerTest {

    /**
     * The pin manager is closed after each test; plugins and database go with it.
     */
    @AfterEach
    void close() throws Exception {
        closePinManager();
    }

    @Test
    void remappableFunctionsTakePPSSlotsAndSettingsWriteThePinSymbols(@TempDir Path project) throws Exception {
        openPinManager(project, "PIC32PPS012A");
        assertEquals("SSOP12", symbol("COMPONENT_PACKAGE"));
        assertEquals(12, PPSState.getTable().getVisiblePinList().size());
        NonPPSSettingsTable settings = find(window("pinsettings"), NonPPSSettingsTable.class).get(0);

        // SDO1 on RB3 (pin 8) and U1RX on RB4 (pin 10) take an output and an input slot.
        choose(settings, rowOf(settings, "RB3"), 4, "SDO1");
        choose(settings, rowOf(settings, "RB4"), 4, "U1RX");
        assertEquals("SDO1", symbol("PIN_8_FUNCTION_TYPE"));
        // The first output function and the first input function each take slot 0 of their
        // direction.
        assertEquals(true, symbol("USE_PPS_OUTPUT_0"));
        // The output slot records the pin by its remappable name; the input slot records a number.
        assertEquals("RPB3", symbol("SYS_PORT_PPS_OUTPUT_PIN_0"));
        assertEquals(1, symbol("SYS_PORT_PPS_OUTPUT_FUNCTION_0"));
        assertEquals(true, symbol("USE_PPS_INPUT_0"));
        assertEquals(4, symbol("SYS_PORT_PPS_INPUT_PIN_0"));
        assertEquals("U1RX", symbol("SYS_PORT_PPS_INPUT_FUNCTION_0"));
        assertEquals("5V", settings.getValueAt(rowOf(settings, "RB4"), 2));

        // Back to available, RB3 gives its slot up.
        choose(settings, rowOf(settings, "RB3"), 4, "Available");
        // Available frees slot 0 and leaves the function type an empty string.
        assertEquals(false, symbol("USE_PPS_OUTPUT_0"));
        assertEquals("", symbol("PIN_8_FUNCTION_TYPE"));

        // GPIO on RA2 (pin 9): output, high, open drain, pull-up and a name; RA0 (pin 2) analog.
        int row = rowOf(settings, "RA2");
        choose(settings, row, 4, "GPIO");
        // Column 5 is direction and column 6 the latch; one click each gives Out and High.
        clickButton(settings, row, 5);
        clickButton(settings, row, 6);
        onEDT(() -> {
            // Column 7 is open drain, 10 pull-up and 3 the name.
            settings.getModel().setValueAt(true, row, 7);
            settings.getModel().setValueAt(true, row, 10);
            settings.getModel().setValueAt("LED", row, 3);
        });
        // Choosing an analog function also sets the pin's mode to ANALOG.
        choose(settings, rowOf(settings, "RA0"), 4, "AN0");
        assertEquals("GPIO", symbol("PIN_9_FUNCTION_TYPE"));
        assertEquals("Out", symbol("PIN_9_DIR"));
        assertEquals("High", symbol("PIN_9_LAT"));
        assertEquals(true, symbol("PIN_9_OD"));
        assertEquals(true, symbol("PIN_9_PU"));
        assertEquals("LED", symbol("PIN_9_FUNCTION_NAME"));
        assertEquals("AN0", symbol("PIN_2_FUNCTION_TYPE"));
        assertEquals("ANALOG", symbol("PIN_2_MODE"));

        // A click in the table's cell of U1TX under pin 5 (RB1) locks them.
        JTable table = find(window("pintable"), JTable.class).get(0);
        int u1tx = -1;
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 0 labels each row "<module>: <function>".
            if ("UART1: U1TX".equals(table.getValueAt(r, 0))) {
                u1tx = r;
            }
        }
        // The column is found by its header, the pin number "5". The click lands 2 pixels inside
        // the cell.
        Rectangle cell = table.getCellRect(u1tx, table.getColumnModel().getColumnIndex("5"), false);
        onEDT(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2,
                1, false, MouseEvent.BUTTON1)));
        assertEquals("U1TX", symbol("PIN_5_FUNCTION_TYPE"));

        // Isolate a pin and hide a module in the table.
        onEDT(() -> PPSState.getTable().isolate(PPSState.getPin("RB1")));
        // Column 0 is the label column, so an isolated pin leaves one pin column.
        assertEquals(1, table.getColumnCount() - 1);
        onEDT(() -> {
            PPSState.getTable().showAll();
            // Passing false to show hides the module; its rows leave the table.
            PPSState.getTable().show(PPSState.getModule("ADC"), false);
        });
        // Twelve pin columns plus the label column after Show All.
        assertEquals(13, table.getColumnCount());
        for (int r = 0; r < table.getRowCount(); r++) {
            assertFalse(((String) table.getValueAt(r, 0)).startsWith("ADC"));
        }

        // The diagram shows names and functions; another package renumbers the pins.
        List<String> marks = new ArrayList<>();
        for (PPSDiagram.PinMark mark : find(PPSState.getDiagram(), PPSDiagram.PinMark.class)) {
            marks.add(mark.getText());
        }
        assertTrue(marks.contains("9 LED"), marks.toString());
        assertTrue(marks.contains("5 U1TX"), marks.toString());
        onEDT(() -> find(window("pindiagram"), JComboBox.class).get(0).setSelectedItem("QFN10"));
        assertEquals("QFN10", symbol("COMPONENT_PACKAGE"));
        // The QFN10 package has 10 pins.
        assertEquals(10, PPSState.getTable().getVisiblePinList().size());
    }

    @Test
    void changeNotificationFunctionsOfADeviceWithoutPPS(@TempDir Path project) throws Exception {
        openPinManager(project, "PIC32CN010A");
        // This device has no PPS; its change notification functions are chosen in the same column.
        assertFalse(PPSState.isPPSDevice());
        NonPPSSettingsTable settings = find(window("pinsettings"), NonPPSSettingsTable.class).get(0);
        choose(settings, rowOf(settings, "RB0"), 4, "CN4");
        assertEquals("CN4", symbol("PIN_3_FUNCTION_TYPE"));
        // Choosing a CN function sets the pin's CN symbol.
        assertEquals(true, symbol("PIN_3_CN"));
    }
}
