package com.microchip.gpio_01618;

import com.microchip.gpio_01618.diagram.PPSDiagramWindow;
import com.microchip.gpio_01618.settings.PPSSettingsWindow;
import com.microchip.gpio_01618.table.PPSTableWindow;
import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Static owner of the pin state and of the pin diagram, pin table and port pin settings windows,
 * which open stacked together; closing the last of them destroys the manager.
 */
public class PPSManager {
    private static PPSManager _instance;
    private static final List<IWindowContent> contents = new ArrayList<>();
    private static final List<IWindow> containers = new ArrayList<>();

    private static final EventHandler eventHandler = new EventHandler() {
        @Override
        public Class<?>[] getEventFilters() {
            return new Class<?>[] {WindowManager.ResetEvent.class, PinManagerDestroyEvent.class};
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                show(true);
            } else {
                destroy();
            }
        }

        @Override
        public String getHandlerName() {
            return "PortsEventHandler";
        }
    };

    private static class PinManagerDestroyEvent extends Event {
        @Override
        public String getID() {
            return "PPSManagerDestroy";
        }
    }

    public static PPSManager getInstance() {
        return _instance;
    }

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

    public static void destroy() {
        if (_instance == null) {
            return;
        }
        Events.removeHandler(eventHandler);
        // Emptied first, so that the closing windows do not ask for another destroy.
        List<IWindow> windows = new ArrayList<>(containers);
        containers.clear();
        for (int i = 0; i < windows.size(); i++) {
            WindowManager.getInstance().closeWindow(windows.get(i).getWindowID());
            contents.get(i).destroy();
        }
        contents.clear();
        PPSState.destroy();
        _instance = null;
    }

    /**
     * Opens the windows, or those of them that were closed, onto a shown one; nothing is shown
     * headless.
     */
    public static void show(boolean active) {
        if ((_instance == null) || (Core.getInstance().getType() == Core.Type.Headless)) {
            return;
        }
        if (containers.isEmpty()) {
            PPSState.rebuildNow();
            open(new PPSDiagramWindow());
            open(new PPSTableWindow());
            open(new PPSSettingsWindow());
            return;
        }
        for (IWindow container : containers) {
            if (container.isHidden()) {
                WindowManager.getInstance().openFloatingWindow(container);
                for (IWindow other : containers) {
                    if ((other != container) && !other.isHidden()) {
                        WindowManager.getInstance().stackOnto(container, other.getWindowID());
                        break;
                    }
                }
            }
        }
        WindowManager.getInstance().focusWindow(containers.get(0).getWindowID());
    }

    private static void open(IWindowContent content) {
        IWindow container = WindowManager.getInstance().createWindowContainer(content);
        container.setClosable(true);
        container.setStateListener(new IWindowStateListener() {
            @Override
            public void windowOpened() {
            }

            @Override
            public void windowClosed() {
                if (!containers.contains(container)) {
                    return;
                }
                for (IWindow other : containers) {
                    if ((other != container) && !other.isHidden()) {
                        return;
                    }
                }
                // Raised later, so that the window has closed before destroy closes the others.
                Events.raiseEventLater(new PinManagerDestroyEvent());
            }
        });
        WindowManager.getInstance().openFloatingWindow(container);
        if (!containers.isEmpty()) {
            WindowManager.getInstance().stackOnto(container, containers.get(containers.size() - 1).getWindowID());
        }
        containers.add(container);
        contents.add(content);
    }
}
