/*
 * Manages one static NVIC settings session. create() builds NVICState from a path and registers an
 * event handler, show() opens or focuses a floating settings window, and destroy() closes it and
 * resets the shared state. The handler ties these together: it opens the window on a
 * window-manager reset, repaints the shared table when a database symbol value changes, and calls
 * destroy() on the private destroy event that closing the window raises. All state lives in static
 * fields, so show() and destroy() do nothing until create() has run.
 */
package com.microchip.evic_02907;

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

    /**
     * One final instance, so the same object that is added to Events is the one removed later.
     */
    private static final NVICWindowEventHandler eventHandler = new NVICWindowEventHandler();

    private static NVICManager _instance;

    public static NVICManager getInstance() {
        return _instance;
    }

    private static class NVICWindowEventHandler implements EventHandler {

        /**
         * Limits delivery to the three event types that handleEvent branches on.
         */
        private final Class[] FILTER = {
            WindowManager.ResetEvent.class, NvicManagerDestroyEvent.class, DatabaseEvents.SymbolValueChangedEvent.class
        };

        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        public void handleEvent( Event evt ) throws Exception {
            if( evt instanceof WindowManager.ResetEvent ) {
                show( true );
            } else if( evt instanceof DatabaseEvents.SymbolValueChangedEvent ) {
                // the table only exists once the settings window has been opened
                if( NVICSettingsWindow.fngetTable() != null ) {
                    NVICSettingsWindow.fngetTable().repaint();
                }
            } else if( evt instanceof NvicManagerDestroyEvent ) {
                destroy();
            }
        }

    }

    public static void create( String path ) {
        // Repeated calls are ignored; once destroy() clears the instance, create() can run again.
        if( _instance != null ) {
            return;
        }

        // A failure here is only logged; the instance is still set and the handler still
        // registered below, so show() goes ahead as usual.
        try {
            new NVICState( path );
        } catch( Exception ex ) {
            Log.write( "NVICMgr", Log.Severity.Error, "Failed to initialize nvic manager.  NVIC manager will be unavailable.", Log.Level.USER );
        }

        _instance = new NVICManager();
        Events.addHandler( eventHandler );
    }

    public static void destroy() {
        if( _instance == null ) {
            return;
        }

        // The static NVICState row mapping and counts are reset only when a window has been
        // opened, while NVICState.destroy() below runs either way.
        if( nvicWindow != null ) {
            // Closing the container can raise another destroy event through windowClosed; a
            // destroy() reached from these later events, after _instance is cleared, returns at
            // the first check.
            WindowManager.getInstance().closeWindow( nvicContainer.getWindowID() );
            Events.raiseEventLater( new NvicManagerDestroyEvent() );
            nvicWindow.destroy();
            nvicWindow = null;
            NVICState.lhmRowandIndexMapping.clear();
            NVICState.nCoreVectorsCount = 0;
            NVICState.nMaxPriorityLevel = 0;
            Events.removeHandler( eventHandler );
        }
        NVICState.destroy();
        _instance = null;
    }

    public static void show( boolean active ) {
        if( _instance == null ) {
            return;
        }
        // Headless cores never get a window. The first call notifies state listeners and then
        // builds the window, and later calls focus the existing one.
        if( Core.getInstance().getType() != Core.Type.Headless ) {
            if( nvicWindow == null ) {
                NVICState.rebuildNow();
                createWindow();
            } else {
                WindowManager.getInstance().focusWindow( nvicContainer.getWindowID() );
            }
        }
    }

    private static void createWindow() {
        nvicWindow = new NVICSettingsWindow();
        nvicContainer = WindowManager.getInstance().createWindowContainer( nvicWindow );
        nvicContainer.setStateListener( new IWindowStateListener() {
            public void windowOpened() {
            }

            // When the user closes the window, teardown goes through the event handler instead of
            // calling destroy() directly.
            public void windowClosed() {
                Events.raiseEventLater( new NvicManagerDestroyEvent() );
            }
        } );
        nvicContainer.setClosable( true );
        WindowManager.getInstance().openFloatingWindow( nvicContainer );
        WindowManager.getInstance().focusWindow( nvicContainer.getWindowID() );
    }

    private static class NvicManagerDestroyEvent extends Event {
        public String getID() {
            return "NvicManagerDestroy";
        }
    }

}
