package com.microchip.SAME70pinmanager;

import static com.microchip.SAME70pinmanager.PinManagerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagram;
import com.microchip.PIC32CZDApinmanager.settings.SettingsTable;
import com.microchip.SAME70pinmanager.diagram.PPSDiagramWindow;
import com.microchip.SAME70pinmanager.table.PPSTableCell;
import com.microchip.SAME70pinmanager.table.PPSTablePin;
import com.microchip.mh3.database.Database;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PIO pin manager (SAME70pinmanager with PIC32CZDApinmanager) as the plugins pio_11004 and
 * pio_11264 open it for the stand-in devices ATSAME70Q21B and ATSAMA5D27.
 */
class SAME70PinManagerTest {

    /**
     * Each test opens its own manager, so each must close it.
     */
    @AfterEach
    void close() throws Exception {
        closePinManager();
    }

    @Test
    void thePIOControllerOfAnotherVersionOpensTheSameManager(@TempDir Path project) throws Exception {
        openPinManager(project, "ATSAMA5D27");
        // The other PIO version shows the same 20 pins.
        assertEquals(20, PPSState.getTable().getVisiblePinList().size());
    }

    @Test
    void pinWindowsAssignFunctionsAndSettingsToThePinSymbols(@TempDir Path project) throws Exception {
        openPinManager(project, "ATSAME70Q21B");
        assertEquals(20, PPSState.getTable().getVisiblePinList().size());

        // The table has a column per pin of the package and a cell per function of a pin.
        assertEquals("LQFP20", symbol("COMPONENT_PACKAGE"));
        // Each cell's tooltip reads "<function> on <pin>".
        List<PPSTableCell> cells = find(PPSState.getTable(), PPSTableCell.class);
        PPSPin pa10 = PPSState.getPin("PA10");
        int cellsOfPA10 = 0;
        PPSTableCell uartCell = null;
        for (PPSTableCell cell : cells) {
            if (cell.getToolTipText().endsWith(" on PA10")) {
                cellsOfPA10++;
            }
            if (cell.getToolTipText().equals("UART0_UTXD on PA10")) {
                uartCell = cell;
            }
        }
        // PA10 offers just two functions, so there are two cells.
        assertEquals(2, cellsOfPA10, "GPIO and UART0_UTXD");

        // A click in the table locks the pin to the function and selects its peripheral.
        PPSTableCell clicked = uartCell;
        // A single left click at (1,1) inside the cell.
        onEDT(() -> clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false,
                MouseEvent.BUTTON1)));
        // PA10 is pin 8 in the LQFP20 package.
        assertEquals("UART0_UTXD", symbol("PIN_8_FUNCTION_TYPE"));
        assertEquals("A", symbol("PIN_8_PERIPHERAL_FUNCTION"));

        // The settings table: GPIO on PA4 (pin 4), set to output, high, open drain, pull-up and a
        // name; analog on PA21 (pin 9).
        SettingsTable settings = find(window("pinsettings"), SettingsTable.class).get(0);
        int row = rowOf(settings, "PA4");
        choose(settings, row, 3, "GPIO");
        // The button in column 4 sets the direction to Out, and the one in column 5 sets the latch
        // to High.
        clickButton(settings, row, 4);
        clickButton(settings, row, 5);
        onEDT(() -> {
            // Column 6 is open drain, 9 pull-up and 2 the name.
            settings.getModel().setValueAt(true, row, 6);
            settings.getModel().setValueAt(true, row, 9);
            settings.getModel().setValueAt("LED", row, 2);
        });
        int analogRow = rowOf(settings, "PA21");
        // The column 7 button makes the pin analog, and its peripheral function becomes X1.
        clickButton(settings, analogRow, 7);
        assertEquals("GPIO", symbol("PIN_4_FUNCTION_TYPE"));
        assertEquals("Out", symbol("PIN_4_DIR"));
        assertEquals("High", symbol("PIN_4_LAT"));
        assertEquals(true, symbol("PIN_4_OD"));
        assertEquals(true, symbol("PIN_4_PU"));
        assertEquals("LED", symbol("PIN_4_FUNCTION_NAME"));
        assertEquals("ANALOG", symbol("PIN_9_MODE"));
        assertEquals("X1", symbol("PIN_9_PERIPHERAL_FUNCTION"));

        // A symbol set elsewhere reaches the pin.
        onEDT(() -> Database.get().getComponentManager().setSymbolUserValue(null, "core", "PIN_4_PD", true));
        assertTrue(PPSState.getPin("PA4").getPullDown());

        // Isolate and hide through a pin header's popup, then show all again.
        onEDT(() -> menuItem(new PPSTablePin.PinPopup(pa10), "Isolate").doClick());
        assertEquals(List.of(pa10), PPSState.getTable().getVisiblePinList());
        onEDT(() -> menuItem(new PPSTablePin.PinPopup(pa10), "Show All").doClick());
        onEDT(() -> menuItem(new PPSTablePin.PinPopup(pa10), "Hide").doClick());
        // After Show All and Hide, 20 pins minus PA10 leaves 19.
        assertEquals(19, PPSState.getTable().getVisiblePinList().size());
        assertFalse(PPSState.getTable().getVisiblePinList().contains(pa10));

        // The diagram shows the name and the function given to the pins.
        List<String> marks = new ArrayList<>();
        for (PPSDiagram.PinMark mark : find(PPSState.getDiagram(), PPSDiagram.PinMark.class)) {
            marks.add(mark.getText());
        }
        assertTrue(marks.contains("4 LED"), marks.toString());
        assertTrue(marks.contains("8 UART0_UTXD"), marks.toString());

        // Another package renumbers the pins.
        PPSDiagramWindow diagramWindow = (PPSDiagramWindow) window("pindiagram");
        // The first combo in the diagram window selects the package.
        onEDT(() -> find(diagramWindow, JComboBox.class).get(0).setSelectedItem("LQFP16"));
        assertEquals("LQFP16", symbol("COMPONENT_PACKAGE"));
        // LQFP16 has 16 pins, so 16 marks; PA5 has no pin there and its number is null.
        assertEquals(16, find(PPSState.getDiagram(), PPSDiagram.PinMark.class).size());
        assertEquals(null, PPSState.getPin("PA5").number());
    }
}
