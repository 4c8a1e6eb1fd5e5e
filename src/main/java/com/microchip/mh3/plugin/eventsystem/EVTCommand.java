/*
 * Registers a console command named "event" that ignores its arguments and asks the owning plugin
 * to open its manager.
 */
package com.microchip.mh3.plugin.eventsystem;

import com.microchip.mh3.execute.Execute;

import java.util.List;

public class EVTCommand extends Execute.Command {

	private final Plugin plugin;
	
	EVTCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public String getName() {
		return "event manager";
	}

	public String getCommand() {
		return "event";
	}

	public void exec(List<String> args) {
		plugin.openManager();
	}
}
