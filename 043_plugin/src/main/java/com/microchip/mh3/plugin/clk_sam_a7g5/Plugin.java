/*
 * Adds a Clock Configuration menu launcher to the window manager and opens the clock view through
 * it. load stores the path and registers the menu item, whose action calls openManager.
 * openManager builds one CLKManager lazily and shows it. unload removes the launcher and destroys
 * any open view, while closeManager destroys only the view so the next open builds a fresh one. In
 * a headless core, load and unload return true without touching any state.
 */
package com.microchip.mh3.plugin.clk_sam_a7g5;

import com.microchip.mh3.Core;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk.CLKManager;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.EventHandler;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin
{
	private boolean isLoaded = false;
        public static final String COMPONENT_ID = "core";
	/**
	 * Static, so one view is shared by all instances and is what getManager returns; it is null
	 * until first opened and again after a destroy.
	 */
	private static Manager manager = null;
	private String currentPath = null;

	private JMenuItem menuItem = null;
	EventHandler eventHandler;
	@Override
	public String getName()
	{
		return "clk_sam_a7g5";
	}

	@Override
	public String getVersion()
	{
		return "v1.0.0.0";
	}

	@Override
	public boolean load(String path)
	{
		//return true for Headless build
		if(Core.getInstance().getType() == Core.Type.Headless)
		{
			return true;
		}
		// Reloading tears down the old launcher and view first, so two menu items are not
		// registered at once.
		if(isLoaded)
		{
			Log.write("Clock Manager",Log.Severity.Error,"Unloading Clock Manager Plugin before Reloading",Log.Level.USER);
			unload();
		}
		currentPath = path;
		menuItem = new JMenuItem("Clock Configuration");
		menuItem.addActionListener((ActionEvent) -> {
                openManager();
            });
		WindowManager.getInstance().addPluginLauncher(menuItem);
		isLoaded = true;
		return true;
	}

	@Override
	public boolean unload()
	{
		//return true for Headless build
		if(Core.getInstance().getType() == Core.Type.Headless)
		{
			return true;
		}

		if(!isLoaded)
		{
			return true;
		}

		WindowManager.getInstance().removePluginLauncher(menuItem);
		menuItem = null;
		if (manager != null)
		{
			manager.destroy();
			manager = null;
		}
		isLoaded = false;
		return true;
	}

	public void openManager()
	{
		if(!isLoaded)
		{
			Log.write("Clock Manager",Log.Severity.Warning,"Failed to open Clock Manager. Load plugin before opening Clock Manager",Log.Level.DEBUG);
			return;
		}
		if(null == manager)
		{
			manager = new CLKManager(currentPath,COMPONENT_ID);
		}
		manager.show(true);
	}

	public void closeManager()
	{
		Log.write("Clock Manager",Log.Severity.Error,"closing clock manager",Log.Level.DEBUG);
		if(null != manager)
		{
			manager.destroy();
			manager = null;
		}
	}

	public static Manager getManager()
	{
		return manager;
	}
}
