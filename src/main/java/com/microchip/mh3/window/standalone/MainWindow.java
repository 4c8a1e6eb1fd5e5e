/*
 * Builds and runs the main frame of the standalone configurator: a toolbar, a menu bar, a dock
 * area holding seven tool windows, a framework path label and a status bar. The constructor lays
 * out the Swing controls, hides items according to the core's run type, has the window manager
 * wrap each tool window in a container and registers the frame as an event handler. initialize
 * must then be called to fill the Window menu, attach the docking content, place the default
 * windows and restore the saved geometry and dock layout. After that, handleEvent turns dirty,
 * revert, configuration, database, selection, window and save events into title changes, enabled
 * states and menu rebuilds, while the menu and toolbar actions hand their work to the core,
 * import/export, generation and revert code.
 */
package com.microchip.mh3.window.standalone;

import bibliothek.gui.dock.common.CControl;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.FrameworkSettingsDialog;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.generate.engine.mplabx.Revert;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.newprojectwizard.NewProjectWizard;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.window.ActiveIndexWindow;
import com.microchip.mh3.window.AvailableComponentWindow;
import com.microchip.mh3.window.ConfigTreeWindow;
import com.microchip.mh3.window.ConsoleWindow;
import com.microchip.mh3.window.DependencyResolverDialog;
import com.microchip.mh3.window.DesignGraphWindow;
import com.microchip.mh3.window.HelpWindow;
import com.microchip.mh3.window.NewsWindow;
import com.microchip.mh3.window.PreferencesWindow;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is also an EventHandler. getHandlerName, getEventFilters and handleEvent are its side
 * of that contract, and the constructor adds it to Events. The windowClosed listener removes it
 * again.
 */
public final class MainWindow extends javax.swing.JFrame implements EventHandler {

    private final java.util.List<Runnable> runOnClose = new ArrayList<>();

    /**
     * Name of the dock layout file kept in the .mh3 folder under the user's home directory.
     * saveWindowState writes it on shutdown and loadWindowState reads it during initialize.
     */
    private static final String WIN_LAYOUT = "layout.xml";
    /**
     * Set once in the constructor with this frame as argument. initialize and the Reset Dock Areas
     * action do not read this field. They fetch WindowManager.getInstance() and cast it instead.
     */
    StandaloneWindowManager wm;

    /**
     * Gate for the move/resize listener. While it is false, geometry changes are not written to
     * Options. It stays false until the end of the constructor and is cleared again for the span
     * of initialize, where the layout, size and location are applied.
     */
    private boolean eventsEnabled = false;

    /**
     * Each tool window below is paired with the StandaloneWindow container made for it in the
     * constructor. resetMainDockAreas positions the containers, while configurationLoaded and
     * configurationUnloaded act on availableWindow and treeWindow directly.
     */
    AvailableComponentWindow availableWindow;
    StandaloneWindow availableContainer;

    ActiveIndexWindow activeWindow;
    StandaloneWindow activeContainer;

    DesignGraphWindow graphWindow;
    StandaloneWindow graphContainer;

    ConfigTreeWindow treeWindow;
    StandaloneWindow treeContainer;

    ConsoleWindow consoleWindow;
    StandaloneWindow consoleContainer;

    NewsWindow newsWindow;
    StandaloneWindow newsContainer;

    HelpWindow helpWindow;
    StandaloneWindow helpContainer;

    /**
     * Constructor
     *
     * @param title Caption for window title bar
     */
    public MainWindow(String title) {
        // Must run first. Every menu item, button and label used below is a field that
        // initComponents assigns, and until then those fields are null.
        initComponents();

        setIconImage(Utils.getMHCIcon());
        setTitle(title);
        // Routes the close box through Core.requestShutdown instead of letting Swing dispose the
        // frame.
        initWindowListener();

        // Hide BSP generation by default
        generateBSPItem.setVisible(false);

        // Hide New/Open/Close config and preferences if running under the IDE
        if (Core.getInstance().getType() == Core.Type.IDE) {

            // Hide the file config elements
            fileNewItem.setVisible(false);
            fileOpenItem.setVisible(false);
            fileCloseItem.setVisible(false);
            fileConfigSeparator.setVisible(false);

            // Hide the preferences menu item
            filePreferencesItem.setVisible(false);

            // Hide the preferences seperator
            filePreferencesSeparator.setVisible(false);

        } // Hide the framework setting and MPLAB revert if we are running standalone
        else if (Core.getInstance().getType() == Core.Type.Standalone) {

            // Hide the options menu item
            fileFrameworkItem.setVisible(false);

            // Hide the options button
            frameworkButton.setVisible(false);

            // Hide the options seperator
            frameworkSeparator.setVisible(false);

            // Hide the revert menu item
            genRevertItem.setVisible(false);

            // Hide the revert button
            revertButton.setVisible(false);

            // Hide the framework tool seperator
            frameworkToolSeparator.setVisible(false);

        }

        // The containers below come from WindowManager.getInstance() and are cast to
        // StandaloneWindow. That call must yield a manager producing StandaloneWindow containers
        // by this point, or each cast throws ClassCastException and construction fails.
        wm = new StandaloneWindowManager(this);

        // Both callbacks do the same thing. Any move or resize, once enabled, is saved straight to
        // Options, so the last normal bounds survive even if the application ends without a clean
        // shutdown.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                // Skips saving while the frame is still being built or initialize is applying
                // stored values, so those intermediate bounds are not written back.
                if (!eventsEnabled) {
                    return;
                }

                // Each call opens Options, writes up to five keys and closes it again, so a drag
                // that fires many move events does a full open/write/close cycle for every one.
                storeWindowState();
            }

            @Override
            public void componentResized(ComponentEvent e) {
                if (!eventsEnabled) {
                    return;
                }

                storeWindowState();
            }
        });

        // The seven tool windows are created and wrapped in the same way. Nothing is shown yet;
        // the containers are only opened and placed when initialize calls resetMainDockAreas.
        availableWindow = new AvailableComponentWindow();
        availableContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(availableWindow);

        activeWindow = new ActiveIndexWindow();
        activeContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(activeWindow);

        graphWindow = new DesignGraphWindow();
        graphContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(graphWindow);

        treeWindow = new ConfigTreeWindow();
        treeContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(treeWindow);

        consoleWindow = new ConsoleWindow();
        consoleContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(consoleWindow);

        newsWindow = new NewsWindow();
        newsContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(newsWindow);

        helpWindow = new HelpWindow();
        helpContainer = (StandaloneWindow) WindowManager.getInstance().createWindowContainer(helpWindow);

        // Hide the export separator and the framework toolbar elements
        exportSeparator.setVisible(false);
        // Unlike the branch above, these calls run whatever the core type is. After construction
        // the framework button, its separator, the framework menu item, the revert button and the
        // load button are therefore hidden in both IDE and standalone modes.
        frameworkButton.setVisible(false);
        frameworkSeparator.setVisible(false);

        // Hide the options menu item
        fileFrameworkItem.setVisible(false);

        // Hide framework revert
        revertButton.setVisible(false);

        // Hide the load toolbar button
        loadButton.setVisible(false);

        // Register ourselves as an event handler
        Events.addHandler(this);

        // Replaces the placeholder text that initComponents puts in the status label.
        statusLabel.setText("Welcome to the MPLAB Harmony Configurator!");

        // Only now, with every control and container in place, do moves and resizes start being
        // stored.
        eventsEnabled = true;
    }

    /**
     * Must be called after construction, once the window manager can hand out its content. The
     * steps run in order: the Window menu is built from the registered window names, the dock
     * content is attached, the default placement is applied, the title is set, and finally the
     * saved geometry and dock layout are restored over the defaults.
     */
    public void initialize() {
        // Geometry listener is muted while the size and location are set from stored values, so
        // loading them does not rewrite them.
        eventsEnabled = false;

        rebuildWindowMenu();

        StandaloneWindowManager wm = (StandaloneWindowManager) WindowManager.getInstance();
        // dockArea uses a BorderLayout, so the manager's content fills the whole middle of the
        // frame between the toolbar row and the status bar.
        dockArea.add(wm.getContent(), BorderLayout.CENTER);

        // The defaults are placed before loadWindowState. If loading the layout file throws, the
        // exception is only logged, and this default arrangement is what the user sees.
        resetMainDockAreas();
        updateTitle();
        loadWindowState();

        // Re-enables storing of geometry once all stored values have been applied.
        eventsEnabled = true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        mainToolBar = new JToolBar();
        loadButton = new JButton();
        saveButton = new JButton();
        importButton = new JButton();
        exportButton = new JButton();
        exportSeparator = new JToolBar.Separator();
        frameworkButton = new JButton();
        frameworkToolSeparator = new JToolBar.Separator();
        generateButton = new JButton();
        revertButton = new JButton();
        dockArea = new JPanel();
        jPanel3 = new JPanel();
        frameworkPathLabel = new JLabel();
        frameworkPath = new JLabel();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        mainMenuBar = new JMenuBar();
        fileMenu = new JMenu();
        fileNewItem = new JMenuItem();
        fileOpenItem = new JMenuItem();
        fileSaveItem = new JMenuItem();
        fileCloseItem = new JMenuItem();
        fileConfigSeparator = new JPopupMenu.Separator();
        fileImportItem = new JMenuItem();
        fileExportItem = new JMenuItem();
        frameworkSeparator = new JPopupMenu.Separator();
        fileFrameworkItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        filePreferencesItem = new JMenuItem();
        filePreferencesSeparator = new JPopupMenu.Separator();
        fileExitItem = new JMenuItem();
        generateMenu = new JMenu();
        genGenerateItem = new JMenuItem();
        genRevertItem = new JMenuItem();
        launchMenu = new JMenu();
        utilitiesMenu = new JMenu();
        databaseUtilsItem = new JMenu();
        dumpActiveComponentsItem = new JMenuItem();
        dumpSelectedComponentsItem = new JMenuItem();
        generateBSPItem = new JMenuItem();
        windowMenu = new JMenu();
        jSeparator16 = new JPopupMenu.Separator();

        // DO_NOTHING_ON_CLOSE keeps Swing from closing the frame by itself. initWindowListener
        // sets the same policy again and sends the close request to the core.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("MPLAB Harmony Configurator");

        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);
        // Toolbar is fixed at 27 pixels high, and its width may range from 1 to 320 with 265
        // preferred. The vertical layout below also gives it a preferred height of 27.
        mainToolBar.setMaximumSize(new Dimension(320, 27));
        mainToolBar.setMinimumSize(new Dimension(1, 27));
        mainToolBar.setPreferredSize(new Dimension(265, 27));

        loadButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/folder2.png"))); // NOI18N
        loadButton.setToolTipText("Load MHC State");
        // All toolbar buttons start disabled. configurationLoaded enables load, save, import and
        // export. A DatabaseStateEvent enables generate, and a RevertEvent enables revert.
        loadButton.setEnabled(false);
        loadButton.setFocusable(false);
        loadButton.setHorizontalTextPosition(SwingConstants.CENTER);
        loadButton.setMaximumSize(new Dimension(29, 27));
        loadButton.setMinimumSize(new Dimension(29, 27));
        loadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(loadButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/save_icon.png"))); // NOI18N
        saveButton.setToolTipText("Save MHC State");
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setMaximumSize(new Dimension(29, 27));
        saveButton.setMinimumSize(new Dimension(29, 27));
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(saveButton);

        importButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/import.png"))); // NOI18N
        importButton.setToolTipText("Import Data");
        importButton.setEnabled(false);
        importButton.setFocusable(false);
        importButton.setHorizontalTextPosition(SwingConstants.CENTER);
        importButton.setMaximumSize(new Dimension(29, 27));
        importButton.setMinimumSize(new Dimension(29, 27));
        importButton.setPreferredSize(new Dimension(29, 27));
        importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        importButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(importButton);

        exportButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/export.png"))); // NOI18N
        exportButton.setToolTipText("Export Data");
        exportButton.setEnabled(false);
        exportButton.setFocusable(false);
        exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportButton.setMaximumSize(new Dimension(29, 27));
        exportButton.setMinimumSize(new Dimension(29, 27));
        exportButton.setPreferredSize(new Dimension(29, 27));
        exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(exportButton);

        exportSeparator.setMinimumSize(new Dimension(6, 0));
        mainToolBar.add(exportSeparator);

        frameworkButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/mhc_icon.png"))); // NOI18N
        frameworkButton.setToolTipText("Framework Settings");
        frameworkButton.setEnabled(false);
        frameworkButton.setFocusable(false);
        frameworkButton.setHorizontalTextPosition(SwingConstants.CENTER);
        frameworkButton.setMaximumSize(new Dimension(29, 27));
        frameworkButton.setMinimumSize(new Dimension(29, 27));
        frameworkButton.setPreferredSize(new Dimension(29, 27));
        frameworkButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        frameworkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                frameworkButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(frameworkButton);

        frameworkToolSeparator.setMinimumSize(new Dimension(6, 0));
        mainToolBar.add(frameworkToolSeparator);

        generateButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/generate.png"))); // NOI18N
        generateButton.setToolTipText("Generate Code");
        // Generate stays disabled until handleEvent sees a DatabaseStateEvent whose databaseExists
        // is true.
        generateButton.setEnabled(false);
        generateButton.setFocusable(false);
        generateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        generateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        generateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(generateButton);

        revertButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/revert.png"))); // NOI18N
        revertButton.setToolTipText("Revert Previous Generate");
        // Revert is enabled or disabled only by a RevertEvent, through its state flag.
        revertButton.setEnabled(false);
        revertButton.setFocusable(false);
        revertButton.setHorizontalTextPosition(SwingConstants.CENTER);
        revertButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        revertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                revertButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(revertButton);

        // BorderLayout lets initialize and the Reset Dock Areas action add the window manager's
        // content, which fills the panel.
        dockArea.setBackground(SystemColor.controlDkShadow);
        dockArea.setLayout(new BorderLayout());

        frameworkPathLabel.setText("Framework:");

        frameworkPath.setHorizontalAlignment(SwingConstants.TRAILING);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A flexible gap of at least 510 pixels comes before the label, which pushes the caption
        // and path to the right edge of the panel. The path itself may grow from 40 pixels upward.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap(510, Short.MAX_VALUE)
                .addComponent(frameworkPathLabel)
                .addGap(5, 5, 5)
                .addComponent(frameworkPath, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(frameworkPathLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(frameworkPath, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
        );

        statusPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Placeholder only; the constructor overwrites it and setStatusMessage replaces it later.
        statusLabel.setText("This is a really long status bar message");

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        fileMenu.setText("File");

        fileNewItem.setText("New Configuration");
        fileNewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileNewItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileNewItem);

        fileOpenItem.setText("Open Configuration");
        fileOpenItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileOpenItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileOpenItem);

        fileSaveItem.setText("Save Configuration");
        // Save and close start disabled and are enabled by configurationLoaded. New, open,
        // framework settings, preferences and exit have no such gating.
        fileSaveItem.setEnabled(false);
        fileSaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileSaveItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileSaveItem);

        fileCloseItem.setText("Close Configuration");
        fileCloseItem.setEnabled(false);
        fileCloseItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileCloseItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileCloseItem);
        fileMenu.add(fileConfigSeparator);

        fileImportItem.setText("Import");
        fileImportItem.setEnabled(false);
        fileImportItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileImportItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileImportItem);

        fileExportItem.setText("Export");
        fileExportItem.setEnabled(false);
        fileExportItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileExportItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileExportItem);
        fileMenu.add(frameworkSeparator);

        fileFrameworkItem.setText("Framework Settings");
        fileFrameworkItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileFrameworkItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileFrameworkItem);
        fileMenu.add(jSeparator1);

        filePreferencesItem.setText("Preferences");
        filePreferencesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filePreferencesItemActionPerformed(evt);
            }
        });
        fileMenu.add(filePreferencesItem);
        fileMenu.add(filePreferencesSeparator);

        fileExitItem.setText("Exit");
        fileExitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fileExitItemActionPerformed(evt);
            }
        });
        fileMenu.add(fileExitItem);

        mainMenuBar.add(fileMenu);

        generateMenu.setText("Generate");

        genGenerateItem.setText("Generate Code");
        // Generate Code in the menu follows the same database-driven enabling as the toolbar
        // generate button.
        genGenerateItem.setEnabled(false);
        genGenerateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                genGenerateItemActionPerformed(evt);
            }
        });
        generateMenu.add(genGenerateItem);

        genRevertItem.setText("Revert Previous Generate");
        // Disabled until a RevertEvent with a true state arrives, exactly like the toolbar revert
        // button.
        genRevertItem.setEnabled(false);
        genRevertItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                genRevertItemActionPerformed(evt);
            }
        });
        generateMenu.add(genRevertItem);

        mainMenuBar.add(generateMenu);

        // The Tools menu is left empty here. getLaunchMenu returns this instance.
        launchMenu.setText("Tools");
        mainMenuBar.add(launchMenu);

        utilitiesMenu.setText("Utilities");

        databaseUtilsItem.setText("Configuration Database");

        dumpActiveComponentsItem.setText("Dump Active Components");
        dumpActiveComponentsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dumpActiveComponentsItemActionPerformed(evt);
            }
        });
        databaseUtilsItem.add(dumpActiveComponentsItem);

        dumpSelectedComponentsItem.setText("Dump Selected Components");
        dumpSelectedComponentsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dumpSelectedComponentsItemActionPerformed(evt);
            }
        });
        databaseUtilsItem.add(dumpSelectedComponentsItem);

        utilitiesMenu.add(databaseUtilsItem);

        generateBSPItem.setText("Generate Board Support Package (BSP)");
        generateBSPItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateBSPItemActionPerformed(evt);
            }
        });
        utilitiesMenu.add(generateBSPItem);

        mainMenuBar.add(utilitiesMenu);

        windowMenu.setText("Window");
        // This separator is kept in a field because rebuildWindowMenu clears the menu with
        // removeAll and adds the same separator back after the sorted window items.
        windowMenu.add(jSeparator16);

        mainMenuBar.add(windowMenu);

        setJMenuBar(mainMenuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the dock area and status panel span the full width. The toolbar and the
        // framework path panel share the top row, with a flexible gap of at least 96 pixels
        // between them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dockArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 96, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, the top row comes first, then the dock area, which absorbs all extra height
        // (446 preferred), then the status panel with 3-pixel gaps above and below.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dockArea, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );

        // pack sizes the frame to its preferred size. loadWindowState later replaces that with
        // either the stored size or a default of 1200 by 900.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opening is handled by the standalone core through fileOpen. The menu item is hidden when the
     * core type is IDE.
     */
    private void fileOpenItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileOpenItemActionPerformed
        fileOpen();
    }//GEN-LAST:event_fileOpenItemActionPerformed

    /**
     * Preferences window is centred on this frame before being shown.
     */
    private void filePreferencesItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_filePreferencesItemActionPerformed
        PreferencesWindow win = new PreferencesWindow();
        win.setLocationRelativeTo(this);
        win.setVisible(true);
    }//GEN-LAST:event_filePreferencesItemActionPerformed

    private void fileNewItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileNewItemActionPerformed
        fileNew();
    }//GEN-LAST:event_fileNewItemActionPerformed

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        fileSave();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * The core shows the load prompt itself. Any exception it throws is logged with its stack
     * trace rather than reaching Swing.
     */
    private void loadButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadButtonActionPerformed

        try {

            // Prompt the user for the file
            Core.getInstance().promptForLoad();

        } catch (Exception ex) {

            // Print to the log
            Log.printException(ex);
        }

    }//GEN-LAST:event_loadButtonActionPerformed

    private void fileSaveItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileSaveItemActionPerformed
        fileSave();
    }//GEN-LAST:event_fileSaveItemActionPerformed

    /**
     * Same request as closing the frame. The false flag marks it as not coming from the core, and
     * this handler does not dispose anything itself.
     */
    private void fileExitItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileExitItemActionPerformed
        Core.getInstance().requestShutdown(false);
    }//GEN-LAST:event_fileExitItemActionPerformed

    /**
     * Import from the toolbar and from the File menu run the same code. A failure is written as
     * two error lines under the Init subsystem: a fixed message, then the exception text.
     */
    private void importButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_importButtonActionPerformed
        try {

            ImportExport.doImport();

        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Import function generated an exception");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }

    }//GEN-LAST:event_importButtonActionPerformed

    /**
     * Shares its behaviour with fileExportItemActionPerformed, including the two-line error log.
     */
    private void exportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exportButtonActionPerformed

        try {

            ImportExport.doExport();

        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Export function generated an exception");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }

    }//GEN-LAST:event_exportButtonActionPerformed

    /**
     * The configuration is saved first, so generation runs on the stored state. Neither call is
     * wrapped in a try block, so an exception from save stops the handler before generation
     * starts.
     */
    private void generateButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generateButtonActionPerformed

        // Save the current configuration state before generating
        Core.getInstance().save();

        // Now its safe to generate our code
        Generate.generateConfiguration();

    }//GEN-LAST:event_generateButtonActionPerformed

    /**
     * Same import path as the toolbar button.
     */
    private void fileImportItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileImportItemActionPerformed
        try {

            ImportExport.doImport();

        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Import function generated an exception");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }

    }//GEN-LAST:event_fileImportItemActionPerformed

    /**
     * Same export path as the toolbar button.
     */
    private void fileExportItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileExportItemActionPerformed
        try {

            ImportExport.doExport();

        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Export function generated an exception");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }

    }//GEN-LAST:event_fileExportItemActionPerformed

    /**
     * Identical to the toolbar generate handler: save, then generate, with no local exception
     * handling.
     */
    private void genGenerateItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_genGenerateItemActionPerformed

        // Save the current configuration state before generating
        Core.getInstance().save();

        // Now its safe to generate our code
        Generate.generateConfiguration();

    }//GEN-LAST:event_genGenerateItemActionPerformed

    /**
     * Closing is handled by the standalone core through fileClose.
     */
    private void fileCloseItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileCloseItemActionPerformed
        fileClose();
    }//GEN-LAST:event_fileCloseItemActionPerformed

    /**
     * Null options give the standard Yes and No buttons. Revert only runs on YES_OPTION, so
     * pressing No or dismissing the dialog (CLOSED_OPTION) leaves everything unchanged.
     */
    private void revertButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_revertButtonActionPerformed

        // Prompt the user if they want to revert
        int choice = JOptionPane.showOptionDialog(this,
                "<html>This operation will revert the current MPLABX configuration to the latest "
                + "backed up state.<br>This will revert the MPLABX file state, MPLABX configuration "
                + "settings, and the MHC option tree to a previous state.<br>"
                + "This operation can not be undone.  Continue?</html>",
                "Revert MPLABX Configuration State?",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, // Icon
                null, // Options
                null); // Initial value

        // Check for yes
        if (choice == JOptionPane.YES_OPTION) {
            try {

                // Failures are logged as two Init error lines and never propagated. Any enabling
                // of the revert controls afterwards comes only through a RevertEvent.
                Revert.revertToLatest();

            } catch (Exception ex) {
                Log.write(Log.Subsystem.Init, Log.Severity.Error, "Revert function generated an exception");
                Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
            }
        }

    }//GEN-LAST:event_revertButtonActionPerformed

    /**
     * Same confirmation and revert as the toolbar revert button, word for word.
     */
    private void genRevertItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_genRevertItemActionPerformed
        // Prompt the user if they want to revert
        int choice = JOptionPane.showOptionDialog(this,
                "<html>This operation will revert the current MPLABX configuration to the latest "
                + "backed up state.<br>This will revert the MPLABX file state, MPLABX configuration "
                + "settings, and the MHC option tree to a previous state.<br>"
                + "This operation can not be undone.  Continue?</html>",
                "Revert MPLABX Configuration State?",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, // Icon
                null, // Options
                null); // Initial value

        // Check for yes
        if (choice == JOptionPane.YES_OPTION) {
            try {

                Revert.revertToLatest();

            } catch (Exception ex) {
                Log.write(Log.Subsystem.Init, Log.Severity.Error, "Revert function generated an exception");
                Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
            }
        }

    }//GEN-LAST:event_genRevertItemActionPerformed

    /**
     * Menu and toolbar both create a fresh FrameworkSettingsDialog each time, with no owner frame
     * passed.
     */
    private void fileFrameworkItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fileFrameworkItemActionPerformed
        FrameworkSettingsDialog fsd = new FrameworkSettingsDialog();
        fsd.setVisible(true);
    }//GEN-LAST:event_fileFrameworkItemActionPerformed

    private void frameworkButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_frameworkButtonActionPerformed
        FrameworkSettingsDialog fsd = new FrameworkSettingsDialog();
        fsd.setVisible(true);
    }//GEN-LAST:event_frameworkButtonActionPerformed

    /**
     * The Utilities entry opens the save dialog and writes a text dump of every active component.
     */
    private void dumpActiveComponentsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dumpActiveComponentsItemActionPerformed
        dumpActiveComponents();
    }//GEN-LAST:event_dumpActiveComponentsItemActionPerformed

    /**
     * Same as the active dump, but writes only the selected components. handleEvent toggles this
     * item's enabled state as components are selected and deselected.
     */
    private void dumpSelectedComponentsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dumpSelectedComponentsItemActionPerformed
        dumpSelectedComponents();
    }//GEN-LAST:event_dumpSelectedComponentsItemActionPerformed

    private void generateBSPItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generateBSPItemActionPerformed
    }//GEN-LAST:event_generateBSPItemActionPerformed

    // Shutdown the main window and underlining systems
    public void shutdown() {

        // Save the window state
        saveWindowState();

        // Shutdown the window system
        WindowManager.getInstance().destroy();
    }

    public CControl getControl() {
        return null;
    }

    /**
     * Installs the close handling. It runs from the constructor right after initComponents, so the
     * frame never closes without going through the core.
     */
    private void initWindowListener() {

        // We dont want the system auto closing...
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // We want control over shutdown so we know when to handle save checks etc.
        addWindowListener(new WindowAdapter() {
            // Only asks the core to shut down. Whether and when the frame goes away is left to the
            // code behind requestShutdown.
            @Override
            public void windowClosing(WindowEvent e) {

                // Generate a shutdown request, 'false' means the request didnt come from the Core
                Core.getInstance().requestShutdown(false);
            }

            // Fires only after the frame has been disposed. Removing the handler here stops events
            // from reaching a frame that is gone.
            @Override
            public void windowClosed(WindowEvent e) {

                // Stop listening for events
                Events.removeHandler(MainWindow.this);
            }
        });
    }

    /**
     * The title is built in three steps. Example: with name "demo" and no last state path, it is
     * the base title plus " - demo". With last path "/work/demo.xml" it becomes base title plus "
     * - demo : /work/demo.xml". When the global dirty state is set, "*" is added last. A null or
     * empty name gives the bare base title, whatever the path.
     */
    public void updateTitle() {
        String appName = Configuration.getName();

        String title;
        if (appName == null || appName.isEmpty()) {
            title = "MPLAB Harmony Configurator";
        } else {

            // Handle the loaded path
            String lastStatePath = Configuration.getLastStatePath();
            if (lastStatePath == null || lastStatePath.isEmpty()) {
                title = String.format("MPLAB Harmony Configurator - %s", appName);
            } else {
                title = String.format("MPLAB Harmony Configurator - %s : %s", appName, Configuration.getLastStatePath());
            }

        }

        // Handle the global dirty state
        if (State.getGlobalDirtyState()) {
            // Title is rebuilt from scratch on every call, so a "*" never builds up. DirtyEvent
            // and GlobalSaveEvent both call back here to add or drop it.
            title += "*";
        }

        setTitle(title);
    }

    /**
     * Runs the new project wizard with an empty argument map and reads its values right after
     * setVisible returns. A null result means nothing is opened. Otherwise the ConfigPath value is
     * passed to the standalone core. The cast to StandaloneCore throws for any other core type,
     * and the catch below logs that like any other failure.
     */
    private void fileNew() {
        try {

            // Create the args
            Map<String, String> args = new HashMap<>();

            // Create the new project wizard
            NewProjectWizard wiz = new NewProjectWizard(this, args);

            // Display the wizard
            wiz.setVisible(true);

            // Get the user input
            Map<String, Object> vals = wiz.getValues();

            // Check for valid values
            if (vals == null) {
                // Null values mean the wizard gave no result, so the method leaves without
                // touching the current configuration.
                return;
            }

            // Open the new configuration
            ((StandaloneCore) Core.getInstance()).openConfiguration((String) vals.get("ConfigPath"));

        } catch (Exception ex) {
            // The user sees the short message, and the full stack trace goes to the log
            // separately.
            Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Failed to create new configuration.",
                    Log.Level.USER);
            Log.printException(ex);

        }

    }

    /**
     * No try block, so an exception here, including a ClassCastException when the core is not a
     * StandaloneCore, reaches the Swing event thread.
     */
    private void fileOpen() {

        // Cast the core
        StandaloneCore core = (StandaloneCore) Core.getInstance();

        // Let the core handle it
        core.openConfiguration();
    }

    /**
     * Used by both the toolbar save button and the File menu save item.
     */
    private void fileSave() {

        // Let the core handle it
        Core.getInstance().save();
    }

    private void fileSaveAs() {

        // Let the core handle it
        Core.getInstance().saveAs();
    }

    /**
     * Same cast as fileOpen. The menu item calling this is hidden when the core type is IDE.
     */
    private void fileClose() {

        // Cast the core
        StandaloneCore core = (StandaloneCore) Core.getInstance();

        // Let the core handle it
        core.close();
    }

    /**
     * The four main containers are opened first, starting with the graph container at 0, 0, 1, 1.
     * Each floating container is then stacked onto one of them, so every stack target has already
     * been opened earlier in this method. Focus goes back to the available and tree containers
     * after their stacks, but stays on news after its stack. Also called from handleEvent on a
     * WindowManager.ResetEvent.
     */
    public void resetMainDockAreas() {
        WindowManager.getInstance().openMainWindow(graphContainer, 0, 0, 1, 1);
        WindowManager.getInstance().openMainWindow(consoleContainer, 0, 0.7, 1, 0.4);
        WindowManager.getInstance().openMainWindow(availableContainer, 0, 0, 0.3, 0.6);
        WindowManager.getInstance().openMainWindow(treeContainer, 0.7, 0, 0.3, 0.6);

        // The active container floats first and is then stacked onto the available container.
        // Focus is then given back to the available container.
        WindowManager.getInstance().openFloatingWindow(activeContainer);
        WindowManager.getInstance().stackOnto(activeContainer, availableContainer.getWindowID());
        WindowManager.getInstance().focusWindow(availableContainer.getWindowID());

        // Here the newly stacked news container keeps the focus, unlike the other two stacks.
        WindowManager.getInstance().openFloatingWindow(newsContainer);
        WindowManager.getInstance().stackOnto(newsContainer, consoleContainer.getWindowID());
        WindowManager.getInstance().focusWindow(newsContainer.getWindowID());

        WindowManager.getInstance().openFloatingWindow(helpContainer);
        WindowManager.getInstance().stackOnto(helpContainer, treeContainer.getWindowID());
        WindowManager.getInstance().focusWindow(treeContainer.getWindowID());
    }

    /**
     * Bounds are written only in NORMAL state, so maximizing or iconifying keeps the last normal
     * bounds. Example: a normal frame at 100,50 sized 1200x900 stores "100", "50", "1200", "900"
     * and maximized "false". After maximizing, only the flag changes, to "true". The flag is true
     * only when the state equals MAXIMIZED_BOTH exactly, so an iconified maximized frame stores
     * "false".
     */
    private void storeWindowState() {
        // Every write happens between open and close. Both methods that touch window keys keep
        // this bracket.
        Options.open();

        // Store the window geometry
        if (getExtendedState() == JFrame.NORMAL) {
            // Use local frame size details
            Options.set("WINDOW_X", String.valueOf(getX()));
            Options.set("WINDOW_Y", String.valueOf(getY()));
            Options.set("WINDOW_WIDTH", String.valueOf(getWidth()));
            Options.set("WINDOW_HEIGHT", String.valueOf(getHeight()));
        }

        // Handle maximized properly
        if (getExtendedState() == JFrame.MAXIMIZED_BOTH) {
            Options.set("WINDOW_MAXIMIZED", String.valueOf(true));
        } else {
            Options.set("WINDOW_MAXIMIZED", String.valueOf(false));
        }

        Options.close();
    }

    /**
     * Called from shutdown. Geometry is stored in Options first, then the dock layout goes to the
     * layout file in the .mh3 folder under the user's home. A failure from the window manager is
     * logged at user level and not rethrown, so shutdown continues.
     */
    public void saveWindowState() {

        // Save the frame geometry etc
        storeWindowState();

        // Grab the user home directory
        String home = System.getProperty("user.home");

        // Create the MHC home
        File mhc = new File(home + File.separator + ".mh3");
        // mkdir creates only this one folder, does nothing if it already exists, and its boolean
        // result is not checked.
        mhc.mkdir();

        // Build the target configuration file
        File cfg = new File(home + File.separator + ".mh3" + File.separator + WIN_LAYOUT);
        try {
            WindowManager.getInstance().storeState(cfg);
        } catch (Exception ex) {
            Log.write("WindowManager", Log.Severity.Error, ex.toString(), Log.Level.USER);
        }
    }

    /**
     * Called from initialize after resetMainDockAreas, so saved values win over the defaults.
     * Geometry comes first, from Options or from computed defaults, then the dock layout from the
     * file in the .mh3 folder.
     */
    public void loadWindowState() {
        Options.open();

        // A missing WINDOW_WIDTH is taken as meaning no geometry has been stored yet. The other
        // keys are not checked in this branch.
        if (Options.get("WINDOW_WIDTH") == null) {

            // Get the local graphics environment
            GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

            // Grab the screen size
            int width = gd.getDisplayMode().getWidth();
            // Screen size comes from the default screen device's display mode, not from the screen
            // this frame is on.
            int height = gd.getDisplayMode().getHeight();

            // Default to a decent size
            setSize(1200, 900);

            // Center of screen is the default
            Point pos = new Point((width / 2) - (getWidth() / 2), (height / 2) - (getHeight() / 2));
            // Centres the 1200x900 frame. Example: on a 1920x1080 screen, x = 960 - 600 = 360 and
            // y = 540 - 450 = 90.
            setLocation(pos);

        } else {

            // Load the window position
            String x = Options.get("WINDOW_X");
            String y = Options.get("WINDOW_Y");
            String width = Options.get("WINDOW_WIDTH");
            String height = Options.get("WINDOW_HEIGHT");

            // Integer.valueOf throws NumberFormatException on a null or non-numeric value, and
            // nothing in this method catches it.
            setLocation(new Point(Integer.valueOf(x), Integer.valueOf(y)));
            setSize(Integer.valueOf(width), Integer.valueOf(height));

            // Load the maximized flag
            String maximized = Options.get("WINDOW_MAXIMIZED");
            // Applied after the bounds, so the frame already has its saved normal size and
            // position when it is maximized. Only the exact text "true" maximizes; a missing flag
            // or any other value leaves the frame in normal state.
            if (maximized != null) {

                // Maximize if required
                if (maximized.equals("true")) {
                    setExtendedState(JFrame.MAXIMIZED_BOTH);
                }

            }
        }

        // Options is closed before the layout file is touched. The two stores are independent, and
        // a failure in the second does not affect the first.
        Options.close();

        // Grab the user home directory
        String home = System.getProperty("user.home");

        // Create the MHC home
        File mhc = new File(home + File.separator + ".mh3");
        // Same folder creation as saveWindowState, so the path exists before the manager reads
        // from it.
        mhc.mkdir();

        // Load the window configuration file
        File cfg = new File(home + File.separator + ".mh3" + File.separator + WIN_LAYOUT);
        try {
            // If loadState throws, the exception text is logged at user level and the arrangement
            // from resetMainDockAreas stays in place.
            WindowManager.getInstance().loadState(cfg);
        } catch (Exception ex) {
            Log.write("WindowManager", Log.Severity.Error, ex.toString(), Log.Level.USER);
        }
    }

    private void toggleConsoleWindow() {

    }

    public void showConsoleWindow() {
        // Shows the console by its registered name. The Window menu's console entry also comes
        // here.
        WindowManager.getInstance().showWindow(ConsoleWindow.NAME);
    }

    public void setDefaultTabFocus() {

    }

    // Retrieve the reference to the Tools menu
    public javax.swing.JMenu getLaunchMenu() {
        // Returns the live Tools menu held by this frame, the same object added to the menu bar in
        // initComponents.
        return launchMenu;
    }

    /**
     * The message goes both to the status label and to the log under "StatusMessage" at Info
     * severity and user level. A call replaces any previous text, including the welcome line.
     */
    public void setStatusMessage(String msg) {

        // Update the label
        statusLabel.setText(msg);

        // Log the message
        Log.write("StatusMessage", Log.Severity.Info, msg, Log.Level.USER);
    }

    // Updates the framework info in the main window
    public void updateFrameworkInfo() {

        // Grab the path
        String txt = Environment.frameworkPath();

        // Check for empty framework path
        if (txt == null || txt.isEmpty()) {

            // Hide the elements
            frameworkPathLabel.setVisible(false);
            // A null or empty framework path hides both the caption and the value, so the
            // "Framework:" caption never appears without a path next to it.
            frameworkPath.setVisible(false);

        } else {

            // Show the elements
            frameworkPathLabel.setVisible(true);
            // Both labels are shown again together when a path exists. The value text is then
            // refreshed from Environment.
            frameworkPath.setVisible(true);

            // Set the path
            frameworkPath.setText(Environment.frameworkPath());
        }

    }

    /**
     * Reverses configurationLoaded and also disables Generate. Generate is also driven by
     * DatabaseStateEvent, so whichever of the two events arrives last decides its state. The
     * available components window is cleared of its database and the config tree is deactivated.
     */
    private void configurationUnloaded() {

        // Disable the various save options
        fileCloseItem.setEnabled(false);
        fileSaveItem.setEnabled(false);
        fileImportItem.setEnabled(false);
        fileExportItem.setEnabled(false);
        genGenerateItem.setEnabled(false);

        // Disable the toolbar buttons
        loadButton.setEnabled(false);
        saveButton.setEnabled(false);
        importButton.setEnabled(false);
        exportButton.setEnabled(false);
        generateButton.setEnabled(false);

        // Remove the database from the viewer
        availableWindow.setDatabase();

        // Deactivate the config tree window
        treeWindow.deactivate();

    }

    /**
     * Enables the file operations and their toolbar buttons, but not Generate; that waits for a
     * DatabaseStateEvent with databaseExists. The load button is enabled here even though the
     * constructor hid it.
     */
    private void configurationLoaded() {

        // Enable the various save options
        fileCloseItem.setEnabled(true);
        fileSaveItem.setEnabled(true);
        fileImportItem.setEnabled(true);
        fileExportItem.setEnabled(true);

        // Enable the toolbar buttons
        loadButton.setEnabled(true);
        saveButton.setEnabled(true);
        importButton.setEnabled(true);
        exportButton.setEnabled(true);

    }

    /**
     * Shows the dependency resolver for the given issues with this frame as owner, then returns
     * the dialog's result as read right after setVisible returns.
     */
    public boolean componentNeedsDependencyResolution(List<ComponentManager.ComponentDependencyIssue> issues) {

        // Create a new dependency resolver dialog
        DependencyResolverDialog dlg = new DependencyResolverDialog(this, issues);

        // Show te dialog
        dlg.setVisible(true);

        // Return the result
        return dlg.getResult();
    }

    /**
     * Gives the simple class name, "MainWindow", as this handler's name.
     */
    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    /**
     * The event types this handler is registered for. handleEvent has a branch for each of these
     * ten classes, so the list and the branches must be kept in step when a type is added or
     * removed.
     */
    @SuppressWarnings("unchecked")
    private static final Class[] FILTER = new Class[]{
        State.DirtyEvent.class,
        Revert.RevertEvent.class,
        Configuration.ConfigurationStateEvent.class,
        Database.DatabaseStateEvent.class,
        DatabaseEvents.ComponentSelectedEvent.class,
        DatabaseEvents.ComponentDeselectedEvent.class,
        WindowManager.ResetEvent.class,
        WindowManager.WindowAddedEvent.class,
        WindowManager.WindowRemovedEvent.class,
        Core.GlobalSaveEvent.class
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    /**
     * Rebuilds the Window menu from scratch: clear it, make one item per registered window name,
     * sort, then add the separator and a Reset Dock Areas item. If the manager returns null names,
     * only the separator and reset item appear. Sorting is by lower-cased display text, so
     * "about", "Console", "Help" come out in that order regardless of case.
     */
    private void rebuildWindowMenu() {

        // Clear the window menu
        windowMenu.removeAll();

        // Grab the list of windows
        Set<String> names = WindowManager.getInstance().getWindowNames();
        if (names != null) {

            // Create a list to store the menu items
            List<JMenuItem> menuItems = new ArrayList<>();

            // Populate the menu for each window
            for (String name : WindowManager.getInstance().getWindowNames()) {

                // Grab the display name
                String displayName = WindowManager.getInstance().getWindowDisplayName(name);

                // Create a new dock item
                JMenuItem windowItem = new JMenuItem(displayName);

                // Store the internal name
                windowItem.setName(name);

                // Special handling for the console window
                if (name.equals(ConsoleWindow.NAME)) {

                    // The console entry goes through showConsoleWindow. All other entries use the
                    // generic listener below.
                    windowItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {

                            // Bring up the console tab
                            showConsoleWindow();
                        }
                    });

                } else {

                    // Setup a generic action listener
                    windowItem.addActionListener(new ActionListener() {
                        // One listener shape serves every non-console window. It reads the
                        // internal window name stored with setName from the clicked item, not the
                        // display text shown in the menu.
                        @Override
                        public void actionPerformed(ActionEvent evt) {

                            // Check for valid type and cast
                            if (!(evt.getSource() instanceof JMenuItem)) {
                                // Ignores any event source that is not a menu item, so the cast
                                // below cannot fail.
                                return;
                            }
                            JMenuItem item = (JMenuItem) evt.getSource();

                            // Ask the windows manager to show this window
                            WindowManager.getInstance().showWindow(item.getName());
                        }
                    });
                }

                // Add to the list
                menuItems.add(windowItem);
            }

            // Sort by alphabetical order
            Collections.sort(menuItems, new Comparator<JMenuItem>() {
                // toLowerCase uses the default locale. Items whose display names differ only by
                // case end up next to each other.
                @Override
                public int compare(JMenuItem o1, JMenuItem o2) {

                    // Simple comparison
                    return o1.getText().toLowerCase().compareTo(o2.getText().toLowerCase());
                }
            });

            // Populate the menu bar
            for (JMenuItem item : menuItems) {
                // Items are added in sorted order after removeAll, so the window entries always
                // come before the separator and the reset item.
                windowMenu.add(item);
            }
        }

        // removeAll above also dropped the separator, so the same field instance is appended again
        // here.
        windowMenu.add(jSeparator16);

        // Reset Dock Areas
        JMenuItem windowResetDockItem = new JMenuItem("Reset Dock Areas");
        // Clears the dock panel, resets the manager and adds its content back. With no constraint
        // given, BorderLayout places the content in CENTER, as initialize does.
        windowResetDockItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                dockArea.removeAll();

                // Cast the wm
                StandaloneWindowManager wm = (StandaloneWindowManager) WindowManager.getInstance();
                wm.reset();

                // Readd the content
                dockArea.add(wm.getContent());
            }
        });
        windowMenu.add(windowResetDockItem);
    }

    /**
     * Tests the event against each filtered type in turn, and only the first matching branch runs.
     * Types with no branch are ignored. The selection branch casts evt to Object before
     * instanceof, because Java rejects instanceof between types that cannot convert to each other.
     * Selection changes enable the selected-components dump only when the selected count is above
     * zero.
     */
    @Override
    public void handleEvent(Event evt) throws Exception {

        // Check for dirty state changes
        if (evt instanceof State.DirtyEvent) {

            // Update the global dirty state
            updateTitle();

        } // Check for revert state changes
        else if (evt instanceof Revert.RevertEvent) {

            // Cast
            Revert.RevertEvent revEvt = (Revert.RevertEvent) evt;

            // Enable/disable the revert option
            genRevertItem.setEnabled(revEvt.state);
            // Menu item and toolbar button both follow the event's state flag, so they always
            // agree.
            revertButton.setEnabled(revEvt.state);

        } // Check for configuration state changes
        else if (evt instanceof Configuration.ConfigurationStateEvent) {

            // Cast
            Configuration.ConfigurationStateEvent cfg = (Configuration.ConfigurationStateEvent) evt;

            // Handle the configuration state
            if (cfg.loaded) {
                // The loaded flag picks which of the two handlers runs. An unloaded event also
                // disables Generate and clears the tool windows.
                configurationLoaded();
            } else {
                configurationUnloaded();
            }

        } // Check for database state changes
        else if (evt instanceof Database.DatabaseStateEvent) {

            // Cast
            Database.DatabaseStateEvent dbEvt = (Database.DatabaseStateEvent) evt;

            // Handle
            if (dbEvt.databaseExists) {

                // Generation is possible only while a database exists. The menu item and toolbar
                // button are switched together.
                generateButton.setEnabled(true);
                genGenerateItem.setEnabled(true);

            } else {

                generateButton.setEnabled(false);
                genGenerateItem.setEnabled(false);

            }

        } else if ((Object) evt instanceof DatabaseEvents.ComponentSelectedEvent
                || (Object) evt instanceof DatabaseEvents.ComponentDeselectedEvent) {

            // We want to enable or disable the utility menu item
            dumpSelectedComponentsItem.setEnabled(Database.get().getComponentManager().getSelectedComponentCount() > 0);

        } // Check for window reset
        else if (evt instanceof WindowManager.ResetEvent) {

            // Reset the dock areas
            resetMainDockAreas();

        } // Check for window additions or removals
        else if (evt instanceof WindowManager.WindowAddedEvent
                || evt instanceof WindowManager.WindowRemovedEvent) {

            // Rebuild the window menu
            rebuildWindowMenu();

        } // Check for global save event
        else if (evt instanceof Core.GlobalSaveEvent) {

            // Update the title
            updateTitle();

        }
    }

    // Dumps all the active database components to a text file
    void dumpActiveComponents() {

        // Create a file choose
        JFileChooser fc = new JFileChooser();
        // Save dialog that defaults to dump.txt in the project configuration folder and shows only
        // folders and names ending in ".txt". On approval, the full dump is built and written to
        // the chosen file. Failures in either the dump or the write are logged at user level with
        // a stack trace.
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Dump Active Database Components");

        // Set the default filename
        String path = Environment.projectConfigurationPath() + "/dump.txt";
        File file = new File(path);
        fc.setSelectedFile(file);

        // Setup the filter
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File path) {

                // Show directories
                if (path.isDirectory()) {
                    // Folders always pass the filter so the user can browse into them.
                    return true;
                }

                // Cast to string
                String name = path.toString();

                // Do we have a name?
                if (name == null || name.isEmpty()) {
                    // Any other non-empty name passes only if it ends in lower-case ".txt";
                    // "DUMP.TXT" is hidden.
                    return false;
                }

                // Check the extension
                return name.endsWith(".txt");
            }

            @Override
            public String getDescription() {
                return "*.txt";
            }
        });

        // Show the dialog
        int rVal = fc.showSaveDialog(WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION) {

            try {

                // Grab the dump string
                StringBuilder str = Database.get().getComponentManager().dumpAllComponents();

                // Write to disk
                Utils.writeFile(fc.getSelectedFile(), str.toString());

            } catch (Exception ex) {
                Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Failed to dump database symbols.",
                        Log.Level.USER);
                Log.printException(ex);
            }

        }
    }

    // Dumps the selected database components to a text file
    void dumpSelectedComponents() {

        // Create a file choose
        JFileChooser fc = new JFileChooser();
        // Same dialog and filter as dumpActiveComponents, but only the selected components are
        // written. The menu item starts enabled, and handleEvent switches it off whenever the
        // selected count drops to zero.
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Dump Selected Database Components");

        // Set the default filename
        String path = Environment.projectConfigurationPath() + "/dump.txt";
        File file = new File(path);
        fc.setSelectedFile(file);

        // Setup the filter
        fc.setFileFilter(new FileFilter() {
            // Same filter rules: folders pass, other files only with a lower-case ".txt" ending.
            @Override
            public boolean accept(File path) {

                // Show directories
                if (path.isDirectory()) {
                    return true;
                }

                // Cast to string
                String name = path.toString();

                // Do we have a name?
                if (name == null || name.isEmpty()) {
                    return false;
                }

                // Check the extension
                return name.endsWith(".txt");
            }

            @Override
            public String getDescription() {
                return "*.txt";
            }
        });

        // Show the dialog
        int rVal = fc.showSaveDialog(WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION) {

            try {

                // Grab the dump string
                StringBuilder str = Database.get().getComponentManager().dumpSelectedComponents();

                // Write to disk
                Utils.writeFile(fc.getSelectedFile(), str.toString());

            } catch (Exception ex) {
                Log.write(Log.Subsystem.MHC, Log.Severity.Error, "Failed to dump database symbols.",
                        Log.Level.USER);
                Log.printException(ex);
            }

        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JMenu databaseUtilsItem;
    /**
     * Hosts the window manager's content in its BorderLayout centre. The Reset Dock Areas action
     * empties and refills it.
     */
    private JPanel dockArea;
    private JMenuItem dumpActiveComponentsItem;
    private JMenuItem dumpSelectedComponentsItem;
    private JButton exportButton;
    private JToolBar.Separator exportSeparator;
    private JMenuItem fileCloseItem;
    private JPopupMenu.Separator fileConfigSeparator;
    private JMenuItem fileExitItem;
    private JMenuItem fileExportItem;
    private JMenuItem fileFrameworkItem;
    private JMenuItem fileImportItem;
    private JMenu fileMenu;
    private JMenuItem fileNewItem;
    private JMenuItem fileOpenItem;
    private JMenuItem filePreferencesItem;
    private JPopupMenu.Separator filePreferencesSeparator;
    private JMenuItem fileSaveItem;
    private JButton frameworkButton;
    /**
     * Text is set only by updateFrameworkInfo, which also shows or hides it together with
     * frameworkPathLabel.
     */
    private JLabel frameworkPath;
    private JLabel frameworkPathLabel;
    private JPopupMenu.Separator frameworkSeparator;
    private JToolBar.Separator frameworkToolSeparator;
    private JMenuItem genGenerateItem;
    private JMenuItem genRevertItem;
    private JMenuItem generateBSPItem;
    private JButton generateButton;
    private JMenu generateMenu;
    private JButton importButton;
    private JPanel jPanel3;
    private JPopupMenu.Separator jSeparator1;
    /**
     * The Window menu's separator, kept in a field so rebuildWindowMenu can re-add it after each
     * removeAll.
     */
    private JPopupMenu.Separator jSeparator16;
    /**
     * Empty Tools menu, returned by getLaunchMenu.
     */
    private JMenu launchMenu;
    private JButton loadButton;
    private JMenuBar mainMenuBar;
    private JToolBar mainToolBar;
    private JButton revertButton;
    private JButton saveButton;
    /**
     * Set to the welcome text in the constructor and replaced by setStatusMessage.
     */
    private JLabel statusLabel;
    private JPanel statusPanel;
    private JMenu utilitiesMenu;
    /**
     * Contents are replaced wholesale by rebuildWindowMenu on initialize and on every window added
     * or removed event.
     */
    private JMenu windowMenu;
    // End of variables declaration//GEN-END:variables
}
