/*
 * Plugs the configuration tool into a host application built on the NetBeans window system. It
 * builds the tool's dockable windows, fills a named menu and toolbar in the host's main window
 * with commands, and keeps a map from window ID to IDEWindow container. Construction opens the
 * default windows and registers for events, then a job on the Swing event thread walks the main
 * window's component tree until the menu bar, named menu and named toolbar are found, and only
 * then populates them. Selection and dirty-state events flow back through handleEvent, and destroy
 * unregisters, hides the menu and toolbar and closes every registered window.
 */
package com.microchip.mh3.mplx_launcher.windowmanager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.ConfigurationDirtyDialog;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.window.ActiveIndexWindow;
import com.microchip.mh3.window.AvailableComponentWindow;
import com.microchip.mh3.window.ConfigTreeWindow;
import com.microchip.mh3.window.ConsoleWindow;
import com.microchip.mh3.window.DesignGraphWindow;
import com.microchip.mh3.window.HelpWindow;
import com.microchip.mh3.window.NewsWindow;
import com.microchip.mh3.window.PreferencesWindow;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.openide.awt.MenuBar;
import org.openide.awt.Toolbar;
import org.openide.util.Lookup;
import org.openide.windows.Mode;

public class IDEWindowManager extends WindowManager implements EventHandler
{
    /**
     * Registered containers keyed by window ID; openFloatingWindow adds entries, closeWindow
     * removes them, and destroy empties the map and sets it to null, after which getWindowNames
     * returns an empty set.
     */
    private Map<String, IDEWindow> windows = new HashMap<String, IDEWindow>();

    /**
     * Each content window built in createWindows is paired with the IDEWindow container that wraps
     * it; handleEvent renames the first four containers from their content's pretty name.
     */
    AvailableComponentWindow availableWindow;
    IDEWindow availableContainer;
    ActiveIndexWindow activeWindow;
    IDEWindow activeContainer;
    DesignGraphWindow graphWindow;
    IDEWindow graphContainer;
    ConfigTreeWindow treeWindow;
    IDEWindow treeContainer;
    ConsoleWindow consoleWindow;
    IDEWindow consoleContainer;
    NewsWindow newsWindow;
    IDEWindow newsContainer;
    HelpWindow helpWindow;
    IDEWindow helpContainer;

    /**
     * Set by scrapeComponents while it walks the main window; they stay null until a matching
     * component is found, and populateMenuAndToolbar and destroy use them.
     */
    MenuBar mainMenuBar;
    JMenu mhcMenu;
    JToolBar mhcToolBar;
    /**
     * Created in populateMenuAndToolbar, so addPluginLauncher and removePluginLauncher need that
     * method to have run first.
     */
    JMenu pluginLaunchMenu;
    /**
     * Launcher items kept sorted by lower-cased text; the Tools menu is rebuilt from this list on
     * every add or remove.
     */
    List<JMenuItem> launcherItems = new ArrayList<JMenuItem>();
    /**
     * Enabled only while at least one component is selected, as set in handleEvent.
     */
    JMenuItem dumpSelectedItem;

    /**
     * Walks the tree depth first and stores matches in fields rather than returning them; if
     * several components match, the last one visited wins. Children that are not JComponents are
     * skipped together with everything beneath them.
     */
    private void scrapeComponents(JComponent parent)
    {
        for (int i = 0; i < parent.getComponentCount(); i++)
        {
            if (parent.getComponent(i) instanceof JComponent)
            {
                JComponent c = (JComponent) parent.getComponent(i);

                // The menu bar is matched by type alone, while the menu and toolbar below also
                // need their exact component name.
                if (c instanceof MenuBar)
                {
                    mainMenuBar = (MenuBar) c;
                }

                if (c instanceof JMenu)
                {
                    int y=0;
                    if (c.getName() != null && c.getName().equals("MHC_Menu"))
                    {
                        mhcMenu = (JMenu) c;
                    }
                }

                if (c instanceof JToolBar)
                {
                    String name = c.getName();
                    if (c.getName() != null && c.getName().equals("MHC_ToolBar"))
                    {
                        mhcToolBar = (JToolBar) c;
                    }
                }

                // Recurses into every JComponent, including ones just matched, since the named
                // menu sits inside the menu bar.
                scrapeComponents(c);
            }
        }
    }

    /**
     * Builds seven content windows, each wrapped in a container that cannot be closed, opened as
     * floating and then docked into a named mode of the host window system.
     */
    private void createWindows()
    {
        // Starting from an empty map means a second call keeps no containers from an earlier run.
        windows.clear();
        // create default windows

        availableWindow = new AvailableComponentWindow();
        availableContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(availableWindow);
        availableContainer.setClosable(false);
        // When the shared instance is this manager, openFloatingWindow is what puts the container
        // into the windows map, and stackOnto ignores containers missing from that map, so this
        // call has to come before stackOnto.
        WindowManager.getInstance().openFloatingWindow(availableContainer);
        WindowManager.getInstance().stackOnto(availableContainer, "navigator");

        activeWindow = new ActiveIndexWindow();
        activeContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(activeWindow);
        activeContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(activeContainer);
        WindowManager.getInstance().stackOnto(activeContainer, "explorer");

        graphWindow = new DesignGraphWindow();
        graphContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(graphWindow);
        graphContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(graphContainer);
        // A null mode name makes stackOnto skip docking, so the graph stays a floating window.
        WindowManager.getInstance().stackOnto(graphContainer, null);

        treeWindow = new ConfigTreeWindow();
        treeContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(treeWindow);
        treeContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(treeContainer);
        WindowManager.getInstance().stackOnto(treeContainer, "properties");

        consoleWindow = new ConsoleWindow();
        consoleContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(consoleWindow);
        consoleContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(consoleContainer);
        WindowManager.getInstance().stackOnto(consoleContainer, "output");

        newsWindow = new NewsWindow();
        newsContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(newsWindow);
        newsContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(newsContainer);
        // The news window uses the same output mode as the console, so both land in the same
        // docking area.
        WindowManager.getInstance().stackOnto(newsContainer, "output");

        helpWindow = new HelpWindow();
        helpContainer = (IDEWindow) WindowManager.getInstance().createWindowContainer(helpWindow);
        helpContainer.setClosable(false);
        WindowManager.getInstance().openFloatingWindow(helpContainer);
        WindowManager.getInstance().stackOnto(helpContainer, "properties");

        // request visible
        availableContainer.requestVisible();
        // Five containers are asked to become visible here; the console and help containers are
        // opened and docked but not brought forward.
        activeContainer.requestVisible();
        graphContainer.requestVisible();
        treeContainer.requestVisible();
        newsContainer.requestVisible();
    }

    /**
     * Windows are created first so the containers that handleEvent renames exist before the
     * handler is registered, while the menu and toolbar work is deferred to the event thread,
     * where the main window's components are scanned.
     */
    public IDEWindowManager()
    {
        // create main windows
        createWindows();

        // Receives the event types listed in FILTER through getEventFilters and handleEvent.
        Events.addHandler(this);

        // menu and toolbar items are added later, on the event thread
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // keep retrying until both the main menu bar and the MHC toolbar are found
                Frame mainWin = org.openide.windows.WindowManager.getDefault().getMainWindow();
                // Only the main window's direct children are visited here; scrapeComponents
                // descends further. Each child is cast to JComponent, so a child of another type
                // would make the cast throw.
                for (int i = 0; i < mainWin.getComponentCount(); i++)
                {
                    Component c = mainWin.getComponent(i);
                    scrapeComponents((JComponent) c);
                }

                // The menu bar, toolbar and mhcMenu are all checked here, since
                // populateMenuAndToolbar uses each of them.
                if (mainMenuBar != null && mhcToolBar != null && mhcMenu != null)
                {
                    // Runs once, on the first pass where all three fields are non-null, because
                    // the job does not reschedule itself after that.
                    populateMenuAndToolbar();
                }
                else
                {
                    // Re-queues this same Runnable, so the scan repeats on a later pass of the
                    // event queue.
                    SwingUtilities.invokeLater(this);
                }
            }
        });
    }

    /**
     * Replaces the contents of the named menu and toolbar with the tool's commands; load, save,
     * import, export and generate appear both as menu items and as buttons with the same actions.
     * It also creates the Tools submenu and the dump item that other methods depend on.
     */
    private void populateMenuAndToolbar()
    {
        // Clearing first keeps entries already in this menu from mixing with the ones added below.
        mhcMenu.removeAll();

        JMenuItem saveStateItem = new JMenuItem("Save State");
        saveStateItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Core.getInstance().save();
            }
        });
        mhcMenu.add(saveStateItem);

        JMenuItem saveStateAsItem = new JMenuItem("Save State As");
        saveStateAsItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Core.getInstance().saveAs();
            }
        });
        mhcMenu.add(saveStateAsItem);

        JMenuItem loadStateItem = new JMenuItem("Load State");
        loadStateItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Load failures are caught and logged here, while Save and Save As let any
                // exception leave the listener.
                try
                {
                    Core.getInstance().promptForLoad();
                }
                catch (Exception ex)
                {
                    Log.printException(ex);
                }
            }
        });
        mhcMenu.add(loadStateItem);

        mhcMenu.add(new JPopupMenu.Separator());

        JMenuItem importItem = new JMenuItem("Import");
        importItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    ImportExport.doImport();
                }
                catch (Exception ex)
                {
                    // Failures are reported under the Init subsystem as two error lines, the fixed
                    // message and then the exception's text.
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, "Import function generated an exception");
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
                }
            }
        });
        mhcMenu.add(importItem);

        JMenuItem exportItem = new JMenuItem("Export");
        exportItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    ImportExport.doExport();
                }
                catch (Exception ex)
                {
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, "Export function generated an exception");
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
                }
            }
        });
        mhcMenu.add(exportItem);

        mhcMenu.add(new JPopupMenu.Separator());
        mhcMenu.add(new JPopupMenu.Separator());

        JMenuItem preferencesItem = new JMenuItem("Preferences");
        preferencesItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                PreferencesWindow win = new PreferencesWindow();
                // Centers the preferences window over the frame found by getRootFrame; when that
                // is null, Swing centers it on the screen instead.
                win.setLocationRelativeTo(getRootFrame());
                win.setVisible(true);
            }
        });
        mhcMenu.add(preferencesItem);

        mhcMenu.add(new JPopupMenu.Separator());

        JMenuItem generateItem = new JMenuItem("Generate Code");
        generateItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Generation runs once the dialog call returns, whether or not the state was
                // dirty; the dialog is only shown first when the global dirty flag is set.
                if (State.getGlobalDirtyState())
                {
                    ConfigurationDirtyDialog cdd = new ConfigurationDirtyDialog();
                    cdd.setVisible(true);
                }
                Generate.generateConfiguration();
            }
        });
        mhcMenu.add(generateItem);

        mhcMenu.add(new JPopupMenu.Separator());
        // Starts empty; plugin items arrive later through addPluginLauncher.
        pluginLaunchMenu = new JMenu("Tools");
        mhcMenu.add(pluginLaunchMenu);

        mhcMenu.add(new JPopupMenu.Separator());
        JMenu utilitiesMenu = new JMenu("Utilities");
        mhcMenu.add(utilitiesMenu);

        JMenu configDatabaseMenu = new JMenu("Configuration Database");
        utilitiesMenu.add(configDatabaseMenu);

        JMenuItem dumpActiveItem = new JMenuItem("Dump Active Components");
        dumpActiveItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dumpActiveComponents();
            }
        });
        configDatabaseMenu.add(dumpActiveItem);
        // Kept in a field because handleEvent toggles its enabled state as components are selected
        // and deselected.
        dumpSelectedItem = new JMenuItem("Dump Selected Components");
        dumpSelectedItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dumpSelectedComponents();
            }
        });
        configDatabaseMenu.add(dumpSelectedItem);

        mhcMenu.add(new JPopupMenu.Separator());

        JMenuItem exitItem = new JMenuItem("Exit");
        mhcMenu.add(exitItem);
        exitItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Core.getInstance().requestShutdown(false);
            }
        });

        // destroy hides this menu and the toolbar rather than removing them, and these setVisible
        // calls show them once populated.
        mhcMenu.setVisible(true);

        // setup toolbar
        mhcToolBar.removeAll();
        JButton loadButton;
        JButton saveButton;
        JButton importButton;
        JButton exportButton;
        JToolBar.Separator importExportSeparator;
        JButton checkConfigButton;
        JToolBar.Separator generateSeparator;
        JButton generateButton;
        JButton plugButton;

        loadButton = new JButton();
        saveButton = new JButton();
        importButton = new JButton();
        exportButton = new JButton();
        importExportSeparator = new JToolBar.Separator();
        checkConfigButton = new JButton();
        generateSeparator = new JToolBar.Separator();
        generateButton = new JButton();
        plugButton = new JButton();


        // Icons are loaded from the class path. The load button is held at 29 by 27 pixels by
        // matching minimum and maximum sizes, and is not focusable, so clicking it leaves keyboard
        // focus where it was.
        loadButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/folder2.png")));
        loadButton.setToolTipText("Load MHC State");
        loadButton.setFocusable(false);
        loadButton.setHorizontalTextPosition(SwingConstants.CENTER);
        loadButton.setMaximumSize(new Dimension(29, 27));
        loadButton.setMinimumSize(new Dimension(29, 27));
        loadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        loadButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    Core.getInstance().promptForLoad();
                }
                catch (Exception ex)
                {
                    Log.printException(ex);
                }
            }
        });
        mhcToolBar.add(loadButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/save_icon.png")));
        saveButton.setToolTipText("Save MHC State");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setMaximumSize(new Dimension(29, 27));
        saveButton.setMinimumSize(new Dimension(29, 27));
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                Core.getInstance().save();
            }
        });
        mhcToolBar.add(saveButton);

        importButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/export.png")));
        importButton.setToolTipText("Import Data");
        importButton.setFocusable(false);
        importButton.setHorizontalTextPosition(SwingConstants.CENTER);
        importButton.setMaximumSize(new Dimension(29, 27));
        importButton.setMinimumSize(new Dimension(29, 27));
        // Import and export also set a preferred size, so the toolbar lays them out at exactly 29
        // by 27.
        importButton.setPreferredSize(new Dimension(29, 27));
        importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        importButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    ImportExport.doImport();
                }
                catch (Exception ex)
                {
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, "Import function generated an exception");
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
                }
            }
        });
        mhcToolBar.add(importButton);

        exportButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/import.png")));
        exportButton.setToolTipText("Export Data");
        exportButton.setFocusable(false);
        exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportButton.setMaximumSize(new Dimension(29, 27));
        exportButton.setMinimumSize(new Dimension(29, 27));
        exportButton.setPreferredSize(new Dimension(29, 27));
        exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    ImportExport.doExport();
                }
                catch (Exception ex)
                {
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, "Export function generated an exception");
                    Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
                }
            }
        });
        mhcToolBar.add(exportButton);

        // No size limits are set on this button, so the toolbar sizes it from its icon.
        generateButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/generate.png")));
        generateButton.setToolTipText("Generate Code");
        generateButton.setFocusable(false);
        generateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        generateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        generateButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                if (State.getGlobalDirtyState())
                {
                    ConfigurationDirtyDialog cdd = new ConfigurationDirtyDialog();
                    cdd.setVisible(true);
                }
                Generate.generateConfiguration();
            }
        });
        mhcToolBar.add(generateButton);

        mhcToolBar.setVisible(true);
    }

    /**
     * Removes the event handler first so no selection or dirty event reaches the menus or
     * containers while they are being torn down.
     */
    @Override
    public void destroy()
    {
        Events.removeHandler(this);
        if (mhcToolBar != null)
        {
            mhcToolBar.setVisible(false);
        }
        if (mhcMenu != null)
        {
            mhcMenu.setVisible(false);
        }

        //close all our windows
        for (String name : windows.keySet())
        {
            // Each window is closed and then destroyed; the map is only read in this loop and
            // cleared after it ends, so the key set is not changed while being iterated.
            IDEWindow win = windows.get(name);
            win.close();
            win.destroy();
        }
        windows.clear();
        windows = null;

        super.destroy();
    }

    /**
     * Returns the first JFrame, in the order Frame.getFrames gives, whose title starts with the
     * fixed prefix below, or null when no frame matches.
     */
    @Override
    public JFrame getRootFrame()
    {
        // find/return top level frame (MPLAB) by scanning all frames
        Frame[] frames = Frame.getFrames();
        for (Frame frm : frames)
        {
            if (frm instanceof JFrame && frm.getTitle().startsWith("MPLAB"))
            {
                return (JFrame) frm;
            }
        }
        return null;
    }

    @Override
    public void requestRootFocus()
    {

    }

    /**
     * Every container this manager hands out is an IDEWindow, which the casts in
     * openFloatingWindow, stackOnto and createWindows rely on.
     */
    @Override
    public IWindow createWindowContainer(IWindowContent content)
    {
        return new IDEWindow(content);
    }

    public Set<String> getWindowNames()
    {
        if (windows == null)
        {
            return new HashSet<String>();
        }
        // Returns the map's live key set, so later opens and closes show through it, and removing
        // a name from it also removes that window from the map.
        return windows.keySet();
    }

    public String getWindowDisplayName(String name)
    {
        // Unknown names give null rather than an exception.
        if (!windows.containsKey(name))
        {
            return null;
        }
        return windows.get(name).getDisplayName();
    }

    public void reset()
    {

    }

    public void openMainWindow(IWindow win, double x, double y, double width, double height)
    {
    }

    /**
     * Opens the container and then records it under its window ID; a second window with the same
     * ID replaces the earlier map entry. Only IDEWindow instances are accepted, since the casts
     * throw for any other IWindow.
     */
    @Override
    public void openFloatingWindow(IWindow win)
    {
        ((IDEWindow)win).open();
        windows.put(win.getWindowID(), (IDEWindow) win);
    }

    /**
     * Unknown names are ignored. Otherwise the window is closed, dropped from the map, and a
     * WindowRemovedEvent carrying its name is queued through raiseEventLater instead of being
     * raised during this call.
     */
    public void closeWindow(String name)
    {
        if (!windows.containsKey(name))
        {
            return;
        }
        IDEWindow target = windows.get(name);
        target.canClose();
        target.close();
        windows.remove(name);
        Events.raiseEventLater(new WindowManager.WindowRemovedEvent(name));
    }

    /**
     * Reopens a registered window; unknown names are ignored.
     */
    public void showWindow(String name)
    {
        if (!windows.containsKey(name))
        {
            return;
        }

        IDEWindow target = windows.get(name);
        target.open();
    }

    public void hideWindow(String name)
    {

    }

    public void focusWindow(String name)
    {
        int i=0;
    }

    public boolean windowIsVisible(String name)
    {
        return false;
    }

    /**
     * Docks a registered window into the host mode with the given name and reopens it there. A
     * window not in the map, a null name and a mode name the host cannot find all leave the window
     * where it is.
     */
    @Override
    public void stackOnto(IWindow win, String name)
    {
        if (!windows.containsKey(win.getWindowID()))
        {
            return;
        }

        if (name != null)
        {
            // Mode names belong to the host window system, such as the explorer, navigator,
            // properties and output names passed from createWindows.
            Mode mode = org.openide.windows.WindowManager.getDefault().findMode(name);
            if (mode != null)
            {
                mode.dockInto((IDEWindow)win);
                // reopen the window after docking it into the mode
                ((IDEWindow)win).open();
            }
        }
    }

    public Rectangle getWindowBounds(String name)
    {
        return null;
    }

    public void centerWindow(String name, Rectangle rect)
    {
        int i=0;
    }

    public void storeState(File file) throws Exception
    {
    }

    public void loadState(File file) throws Exception
    {
    }

    /**
     * Returns null for names not in the map.
     */
    public IWindow getWindow(String name)
    {
        return windows.get(name);
    }

    /**
     * Shows or hides a host toolbar through reflection: the toolbar configuration class is loaded
     * with the global class loader found via Lookup, its configuration named Standard is fetched,
     * and setToolbarVisible is called on it. Any failure along the way is rethrown wrapped in an
     * IllegalArgumentException.
     */
    public static void setToolbarVisible(Toolbar toolbar, boolean visible)
    {
        try
        {
            ClassLoader cl = Lookup.getDefault().lookup(ClassLoader.class);
            Class cToolbarConfiguration = cl.loadClass("org.netbeans.core.windows.view.ui.toolbars.ToolbarConfiguration");

            Object toolbarConfig = cToolbarConfiguration.getMethod("findConfiguration", String.class).invoke(cToolbarConfiguration, "Standard");

            // The boolean is boxed for invoke and unboxed again to match the primitive parameter
            // type Boolean.TYPE.
            toolbarConfig.getClass().getMethod("setToolbarVisible", Toolbar.class, Boolean.TYPE).invoke(toolbarConfig, toolbar, visible);
        }
        catch (Exception ex)
        {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Adding the same item twice is ignored. Each accepted item triggers a full re-sort by
     * lower-cased text and a rebuild of the Tools menu, so items titled zeta, Alpha and beta
     * always read Alpha, beta, zeta whatever order they were added in. Every item needs non-null
     * text, and the Tools menu must already exist.
     */
    public void addPluginLauncher(JMenuItem menuItem)
    {
        if (launcherItems.contains(menuItem))
        {
            return;
        }

        launcherItems.add(menuItem);

        Collections.sort(launcherItems, new Comparator<JMenuItem>()
        {
            public int compare(JMenuItem o1, JMenuItem o2)
            {
                // Lower-casing both texts makes the order ignore case; texts that differ only in
                // case compare equal and keep their relative order, since Collections.sort is
                // stable.
                return o1.getText().toLowerCase().compareTo(o2.getText().toLowerCase());
            }
        });

        pluginLaunchMenu.removeAll();
        for (JMenuItem launcherItem : launcherItems)
        {
            pluginLaunchMenu.add(launcherItem);
        }
    }

    /**
     * Removal keeps the remaining items in sorted order, so the menu is rebuilt without sorting
     * again; items that were never added are ignored.
     */
    public void removePluginLauncher(JMenuItem menuItem)
    {
        if (!launcherItems.contains(menuItem))
        {
            return;
        }
        launcherItems.remove(menuItem);
        pluginLaunchMenu.removeAll();
        for (JMenuItem launcherItem : launcherItems)
        {
            pluginLaunchMenu.add(launcherItem);
        }
    }

    /**
     * Status messages go to the log under the StatusMessage subsystem at user level rather than to
     * a status bar.
     */
    public void setStatusMessage(String msg)
    {
        Log.write("StatusMessage", Log.Severity.Info, msg, Log.Level.USER);
    }

    /**
     * Asks where to save, offering dump.txt in the project configuration folder, and writes the
     * text returned by dumpAllComponents there. Cancelling writes nothing; a failure is logged for
     * the user and its stack trace printed.
     */
    void dumpActiveComponents()
    {
        JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Dump Active Database Components");
        String path = Environment.projectConfigurationPath() + "/dump.txt";

        File file = new File(path);
        fc.setSelectedFile(file);

        fc.setFileFilter(new FileFilter()
        {
            // Lists folders so the user can browse, and otherwise only names ending in .txt,
            // compared case-sensitively, so a file ending in .TXT is hidden.
            @Override
            public boolean accept(File path)
            {
                if (path.isDirectory())
                {
                    return true;
                }
                String name = path.toString();
                if ((name != null) && !name.isEmpty())
                {
                    return name.endsWith(".txt");
                }
                return false;
            }

            @Override
            public String getDescription()
            {
                return "*.txt";
            }
        });

        int rVal = fc.showSaveDialog(WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                // The dump is built only after the user confirms, so cancelling never reads the
                // database.
                StringBuilder dump = Database.get().getComponentManager().dumpAllComponents();
                Utils.writeFile(fc.getSelectedFile(), dump.toString());
            }
            catch (Exception ex)
            {
                Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Failed to dump database symbols.", Log.Level.USER);
                Log.printException(ex);
            }
        }
    }

    /**
     * Same flow as dumpActiveComponents but writes the text from dumpSelectedComponents; the menu
     * item that calls it is disabled while nothing is selected.
     */
    void dumpSelectedComponents()
    {
        JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Dump Selected Database Components");
        String path = Environment.projectConfigurationPath() + "/dump.txt";

        File file = new File(path);
        fc.setSelectedFile(file);

        fc.setFileFilter(new FileFilter()
        {
            @Override
            public boolean accept(File path)
            {
                if (path.isDirectory())
                {
                    return true;
                }
                String name = path.toString();
                if ((name != null) && !name.isEmpty())
                {
                    return name.endsWith(".txt");
                }
                return false;
            }

            @Override
            public String getDescription()
            {
                return "*.txt";
            }
        });

        int rVal = fc.showSaveDialog(WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION)
        {
            try
            {
                StringBuilder dump = Database.get().getComponentManager().dumpSelectedComponents();
                Utils.writeFile(fc.getSelectedFile(), dump.toString());
            }
            catch (Exception ex)
            {
                Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Failed to dump database symbols.", Log.Level.USER);
                Log.printException(ex);
            }
        }
    }

    /**
     * Event types this handler subscribes to; handleEvent branches on the same three types.
     */
    private static final Class[] FILTER = {DatabaseEvents.ComponentSelectedEvent.class, DatabaseEvents.ComponentDeselectedEvent.class, State.DirtyEvent.class};

    /**
     * Returns the same static array on every call.
     */
    public Class<?>[] getEventFilters()
    {
        return FILTER;
    }

    /**
     * Selection and deselection events recompute the dump item's enabled state from the current
     * selected count, so it follows the count rather than the single event. A dirty event reads
     * the global dirty flag at handling time, not from the event, and renames only the four main
     * containers; console, news and help keep their names. The dump item exists only after
     * populateMenuAndToolbar has run.
     */
    public void handleEvent(Event evt) throws Exception
    {
        if ((evt instanceof DatabaseEvents.ComponentSelectedEvent) || (evt instanceof DatabaseEvents.ComponentDeselectedEvent))
        {
            dumpSelectedItem.setEnabled(Database.get().getComponentManager().getSelectedComponentCount() > 0);
        }
        else if (evt instanceof State.DirtyEvent)
        {
            // mark window titles with '*' while the configuration is dirty
            if (!State.getGlobalDirtyState())
            {
                availableContainer.setName(availableWindow.getPrettyName());
                activeContainer.setName(activeWindow.getPrettyName());
                graphContainer.setName(graphWindow.getPrettyName());
                treeContainer.setName(treeWindow.getPrettyName());
            }
            else
            {
                // A pretty name P becomes P* while dirty, and the clean branch above restores
                // plain P, so repeated dirty events never add a second star.
                availableContainer.setName(availableWindow.getPrettyName() + "*");
                activeContainer.setName(activeWindow.getPrettyName() + "*");
                graphContainer.setName(graphWindow.getPrettyName() + "*");
                treeContainer.setName(treeWindow.getPrettyName() + "*");
            }
        }
    }

    public String getHandlerName()
    {
        // we are both the WM and an event handler, so give the default name
        return getClass().getSimpleName();
    }
}
