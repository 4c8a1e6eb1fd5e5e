package com.microchip.gpio_01618;

import com.microchip.gpio_01618.diagram.PPSDiagramWindow;
import com.microchip.gpio_01618.settings.PPSSettingsWindow;
import com.microchip.gpio_01618.table.PPSTableWindow;

/**
 * The pin manager of the GPIO 01618 devices: the pin diagram, pin table and port pin settings
 * windows on this package's pin state, stacked and closed as the SAMC2x manager's.
 */
public class PPSManager extends com.microchip.SAMC2xpinmanager.PPSManager {

    public static void create(String path) {
        create(() -> new PPSState(path), PPSState::rebuildNow, PPSState::destroy,
                PPSDiagramWindow::new, PPSTableWindow::new, PPSSettingsWindow::new);
    }
}
