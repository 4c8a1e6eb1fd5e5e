/*
 * Registers a console command named "pin" that opens the pin manager window through PPSManager,
 * ignoring any arguments.
 */
package com.microchip.mh3.plugin.pio_11004;

import com.microchip.SAME70pinmanager.PPSManager;
import com.microchip.mh3.execute.Execute;

import java.util.List;

public class PinCommand extends Execute.Command {

    public String getName() {
        return "pin manager";
    }

    public String getCommand() {
        return "pin";
    }

    public void exec(List<String> args) {
        PPSManager.show(true);
    }
}
