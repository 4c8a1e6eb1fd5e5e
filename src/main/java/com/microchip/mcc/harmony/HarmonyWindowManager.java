/*
 * Keeps each opened plugin window in windows under its content ID, wrapping the content in a
 * HarmonyWindow whose host component is built on its first open. open registers and shows a
 * window, raising WindowAddedEvent only for an ID not yet registered; closed, reached from the
 * host's close callback or from closeWindow, unregisters it and raises WindowRemovedEvent later.
 * hideWindow and showWindow only close and reopen the host component, so the entry stays.
 * Launchers are kept per menu item in the order they were added.
 */
package com.microchip.mcc.harmony;

import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.core.windowComponent.IWindowComponent;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Window manager used when the library runs inside the code-configurator host. Plugin windows open
 * as host window components, and plugin launchers are kept in launcherItems, where the graph's
 * plugin list reads them. The host lays out its own windows, so layout and state calls have
 * nothing to do.
 */
public class HarmonyWindowManager extends WindowManager
{
    /**
     * Registered plugin launchers, each with the text it had when added.
     */
    public final Map<JMenuItem, String> launcherItems = new LinkedHashMap<>();
    /**
     * Opened windows by content ID, in the order first registered; a window enters in open and
     * leaves in closed.
     */
    private final Map<String, HarmonyWindow> windows = new LinkedHashMap<>();

    /**
     * Closes every window, drops the launchers and frees the manager for the next library load.
     */
    public void cleanup()
    {
        // Loops over a copy of the keys because closeWindow removes entries from the map.
        new ArrayList<>(windows.keySet()).forEach(this::closeWindow);
        launcherItems.clear();
        destroy();
    }

    @Override
    public JFrame getRootFrame()
    {
        // Takes the first visible JFrame found; with none visible the result is null and
        // requestRootFocus does nothing.
        for (Frame frame : Frame.getFrames())
        {
            if (frame instanceof JFrame && frame.isVisible())
            {
                return (JFrame) frame;
            }
        }
        return null;
    }

    @Override
    public void requestRootFocus()
    {
        JFrame root = getRootFrame();
        if (root != null)
        {
            root.requestFocus();
        }
    }

    @Override
    public IWindow createWindowContainer(IWindowContent content)
    {
        // An ID already registered gets its existing window and host component back; a new window
        // stays out of the map until it is opened.
        HarmonyWindow win = windows.get(content.getContentID());
        return win != null ? win : new HarmonyWindow(content);
    }

    @Override
    public IWindow getWindow(String id)
    {
        return windows.get(id);
    }

    @Override
    public Set<String> getWindowNames()
    {
        return windows.keySet();
    }

    @Override
    public String getWindowDisplayName(String id)
    {
        HarmonyWindow win = windows.get(id);
        return win == null ? null : win.getDisplayName();
    }

    @Override
    public void reset()
    {
        // Copies the keys for the same reason as cleanup; unlike cleanup it keeps the launchers
        // and raises ResetEvent once the windows are closed.
        new ArrayList<>(windows.keySet()).forEach(this::closeWindow);
        Events.raiseEvent(new WindowManager.ResetEvent());
    }

    @Override
    public void openMainWindow(IWindow window, double x, double y, double width, double height)
    {
        // The host places its windows itself, so position and size are ignored and a main window
        // opens like a floating one.
        openFloatingWindow(window);
    }

    @Override
    public void openFloatingWindow(IWindow window)
    {
        open((HarmonyWindow) window, IWindowComponent.WindowLocation.MODULE_VIEW);
    }

    private void open(HarmonyWindow win, IWindowComponent.WindowLocation location)
    {
        // The host component is built once, so the title and location given at the first open stay
        // with the window.
        if (win.component == null)
        {
            JPanel view = new JPanel(new BorderLayout());
            view.add(win.getContent(), BorderLayout.CENTER);
            win.location = location;
            // The close callback runs closed, so a window closed from the host is unregistered as
            // well.
            win.component = ServiceFactory.getWindowService().newSwingWindowComponentBuilder()
                    .setTitle(win.getDisplayName())
                    .setDefaultLocation(location)
                    .setView(view)
                    .setOnClose(() -> closed(win))
                    .build();
        }
        // put returns the previous entry, so added is true only when the ID was not registered;
        // opening a registered window again raises no second WindowAddedEvent.
        boolean added = windows.put(win.getWindowID(), win) == null;
        win.component.open();
        win.component.activate();
        if (added)
        {
            Events.raiseEvent(new WindowManager.WindowAddedEvent(win.getWindowID()));
        }
        if (win.listener != null)
        {
            win.listener.windowOpened();
        }
    }

    private void closed(HarmonyWindow win)
    {
        // Removal comes before the listener and the event, so both see the window already gone.
        windows.remove(win.getWindowID());
        if (win.listener != null)
        {
            win.listener.windowClosed();
        }
        Events.raiseEventLater(new WindowManager.WindowRemovedEvent(win.getWindowID()));
    }

    @Override
    public void closeWindow(String id)
    {
        HarmonyWindow win = windows.get(id);
        if (win == null)
        {
            // Unknown IDs are ignored.
            return;
        }
        win.component.close();
        closed(win);
    }

    @Override
    public void showWindow(String id)
    {
        HarmonyWindow win = windows.get(id);
        if (win != null)
        {
            // Unlike open, this raises no event and calls no listener.
            win.component.open();
        }
    }

    /**
     * A hidden window stays registered and can be shown again.
     */
    @Override
    public void hideWindow(String id)
    {
        HarmonyWindow win = windows.get(id);
        if (win != null)
        {
            win.component.close();
        }
    }

    @Override
    public void focusWindow(String id)
    {
        HarmonyWindow win = windows.get(id);
        if (win != null)
        {
            win.component.activate();
        }
    }

    @Override
    public boolean windowIsVisible(String id)
    {
        HarmonyWindow win = windows.get(id);
        // Visible only while registered and with its host component open.
        return win != null && !win.isHidden();
    }

    /**
     * The window opens in the host area of the window it is stacked onto.
     */
    @Override
    public void stackOnto(IWindow win, String id)
    {
        HarmonyWindow target = windows.get(id);
        // With no registered target the window opens in the module view.
        open((HarmonyWindow) win, target != null ? target.location : IWindowComponent.WindowLocation.MODULE_VIEW);
    }

    @Override
    public Rectangle getWindowBounds(String id)
    {
        HarmonyWindow win = windows.get(id);
        // Reports the content component's bounds; an unknown ID gives null.
        return win == null ? null : win.getContent().getBounds();
    }

    @Override
    public void centerWindow(String id, Rectangle bounds)
    {
    }

    @Override
    public void storeState(File saveFile) throws Exception
    {
    }

    @Override
    public void loadState(File loadFile) throws Exception
    {
    }

    @Override
    public void addPluginLauncher(JMenuItem launcher)
    {
        // The text is read now; a later change to the item's text does not reach the map, and
        // adding the same item again replaces its text but keeps its place.
        launcherItems.put(launcher, launcher.getText());
    }

    @Override
    public void removePluginLauncher(JMenuItem launcher)
    {
        launcherItems.remove(launcher);
    }

    @Override
    public void setStatusMessage(String message)
    {
        // Status messages go to the library's info log.
        Harmony3Library.harmonyInfoLog(this, message);
    }

    /**
     * A plugin window, shown through a host window component once opened.
     */
    private static class HarmonyWindow implements IWindow
    {
        private final IWindowContent content;
        /**
         * Set by the manager's open on the first open; null until then.
         */
        private IWindowComponent component;
        private IWindowComponent.WindowLocation location;
        /**
         * May stay null; the manager checks it before each call.
         */
        private IWindowStateListener listener;
        private boolean closable = true;

        HarmonyWindow(IWindowContent content)
        {
            this.content = content;
        }

        @Override
        public String getWindowID()
        {
            // The content ID is also the key in the manager's map, so two contents with one ID
            // share one window.
            return content.getContentID();
        }

        @Override
        public String getDisplayName()
        {
            return content.getPrettyName();
        }

        @Override
        public Component getContent()
        {
            return content.getContent();
        }

        @Override
        public Dimension getPreferredSize()
        {
            return content.getContent().getPreferredSize();
        }

        @Override
        public boolean getDirty()
        {
            return false;
        }

        @Override
        public boolean isHidden()
        {
            // A window never opened has no component and counts as hidden.
            return component == null || !component.isOpen();
        }

        @Override
        public boolean getClosable()
        {
            return closable;
        }

        @Override
        public void setClosable(boolean value)
        {
            closable = value;
        }

        @Override
        public void setStateListener(IWindowStateListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void destroy()
        {
            // Only the content is destroyed; the host component is left as it is.
            content.destroy();
        }
    }
}
