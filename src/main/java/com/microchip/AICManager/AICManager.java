/*
 * Creates the interrupt state from a path, then lets show() open the settings window the first
 * time and only focus it on later calls. A single static handler links window-manager and database
 * events back to these methods. A reset reopens the window, a symbol value change repaints the
 * table, and a destroy event runs destroy(). Closing the window raises that destroy event.
 * destroy() closes the window, clears the shared AICState mapping and counters, and drops the
 * singleton, so show() does nothing until create() runs again.
 */
package com.microchip.AICManager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

/**
 * Static entry point for the AIC/SAIC configuration window: creates the
 * interrupt state, opens the floating window and tears both down again.
 */

public class AICManager {
	/**
	 * Null until createWindow() runs and reset to null in destroy(); show() uses it to choose
	 * between building a window and focusing the existing one.
	 */
	private static AICSettingsWindow aicWindow;
	private static IWindow aicContainer;

	/**
	 * One shared instance, so the later Events.removeHandler call gets the same object that
	 * create() registered.
	 */
	private static final AICWindowEventHandler eventHandler = new AICWindowEventHandler();

	private static class AICWindowEventHandler implements EventHandler {
		private final Class[] FILTER = new Class[] { WindowManager.ResetEvent.class, AicManagerDestroyEvent.class,
				DatabaseEvents.SymbolValueChangedEvent.class };

		public String getHandlerName() {
			return AICWindowEventHandler.this.getClass().getSimpleName();
		}

		public Class<?>[] getEventFilters() {
			return FILTER;
		}

		public void handleEvent(Event evt) throws Exception {
			if (evt instanceof WindowManager.ResetEvent) {
				show(true);
			} else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
				// the table only exists once the window has been opened
				if (AICSettingsWindow.fngetTable() != null) {
					AICSettingsWindow.fngetTable().repaint();
				}
			} else if (evt instanceof AicManagerDestroyEvent) {
				destroy();
			}
		}
	}

	public static AICManager getInstance() {
		return _instance;
	}

	private static AICManager _instance;

	/**
	 * Returns early if a manager already exists. If building AICState throws, the error is only
	 * logged and _instance is still set, so the manager counts as created either way.
	 */
	public static void create(String path) {
		System.out.println("path...................." + path);
		if (_instance != null) {
			return;
		}
		try {
			new AICState(path);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.write("AICMgr", Log.Severity.Error,
					"Failed to initialize aic manager.  AIC manager will be unavailable.", Log.Level.USER);
		}

		// Registering the handler after the singleton exists means reset and destroy events always
		// find a non-null _instance on their first check.
		_instance = new AICManager();

		Events.addHandler(eventHandler);
	}

	public static void destroy() {
		if (_instance == null) {
			return;
		}

		// The window, the row mapping, the counters and the handler registration are only torn
		// down in this branch, which runs when a window was opened. The queued destroy event comes
		// back through destroy(), which then returns at the null check above.
		if (aicWindow != null) {
			WindowManager.getInstance().closeWindow(aicContainer.getWindowID());
			Events.raiseEventLater(new AicManagerDestroyEvent());
			aicWindow.destroy();
			aicWindow = null;
			AICState.lhmRowandIndexMapping.clear();
			AICState.nCoreVectorsCount = 0;
			AICState.nMaxPriorityLevel = 0;
			Events.removeHandler(eventHandler);
		}

		AICState.destroy();

		_instance = null;
	}

	public static void show(boolean active) {
		if (_instance == null) {
			return;
		}

		// In a headless core no window is built, so show() has no effect there.
		if (Core.getInstance().getType() != Core.Type.Headless) {
			if (aicWindow == null) {
				// Listeners are notified before the new window exists; the window adds itself as a
				// listener in its own constructor.
				AICState.rebuildNow();
				createWindow();
			} else {
				WindowManager.getInstance().focusWindow(aicContainer.getWindowID());
			}
		}
	}

	private static void createWindow() {
		aicWindow = new AICSettingsWindow();
		aicContainer = WindowManager.getInstance().createWindowContainer(aicWindow);
		aicContainer.setStateListener(new IWindowStateListener() {
			public void windowOpened() {
			}

			// Closing the window does not tear down directly: it queues a destroy event, which the
			// handler turns into a destroy() call.
			public void windowClosed() {
				Events.raiseEventLater(new AicManagerDestroyEvent());
			}
		});
		aicContainer.setClosable(true);
		WindowManager.getInstance().openFloatingWindow(aicContainer);
		WindowManager.getInstance().focusWindow(aicContainer.getWindowID());
	}

	private static class AicManagerDestroyEvent extends Event {
		public String getID() {
			return "AicManagerDestroy";
		}
	}
}
