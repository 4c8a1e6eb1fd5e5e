/*
 * Defines an executable command, invoked as "pin" and named "pin manager", that shows the PPS
 * manager.
 */
package com.microchip.mh3.plugin.gpio_02467;

import com.microchip.gpio_02467.PPSManager;
import com.microchip.mh3.execute.Execute;

import java.util.List;

public class PinCommand extends Execute.Command {
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "pin manager";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCommand() {
        return "pin";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exec(List<String> arguments) {
        // The arguments are ignored, so the manager is shown with true whatever is passed.
        PPSManager.show(true);
    }
}
