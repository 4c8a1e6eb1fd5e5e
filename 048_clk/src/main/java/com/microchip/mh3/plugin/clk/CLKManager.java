/*
 * Controls the lifetime of one floating clock configuration window for a component. show(true)
 * builds a CLKBlockView inside a window container on first use and later only re-shows it,
 * show(false) hides it, and destroy() closes the window and tears the view down. An inner event
 * handler, registered in the constructor, shows the window again after a window-manager reset and
 * calls destroy() on this manager's own destroy event. Closing the window raises that destroy
 * event, so a user close and an explicit destroy() reach the same cleanup, and a null clkBlockView
 * marks the torn-down state.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.clk_sam_e5x.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class CLKManager implements Manager {

    private CLKBlockView clkBlockView;
    private IWindow clkWindow;
    private final CLKWindowEventHandler eventHandler = new CLKWindowEventHandler();
    /**
     * Component ID handed to every CLKBlockView this manager creates.
     */
    public final String COMPONENT_ID;

    public CLKManager(String path,String componentID) {
        this.COMPONENT_ID = componentID;
        Events.addHandler(eventHandler);
    }

    @Override
    public void show(boolean active) {

        //check if mhfx headless
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }
        if (active) {
            // Create and open the clock window on first use, otherwise show it again
            if (null == clkBlockView) {
                // A window left over with no view means destroy() ran earlier and unregistered the
                // handler, so it is registered again before the window is rebuilt.
                if (null != clkWindow) {
                    Events.addHandler(eventHandler);
                }
                clkBlockView = new CLKBlockView(this, COMPONENT_ID);
                clkWindow = WindowManager.getInstance().createWindowContainer(clkBlockView);
                clkWindow.setClosable(true);
                clkWindow.setStateListener(new IWindowStateListener() {
                    public void windowOpened() {

                    }

                    @Override
                    public void windowClosed() {
                        // The destroy event is raised later instead of calling destroy() here, so
                        // the cleanup runs after the window manager has finished handling the
                        // close.
                        Events.raiseEventLater(new CLKManagerDestroyEvent());
                    }
                });
                WindowManager.getInstance().openFloatingWindow(clkWindow);
            } else {
                WindowManager.getInstance().showWindow(clkWindow.getWindowID());
            }
        } else {
            // Hide the clock window if it has been created
            if (null != clkBlockView) {
                WindowManager.getInstance().hideWindow(clkWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {
        // clkBlockView doubles as the "window exists" flag; a second call does nothing because the
        // first call set it to null.
        if (null != clkBlockView) {
            WindowManager.getInstance().closeWindow(clkWindow.getWindowID());
            Events.raiseEventLater(new CLKManagerDestroyEvent());
            clkBlockView.destroy();
            clkBlockView = null;
            // Once removed, reset events no longer reopen the window until show(true) registers
            // the handler again.
            Events.removeHandler(eventHandler);
        }
    }

    // Catches Window Reset event and triggers re-render of the view
    class CLKWindowEventHandler implements EventHandler {

        /**
         * Only these two event types reach handleEvent.
         */
        private final Class[] FILTER = {WindowManager.ResetEvent.class, CLKManagerDestroyEvent.class};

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
                show(true);
            } else if (evt instanceof CLKManagerDestroyEvent
                    && ((CLKManagerDestroyEvent) evt).manager() == CLKManager.this) {
                destroy();
            }
        }
    }

    private class CLKManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "ClockManagerDestroy";
        }

        private CLKManager manager() {
            return CLKManager.this;
        }
    }
}
