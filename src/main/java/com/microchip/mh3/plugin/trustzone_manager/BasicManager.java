/*
 * Manages the TrustZone manager's single floating window. The first show(true) builds the main
 * view and wraps it in a window, later calls just re-show that window, show(false) hides it, and
 * destroy() closes and drops it. An inner handler is registered on the global event bus only while
 * a view exists. That handler re-shows the window after a window-manager reset, and runs destroy()
 * when the window's close listener posts a destroy event. Because destroy() clears mainView, a
 * later show(true) on the same object builds a fresh view and window.
 */
package com.microchip.mh3.plugin.trustzone_manager;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.trustzone_manager.gui.TrustZoneMainView;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class BasicManager implements Manager {

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------
    private TrustZoneMainView mainView;
    private IWindow mainWindow;
    /**
     * One handler instance per manager, so the exact object added in show can be removed again in
     * destroy.
     */
    private final TrustZoneWindowEventHandler eventHandler = new TrustZoneWindowEventHandler();
    public final String COMPONENT_ID;


    /**
     * Only componentID is kept; it is passed to each TrustZoneMainView this manager builds.
     */
    public BasicManager(String path,String componentID) {
        this.COMPONENT_ID = componentID;
    }


    /*----------------------------------------------------------------------------
	 * Public methods
     *----------------------------------------------------------------------------
     */
    @Override
    public void show(boolean active) {
        // The headless check comes first, so no window or event handler is ever created without a
        // GUI.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            /*
             * A component manager does nothing if Headless mode is active.
             */
            return;
        }
        if (active) {

            // mainView serves as the "window exists" flag; mainWindow is only replaced here and is
            // never cleared.
            if (null == this.mainView) {
                /*
                 * create a shiny new View and put it inside a shiny new window
                 */
                Events.addHandler(this.eventHandler);

                this.mainView = new TrustZoneMainView(this,COMPONENT_ID);
                this.mainWindow = WindowManager.getInstance().createWindowContainer(this.mainView);
                this.mainWindow.setClosable(true);
                this.mainWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {
                    }

                    @Override
                    public void windowClosed() {
                        // Closing the window does not tear anything down here; it posts a destroy
                        // event that the inner handler turns into a destroy() call.
                        Events.raiseEventLater(new TrustZoneManagerDestroyEvent());
                    }
                });
                /*
                 * show the view window
                 */
                WindowManager.getInstance().openFloatingWindow(this.mainWindow);

            } else {
                /*
                 * the mainView is already created, lets just show up the parent window
                 */
                WindowManager.getInstance().showWindow(this.mainWindow.getWindowID());
            }

        } else {
            /*
             * request to hide the mainView
             */
            if (null != this.mainView) {
                // Hiding keeps mainView and the handler, so a later show(true) takes the re-show
                // branch instead of building a new window.
                WindowManager.getInstance().hideWindow(this.mainWindow.getWindowID());
            }
        }

    }

    @Override
    public void destroy() {

        // With no view this does nothing, so a second call, such as the close event arriving after
        // the plugin already destroyed the manager, has no effect.
        if (null != this.mainView) {
            // The window is closed before the view is destroyed; clearing mainView afterwards is
            // what makes the next show(true) build a new window.
            WindowManager.getInstance().closeWindow(this.mainWindow.getWindowID());

            this.mainView.destroy();
            this.mainView = null;

            // Once removed, reset events no longer re-open the window for this manager.
            Events.removeHandler(this.eventHandler);
        }

    }

    // -------------------------------------------------------------------------
    /*
     * Event handler for trustzone manager
     */
    class TrustZoneWindowEventHandler implements EventHandler {

        /**
         * Only these two event types are delivered here, and handleEvent still checks the type of
         * each one.
         */
        private final Class FILTER[] = {WindowManager.ResetEvent.class, TrustZoneManagerDestroyEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return this.FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                /*
                 * on a window manager reset, show the manager window again
                 */
                BasicManager.this.show(true);

            } else if (evt instanceof TrustZoneManagerDestroyEvent) {
                BasicManager.this.destroy();
            }
        }
    }

    // -------------------------------------------------------------------------
    /*
     * Event that is raised when the manager window is closed
     */
    @SuppressWarnings("InnerClassMayBeStatic")
    private class TrustZoneManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "TrustZoneManagerDestroy";
        }
    }

}
