/*
 * Registers a console command named dma that asks DMAManager to show the DMA window and ignores
 * any arguments.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.mh3.execute.Execute;

import java.util.List;

public class Command extends Execute.Command {

	@Override
	public String getName() {
		return "dmamanager";
	}

	@Override
	public String getCommand() {
		return "dma";
	}

	@Override
	public void exec(List<String> args) {
		DMAManager.showWindow(true);
	}
}
