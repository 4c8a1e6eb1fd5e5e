/*
 * Keeps a single manager that opens the HEMC settings window and tears it down through the event
 * system. create registers the instance as an event handler. show then builds the floating window
 * once, or focuses it if it is already open, and does nothing before create or in headless mode.
 * Closing the window raises a destroy event, which handleEvent turns into destroy, so the manager
 * is removed and must be created again before show works.
 */
package com.microchip.mh3.hemc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class HEMCManager implements EventHandler {
    
    private static HEMCmanagerWindow hemcWindow;
    private static IWindow hemcContainer;
    
    private static HEMCManager _instance;    
    public static HEMCManager getInstance() {
        return _instance;
    }
    
    /**
     * A call while an instance exists returns at once, so at most one handler is registered at a
     * time.
     */
    public static void create(String path){
        if(_instance!=null){
            return;
        }
        _instance = new HEMCManager();
        Events.addHandler(_instance);
        
    }
    
    /**
     * Unregisters first, then closes and disposes the window if one is open; afterwards
     * getInstance returns null and show does nothing.
     */
    public static void destroy(){
        if(_instance == null){
            return;
        }
        Events.removeHandler(_instance);   
        if(hemcWindow != null){
            WindowManager.getInstance().closeWindow(hemcContainer.getWindowID());
            hemcWindow.destroy(); 
            hemcWindow = null; 
        }
        _instance = null;        
    }
    
    /**
     * Reuses an open window instead of building a second one.
     */
    public static void show(boolean active){
        if(_instance == null){
            return;
        }
        if(Core.getInstance().getType()!= Core.Type.Headless){
            if(hemcWindow == null){
                createWindow();
            }else{
                WindowManager.getInstance().focusWindow(hemcContainer.getWindowID());
            }
        }
    }
    
    private static void createWindow(){
        hemcWindow = new HEMCmanagerWindow();
        hemcContainer = WindowManager.getInstance().createWindowContainer(hemcWindow);
        hemcContainer.setStateListener(new IWindowStateListener(){

            @Override
            public void windowOpened() {}

            // handleEvent reacts to this event by calling destroy.
            @Override
            public void windowClosed() {
                Events.raiseEventLater(new HemcManagerDestroyEvent());
            }
        });
        hemcContainer.setClosable(true);
        WindowManager.getInstance().openFloatingWindow(hemcContainer);
        WindowManager.getInstance().focusWindow(hemcContainer.getWindowID());
    }
    
    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    private static class HemcManagerDestroyEvent extends Event{

        @Override
        public String getID() {
            return "hemcDestroy";
        }
        
    }
    
    /**
     * Event classes returned by getEventFilters; the private destroy event is listed so that this
     * handler receives its own event.
     */
    private static final Class[] FILTER = {
        WindowManager.ResetEvent.class,
        HemcManagerDestroyEvent.class,
        DatabaseEvents.SymbolValueChangedEvent.class,
    };
    
    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }


    /**
     * A window-manager reset builds a fresh window through createWindow.
     */
    @Override
    public void handleEvent(Event evt) throws Exception {
        if(evt instanceof WindowManager.ResetEvent){
            createWindow();
        }else if(evt instanceof HemcManagerDestroyEvent){
            destroy();
        }else if(evt instanceof DatabaseEvents.SymbolValueChangedEvent){
            DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;
        }
    }
    
}
