/*
 * Adds a "Clock Configuration" menu launcher to the window manager, and that launcher opens one
 * shared clock manager window, created on first use. load stores the path, adds the launcher and
 * an event handler, and sets a static loaded flag. unload undoes those steps and destroys any open
 * manager. Calling load again without unload first runs unload, and openManager only logs a
 * warning and returns until load has succeeded. In headless mode, load and unload both return true
 * without touching any UI.
 */
package com.microchip.mh3.plugin.clk_sam_l10_l11;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

	@Override
	public String getName() {
		return "clk_sam_l10_l11";
	}

	@Override
	public String getVersion() {
		return "3.0.0.0";
	}

	/**
	 * Static, so every Plugin instance shares one manager; it is null until openManager first
	 * runs, and null again after unload or closeManager.
	 */
	private static Manager manager = null;
	private String currentPath = null;	
        private JMenuItem menuItem = null;

	private static boolean isLoaded = false; 
	EventHandler eventHandler;

	public static final String COMPONENT_ID = "core";

	class CLKComponentEventHandler implements EventHandler {

		/**
		 * The handler declares interest only in component-deactivated database events.
		 */
		private final Class FILTER[] = {
				DatabaseEvents.ComponentDeactivatedEvent.class,};

		@Override
		public Class<?>[] getEventFilters() {
			return this.FILTER;
		}

		@Override
		public String getHandlerName() {
			return this.getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event event) throws Exception {
		}
	}	

	@Override
	public boolean load(String path) {
		if (Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}
		// Unloading first keeps the launcher and the handler from being registered twice.
		if (isLoaded) {
			Log.write("Clock Manager", Log.Severity.Error, "Unloading Clock Manager Plugin before Reloading",
					Log.Level.USER);
			unload();
		}
		currentPath = path;
		menuItem = new JMenuItem("Clock Configuration");
		menuItem.addActionListener((evt) -> {
			openManager();
		});

		WindowManager.getInstance().addPluginLauncher(menuItem);
		this.eventHandler = new CLKComponentEventHandler();
		Events.addHandler(this.eventHandler);
		isLoaded = true;
		return true;
	}

	@Override
	public boolean unload() {
		if (Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}
		if (!isLoaded)
			return true;
		Events.removeHandler(this.eventHandler);	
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
			Log.write("Clock Manager", Log.Severity.Warning,
					"Failed to open Clock Manager. Load plugin before opening Clock Manager", Log.Level.DEBUG);
			return;
		}
		if (null == manager) {
			// Created with the path from the latest load, then reused on later opens until it is
			// destroyed.
			manager = new CLKManager(currentPath, COMPONENT_ID);
		}
		manager.show(true);
	}

	public void closeManager() {
		Log.write("Clock Manager", Log.Severity.Error, "closing clock manager", Log.Level.DEBUG);
		if (null != manager) {
			manager.destroy();
			manager = null;
		}
	}

	public static Manager getManager() {
		return manager;
	}
}
