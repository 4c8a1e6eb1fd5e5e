/*
 * Manages the single EVIC settings window and the interrupt state behind it. create builds
 * NVICState from the device file and registers one event handler. show opens the window, or
 * focuses it if it is already open, and does nothing before create or in headless mode. Closing
 * the window raises a destroy event later, and the handler turns that event into destroy. A reset
 * event reopens the window, and symbol value changes repaint its table.
 */
package com.microchip.evic_01166;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class NVICManager
{
    private static NVICSettingsWindow  nvicWindow;
    private static IWindow             nvicContainer;
    /**
     * A single handler instance is shared so that the same object can be added in create and
     * removed in destroy.
     */
    private static final NVICWindowEventHandler  eventHandler = new NVICWindowEventHandler();
    private static NVICManager         _instance;
    
    
    public static NVICManager getInstance()
    {
        return _instance;
    }
    
    private static class NVICWindowEventHandler implements EventHandler
    {
        /**
         * Only these three event types reach handleEvent.
         */
        private final Class[] FILTER = new Class[]{
           WindowManager.ResetEvent.class, 
           NvicManagerDestroyEvent.class,
           DatabaseEvents.SymbolValueChangedEvent.class
        };
        
        public String getHandlerName()         { return getClass().getSimpleName(); }
        public Class<?>[] getEventFilters()    { return FILTER; }
        
        public void handleEvent(Event evt) throws Exception 
        {
            if (evt instanceof WindowManager.ResetEvent) 
            {
                show(true);
            }
            else if(evt instanceof DatabaseEvents.SymbolValueChangedEvent)
            {
                // The table only exists once the window has been opened
                if (NVICSettingsWindow.fngetTable() != null)
                    NVICSettingsWindow.fngetTable().repaint();
            }
            else if (evt instanceof NvicManagerDestroyEvent) 
            {
                destroy();
            }   
            
        }
    }
    
    public static void create(String path)
    {
        // A second call is ignored while a manager exists.
        if (_instance != null) return;
        try {
                new NVICState(path);
            
            } 
        
        catch (Exception ex) 
            {
                // A failed state build is only logged; the manager below is still created and the
                // handler is still registered.
                ex.printStackTrace();
                Log.write("NVICMgr",Log.Severity.Error,
                    "Failed to initialize nvic manager.  NVIC manager will be unavailable.",
                    Log.Level.USER);
            }
        
        _instance = new NVICManager();
        Events.addHandler(eventHandler);
    }
    
    public static void destroy()
    {
        if (_instance == null) return; 
        
        if (nvicWindow != null) 
        {
            WindowManager.getInstance().closeWindow(nvicContainer.getWindowID());
            Events.raiseEventLater(new NvicManagerDestroyEvent());
            nvicWindow.destroy();
            nvicWindow  = null;
            // The row mapping and the counters are static and outlive the window, so they are
            // reset here for the next create.
            NVICState.lhmRowandIndexMapping.clear();
            NVICState.nCoreVectorsCount = 0;
            NVICState.nMaxPriorityLevel = 0;
            
            Events.removeHandler(eventHandler);
        }
        
        NVICState.destroy();
        
        _instance = null;
    }
    public static void show(boolean active)
    {
        if (_instance == null) return;
        // Headless sessions have no window to show.
        if (Core.getInstance().getType() == Core.Type.Headless) return;

        if (nvicWindow == null) 
        {
           // Notifies the current state listeners and then builds a new window; an open window is
           // only brought to the front.
           NVICState.rebuildNow();
           createWindow();
        } 
        else WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
        
    }
    
    private static void createWindow()
    {
        nvicWindow = new NVICSettingsWindow();
        // Wraps the panel in a container that the window manager can open, close and track by ID.
        nvicContainer	= WindowManager.getInstance().createWindowContainer(nvicWindow);
        
        nvicContainer.setStateListener(new IWindowStateListener() {
            
            public void windowOpened() 
            {}
            
            // A close is routed through the event queue to destroy instead of tearing things down
            // inside this callback.
            public void windowClosed()
            { Events.raiseEventLater(new NvicManagerDestroyEvent()); }
        });
        
        nvicContainer.setClosable(true);
        
        WindowManager.getInstance().openFloatingWindow(nvicContainer);		
        WindowManager.getInstance().focusWindow(nvicContainer.getWindowID());
    }
    
    private static class NvicManagerDestroyEvent extends Event
    {
        public String getID()
        { return "NvicManagerDestroy"; }
    }
    
    
    
    
}
