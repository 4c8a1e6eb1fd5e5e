/*
 * Registers a command, invoked as "pin" and named "pin manager", that opens the PPS manager.
 */
package com.microchip.mh3.plugin.pio_11264;

import com.microchip.SAME70pinmanager.PPSManager;
import com.microchip.mh3.execute.Execute;

import java.util.List;

public class PinCommand extends Execute.Command {

	@Override
	public String getName() {
		return "pin manager";
	}

	@Override
	public String getCommand() {
		return "pin";
	}

	@Override
	public void exec(List<String> args) {
		// Any arguments given are ignored.
		PPSManager.show(true);
	}

}
