/*
 * Manages the lifetime of the Event System Manager window. The first show(true) registers the
 * event handler, builds the EVTBlockView and opens it in a floating window. Later calls to show
 * only reshow or hide that window. Closing the window raises an EVTManagerDestroyEvent, which the
 * handler turns into destroy(). destroy() closes the window, disposes the view and unregisters the
 * handler. evtBlockView and evtWindow are set together and cleared together, and a null
 * evtBlockView means that no window exists yet. In headless mode none of this runs.
 */
package com.microchip.mh3.plugin.event;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.eventsystem.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class EVTManager implements Manager {

    private EVTBlockView evtBlockView;
    /**
     * Component ID handed to the view when it is first built; stays unchanged for the manager's
     * lifetime.
     */
    private String szEventManagerComponentID = "";
    private IWindow evtWindow;
    /**
     * One handler instance is kept so the same object is passed to both Events.addHandler and
     * Events.removeHandler.
     */
    private final EVTWindowEventHandler eventHandler = new EVTWindowEventHandler();
    
    public EVTManager(String path, String szEventID) {
        
        szEventManagerComponentID = szEventID;
    }
    
    @Override
    public void show(boolean active) {
        
        // A headless core has no window manager UI, so both showing and hiding are skipped
        // entirely.
        if (Core.getInstance().getType() == Core.Type.Headless) {

            return;
        }

        if (active) {

            if (null == evtBlockView) {

                // The handler is registered before the view exists and stays registered only while
                // the view exists, so symbol-change events reach a live view.
                Events.addHandler(eventHandler);

                evtBlockView = new EVTBlockView(szEventManagerComponentID);

                evtWindow = WindowManager.getInstance().createWindowContainer(evtBlockView);
                evtWindow.setClosable(true);
                // Closing does not tear down directly; it raises a destroy event that the handler
                // routes to destroy(), which then releases the view and the handler.
                evtWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {
                        // Not used
                    }
                    
                    @Override
                    public void windowClosed() {
                        // Post a destroy event to tear down the Event System Manager
                        Events.raiseEventLater(new EVTManagerDestroyEvent());
                    }
                });
                // Open the Event System Manager window
                WindowManager.getInstance().openFloatingWindow(evtWindow);
            } else {

                // The view already exists, so its window is only brought back rather than rebuilt.
                WindowManager.getInstance().showWindow(evtWindow.getWindowID());
            }
        } else {

            if (null != evtBlockView) {
                
                // Hiding keeps the view and its state, so a later show(true) reuses the same
                // window.
                WindowManager.getInstance().hideWindow(evtWindow.getWindowID());
            }
        }
    }
    
    @Override
    public void destroy() {
        
        // Does nothing when no view exists, so a second destroy request (for example after the
        // window has already been torn down) has no effect.
        if (null != evtBlockView) {
            
            WindowManager.getInstance().closeWindow(evtWindow.getWindowID());
            evtBlockView.destroy();
            evtBlockView = null;
            evtWindow = null;
            // The handler is removed last, after the fields are cleared, so no further events
            // reach the discarded view.
            Events.removeHandler(eventHandler);
        }
    }
    
    /**
     * Private marker event used only to request teardown of this manager; identified by a fixed ID
     * string.
     */
    private class EVTManagerDestroyEvent extends Event {
        
        /**
         * The ID of the event.
         *
         * @return The ID of the event.
         */
        @Override
        public String getID() {
            
            return "EventSystemManagerDestroy";
        }
    }
    
    class EVTWindowEventHandler implements EventHandler {
        
        /**
         * Only these three event classes reach handleEvent: window reset, teardown request and
         * configuration symbol value changes.
         */
        private final Class[] FILTER = {WindowManager.ResetEvent.class,
            EVTManagerDestroyEvent.class, DatabaseEvents.SymbolValueChangedEvent.class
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
            
            if (evt instanceof WindowManager.ResetEvent) {
                
                // A window reset rebuilds or reshows the window through the normal show path.
                show(true);
            } else if (evt instanceof EVTManagerDestroyEvent) {
                
                destroy();
            } else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {

                DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;

                // Every symbol value change is forwarded to the view so it can refresh its tables.
                evtBlockView.updateEventManagerUI(event.sym);
            }
        }
    }
}
