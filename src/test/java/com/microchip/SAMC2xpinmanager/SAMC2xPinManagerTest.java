package com.microchip.SAMC2xpinmanager;

import static com.microchip.SAME70pinmanager.PinManagerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagram;
import com.microchip.SAMC2xpinmanager.settings.PinSettingsTable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PORT pin manager as the port_u2210 plugin opens it for the stand-in device ATSAMC21E18A.
 */
class SAMC2xPinManagerTest {

    /**
     * Unloads the plugin and destroys the database after each test, so the next test opens its
     * manager from scratch.
     */
    @AfterEach
    void close() throws Exception {
        closePinManager();
    }

    @Test
    void easyAndRegisterViewsWriteThePinSymbols(@TempDir Path project) throws Exception {
        openPinManager(project, "ATSAMC21E18A");
        // All 16 pins are visible, since nothing has been hidden yet.
        assertEquals(16, PPSState.getTable().getVisiblePinList().size());
        // The settings window holds the table; the first one found is used.
        PinSettingsTable settings = find(window("pinsettings"), PinSettingsTable.class).get(0);
        // The table opens in the easy view. The register view is only reached through the window's
        // check box further down.
        assertEquals(PinSettingsTable.View.EASY, settings.getTableView());

        // A function of PA04 (pin 7), GPIO on PA10 (pin 14), which is then an output, set high.
        choose(settings, rowOf(settings, "PA04"), 3, "SERCOM0_PAD0");
        assertEquals("SERCOM0_PAD0", symbol("PIN_7_FUNCTION_TYPE"));
        assertEquals("D", symbol("PIN_7_PERIPHERAL_FUNCTION"));
        choose(settings, rowOf(settings, "PA10"), 3, "GPIO");
        assertEquals("Out", symbol("PIN_14_DIR"));
        // Choosing GPIO sets both the direction and the input enable, with no further edit.
        assertEquals(true, symbol("PIN_14_INEN"));
        // The latch button in column 6 goes to High on one click.
        clickButton(settings, rowOf(settings, "PA10"), 6);
        assertEquals("High", symbol("PIN_14_LAT"));

        // An input of PA11 (pin 15) with a pull-up, open drain, a name, drive strength and slew.
        int row = rowOf(settings, "PA11");
        // The model is written directly, past the editors. Column 5 is direction, 7 pull enable, 9
        // open drain and 2 the name.
        onEDT(() -> {
            settings.getModel().setValueAt("In", row, 5);
            settings.getModel().setValueAt(true, row, 7);
            settings.getModel().setValueAt(true, row, 9);
            settings.getModel().setValueAt("BUTTON", row, 2);
        });
        choose(settings, row, 11, "STRONG");
        choose(settings, row, 10, "Fast");
        assertEquals(true, symbol("PIN_15_PE"));
        assertEquals(true, symbol("PIN_15_INEN"));
        // With pull enable set on an input, the latch reads High.
        assertEquals("High", symbol("PIN_15_LAT"));
        assertEquals(true, symbol("PIN_15_OD"));
        assertEquals("BUTTON", symbol("PIN_15_FUNCTION_NAME"));
        assertEquals("STRONG", symbol("PIN_15_DRV"));
        assertEquals("Fast", symbol("PIN_15_SLEW"));

        // The mode button makes PA02 (pin 3) analog on its ADC input.
        clickButton(settings, rowOf(settings, "PA02"), 4);
        assertEquals("ANALOG", symbol("PIN_3_MODE"));
        assertEquals("ADC0_AIN0", symbol("PIN_3_FUNCTION_TYPE"));
        assertEquals("B", symbol("PIN_3_PERIPHERAL_FUNCTION"));

        // The register view shows the enable bits the easy view set.
        onEDT(() -> find(window("pinsettings"), JCheckBox.class).get(0).doClick());
        assertEquals(PinSettingsTable.View.REGISTER, settings.getTableView());
        // Column indices change with the view; in the register view, column 8 is Input Enable.
        assertEquals("<html>Input Enable</html>", settings.getColumnName(8));
        assertEquals(true, settings.getValueAt(rowOf(settings, "PA11"), 8));

        // The table view menu hides a module; the diagram shows the functions.
        onEDT(() -> menuItem(PPSState.getTable().buildHideMenu().getPopupMenu(), "SERCOM0").doClick());
        assertTrue(PPSState.getModule("SERCOM0").getHidden());
        // The show menu is built only after something has been hidden.
        assertNotNull(PPSState.getTable().buildShowMenu());
        List<String> marks = new ArrayList<>();
        for (PPSDiagram.PinMark mark : find(PPSState.getDiagram(), PPSDiagram.PinMark.class)) {
            marks.add(mark.getText());
        }
        // Each mark reads "<pin number> <function or name>".
        assertTrue(marks.contains("7 SERCOM0_PAD0"), marks.toString());
        assertTrue(marks.contains("15 BUTTON"), marks.toString());
    }
}
