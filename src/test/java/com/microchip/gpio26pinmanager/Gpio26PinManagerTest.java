/*
 * Exercises the pin settings table of the gpio26 pin manager on the ATGPIO26A test device and
 * checks the core component's PIN_<n>_* symbols that each edit writes. Both tests open the manager
 * with openPinManager and find the table by walking the pinsettings window. They locate rows by
 * port name and act through choose, clickButton or the table model, each on the event thread. The
 * manager is closed after every test.
 */
package com.microchip.gpio26pinmanager;

import static com.microchip.SAME70pinmanager.PinManagerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.gpio26pinmanager.settings.SettingsTable;

import java.nio.file.Path;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The GPIO pin manager as the gpio26 plugin opens it for the stand-in device ATGPIO26A.
 */
class Gpio26PinManagerTest {

    @AfterEach
    void close() throws Exception {
        closePinManager();
    }

    @Test
    void settingsTableWritesThePinSymbols(@TempDir Path project) throws Exception {
        openPinManager(project, "ATGPIO26A");
        assertEquals(12, PPSState.getTable().getVisiblePinList().size());
        SettingsTable settings = find(window("pinsettings"), SettingsTable.class).get(0);

        // The assertions read PIN_2_* after editing PA1, so the symbols follow the package pin
        // number, not the port bit; picking UART0_TXD also sets the peripheral function letter A.
        choose(settings, rowOf(settings, "PA1"), 3, "UART0_TXD");
        assertEquals("UART0_TXD", symbol("PIN_2_FUNCTION_TYPE"));
        assertEquals("A", symbol("PIN_2_PERIPHERAL_FUNCTION"));

        // Setting the direction of an available pin makes it GPIO.
        int row = rowOf(settings, "PA2");
        // The buttons in columns 4 and 5 set the direction to Out and the latch to High, column 6
        // takes the output type, and column 2 takes the name written to PIN_3_FUNCTION_NAME.
        clickButton(settings, row, 4);
        clickButton(settings, row, 5);
        choose(settings, row, 6, "Open Drain");
        onEDT(() -> settings.getModel().setValueAt("LED", row, 2));
        assertEquals("GPIO", symbol("PIN_3_FUNCTION_TYPE"));
        assertEquals("Out", symbol("PIN_3_DIR"));
        assertEquals("High", symbol("PIN_3_LAT"));
        assertEquals(true, symbol("PIN_3_OD"));
        assertEquals("LED", symbol("PIN_3_FUNCTION_NAME"));

        // PA3 (pin 4) goes through columns 7 to 11: polarity, pull, interrupt, drive and slew.
        int input = rowOf(settings, "PA3");
        choose(settings, input, 7, "Inverted");
        choose(settings, input, 8, "Repeater");
        choose(settings, input, 9, "Rising Edge");
        choose(settings, input, 10, "Level2");
        choose(settings, input, 11, "Fast");
        assertEquals("Inverted", symbol("PIN_4_POL"));
        // Repeater sets both pull symbols true, PU and PD.
        assertEquals(true, symbol("PIN_4_PU"));
        assertEquals(true, symbol("PIN_4_PD"));
        assertEquals("Rising Edge", symbol("PIN_4_PIO_INTERRUPT"));
        assertEquals("Level2", symbol("PIN_4_DRV"));
        assertEquals("Fast", symbol("PIN_4_SLEW"));
    }

    @Test
    void closingAComboWithoutChoosingKeepsThePinSetting(@TempDir Path project) throws Exception {
        openPinManager(project, "ATGPIO26A");
        SettingsTable settings = find(window("pinsettings"), SettingsTable.class).get(0);
        int input = rowOf(settings, "PA3");
        // Choosing Inverted first gives the pin a known polarity, which a popup that closes with
        // nothing picked must not change.
        choose(settings, input, 7, "Inverted");

        // The popup opens on the pin's polarity and closes with nothing picked.
        onEDT(() -> assertTrue(settings.editCellAt(input, 7)));
        // As in choose, the editor is read between the two event-thread tasks, after editCellAt
        // has installed it, and the popup is then closed without setting any item.
        JComboBox<?> combo = (JComboBox<?>) settings.getEditorComponent();
        onEDT(combo::firePopupMenuWillBecomeInvisible);
        assertEquals("Inverted", symbol("PIN_4_POL"));
    }
}
