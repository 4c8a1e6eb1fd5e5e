/*
 * Wires an event system configuration manager into the desktop tool. Loading adds a launcher menu
 * item, an "event" command and a handler for component-deactivation events; these lead to
 * openManager or closeManager. The manager is created lazily on first open and kept in a static
 * field, so it is shared across plugin instances, as are the load flag, command, menu item and
 * handler. On a headless core, load and unload do nothing. Unload reverses load and destroys any
 * open manager, and load calls unload first when already loaded.
 */
package com.microchip.mh3.plugin.eventsystem;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.event.EVTManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

	public String getName() {return "eventsystem";}
	public String getVersion() {return "3.0.0.0";}

	private static Manager manager = null;
	private String currentPath = null;
	private static Execute.Command command = null;
	private static JMenuItem menuItem = null;
	private static boolean isLoaded = false;

	/**
	 * ID of the component whose deactivation closes the manager; it is also passed to the manager
	 * when it is created.
	 */
	public static String szEventManagerCompoentID = "evsys";
	
	@Override
	public boolean load(String path) {
		if (Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}
		// Unloading first removes the earlier menu item, command and handler, so a reload does not
		// register them twice.
		if (isLoaded) {
			Log.write("Event System Manager", Log.Severity.Error, "Unloading Event System Manager Plugin before Reloading", Log.Level.USER);
			unload();
		}
		currentPath = path;
		menuItem = new JMenuItem("Event System Configuration");
		menuItem.addActionListener(e -> openManager());
		
		WindowManager.getInstance().addPluginLauncher(menuItem);

		command = new EVTCommand(this);
		Execute.addCommand(command);
		this.eventHandler = new EVTComponentEventHandler();
		Events.addHandler(this.eventHandler);
		isLoaded = true;
		return true;
	}

	@Override
	public boolean unload() {
		if (Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}
		// Skipping when not loaded avoids dereferencing the command, which an earlier unload has
		// set to null.
		if (!isLoaded)
			return true;
		Events.removeHandler(this.eventHandler);
		Execute.removeCommand(command.getCommand());
		command = null;
		
		WindowManager.getInstance().removePluginLauncher(menuItem);
		menuItem = null;
		
		if (null != manager) {
			manager.destroy();
			manager = null;
		}
		isLoaded = false;
		return true;
	}

	public void openManager() {
		if (!isLoaded) {
			Log.write("Event System Manager", Log.Severity.Warning, "Failed to open Event System Manager. Load plugin before opening Event System Manager", Log.Level.DEBUG);
			return;
		}
		// One manager is reused across opens and is rebuilt only after closeManager or unload has
		// cleared it.
		if (null == manager) {
			manager = new EVTManager(currentPath, Plugin.szEventManagerCompoentID);
		}
		manager.show(true);
	}

	public void closeManager() {
		Log.write("Event System Manager", Log.Severity.Error, "closing event system manager", Log.Level.DEBUG);
		if (null != manager) {
			manager.destroy();
			manager = null;
		}
	}

	public static Manager getManager() {
		return manager;
	}

	static EventHandler eventHandler;
	/**
	 * Being an inner class, it calls closeManager on the Plugin instance that created it.
	 */
	class EVTComponentEventHandler implements EventHandler {
		private final Class[] FILTER = new Class[] {
			DatabaseEvents.ComponentDeactivatedEvent.class
		};
		@Override
		public Class<?>[] getEventFilters() {
			return FILTER;
		}
		@Override
		public String getHandlerName() {
			return this.getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event evt) throws Exception {
			if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
				Component c = ((DatabaseEvents.ComponentDeactivatedEvent)evt).component;
				// Only deactivation of the event system component closes the manager; deactivation
				// of other components is ignored.
				if(c.getID().equals(Plugin.szEventManagerCompoentID)) {
					closeManager();
				}
			}
		}
	};
}
