/*
 * Runs the pin manager's lifecycle through static state: create builds PPSState from a path and
 * registers an event handler, show opens or reopens the diagram, table and settings windows, and
 * destroy closes them and tears PPSState down. The three windows are created together and stacked
 * into one floating group. When a window closes while the other two are hidden, it queues a
 * PinManagerDestroyEvent, which the handler turns into a destroy call. A window manager reset
 * reopens the windows through show.
 */
package com.microchip.SAME70pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.diagram.PPSDiagramWindow;
import com.microchip.SAME70pinmanager.settings.PPSSettingsWindow;
import com.microchip.SAME70pinmanager.table.PPSTableWindow;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class PPSManager {
    private static PPSManager _instance;
    
    private static PPSDiagramWindow diagramWindow;
    private static IWindow diagramContainer;
    
    private static PPSTableWindow tableWindow;
    private static IWindow tableContainer;
    
    private static PPSSettingsWindow settingsWindow;
    private static IWindow settingsContainer;

    /**
     * A single static handler, so the object create adds is the same one destroy removes.
     */
    private static final PortsEventHandler eventHandler = new PortsEventHandler();

    static class PortsEventHandler implements EventHandler {
        /**
         * Only window manager resets and the pin manager's own destroy event reach handleEvent.
         */
        private static final Class[] FILTER = {
            WindowManager.ResetEvent.class, PinManagerDestroyEvent.class   
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                PPSManager.show(true);
            } else if (evt instanceof PinManagerDestroyEvent) {
                PPSManager.destroy();
            }
        }
        
        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }
    }
    
    public static PPSManager getInstance() {
        return _instance;
    }
    
    /**
     * Runs once until destroy clears _instance. A PPSState construction failure is logged but not
     * rethrown, and the manager instance and handler are still set up afterwards.
     */
    public static void create(String path) {
        if (_instance != null) {
            return;
        }
        
        try {
            new PPSState(path);
        } catch (Exception ex) {
            Log.write("PinMgr", Log.Severity.Error, "Failed to initialize pin manager.  Pin management will be unavailable.", Log.Level.USER);
        }
        
        _instance = new PPSManager();
        
        Events.addHandler(eventHandler);
    }
    
    /**
     * Unregisters the handler first, then closes and destroys each window that exists through its
     * container, and finally tears down PPSState. Clearing _instance lets create run again and
     * makes a repeated destroy a no-op. Containers stay assigned; show looks only at the window
     * fields to decide whether to rebuild.
     */
    public static void destroy() {
        if (_instance == null) {
            return;
        }
        
        Events.removeHandler(eventHandler);
        
        if (diagramWindow != null) {
            WindowManager windowManager = WindowManager.getInstance();
            windowManager.closeWindow(diagramContainer.getWindowID());
            diagramWindow.destroy();
            diagramWindow = null;
        }
        
        if (tableWindow != null) {
            WindowManager windowManager = WindowManager.getInstance();
            windowManager.closeWindow(tableContainer.getWindowID());
            tableWindow.destroy();
            tableWindow = null;
        }
        
        if (settingsWindow != null) {
            WindowManager windowManager = WindowManager.getInstance();
            windowManager.closeWindow(settingsContainer.getWindowID());
            settingsWindow.destroy();
            settingsWindow = null;
        }
        
        PPSState.destroy();
        
        _instance = null;
    }
    
    /**
     * Does nothing before create or in a headless core. With no windows, it rebuilds PPSState
     * immediately and creates all three. Otherwise it reopens each hidden container, checking
     * settings, then table, then diagram, and stacks each onto a sibling visible at that moment;
     * it then focuses settings, table and diagram in that order. Example: if only the diagram is
     * visible, settings and then table are each reopened onto the diagram.
     */
    public static void show(boolean active) {
        if (_instance == null) {
            return;
        }
        
        if (Core.getInstance().getType() != Core.Type.Headless) {
            if ((diagramWindow == null) && (tableWindow == null) && (settingsWindow == null)) {
                PPSState.rebuildNow();
                createWindows();
            } else {
                // These branches dereference all three containers, which createWindows always
                // creates together.
                if (settingsContainer != null && settingsContainer.isHidden()) {
                    WindowManager.getInstance().openFloatingWindow(settingsContainer);
                    if (!tableContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(settingsContainer, tableContainer.getWindowID());
                    } else if (!diagramContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(settingsContainer, diagramContainer.getWindowID());
                    }
                }
                if (tableContainer != null && tableContainer.isHidden()) {
                    WindowManager.getInstance().openFloatingWindow(tableContainer);
                    if (!diagramContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(tableContainer, diagramContainer.getWindowID());
                    } else if (!settingsContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(tableContainer, settingsContainer.getWindowID());
                    }
                }
                if (diagramContainer != null && diagramContainer.isHidden()) {
                    WindowManager.getInstance().openFloatingWindow(diagramContainer);
                    if (!tableContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(diagramContainer, tableContainer.getWindowID());
                    } else if (!settingsContainer.isHidden()) {
                        WindowManager.getInstance().stackOnto(diagramContainer, settingsContainer.getWindowID());
                    }
                }
                WindowManager.getInstance().focusWindow(settingsContainer.getWindowID());
                WindowManager.getInstance().focusWindow(tableContainer.getWindowID());
                WindowManager.getInstance().focusWindow(diagramContainer.getWindowID());
            }
        }
    }
    
    /**
     * Creates the three windows in closable containers. Each container's close listener queues a
     * PinManagerDestroyEvent only when the other two are hidden, so the manager is destroyed once
     * the last visible window closes.
     */
    private static void createWindows() {
        diagramWindow = new PPSDiagramWindow();
        diagramContainer = WindowManager.getInstance().createWindowContainer(diagramWindow);
        diagramContainer.setStateListener(new IWindowStateListener() {
            @Override
            public void windowOpened() {
                
            }

            @Override
            public void windowClosed() {
                if (tableContainer.isHidden() && settingsContainer.isHidden()) {
                    Events.raiseEventLater(new PinManagerDestroyEvent());
                }
            }
        });
        diagramContainer.setClosable(true);
        
        tableWindow = new PPSTableWindow();
        tableContainer = WindowManager.getInstance().createWindowContainer(tableWindow);
        tableContainer.setClosable(true);

        tableContainer.setStateListener(new IWindowStateListener() {
            @Override
            public void windowOpened() {
                
            }

            @Override
            public void windowClosed() {
                if (diagramContainer.isHidden() && settingsContainer.isHidden()) {
                    Events.raiseEventLater(new PinManagerDestroyEvent());
                }
            }
        });
        
        settingsWindow = new PPSSettingsWindow();
        settingsContainer = WindowManager.getInstance().createWindowContainer(settingsWindow);
        settingsContainer.setClosable(true);
        settingsContainer.setStateListener(new IWindowStateListener() {
            @Override
            public void windowOpened() {
                
            }

            @Override
            public void windowClosed() {
                if (diagramContainer.isHidden() && tableContainer.isHidden()) {
                    Events.raiseEventLater(new PinManagerDestroyEvent());
                }
            }
        });
        
        openAllWindows();
    }
    
    /**
     * Opens the diagram first, stacks the table onto it and settings onto the table, then focuses
     * settings.
     */
    private static void openAllWindows() {
        WindowManager.getInstance().openFloatingWindow(diagramContainer);
        WindowManager.getInstance().openFloatingWindow(tableContainer);
        WindowManager.getInstance().stackOnto(tableContainer, diagramContainer.getWindowID());
        WindowManager.getInstance().openFloatingWindow(settingsContainer);
        WindowManager.getInstance().stackOnto(settingsContainer, tableContainer.getWindowID());
        WindowManager.getInstance().focusWindow(settingsContainer.getWindowID());
    }
    
    /**
     * Queued by the window close listeners; PortsEventHandler reacts to it by calling destroy.
     */
    private static class PinManagerDestroyEvent extends Event {
        @Override
        public String getID() {
            return "PPSManagerDestroy";
        }
    }

    private static final Class[] FILTER = {
        WindowManager.ResetEvent.class, 
        PinManagerDestroyEvent.class, 
        DatabaseEvents.ComponentActivatedEvent.class, 
        DatabaseEvents.ComponentDeactivatingEvent.class, 
        DatabaseEvents.ComponentStateChangedEvent.class, 
        DatabaseEvents.SymbolValueChangedEvent.class
    };
}
