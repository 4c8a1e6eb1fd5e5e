package com.microchip.gpio26pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.diagram.PPSDiagramWindow;
import com.microchip.SAME70pinmanager.settings.PPSSettingsWindow;
import com.microchip.SAME70pinmanager.table.PPSTableWindow;
import com.microchip.gpio26pinmanager.settings.SettingsTable;

/**
 * The pin manager of the GPIO 26 devices: the pin diagram, pin table and GPIO pin settings
 * windows, stacked and closed as the SAMC2x manager's.
 */
public class PPSManager extends com.microchip.SAMC2xpinmanager.PPSManager {

    public static void create(String path) {
        create(() -> new PPSState(path), PPSState::rebuildNow, PPSState::destroy,
                PPSDiagramWindow::new, PPSTableWindow::new, () -> new PPSSettingsWindow(new SettingsTable()));
    }
}
