package com.microchip.SAMC2xpinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAMC2xpinmanager.settings.PPSSettingsWindow;
import com.microchip.SAME70pinmanager.diagram.PPSDiagramWindow;
import com.microchip.SAME70pinmanager.table.PPSTableWindow;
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
import java.util.function.Supplier;

/**
 * Static owner of the pin state and of the pin diagram, pin table and PORT pin settings windows,
 * which open stacked together; closing the last of them destroys the manager. The GPIO 26 and
 * GPIO 01618 managers are this one on their own pin state and windows.
 */
public class PPSManager {
    private static PPSManager _instance;
    private static final List<IWindowContent> contents = new ArrayList<>();
    private static final List<IWindow> containers = new ArrayList<>();
    private static Runnable rebuild;
    private static Runnable release;
    private static List<Supplier<IWindowContent>> windows;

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
        create(() -> new PPSState(path), PPSState::rebuildNow, PPSState::destroy,
                PPSDiagramWindow::new, PPSTableWindow::new, PPSSettingsWindow::new);
    }

    /**
     * Creates the manager on the pin state that state makes, which rebuild and release rebuild and
     * drop, with the windows that show opens in this order.
     */
    @SafeVarargs
    protected static void create(Runnable state, Runnable rebuild, Runnable release, Supplier<IWindowContent>... windows) {
        if (_instance != null) {
            return;
        }
        PPSManager.rebuild = rebuild;
        PPSManager.release = release;
        PPSManager.windows = List.of(windows);
        try {
            state.run();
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
        release.run();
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
            rebuild.run();
            windows.forEach(window -> open(window.get()));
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
