package com.microchip.mh3.plugin.hemc_44121;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.hemc.HEMCManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
	// the module path
	String path;
	
	// menu items under Tools menu to launch the manager 
	JMenuItem launcher;

	// the event handler class to handle the events
	EventHandler eventHandler;
	
	/**
	 * Return name of this plug-in
	 */
	public String getName() {
		return "hemc_44121";
	}

	/**
	 * Return version of this plug-in
	 */
	public String getVersion() {
		return "3.5.0.0";
	}

	/**
	 * Load this plug-in
	 */
	public boolean load(String path) {
		// terminate in case of headless mode
		if (Core.getInstance().getType() == Core.Type.Headless)
			return true;
		
		// In headless mode this method returns early, so the path, menu item and event handler are
		// never set up; unload repeats the same check.
		this.path = path;

		// create a menu item to launch the HEMC manager
		launcher = new JMenuItem("External Memory Configuration");
		launcher.addActionListener( (e) -> openManager());
		WindowManager.getInstance().addPluginLauncher(launcher);
		
		// assign a handler to handle component state change
		eventHandler = new HEMCComponentEventHandler();
		// Registered once per load; this handler is what removes the launcher and closes the
		// manager when the component goes away.
		Events.addHandler(eventHandler);
		
		return true;
	}

	/**
	 * unload this plug-in
	 */
	public boolean unload() {
		if (Core.getInstance().getType() == Core.Type.Headless)
			return true;

		// demolish the menu item for launch the manager
		if (launcher != null)
			WindowManager.getInstance().removePluginLauncher(launcher);
		
		// mark the manager as invalid
		if (HEMCManager.getInstance() != null)
			HEMCManager.destroy();
		  	
		return true;
	}

	/**
	 * open the manager
	 */
	public void openManager() {
		// The manager is opened only while an "hemc" component is active; otherwise the user is
		// told to add one and nothing is created.
		if (null == Database.get().getComponentManager().getActiveComponent("hemc")) {
			JOptionPane.showMessageDialog(WindowManager.getInstance().getRootFrame(), "Please add HEMC peripheral from Available Components\nto open External Memory Manager");
			return;
		}
		
		// The manager is a single shared instance, created lazily from the directory that holds
		// this module's path.
		if (HEMCManager.getInstance() == null)
			HEMCManager.create(new File(this.path).getParent());

		// if not visible then make it visible
		HEMCManager.show(true);
		
		return;
	}

	/**
	 * close HEMC manager
	 */
	public void closeManager() {
		if (HEMCManager.getInstance() != null)
			HEMCManager.destroy();
		
		return;
	}

	/**
	 * Class to handle HEMC's component state change
	 */
	class HEMCComponentEventHandler implements EventHandler {
		/**
		 * get list of events to filter 
		 */
		private final Class[] FILTER = {
				DatabaseEvents.ComponentDeactivatedEvent.class,
				DatabaseEvents.ComponentActivatedEvent.class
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
			Component c;

			// check for change in components info
			if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent ) {
				c = ((DatabaseEvents.ComponentDeactivatedEvent)evt).component; 
				// Only the "hemc" component matters here; deactivation of any other component
				// falls through and is ignored.
				switch(c.getID()) {
				case "hemc":
					// remove launcher from menu bar
					if (launcher != null ) {
						WindowManager.getInstance().removePluginLauncher(launcher);
						// Clearing the field lets a later activation build a fresh menu item and
						// keeps unload from removing the same launcher a second time.
						launcher = null;							
					}

					// close the manager as the HEMC component is no longer active
					closeManager();						
					break;
				}							
			}  else
				if (evt instanceof DatabaseEvents.ComponentActivatedEvent ) {
				c = ((DatabaseEvents.ComponentActivatedEvent)evt).component; 
				switch(c.getID()) {
				case "hemc":
					// add launcher to menu bar
					if (launcher == null ) {
						launcher = new JMenuItem("External Memory Configuration");
						launcher.addActionListener( (e) -> openManager());
						WindowManager.getInstance().addPluginLauncher(launcher);
					}
					break;
				}							
			} 

			return;
		};
	}
}
