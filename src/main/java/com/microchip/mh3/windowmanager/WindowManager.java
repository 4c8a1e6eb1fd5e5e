package com.microchip.mh3.windowmanager;

import com.microchip.utils.event.Event;

import java.awt.Rectangle;
import java.io.File;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Base class for the application's window manager.
 * <p>
 * The Window Manager controls the placement and visibility of windows in the
 * main application window. It maintains a visible set of main windows, which
 * may be stacked, and a set of floating windows, which can exist anywhere in
 * the uppermost layer of the application window. When open, a floating window
 * is always above the main window stacks, and floating windows are arranged
 * from bottom to top with the most recently opened ones on top of older ones.
 * <p>
 * Most application components need to stay aware of the Window Manager state at
 * all times. To allow for this, the WindowManager class publishes a set of
 * events when its state changes. Components should use the {@code Events}
 * system to monitor these events and respond accordingly.
 *
 */
public abstract class WindowManager
{

    /**
     * Published when the window manager is reset and all windows and layout data are discarded.
     */
    public static class ResetEvent extends Event
    {

        public String getID()
        {
            return "WindowManagerReset";
        }
    }

    /**
     * Published once a layout has been loaded from a file.
     */
    public static class StateLoadedEvent extends Event
    {

        public String getID()
        {
            return "WindowManagerStateLoaded";
        }
    }

    /**
     * The id is that of the window that was added.
     */
    public static class WindowAddedEvent extends Event
    {

        public String id;

        public WindowAddedEvent(String id)
        {
            this.id = id;
        }

        public String getID()
        {
            return "WindowManagerWindowAdded";
        }
    }

    /**
     * The id is that of the window that was removed.
     */
    public static class WindowRemovedEvent extends Event
    {

        public String id;

        public WindowRemovedEvent(String id)
        {
            this.id = id;
        }

        public String getID()
        {
            return "WindowManagerWindowRemoved";
        }
    }
    /**
     * Holds the first manager created and still not destroyed; it is null before that and after
     * destroy.
     */
    private static WindowManager instance;

    /**
     * Get the singleton Window Manager instance.
     * @return The Window Manager.
     */
    public static WindowManager getInstance()
    {
        return instance;
    }

    /**
     * Create a new WindowManager. Only the first WindowManager that is
     * created becomes the singleton instance; any later ones are not
     * registered.
     */
    public WindowManager()
    {
        // A later manager is still built and usable, but getInstance keeps returning the first
        // one.
        if (instance != null)
        {
            /*
             * Only one window manager
             */
            return;
        }
        instance = this;
    }

    /**
     * Destroy the window manager by clearing the singleton instance, which
     * allows a new window manager to be created.
     */
    public void destroy()
    {
        // Clears the instance even when this object is not the registered one, so destroying a
        // stray manager also unregisters the real one.
        instance = null;
    }

    /**
     * Get the root frame of the main application window.
     * @return The main application window's root frame.
     */
    public abstract JFrame getRootFrame();

    /**
     * Request focus on the root frame of the main application window. This can
     * be used to return focus to the main window after operations that may
     * steal focus (such as opening a file chooser).
     */
    public abstract void requestRootFocus();

    /**
     * Create a container for a windowed component. If the component is already
     * opened in a container,
     * then this container will be returned. Opening a container will not open
     * a window for it.
     *
     * @param content The content that will be displayed in the window.
     * @return A new container for the content; if the content is already shown,
     * then the existing container will be returned.
     */
    public abstract IWindow createWindowContainer(IWindowContent content);

    /**
     * Get a window currently managed by the window manager.
     *
     * @param id Identifier of the window.
     * @return The window, or null if no such window exists.
     */
    public abstract IWindow getWindow(String id);

    /**
     * Get the set of all windows managed by the manager, both loaded and
     * unloaded.
     *
     * @return A set of window names.
     */
    public abstract Set<String> getWindowNames();

    /**
     * Get the pretty window display name for a window, as used on the toolbar.
     * @param id Identifier for the desired window.
     * @return The window's display name.
     */
    public abstract String getWindowDisplayName(String id);

    /**
     * Reset the window manager, discarding all windows and layout data.
     */
    public abstract void reset();

    /**
     * Open a main window stack. Windows in main stacks will be sized and
     * placed according to the Window Manager's main window layout. Multiple
     * calls to this method will create multiple main window stacks.
     *
     * @param window Contents of the first, and possibly only, window tab.
     * @param x Initial x location of the new main stack
     * @param y Initial y location of the new main stack
     * @param width Initial width of the new main stack
     * @param height Initial height of the new main stack
     */
    public abstract void openMainWindow(IWindow window, double x, double y, double width, double height);

    /**
     * Open a floating window. Floating windows are rendered above all other
     * windows, even when other windows are in focus.
     *
     * @param window Window to open
     */
    public abstract void openFloatingWindow(IWindow window);

    /**
     * Closes an open window, whether it is floating or stacked. If the window
     * was not fully initialized (the window was opened with a content ID rather
     * than content), it may still have an entry in the layout and be closeable.
     * When a window is closed, it will be automatically discarded.
     *
     * @param id ID of the window to close
     */
    public abstract void closeWindow(String id);

    /**
     * Shows a hidden window. If the window has sticky mode enabled, it will
     * be displayed in the current document if in a document view, or in the
     * currently selected tab of the other tab container otherwise.
     *
     * @param id ID of the window to show
     */
    public abstract void showWindow(String id);

    /**
     * Hides a visible window.
     *
     * @param id ID of the window to hide
     */
    public abstract void hideWindow(String id);

    /**
     * Set a specified window as focused. If the window is contained in a tabbed
     * stack, the stack will be set as focused, and the window will become the
     * visible window in the stack.
     *
     * @param id ID of the window to focus
     */
    public abstract void focusWindow(String id);

    /**
     * Check whether a specified window is visible. This will be true if the
     * window is loaded, not hidden, and visible within its stack (or is
     * floating, as floating windows are always rendered as active windows).
     *
     * @param id Window ID to check
     * @return true if the window is visible, false if the window is hidden
     * or not visible in its stack.
     */
    public abstract boolean windowIsVisible(String id);

    /**
     * Move a window to be displayed on top of an existing window, as a new tab
     * of the existing window's tab stack. This method will cause any non-loaded
     * windows to be loaded. The window to be moved will be unhidden, if it is
     * currently hidden, and will be set as the focused tab for the stack.
     *
     * @param win Window to stack
     * @param id ID of window to stack on
     */
    public abstract void stackOnto(IWindow win, String id);

    /**
     * Get the bounds (location and size) of an open window's container.
     *
     * @param id Window ID for which bounds are needed.
     * @return Bounding rectangle of the specified window's container.
     */
    public abstract Rectangle getWindowBounds(String id);

    /**
     * Center the specified window within a bounding rectangle. If the window is
     * not positioned within the rectangle, it will be moved to be centered, but
     * will not be resized. A window tab stack will be moved as a whole, and may
     * not be resized.
     *
     * @param id Window ID to move
     * @param bounds Bounds in which the window is to be centered
     */
    public abstract void centerWindow(String id, Rectangle bounds);

    /**
     * Store the current window manager state into the specified file. If a file
     * with the same name already exists, it will be overwritten.
     *
     * @param saveFile File to write the layout to.
     * @throws Exception If the layout file can't be written.
     */
    public abstract void storeState(File saveFile) throws Exception;

    /**
     * Load the current window manager state from a layout file. If the file
     * doesn't exist, or otherwise can't be read, this method throws an
     * exception. If the file can be read, other windows managed by the
     * window manager are closed automatically.
     *
     * @param loadFile File to load the layout from.
     * @throws Exception If the given file doesn't exist or can't be opened.
     */
    public abstract void loadState(File loadFile) throws Exception;

    /**
     * Add a plugin launcher to the plugin launcher menu. The menu is created
     * empty; after all plugins have been loaded, this method should be called
     * once for each plugin that has a launcher registered. (Some plugins may be
     * available for use without a main launcher, and only have submenu options
     * or right-click options.)
     *
     * @param launcher Launcher to add
     */
    public abstract void addPluginLauncher(JMenuItem launcher);

    /**
     * Remove a plugin launcher from the plugin launcher menu. This method can
     * be called to refresh the launcher menu when a plugin is uninstalled. It
     * may also be useful for managing the activation of a launcher, for
     * instance to deactivate the launcher when a plugin is already opened.
     *
     * @param launcher Launcher to remove
     */
    public abstract void removePluginLauncher(JMenuItem launcher);

    /**
     * Shows a status message on the application status bar.
     * @param message The message to show in the status bar.
     */
    public abstract void setStatusMessage(String message);
}
