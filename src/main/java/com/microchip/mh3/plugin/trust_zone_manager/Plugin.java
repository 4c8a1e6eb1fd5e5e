package com.microchip.mh3.plugin.trust_zone_manager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * The plugin class for the trust_zone_manager.
 * It adds a menu item that opens the TrustZone Manager.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin
{
	/**
	 * Passed to every BasicManager. A ComponentDeactivatedEvent for a component with this ID
	 * closes the manager.
	 */
	public static final String COMPONENT_ID = "core";
	
	public String getName()
	{	
		return "trust_zone_manager";
	}

	public String getVersion()
	{
		return "3.0.0.0";
	}

	/**
	 * These fields are static, so the manager and the loaded flag are shared by every Plugin
	 * instance.
	 */
	private static Manager manager = null;
	public static String currentPath = null;
	
	private JMenuItem menuItem = null;
	private static boolean isLoaded = false;

	EventHandler eventHandler;
		
	@Override
	public boolean load(String path)
	{
		// If we are in headless mode, prevent trust_zone_manager from being created and displayed
		//
		if (Core.getInstance().getType() == Core.Type.Headless)
		{
			// We do not support this operation in headless mode, just early end it
			//
			return true;
		}
		// A second load first tears down the previous menu item and manager, so the launcher never
		// holds two entries.
		if (isLoaded)
		{
			// Warning
			//
			Log.write("TrustZone Manager", Log.Severity.Error, "Unloading TurstZone Manager Plugin before Reloading", Log.Level.USER);

			// Remove and unload the plugin
			//
			unload();
		}
		
		// record the current path
		//
		Plugin.currentPath = path;

		// create the menu item to launch the trust_zone_manager via the WindowManager
		//
		menuItem = new JMenuItem("TrustZone Manager");
		// The menu action goes through openManager, so it respects the isLoaded check.
		menuItem.addActionListener((ActionEvent e) -> {
			openManager();
		});
		WindowManager.getInstance().addPluginLauncher(menuItem);
		
		eventHandler = new PTCComponentEventHandler();
		Events.addHandler(eventHandler);

		isLoaded =  true;
		
		return true;
	}
	
	@Override
	public boolean unload()
	{
		// Nothing was loaded in headless mode
		//
		if (Core.getInstance().getType() == Core.Type.Headless)
		{
			// We do not support this operation in headless mode, just early end it
			//
			return true;
		}

		if (!isLoaded)
		{
			//  plugin is already unloaded
			return true;
		}
		// remove the menu item from the window manager
		WindowManager.getInstance().removePluginLauncher(menuItem);
		// Cleared after removal so a repeated unload cannot remove it twice; isLoaded also guards
		// against that.
		menuItem = null;

		// remove the manager returned by the plugin
		if (null != manager)
		{
			// Clean up and close the trust_zone_manager
			manager.destroy();

			// Remove the trust_zone_manager from the plugin
			manager = null;
		}
		
		isLoaded = false;
		return true;
	}

	public void openManager()
	{
		// Opening before load, or after unload, only logs and shows nothing.
		if(!isLoaded)
		{
			// Load the plugin before opening Manager
			//
			Log.write("TrustZone Manager", Log.Severity.Warning, "Failed to open TrustZone Manager. Load plugin before opening TurstZone Manager", Log.Level.DEBUG);
			return;
		}
		
		// Check if the Manager is already defined
		//
		if (null == manager)
		{
			// Create a manager
			manager = new BasicManager(currentPath, COMPONENT_ID);
		}
		
		// Show the manager
		//
		manager.show(true);
		
	}
	
	public void closeManager()
	{
		Log.write("TrustZone Manager", Log.Severity.Error, "closing TrustZone Manager", Log.Level.DEBUG);
		// Does nothing if no manager exists, so it is safe to call on every deactivation event.
		if(null != manager) 
		{
			// Close the Manager
			//
			manager.destroy();

			// Remove the Manager from the plugin
			//
			manager = null;			
		}
	}
	
	/**
	 * Returns null until openManager runs and again after closeManager or unload.
	 */
	public static Manager getManager()
	{
		return manager;
	}
	
	class PTCComponentEventHandler implements EventHandler
	{
		private final Class[] FILTER = { DatabaseEvents.ComponentDeactivatedEvent.class };

		@Override
		public Class<?>[] getEventFilters()
		{
			return FILTER;
		}

		@Override
		public String getHandlerName()
		{
			return this.getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event evt) throws Exception
		{
			if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent)
			{
				Component c = ((DatabaseEvents.ComponentDeactivatedEvent) evt).component;
				// Only deactivation of the component with COMPONENT_ID closes the manager; all
				// other components are ignored.
				if (c.getID().equals(COMPONENT_ID))
				{
					// We need to close the TrustZone Manager if the component is deactivated
					//
					closeManager();
				}				
			}
		}
	}
}
