/*
 * Keeps one singleton that owns a floating GIC settings window and an event handler registered on
 * the global event bus. create sets the instance and registers the handler. show opens the window
 * on the first call and focuses it on later calls. When the user closes the window, a destroy
 * event is raised, and its handler calls destroy, which closes the container and drops the window.
 * The handler also reopens the window when the workspace is reset, and repaints the settings table
 * whenever any symbol value changes.
 */
package com.microchip.GICManager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class GICManager {
	private static GICSettingsWindow aicWindow;
	private static IWindow aicContainer;//The physical window container

	private static final AICWindowEventHandler eventHandler = new AICWindowEventHandler();

	/**
	 * Null until create runs and null again after destroy; while it is null, show and destroy
	 * return without doing anything.
	 */
	private static GICManager _instance=null;
	public static GICManager getInstance(){
		return _instance;
	}

	private static class AICWindowEventHandler implements EventHandler {
		//show the AIC window again when the workspace is reset
		private final Class[] FILTER = {
				WindowManager.ResetEvent.class,
				AicManagerDestroyEvent.class,
				DatabaseEvents.SymbolValueChangedEvent.class
		};

		@Override
		public String getHandlerName() {
			return this.getClass().getSimpleName();
		}

		@Override
		public Class<?>[] getEventFilters() {
			return FILTER;
		}

		@Override
		public void handleEvent(Event evt) throws Exception {
			// A workspace reset calls show, which rebuilds the window if destroy has cleared it,
			// or otherwise just focuses the existing one.
			if (evt instanceof WindowManager.ResetEvent) {
				GICManager.show(true);
			} else if(evt instanceof DatabaseEvents.SymbolValueChangedEvent)
			{
				//repaint manually so that value changes made outside the table show up
				GICSettingsTable table = GICSettingsWindow.fngetTable();
				if (table != null) {
					table.repaint();
				}
			}
			
			else if (evt instanceof AicManagerDestroyEvent) {
				GICManager.destroy();
			}
			
		}
		
	}

	public static void create(String path){
		// A second create call returns here, so the handler is registered only once.
		if(_instance != null)
			return;
		_instance = new GICManager();
		Events.addHandler(eventHandler);

	}

	public static void destroy () {

		if(_instance==null) return;
		if(aicWindow != null){
			WindowManager.getInstance().closeWindow(aicContainer.getWindowID());
			Events.raiseEventLater(new AicManagerDestroyEvent());
			aicWindow.destroy();
			aicWindow = null;

			Events.removeHandler(eventHandler);
		}
		_instance = null;

	}

	public static void show(boolean active) {
		if(_instance==null) return;
		if(Core.getInstance().getType() != Core.Type.Headless) {
			// The window and container are static, and a new pair is built only when none exists,
			// so at most one GIC window is open at a time.
			if (aicWindow == null) {
				createWindow();
			} else {
				WindowManager.getInstance().focusWindow(aicContainer.getWindowID());
			}

		}
	}

	private static void createWindow()
	{
		aicWindow = new GICSettingsWindow();
		aicContainer = WindowManager.getInstance().createWindowContainer(aicWindow);
		aicContainer.setStateListener(new IWindowStateListener() {
			@Override
			public void windowOpened() {}

			@Override
			public void windowClosed() {
				// A close by the user is sent through the event handler to destroy rather than
				// being torn down here.
				Events.raiseEventLater(new AicManagerDestroyEvent());
			}
		});
		aicContainer.setClosable(true);
		WindowManager.getInstance().openFloatingWindow(aicContainer);
		WindowManager.getInstance().focusWindow(aicContainer.getWindowID());


	}

	private static class AicManagerDestroyEvent extends Event{

		@Override
		public String getID() {
			return "AicManagerDestroy";
		}
	}
}
