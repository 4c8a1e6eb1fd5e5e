package com.microchip.mh3.window.standalone;

import bibliothek.gui.DockStation;
import bibliothek.gui.dock.StackDockStation;
import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.CExternalizeArea;
import bibliothek.gui.dock.common.CGridArea;
import bibliothek.gui.dock.common.CLocation;
import bibliothek.gui.dock.common.location.CExternalizedLocation;
import bibliothek.gui.dock.common.mode.ExtendedMode;
import bibliothek.gui.dock.station.split.SplitDockPathProperty;
import bibliothek.gui.dock.station.split.SplitDockProperty;
import bibliothek.gui.dock.station.stack.StackDockProperty;

import com.microchip.mh3.event.Events;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * State is static, so constructing a second manager replaces the frame, map, controller and grid
 * used by every instance.
 */
public class StandaloneWindowManager extends WindowManager
{
	// <editor-fold defaultstate="collapsed" desc="Private members">
	/**
	 * The active windows.
	 */
	private static Map<String, StandaloneWindow> windows;

	/**
	 * The controller used by the standalone manager.
	 */
	private static CControl controller;

	/**
	 * The root frame holder for this manager.
	 */
	private static JFrame root = null;

	/**
	 * The center grid area for this manager.
	 */
	private static CGridArea grid;

	private static List<JMenuItem> launcherItems;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Public methods">
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public StandaloneWindowManager(JFrame rootFrame)
	{
		// Store the root frame.
		root = rootFrame;

		// Create the windows map.
		windows = new HashMap<String, StandaloneWindow>();

		// Create the control for this.
		controller = new CControl(rootFrame);
		// The theme must be set before any dockable is added for it to apply to all of them.
		controller.setTheme("flat");

		// Now setup the center "base" split dock.
		grid = controller.getContentArea().getCenterArea();
		grid.getStation().setVisible(true);
		
		launcherItems = new ArrayList<>();
	}

	// </editor-fold>
	@Override
	public void destroy()
	{
		// Clears the grid first so dockables are detached before the controller drops them.
		grid.getStation().removeAllDockables();

		// Grab all the windows and close them.
		for (String name : windows.keySet())
		{
			StandaloneWindow target = windows.get(name);

			// Remove the dockable.
			controller.removeDockable(target.dockable);
			// Removal events are queued for later, so listeners see them after the map has been
			// cleared.
			Events.raiseEventLater(new WindowManager.WindowRemovedEvent(name));
		}

		windows.clear();

		// Nulling the controller makes the guarded methods below return early after teardown.
		controller = null;
		super.destroy();
	}

	@Override
	public JFrame getRootFrame()
	{
		return root;
	}

	@Override
	public void requestRootFocus()
	{
		root.requestFocus();
	}

	@Override
	public IWindow createWindowContainer(IWindowContent content)
	{
		return new StandaloneWindow(content);
	}

	@Override
	public Set<String> getWindowNames()
	{
		// Guard against execution before the window map is created.
		if (windows == null)
		{
			return new HashSet<String>();
		}

		// Returns the live key set, so later opens and closes show up in it and iterating while
		// closing windows can throw.
		return windows.keySet();
	}

	@Override
	public String getWindowDisplayName(String name)
	{
		if (!windows.containsKey(name))
		{
			return null;
		}

		return windows.get(name).getDisplayName();
	}

	@Override
	public void reset()
	{
		// Get all the dockables, and close them all.
		for (String key : windows.keySet())
		{
			StandaloneWindow win = windows.get(key);
			controller.removeDockable(win.dockable);
		}

		windows.clear();

		// Recreate the controller and its center area.
		controller = new CControl(root);
		controller.setTheme("flat");

		grid = controller.getContentArea().getCenterArea();
		grid.getStation().setVisible(true);

		// Raised synchronously, unlike the deferred removal events.
		Events.raiseEvent(new ResetEvent());
	}

	public Component getContent()
	{
		return controller.getContentArea();
	}

	@Override
	public void openMainWindow(IWindow win, double x, double y, double width, double height)
	{
		// Any other IWindow implementation is silently ignored.
		if (!(win instanceof StandaloneWindow))
		{
			return;
		}

		StandaloneWindow swin = (StandaloneWindow) win;

		// Guard against opening a redundant window.
		if (windows.containsKey(win.getWindowID()))
		{
			return;
		}

		// Add this to the active windows map.
		windows.put(win.getWindowID(), swin);

		// Set the position and size on the window.
		swin.x = x;
		swin.y = y;
		swin.w = width;
		swin.h = height;

		// Now dock this into the center base dock as specified.
		controller.addDockable(swin.dockable);

		// Coordinates are fractions of the grid passed straight to SplitDockProperty; the stack
		// successor index 1 places it after the first tab if the spot is already occupied.
		SplitDockProperty prop = new SplitDockProperty(x, y, width, height);
		prop.setSuccessor(new StackDockProperty(1));
		grid.getStation().drop(swin.dockable.intern(), prop);

		Events.raiseEvent(new WindowAddedEvent(win.getWindowID()));
	}

	@Override
	public void openFloatingWindow(IWindow win)
	{
		// Guard against opening a redundant window.
		if (windows.containsKey(win.getWindowID()))
		{
			return;
		}

		StandaloneWindow swin = (StandaloneWindow) win;

		windows.put(win.getWindowID(), swin);

		// Open the dockable as floating...
		controller.addDockable(swin.dockable);
		// Must be externalized before the location is set so the external location applies to a
		// floating window.
		swin.dockable.setExtendedMode(ExtendedMode.EXTERNALIZED);

		Dimension dim = swin.getPreferredSize();

		// Pads the content's preferred size by 100 pixels each way, e.g. 400x300 becomes 500x400.
		swin.dockable.setLocation(CLocation.external(0, 0, dim.width + 100, dim.height + 100));
		// Centers over the main frame; this works only because the window is already in the map
		// and externalized.
		centerWindow(swin.getWindowID(), root.getBounds());

		Events.raiseEvent(new WindowAddedEvent(swin.getWindowID()));
	}

	@Override
	public void closeWindow(String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);

		// Remove the dockable.
		controller.removeDockable(target.dockable);

		// Remove this from the active windows.
		windows.remove(name);
		// Deferred so listeners run after the map and dock state are updated.
		Events.raiseEventLater(new WindowRemovedEvent(name));
	}

	@Override
	public void showWindow(String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);
		target.dockable.setVisible(true);
		target.dockable.toFront();
	}

	@Override
	public void hideWindow(String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);

		// Hide the dang thing.
		target.dockable.setVisible(false);
	}

	@Override
	public void focusWindow(String name)
	{
		// Deferred to the event thread, so the existence check runs then, not at call time.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Guard against the window being closed not existing.
				if (controller == null || !windows.containsKey(name))
				{
					return;
				}

				// Get the standalone window.
				StandaloneWindow target = windows.get(name);

				target.dockable.toFront();
			}
		});
	}

	@Override
	public boolean windowIsVisible(String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return false;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);

		return target.dockable.isVisible();
	}

	@Override
	public void stackOnto(IWindow win, String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return;
		}

		// stack the target window onto the named one specified.
		if (!windows.containsKey(win.getWindowID()))
		{
			return;
		}

		StandaloneWindow swin = (StandaloneWindow) win;

		// Get the target window definition.
		StandaloneWindow targetWindow = windows.get(name);

		// Update this with the target windows base location.
		swin.x = targetWindow.x;
		swin.y = targetWindow.y;
		swin.w = targetWindow.w;
		swin.h = targetWindow.h;

		// Always stack onto the target.
		if (targetWindow.dockable.getExtendedMode() == ExtendedMode.EXTERNALIZED)
		{
			CLocation loc = targetWindow.dockable.getBaseLocation();
			loc.aside();

			try
			{
				// Stack onto the target frame as well.
				CExternalizeArea station = ((CExternalizeArea) controller.getStation(targetWindow.dockable.intern().getDockParent()));
				station.getStation().combine(targetWindow.dockable.intern(), swin.dockable.intern());
			}
			catch (Exception ex)
			{
				// Stack onto the target area instead.
				DockStation parStation = targetWindow.dockable.intern().getDockParent();
				// If the target's parent is not a stack, nothing is stacked.
				if (parStation instanceof StackDockStation)
				{
					StackDockStation stack = (StackDockStation) parStation;
					stack.drop(swin.dockable.intern());
				}
			}
		}
		else
		{
			// Stack onto the target frame.
			SplitDockPathProperty path = grid.getStation().getDockablePathProperty(targetWindow.dockable.intern());
			grid.getStation().drop(swin.dockable.intern(), path);
		}

	}

	@Override
	public Rectangle getWindowBounds(String name)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return null;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);

		// Guard against invalid undocked modes.
		if (!(target.dockable.getExtendedMode() == ExtendedMode.EXTERNALIZED))
		{
			return null;
		}

		CLocation loc = target.dockable.getBaseLocation();
		if (!(loc instanceof CExternalizedLocation))
		{
			return null;
		}

		// Create a rect from the externalized location.
		CExternalizedLocation extLoc = (CExternalizedLocation) loc;

		Rectangle bounds = new Rectangle();
		bounds.x = extLoc.getX();
		bounds.y = extLoc.getY();
		bounds.width = extLoc.getWidth();
		bounds.height = extLoc.getHeight();

		return bounds;
	}

	@Override
	public void centerWindow(String name, Rectangle rect)
	{
		// Guard against the window being closed not existing.
		if (controller == null || !windows.containsKey(name))
		{
			return;
		}

		// Get the standalone window.
		StandaloneWindow target = windows.get(name);

		// Guard against invalid undocked modes.
		if (!(target.dockable.getExtendedMode() == ExtendedMode.EXTERNALIZED))
		{
			return;
		}

		// Fetch the target's draw extents on screen.
		Rectangle bounds = getWindowBounds(name);
		if (bounds == null)
		{
			return;
		}

		// Get the center x,y coords of the supplied rect.
		int x = rect.x + (rect.width / 2) - (bounds.width / 2);
		int y = rect.y + (rect.height / 2) - (bounds.height / 2);

		// Re-Center the window using these target cordinates.
		CExternalizedLocation extLoc = new CExternalizedLocation(x, y, bounds.width, bounds.height);
		target.dockable.setLocation(extLoc);
	}

	@Override
	public void storeState(File file) throws Exception
	{
		// Writes the whole controller layout; throws if called after destroy.
		controller.writeXML(file);
	}

	@Override
	public void loadState(File file) throws Exception
	{
		controller.readXML(file);

		// Raised only after the read succeeds; a failing read throws before the event.
		Events.raiseEvent(new StateLoadedEvent());
	}

    @Override
    public IWindow getWindow(String name)
    {
        return windows.get(name);
    }

	@Override
	public void addPluginLauncher(JMenuItem menuItem)
	{
		// If there is a plugin launcher that matches this item already, then ignore it.
		if(launcherItems.contains(menuItem))
		{
			return;
		}
		
		launcherItems.add(menuItem);
		launcherItems.sort(new Comparator<JMenuItem>()
		{
			@Override
			public int compare(JMenuItem o1, JMenuItem o2)
			{
				// Sorted case-insensitively by text; an item with null text throws here.
				return o1.getText().toLowerCase().compareTo(o2.getText().toLowerCase());
			}
		});
		
		// Assumes the root frame is a MainWindow; any other frame causes a ClassCastException.
		MainWindow mw = (MainWindow) root;
		JMenu launcherMenu = mw.getLaunchMenu();
		
		// Clear and re-add all plugins to the menu.
		launcherMenu.removeAll();
		for(JMenuItem launcherItem : launcherItems)
		{
			launcherMenu.add(launcherItem);
		}
	}

	@Override
	public void removePluginLauncher(JMenuItem menuItem)
	{
		if(!launcherItems.contains(menuItem))
		{
			return;
		}
		
		launcherItems.remove(menuItem);
		
		MainWindow mw = (MainWindow) root;
		JMenu launcherMenu = mw.getLaunchMenu();
		
		// Clear and re-add all plugins to the menu.
		launcherMenu.removeAll();
		for(JMenuItem launcherItem : launcherItems)
		{
			launcherMenu.add(launcherItem);
		}
	}

	@Override
	public void setStatusMessage(String msg)
	{
		MainWindow mw = (MainWindow)root;
		mw.setStatusMessage(msg);
	}
	// </editor-fold>
}
