/*
 * Manages a single floating NVIC settings window and the shared NVICState behind it. create builds
 * the state once per project and registers an event handler. show either notifies the state
 * listeners and opens the window, or focuses the window that is already open. destroy closes the
 * window, resets the shared mapping and counters, and drops the state. Closing the window by hand
 * raises a deferred NvicManagerDestroyEvent, which the handler turns into a destroy call, so
 * manual closing and an explicit destroy end in the same teardown path.
 */
package com.microchip.NVICmanager;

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
 * NVIC Manager is a top-level manager that controls its own state singleton
 * NVICState. See NVICState for more information about the object that holds
 * the NVIC data.
 * 
 * @see NVICState
 */
public class NVICManager {
    
    
    /**
     * Set by create and cleared by destroy. Every public entry returns early while it is null, so
     * calls made before create or after destroy do nothing.
     */
    private static NVICManager _instance = null;
    public static NVICManager getInstance () { return _instance; }
    
    /**
     * Set by createWindow and cleared by destroy. show uses it to choose between building a new
     * window and focusing the existing one.
     */
    private static NVICSettingsWindow nvicWindow = null;
    private static IWindow nvicContainer = null;
    
    private static final NVICWindowEventHandler eventHandler = new NVICWindowEventHandler();
    
    public static void create(String prjDir) {
        if (_instance != null)
            return;
        
        // A failure here is only logged. The manager instance below is still created and the
        // handler is still registered.
        try {
            new NVICState(prjDir);
        } catch (Exception ex) {
            Log.write("NVICMgr", Log.Severity.Error, 
                    "Failed to initialize nvic manager.  NVIC manager will be unavailable.", 
                    Log.Level.USER);
        }
        
        _instance = new NVICManager();
        
        Events.addHandler(eventHandler);
    }
    
    public static void destroy() {
        if (_instance == null)
            return;
        
        // Closing the window, resetting the shared mapping and counters, and removing the handler
        // only happen when a window was created. Otherwise only the state is dropped.
        if (nvicWindow != null) {
            WindowManager.getInstance().closeWindow(nvicContainer.getWindowID());
            Events.raiseEventLater(new NvicManagerDestroyEvent());
            
            nvicWindow.destroy();
            nvicWindow = null;
            NVICState.lhmRowandIndexMapping.clear();
            NVICState.nCoreVectorsCount  = 0;
            NVICState.nMaxPriorityLevel = 0;
            Events.removeHandler(eventHandler);
        }

        NVICState.destroy();
		
        _instance = null;
    }
    
    public static void show(boolean open) {
        if (_instance == null)
            return;

        // In a headless core no window is created or focused.
        if (Core.getInstance().getType() != Core.Type.Headless) {
            if (nvicWindow == null) {
                // Notifies the listeners registered so far. The new window adds itself as a
                // listener in its own constructor, which runs after this call.
                NVICState.rebuildNow();
				createWindow();
            } else {
                WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
            }
        }
    }

    private static void createWindow()
	{
		nvicWindow = new NVICSettingsWindow();
		nvicContainer = WindowManager.getInstance().createWindowContainer(nvicWindow);
		nvicContainer.setStateListener(new IWindowStateListener() {

			@Override
			public void windowOpened() {}

			@Override
			public void windowClosed() {
				// Deferred through the event queue, so the manager is torn down by the event
				// handler rather than inside the window's close callback.
				Events.raiseEventLater(new NvicManagerDestroyEvent());
			}

		});
		nvicContainer.setClosable(true);

		WindowManager.getInstance().openFloatingWindow(nvicContainer);
		WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
	}

    private static class NvicManagerDestroyEvent extends Event {
        @Override
        public String getID() { return "NvicManagerDestroy"; }
    }
    
    private static class NVICWindowEventHandler implements EventHandler {
        /**
         * Only these three event types are delivered to handleEvent.
         */
        private final Class[] FILTER = {WindowManager.ResetEvent.class, NvicManagerDestroyEvent.class,
            DatabaseEvents.SymbolValueChangedEvent.class};

        @Override
        public String getHandlerName() { return getClass().getSimpleName(); }

        @Override
        public Class<?>[] getEventFilters() { return FILTER; }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                // A window-manager reset reopens the window, or focuses it if it is still open.
                show(true);
            }
            else if ( evt instanceof DatabaseEvents.SymbolValueChangedEvent)
            {
                // the table only exists once the window has been opened
                if (NVICSettingsWindow.fngetTable() != null)
                    NVICSettingsWindow.fngetTable().repaint();
            }
            else if ( evt instanceof NvicManagerDestroyEvent )
            {
               destroy();
            }
    }
        
        
    }
}
