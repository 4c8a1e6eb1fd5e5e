/*
 * Keeps one floating window holding a CLKBlockView for a component ID, opens it on request and
 * tears it down when it closes. A handler registered in the constructor reopens the window on a
 * window-manager reset and runs destroy() when this manager's own destroy event arrives. When the
 * user closes the window, that destroy event is raised for later delivery, so teardown runs
 * through the handler and not inside the window callback. A null clkBlockView means no window is
 * open; clkWindow keeps the last window after teardown, and show() uses it to tell that the
 * handler must be registered again.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.clk_sam_c21.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class CLKManager implements Manager {

class CLKWindowEventHandler implements EventHandler {

		/**
		 * A reset event goes through show(true), which builds the window if it is gone or just
		 * shows it again if it still exists.
		 */
		@Override
		public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                show(true);
            // The following Event is raised/posted when the CLK Component is destroyed.
            }else if(evt instanceof CLKManagerDestroyEvent
                    && ((CLKManagerDestroyEvent) evt).manager() == CLKManager.this) {
                // Each destroy event returns the manager that created it, so when several
                // CLKManager instances are registered, only the one whose window closed tears
                // itself down.
                destroy();
            }
        }

        /**
         * Events passes only these two event classes to the handler.
         */
        private final Class[] FILTER ={
            WindowManager.ResetEvent.class,
            CLKManagerDestroyEvent.class
        };
        @Override
		public Class<?>[] getEventFilters() {
            return FILTER;
        }
        @Override
		public String getHandlerName() {
            return this.getClass().getSimpleName();
        }
    }

	/* This event is used to notify that this manager has been destroyed */
    private class CLKManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "ClockManagerDestroy";
        }

        /**
         * Returns the enclosing manager so the handler can compare identities.
         */
        private CLKManager manager() {
            return CLKManager.this;
        }
    }
	
    /**
     * Null whenever no window is open; show() and destroy() both test this field.
     */
    private CLKBlockView clkBlockView;
    private IWindow clkWindow;
    /**
     * Registered in the constructor, removed by destroy(), and registered again by show() when it
     * rebuilds the window.
     */
    private final CLKWindowEventHandler eventHandler;
    public final String COMPONENT_ID;
    
    public CLKManager(String path, String componentID) {
        this.eventHandler = new CLKWindowEventHandler();
        this.COMPONENT_ID = componentID;
        Events.addHandler(eventHandler);
    }
        
    
    @Override
    public void show(boolean show) {
        // In a headless core no Swing window is ever built, so showing and hiding do nothing.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }
        if (show) {
            if (null == clkBlockView) {
                // A window built before means destroy() has removed the handler; register it again.
                if (null != clkWindow) {
                    Events.addHandler(eventHandler);
                }
                clkBlockView = new CLKBlockView(this, COMPONENT_ID);
                clkWindow = WindowManager.getInstance().createWindowContainer(clkBlockView);
                clkWindow.setClosable(true);
                clkWindow.setStateListener(new IWindowStateListener() {

                    @Override
                    public void windowOpened() {
                    }

                    @Override
                    public void windowClosed() {
                        // The destroy event is raised for later delivery, so the window is closed
                        // and the view released outside this callback.
                        Events.raiseEventLater(new CLKManagerDestroyEvent());
                    }
                });
                WindowManager.getInstance().openFloatingWindow(clkWindow);
            } else {
                // The view already exists, so its window is shown again by ID and not rebuilt.
                WindowManager.getInstance().showWindow(clkWindow.getWindowID());
            }
        } else {
            if (null != clkBlockView) {
                WindowManager.getInstance().hideWindow(clkWindow.getWindowID());
            }
        }
    }   
    
    @Override
    public void destroy() {
        // These destroy is actually for closing the clock window.
        if(null != clkBlockView) {
            // Order matters: the window closes first, then the view is released and nulled, and
            // the handler is dropped last. Because clkBlockView is null afterwards, any later
            // destroy() call, such as one caused by the event raised next, does nothing.
            WindowManager.getInstance().closeWindow(clkWindow.getWindowID());
            Events.raiseEventLater(new CLKManagerDestroyEvent());
            clkBlockView.destroy();
            clkBlockView = null;
            Events.removeHandler(eventHandler);
        }
    }
}
