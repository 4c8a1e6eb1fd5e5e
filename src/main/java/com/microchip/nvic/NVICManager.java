/*
 * Keeps a single static manager that owns the NVIC state, one floating settings window and an
 * event handler. create builds the state and registers the handler; show rebuilds the state and
 * either opens the window or focuses it. destroy closes the window, clears the shared NVICState
 * counters and mapping, and drops the instance. Closing the window raises a destroy event later,
 * which the handler turns into a destroy call. A window reset event reopens the window through
 * show, and symbol value changes repaint the table.
 */
package com.microchip.nvic;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class NVICManager {
    private static NVICSettingsWindow nvicWindow;
    private static IWindow nvicContainer;
    private static final NVICWindowEventHandler eventHandler = new NVICWindowEventHandler();
    /**
     * Non-null between create and destroy; show and destroy return immediately while it is null.
     */
    private static NVICManager _instance;
    
	public static NVICManager getInstance() {
        return _instance;
    }
    
    private static class NvicManagerDestroyEvent extends Event {

        public String getID() {
            return "NvicManagerDestroy";
        }
        
    }
    /**
     * Event Handler that listens for window resets, symbol value changes
     * and NVIC manager destroy requests
     */
    private static class NVICWindowEventHandler implements EventHandler {

    private final Class[] FILTER = new Class[]{
        WindowManager.ResetEvent.class,
        NvicManagerDestroyEvent.class,
        DatabaseEvents.SymbolValueChangedEvent.class
    };

    public String getHandlerName() {
        return this.getClass().getSimpleName();
    }

    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    /**
     * Events other than the three filtered types fall through every branch and are ignored.
     */
    public void handleEvent(Event evt) throws Exception {
        if (evt instanceof WindowManager.ResetEvent) {
            show(true);
        }
        else if ( evt instanceof DatabaseEvents.SymbolValueChangedEvent)
            {
                if (NVICSettingsWindow.fngetTable() != null) {
                    NVICSettingsWindow.fngetTable().repaint();
                }
            }
            else if (evt instanceof NvicManagerDestroyEvent) {
                destroy();
            }
        }

    }
    
    public static void create(String path) {
        if (_instance != null) {
            return;
        }
        // A failure while building NVICState is only logged; the instance is still created and the
        // handler still registered afterwards.
        try{
        
        new NVICState(path);
        }catch(Exception ex)
        {
        Log.write("NVICMgr", Log.Severity.Error, "Failed to initialize nvic manager.  NVIC manager will be unavailable.", Log.Level.USER);
        }
        _instance = new NVICManager();
        Events.addHandler(eventHandler);
    }
    
    public static void destroy() {
        if (_instance == null) {
            return;
        }
        
        // Window cleanup, including resetting the shared counters and removing the handler, runs
        // only when a window was opened.
        if (nvicWindow != null) {
            WindowManager.getInstance().closeWindow(nvicContainer.getWindowID());
            Events.raiseEventLater(new NvicManagerDestroyEvent());
            nvicWindow.destroy();
            nvicWindow = null;
            NVICState.lhmRowandIndexMapping.clear();
            NVICState.nCoreVectorsCount = 0;
            NVICState.nMaxPriorityLevel = 0;
            Events.removeHandler(eventHandler);
        }
        
        NVICState.destroy();
        
        _instance = null;
    }
    
    
    /**
     * Open NVIC settings window 
     * @param active    whether to make the window active.
     */
    public static void show(boolean active) {
        if (_instance == null) {
            return;
        }
        
        if (Core.getInstance().getType() != Core.Type.Headless) {
            if (nvicWindow == null) {
				// Listeners registered before this point are told to rebuild; the window created
				// next registers itself as a listener in its own constructor.
				NVICState.rebuildNow();
                createWindow();    
            }
            else {
                WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
            }
        }
    }
    
  
   
    
    private static void createWindow() {
     
            nvicWindow = new NVICSettingsWindow();
            nvicContainer = WindowManager.getInstance().createWindowContainer(nvicWindow);
     
        
        nvicContainer.setStateListener(new IWindowStateListener() {
            public void windowOpened() {
            }

            public void windowClosed() {
                // Raised for later handling rather than destroying here, so destroy runs from the
                // event handler after this close callback has returned.
                Events.raiseEventLater(new NvicManagerDestroyEvent());
            }
        });

        nvicContainer.setClosable(true);
        WindowManager.getInstance().openFloatingWindow(nvicContainer);
        WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
    }
    
}
