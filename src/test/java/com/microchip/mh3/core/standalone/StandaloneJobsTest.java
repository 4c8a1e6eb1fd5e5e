/*
 * Drives the standalone main window through whole user jobs: creating, saving, closing and
 * reopening configurations, editing symbols, generating code, exporting and importing components,
 * and working the graph, trees, help, preferences and console. The core starts once for the class
 * with user.home pointed at a temporary folder, and every test begins from a fresh configuration
 * that the wizard makes in its own temporary location. All Swing access goes through call, which
 * runs work on the event thread and waits for it. Buttons that may open modal dialogs are clicked
 * with press, which queues the click so the test thread stays free to answer the dialog. waitFor
 * polls until a result shows up, and window, find, all, path and walk locate the windows,
 * components and tree nodes to act on.
 */
package com.microchip.mh3.core.standalone;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.FrameworkFixture;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.node.ComponentAttachmentNode;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.manifest.ui.ManifestVsLocalPackagesDialog;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.CanvasDialog;
import com.microchip.mh3.dialog.ConfigurationDialog;
import com.microchip.mh3.dialog.ConfigurationSaveDialog;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.GenerateConfigureDialog;
import com.microchip.mh3.help.HelpPanel;
import com.microchip.mh3.importexport.ComponentExportSelectionDialog;
import com.microchip.mh3.importexport.ComponentTree;
import com.microchip.mh3.newprojectwizard.NewProjectWizard;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.startupdialog.StartupDialog;
import com.microchip.mh3.state.State;
import com.microchip.mh3.ui.activetree.ActiveTreeBaseNode;
import com.microchip.mh3.ui.availabletree.AvailableTreeComponentNode;
import com.microchip.mh3.ui.availabletree.AvailableTreeUI;
import com.microchip.mh3.ui.componentgraph.GraphDesignerUI;
import com.microchip.mh3.ui.tree.ConfigTree;
import com.microchip.mh3.window.ConsoleWindow;
import com.microchip.mh3.window.PreferencesWindow;
import com.microchip.mh3.window.standalone.MainWindow;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.odm.DataNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The standalone window's jobs on the stand-in framework: the core is started as Main starts it,
 * and each job runs through the window's menus, dialogs and views. Modal dialogs are answered from
 * the test thread while the Swing thread waits in them.
 */
class StandaloneJobsTest
{
    /**
     * Shared by the whole class because startup sets it as user.home, so the core reads and writes
     * its options file here.
     */
    @TempDir
    static Path home;
    /**
     * A fresh folder for each test; the wizard creates that test's project inside it.
     */
    @TempDir
    Path location;

    /**
     * The user.home value from before startup, put back in shutdown so later test classes in the
     * same JVM see the real home.
     */
    static String userHome;
    /**
     * The running core and its main window, shared by all tests since the core is started only
     * once.
     */
    static StandaloneCore core;
    static MainWindow mw;
    /**
     * The configuration folder the wizard creates for the current test, under location/demo.
     */
    Path config;

    @BeforeAll
    static void startup() throws Exception
    {
        userHome = System.getProperty("user.home");
        // Must be set before the core starts so its options file is read from and written to the
        // temporary home; preferencesStoreTheDiffCommand reads the file back from there.
        System.setProperty("user.home", home.toString());
        Files.createDirectories(home.resolve(".mh3"));
        // The options file exists before startup, so the core starts with this option already set.
        Files.write(home.resolve(".mh3/mhc.cfg"), "ShowMCCDialog=false\n".getBytes());
        Map<String, Object> args = new HashMap<>();
        args.put("FrameworkPath", FrameworkFixture.FRAMEWORK);
        args.put("NoStartup", true);
        // Started on the event thread; the started instance is then fetched back through
        // Core.getInstance and cast.
        call(() -> new StandaloneCore().startup(args));
        core = (StandaloneCore) Core.getInstance();
        mw = core.getMainWindow();
    }

    @AfterAll
    static void shutdown() throws Exception
    {
        // Closing and disposing run in one event-thread call, so the window goes only after the
        // core has closed.
        call(() -> { core.close(); mw.dispose(); return null; });
        System.setProperty("user.home", userHome);
    }

    /** Each job starts in a new configuration made by the wizard for the stand-in device. */
    @BeforeEach
    void newConfiguration() throws Exception
    {
        // Kept so opened can tell the new database from the one left by startup or by the previous
        // test.
        Object before = Database.get();
        // The click is queued, so this returns while the wizard may still be opening; window waits
        // for it.
        press(mw, "New Configuration");
        Window wizard = window(NewProjectWizard.class);
        // Text fields are filled by position: the first takes the project location and the second
        // the name, so the project lands in location/demo.
        call(() -> {
            List<JTextField> fields = all(wizard, JTextField.class);
            fields.get(0).setText(location.toString());
            fields.get(1).setText("demo");
            button(wizard, "Next").doClick();
            // The first combo box found after Next is taken as the device list; for an item not in
            // the list the selection stays unchanged, which the assert catches early.
            JComboBox<?> device = find(wizard, JComboBox.class, c -> true);
            device.setSelectedItem("SAMC21J18A");
            assertEquals("SAMC21J18A", device.getSelectedItem());
            button(wizard, "Finish").doClick();
            return null;
        });
        // The default configuration's folder inside the wizard's project layout; tests read saved
        // and generated files from here.
        config = location.resolve("demo/firmware/src/config/default");
        opened(before);
    }

    /** Waits until another database than the one before is loaded and no dialog is left open. */
    static void opened(Object before) throws Exception
    {
        // Both checks matter: after a close the database is null, and after a new or open it must
        // be a different object. Passing null as before, as the reopen tests do, reduces this to
        // waiting for any database.
        waitFor(() -> Database.get() != before && Database.get() != null);
        idle();
    }

    /** Waits until no dialog is left open and the Swing thread has finished what they started. */
    static void idle() throws Exception
    {
        // Only showing windows that are dialogs count, so the main window and hidden dialogs don't
        // hold this up.
        waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && w instanceof java.awt.Dialog));
        // invokeAndWait of an empty task returns only after every event queued before it has run,
        // flushing work the closed dialogs left behind.
        call(() -> null);
    }

    static ComponentManager cm()
    {
        // Read fresh on each call, since the database changes whenever a configuration is created,
        // closed or opened.
        return Database.get().getComponentManager();
    }

    static Object value(String component, String symbol)
    {
        return cm().getSymbolValue(null, component, symbol);
    }

    @Test
    void theWizardCreatesAConfigurationWithTheCore() throws Exception
    {
        // The settings file is written when the project is created, so it can be read without
        // saving first.
        String settings = new String(Files.readAllBytes(config.resolve("default.mhc/settings.yml")));
        assertTrue(settings.contains("processor: SAMC21J18A"), settings);
        assertEquals(48000000, value("core", "CPU_CLOCK_FREQUENCY"));
        assertTrue(mw.getTitle().contains("default"), mw.getTitle());
    }

    @Test
    void savedStateClosesAndOpensAgainWithTheManifestCheck() throws Exception
    {
        // Activated on the event thread; the symbol value set next is a plain manager call made
        // from the test thread.
        call(() -> cm().activateComponent("tc0"));
        cm().setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 8000000);
        // tc0.yml appears only once the save has written the activated component's state, so its
        // presence marks the save as done.
        press(mw, "Save Configuration");
        waitFor(() -> Files.exists(config.resolve("default.mhc/tc0.yml")));
        press(mw, "Close Configuration");
        // Close leaves no database, which is what opened(null) then waits to change.
        waitFor(() -> Database.get() == null);

        press(mw, "Open Configuration");
        // The configuration folder itself is chosen, not a file inside it.
        chooseFile(config.toFile());
        opened(null);
        assertNotNull(cm().getActiveComponent("tc0"));
        assertEquals(8000000, value("core", "CPU_CLOCK_FREQUENCY"));

        // A manifest whose package versions differ from the local packages is shown before opening.
        Files.write(config.resolve("harmony-manifest-success.yml"),
                "project: demo\nmodules:\n  - {name: csp, version: v9.9.9}\n".getBytes());
        // The manifest names a package version that differs from the local packages, so the open
        // stops at the comparison dialog until Continue is pressed.
        Object before = Database.get();
        press(mw, "Open Configuration");
        chooseFile(config.toFile());
        // Continue lets the open go on; the checks below confirm the saved state loads just as
        // before.
        press(window(ManifestVsLocalPackagesDialog.class), "Continue");
        opened(before);
        assertNotNull(cm().getActiveComponent("tc0"));
        assertEquals(8000000, value("core", "CPU_CLOCK_FREQUENCY"));
    }

    private void openTrustZoneConfiguration() throws Exception
    {
        // The secure half of a two-part project; its sibling NonSecure folder is what the tests
        // check.
        Path tz = location.resolve("tz/Secure/firmware/src/config/default");
        // The configuration is written to disk directly, without the wizard, and then opened
        // through the menu like any saved one.
        Configuration.create("tz", tz.toString(), "default", "ATSAML10E16A", FrameworkFixture.FRAMEWORK, true, false);
        press(mw, "Open Configuration");
        chooseFile(tz.toFile());
        // opened can't be used since the previous database is not held; waiting for the processor
        // of the created configuration tells this open apart from the test's starting one.
        waitFor(() -> Database.get() != null && "ATSAML10E16A".equals(Configuration.getCurrent().processor));
        idle();
    }

    @Test
    void aTrustZoneConfigurationOpensWithItsSettings() throws Exception
    {
        openTrustZoneConfiguration();
        assertTrue(Environment.isTrustzoneEnabled());
        // The open writes the settings to the non-secure half of the project as well.
        assertTrue(Files.exists(location.resolve("tz/NonSecure/firmware/src/config/default/default.mhc/settings.yml")));
    }

    @Test
    void aTrustZoneSaveCopiesTheStateToTheNonSecureHalfOverAnOldBackup() throws Exception
    {
        openTrustZoneConfiguration();
        // An earlier save whose copy did not complete left the backup of the non-secure state.
        Path nonSecure = location.resolve("tz/NonSecure/firmware/src/config/default/default.mhc");
        // An existing .bak folder beside the non-secure state is the case under test: the save
        // must still copy the state and then remove that folder.
        Files.createDirectories(Path.of(nonSecure + ".bak"));
        cm().setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 8000000);
        press(mw, "Save Configuration");
        // Waiting for the new clock value inside the copied core.yml, not just for the file, shows
        // that this save's copy arrived.
        waitFor(() -> Files.exists(nonSecure.resolve("core.yml")) && new String(Files.readAllBytes(nonSecure.resolve("core.yml"))).contains("8000000"));
        assertFalse(Files.exists(Path.of(nonSecure + ".bak")));
    }

    @Test
    void anAvailableComponentAddedShowsInTheActiveTreeAndTheGraph() throws Exception
    {
        // The JTree inside the available components panel.
        JTree available = find(find(mw, AvailableTreeUI.class, t -> true), JTree.class, t -> true);
        call(() -> {
            // Path lookup, visibility and bounds all touch the tree, so they run together on the
            // event thread.
            TreePath path = path(available, AvailableTreeComponentNode.class, n -> n.component.getID().equals("tc0"));
            available.makeVisible(path);
            Rectangle row = available.getPathBounds(path);
            // A press with a click count of 2, two pixels inside the row's corner, acts as a
            // double-click on the component.
            available.dispatchEvent(new MouseEvent(available, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 2, row.y + 2, 2, false, MouseEvent.BUTTON1));
            return null;
        });
        // A graph element with the component's id appears once the activation has reached the
        // graph.
        waitFor(() -> find(mw, ComponentElement.class, e -> e.getID().equals("tc0")) != null);
        // Activated components leave the available tree, so no path to tc0 may remain.
        assertNull(call(() -> path(available, AvailableTreeComponentNode.class, n -> n.component.getID().equals("tc0"))));
        List<String> active = new ArrayList<>();
        // The active tree is told apart from the other trees by the type of its root node.
        JTree activeTree = find(mw, JTree.class, t -> t.getModel().getRoot() instanceof ActiveTreeBaseNode);
        // walk skips the root, so only the component nodes below it are listed.
        walk(activeTree.getModel(), activeTree.getModel().getRoot(), n -> active.add(((ActiveTreeBaseNode) n).getComponent().getID()));
        assertTrue(active.contains("tc0"), active.toString());
    }

    @Test
    void theAvailableTreeReportsAnActivatedComponentOnceItHasLeftTheTree() throws Exception
    {
        TreeModel model = find(find(mw, AvailableTreeUI.class, t -> true), JTree.class, t -> true).getModel();
        List<Integer> indexes = new ArrayList<>();
        // Records, for each removed child, its index in the model at the moment the removal is
        // announced; -1 means the node was already gone from the model.
        TreeModelListener listener = new TreeModelListener() {
            public void treeNodesRemoved(TreeModelEvent e) { for (Object c : e.getChildren()) indexes.add(model.getIndexOfChild(e.getTreePath().getLastPathComponent(), c)); }
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeStructureChanged(TreeModelEvent e) { }
        };
        // Adding the listener and activating in one event-thread call means no removal can be
        // announced before the listener is in place.
        call(() -> { model.addTreeModelListener(listener); return cm().activateComponent("tc0"); });
        waitFor(() -> !indexes.isEmpty());
        call(() -> { model.removeTreeModelListener(listener); return null; });
        // Every index must be -1: the model must have dropped the node before it told its
        // listeners.
        assertTrue(indexes.stream().allMatch(i -> i == -1), indexes.toString());
    }

    @Test
    void aPickedDfpFileLetsTheDatabaseSetupLaunchWithIt() throws Exception
    {
        // A second pack version beside the framework's, holding a copy of the same device file, so
        // the dialog has a different pack to pick.
        Path atdf = location.resolve("dfp/2.0.0/atdf/SAMC21J18A.atdf");
        Files.createDirectories(atdf.getParent());
        Files.copy(Path.of(FrameworkFixture.FRAMEWORK, "dev_packs/dfp/1.0.0/atdf/SAMC21J18A.atdf"), atdf);
        // Built on the event thread, then shown through invokeLater because it is modal and would
        // block the thread that shows it.
        StartupDialog setup = call(() -> new StartupDialog(mw, false));
        SwingUtilities.invokeLater(() -> setup.setVisible(true));
        // The browse button is found by its tooltip and passed to press itself, with a null text.
        press(find(window(StartupDialog.class), AbstractButton.class, b -> "Browse".equals(b.getToolTipText())), null);
        chooseFile(atdf.toFile());
        press(setup, "Launch");
        idle();
        // The pack folder is two levels above the picked file; toRealPath resolves links in the
        // temporary path so the expected value is the real path.
        assertEquals(location.resolve("dfp/2.0.0").toRealPath().toString(), setup.getResult().get("DFPPath"));
        // The next start of the configuration keeps the picked pack.
        assertEquals(setup.getResult().get("DFPPath"), call(() -> new StartupDialog(mw, true)).getResult().get("DFPPath"));
    }

    @Test
    void theSaveDialogHandsBackTheCurrentConfigurationPath() throws Exception
    {
        // Constructed on the event thread and shown later there, since the dialog is modal.
        ConfigurationSaveDialog save = call(ConfigurationSaveDialog::new);
        SwingUtilities.invokeLater(() -> save.setVisible(true));
        press(window(ConfigurationSaveDialog.class), "Save");
        idle();
        // The result is the current configuration's project state path as a string.
        assertEquals(Environment.projectStatePath().toString(), save.getResult());
    }

    @Test
    void aChangedHarmonyFolderIsHandedToTheEnvironment() throws Exception
    {
        // Created and shown inside the queued task, so this thread is free to wait for the dialog
        // and drive it.
        SwingUtilities.invokeLater(() -> new ConfigurationDialog().setVisible(true));
        Window dialog = window(ConfigurationDialog.class);
        // More than one button carries this tooltip; reduce keeps the last one in component order.
        press(all(dialog, AbstractButton.class).stream().filter(b -> "Browse for a configuration file to open".equals(b.getToolTipText())).reduce((a, b) -> b).get(), null);
        chooseFile(location.toFile());
        press(dialog, "Change");
        // After Change a further window with an OK button opens and must be confirmed.
        press(window(w -> button(w, "OK") != null), "OK");
        idle();
        // The framework path is global, so it is put back whatever the assertion does; otherwise
        // later tests would load from the temporary folder.
        try {
            // The environment keeps the folder with a trailing separator.
            assertEquals(location + File.separator, Environment.frameworkPath());
        } finally {
            Environment.setFrameworkPath(FrameworkFixture.FRAMEWORK);
        }
    }

    @Test
    void theGraphConnectsAndDisconnectsTheTimerAndMakesAGroup() throws Exception
    {
        // With &&, tc0 is activated only if the counter's activation returned true.
        call(() -> cm().activateComponent("counter") && cm().activateComponent("tc0"));
        // The counter's timer dependency and tc0's timer capability, looked up as graph nodes once
        // they have been drawn.
        ComponentAttachmentNode dependency = node("counter", "counter_TMR_dependency");
        ComponentAttachmentNode capability = node("tc0", "tc0_TMR");
        call(() -> {
            // Binding on the node directly, after checking that it accepts this capability, skips
            // the drag the UI would need.
            assertTrue(dependency.canBind(capability.getOwnerID(), capability.getID()));
            dependency.bind(capability.getOwnerID(), capability.getID());
            return null;
        });
        // The bind shows in the database as the counter's timer symbol naming tc0.
        waitFor(() -> "tc0".equals(value("counter", "COUNTER_TIMER")));

        // The Disconnect entry of the dependency's own context menu is clicked, as a user would
        // click it.
        call(() -> { find(dependency.createContextMenu(), JMenuItem.class, i -> "Disconnect".equals(i.getText())).doClick(); return null; });
        // Disconnecting clears the symbol back to an empty string.
        waitFor(() -> "".equals(value("counter", "COUNTER_TIMER")));

        // The selected component is what the Create Group button groups.
        call(() -> cm().selectComponent("tc0"));
        press(find(mw, AbstractButton.class, b -> "Create Group".equals(b.getToolTipText())), null);
        // The button asks for confirmation before grouping.
        press(window(w -> button(w, "Yes") != null), "Yes");
        // Until the group exists, tc0's parent is owned by the root group and null keeps waitFor
        // polling; afterwards the new group's owner component is returned and kept.
        Object group = waitFor(() -> cm().getActiveComponent("tc0").getParent().getOwnerComponent() != cm().getRootGroup()
                ? cm().getActiveComponent("tc0").getParent().getOwnerComponent() : null);
        JTree activeTree = find(mw, JTree.class, t -> t.getModel().getRoot() instanceof ActiveTreeBaseNode);
        // The active tree updates after the database, so this polls until a tc0 node sits under a
        // node for the new group.
        waitFor(() -> {
            List<ActiveTreeBaseNode> nodes = new ArrayList<>();
            walk(activeTree.getModel(), activeTree.getModel().getRoot(), n -> nodes.add((ActiveTreeBaseNode) n));
            return nodes.stream().anyMatch(n -> n.getComponent().getID().equals("tc0") && n.parent.getComponent() == group);
        });
    }

    @Test
    void aCanvasSizeChosenInAGroupViewOutlivesDisbandingTheGroup() throws Exception
    {
        // tc0 is selected so the group created next takes it in.
        call(() -> cm().activateComponent("tc0") && cm().selectComponent("tc0"));
        // The group is made through the manager and then made active, so the graph shows the
        // group's own view.
        String group = call(() -> cm().createGroup(null, true).getID());
        call(() -> { cm().setActiveGroup(group); return null; });
        idle();
        // Found by tooltip and passed to press as the button itself.
        press(find(mw, AbstractButton.class, b -> "Adjust Canvas Size".equals(b.getToolTipText())), null);
        Window canvas = window(CanvasDialog.class);
        call(() -> {
            // The first spinner is taken as the width and the second as the height, matching the
            // attributes checked below.
            List<JSpinner> size = all(canvas, JSpinner.class);
            size.get(0).setValue(3000);
            size.get(1).setValue(2500);
            return null;
        });
        press(canvas, "OK");
        idle();
        // Disbanding the group brings the view back to the root; the chosen size must survive
        // this.
        call(() -> cm().disbandGroup(group));
        idle();
        // saveData writes the graph's settings into this node, and the canvas size is read back
        // from its GraphSettings child.
        DataNode saved = new DataNode("UserData");
        call(() -> { find(mw, GraphDesignerUI.class, g -> true).saveData(saved); return null; });
        assertEquals(3000, saved.getFirstChildByName("GraphSettings").getIntegerAttribute("canvasWidth"));
        assertEquals(2500, saved.getFirstChildByName("GraphSettings").getIntegerAttribute("canvasHeight"));
    }

    @Test
    void aComponentMovedIntoANewGroupShowsOnceInTheActiveTree() throws Exception
    {
        call(() -> cm().activateComponent("tc0"));
        // As a script does it: the group first, then the component into it.
        call(() -> { cm().createGroup(null, false).addChildComponent(cm().getActiveComponent("tc0")); return null; });
        // Waits until the queued tree updates from creating the group and moving tc0 into it have
        // run.
        idle();
        JTree activeTree = find(mw, JTree.class, t -> t.getModel().getRoot() instanceof ActiveTreeBaseNode);
        List<String> nodes = new ArrayList<>();
        // Each node is recorded as parent id/own id, so a tc0 left under the root as well as in
        // the group would show in the list.
        call(() -> { walk(activeTree.getModel(), activeTree.getModel().getRoot(), n -> nodes.add(((ActiveTreeBaseNode) n).parent.getComponent().getID() + "/" + ((ActiveTreeBaseNode) n).getComponent().getID())); return null; });
        // tc0 must appear only under the new group, while the core stays under the root.
        assertEquals(Arrays.asList("__ROOTVIEW/Group0", "Group0/tc0", "__ROOTVIEW/core"), nodes);
    }

    @Test
    void aLinkDraggedBackOffTheCapabilityBindsNothing() throws Exception
    {
        call(() -> cm().activateComponent("counter") && cm().activateComponent("tc0"));
        ComponentAttachmentNode dependency = node("counter", "counter_TMR_dependency");
        ComponentAttachmentNode capability = node("tc0", "tc0_TMR");
        call(() -> {
            // Both points are in the dependency's coordinates, the capability's centre converted
            // into them.
            Point start = dependency.getCenter();
            Point over = SwingUtilities.convertPoint(capability, capability.getCenter(), dependency);
            // The drag passes over the capability and comes back to the start before release, so
            // the link ends off any capability.
            mouse(dependency, MouseEvent.MOUSE_PRESSED, start);
            mouse(dependency, MouseEvent.MOUSE_DRAGGED, start);
            mouse(dependency, MouseEvent.MOUSE_DRAGGED, over);
            mouse(dependency, MouseEvent.MOUSE_DRAGGED, start);
            mouse(dependency, MouseEvent.MOUSE_RELEASED, start);
            return null;
        });
        // Once the queued work is drained, the timer symbol must still be empty.
        FrameworkFixture.drain();
        assertEquals("", value("counter", "COUNTER_TIMER"));
    }

    static void mouse(Component c, int id, Point p)
    {
        // Each event carries the left button both as the button and in the down mask, with a click
        // count of 1, at p in c's own coordinates.
        c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void savingClearsTheUnsavedStateOfAMovedElement() throws Exception
    {
        // waitFor hands back the core's graph element once it has been drawn.
        ComponentElement element = waitFor(() -> find(mw, ComponentElement.class, e -> e.getID().equals("core")));
        call(() -> {
            // A 20-pixel drag along both axes moves the element, which should mark the state
            // dirty.
            mouse(element, MouseEvent.MOUSE_PRESSED, new Point(5, 5));
            mouse(element, MouseEvent.MOUSE_DRAGGED, new Point(25, 25));
            mouse(element, MouseEvent.MOUSE_RELEASED, new Point(25, 25));
            return null;
        });
        waitFor(() -> State.getGlobalDirtyState());
        press(mw, "Save Configuration");
        // core.yml marks the save as written; draining then lets the dirty flag be cleared before
        // it is checked.
        waitFor(() -> Files.exists(config.resolve("default.mhc/core.yml")));
        FrameworkFixture.drain();
        assertFalse(State.getGlobalDirtyState());
    }

    static ComponentAttachmentNode node(String owner, String id) throws Exception
    {
        // Polls, since graph nodes appear only after the activation has reached the graph.
        return waitFor(() -> find(mw, ComponentAttachmentNode.class, n -> n.getOwnerID().equals(owner) && n.getID().equals(id)));
    }

    @Test
    void theConfigurationTreeEditsSymbolsAndTheDependentOneFollows() throws Exception
    {
        // Selecting the core shows its configuration tree, which editor then finds.
        call(() -> cm().selectComponent("core"));
        // Each symbol is edited through the widget the tree shows for it: a spinner for the clock,
        // a combo box and a check box for the others.
        editor("CPU_CLOCK_FREQUENCY", JSpinner.class, s -> s.setValue(120000000));
        editor("CORE_OPTIMIZATION", JComboBox.class, c -> c.setSelectedItem("-O2"));
        editor("CORE_DEBUG_ENABLE", JCheckBox.class, c -> c.doClick());
        // The MHz symbol follows the clock after the edit, so it is waited for: 120000000 Hz gives
        // 120.0.
        waitFor(() -> ((Number) value("core", "CPU_CLOCK_FREQUENCY_MHZ")).doubleValue() == 120.0);
        assertEquals(120000000, value("core", "CPU_CLOCK_FREQUENCY"));
        assertEquals("-O2", value("core", "CORE_OPTIMIZATION"));
        assertEquals(true, value("core", "CORE_DEBUG_ENABLE"));
    }

    static <T extends Component> void editor(String symbol, Class<T> type, java.util.function.Consumer<T> edit) throws Exception
    {
        // The configuration tree shown for the core component.
        ConfigTree tree = waitFor(() -> find(mw, ConfigTree.class, t -> t.getDatabaseComponent().getID().equals("core")));
        call(() -> {
            // The symbol's node in the tree model gives the editor component, and the first child
            // of the wanted type inside it is edited on the event thread.
            edit.accept(find((Container) tree.getModel().findSymbolNode(cm().getSymbolByID(null, "core", symbol)).getComponent(), type, c -> true));
            return null;
        });
    }

    @Test
    void generationRendersTheTemplateAndWritesTheManifest() throws Exception
    {
        // Set through the manager so the generated header can be checked for this value.
        cm().setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 8000000);
        press(mw, "Generate Code");
        // Generate in the configure dialog starts the generation.
        press(window(GenerateConfigureDialog.class), "Generate");
        // Without a diff command set in the preferences, the user is asked once more.
        press(window(w -> !(w instanceof GenerateConfigureDialog) && button(w, "Generate") != null), "Generate");
        Path manifest = config.resolve("harmony-manifest-success.yml");
        // Waiting for the manifest's content, not just the file, makes sure it has been fully
        // written.
        waitFor(() -> Files.exists(manifest) && new String(Files.readAllBytes(manifest)).contains("compiler: xc32"));
        idle();
        String header = new String(Files.readAllBytes(config.resolve("core_config.h")));
        // The header must carry the clock value from the template and also the text the generate
        // hook adds.
        assertTrue(header.contains("#define CPU_CLOCK_FREQUENCY 8000000U") && header.contains("generate hook: processDataModel"), header);
    }

    @Test
    void componentsAreExportedAndImported() throws Exception
    {
        // The counter is activated, saved and the configuration reopened, so its state exists on
        // disk for export.
        call(() -> cm().activateComponent("counter"));
        // Export copies the saved state of the chosen components; the counter is then loaded from it.
        press(mw, "Save Configuration");
        press(mw, "Close Configuration");
        press(mw, "Open Configuration");
        chooseFile(config.toFile());
        opened(null);
        press(mw, "Export");
        // A confirmation with OK comes before the selection dialog.
        press(window(w -> button(w, "OK") != null), "OK");
        Window export = window(ComponentExportSelectionDialog.class);
        call(() -> {
            ComponentTree tree = find(export, ComponentTree.class, t -> true);
            // Rows are matched by their text, and a single press on the counter's row selects it
            // for export.
            Rectangle row = tree.getPathBounds(path(tree, Object.class, n -> n.toString().equals("counter")));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        press(export, "Browse");
        // chooseFile creates the export folder before picking it.
        chooseFile(location.resolve("export").toFile());
        press(export, "Export");
        // Export writes each chosen component's state into an export.mhc folder under the picked
        // folder.
        Path exported = location.resolve("export/export.mhc/counter.yml");
        waitFor(() -> Files.exists(exported));

        // Deactivated first, so the import has to bring the counter back.
        call(() -> cm().deactivateComponent("counter", false));
        press(mw, "Import");
        press(window(w -> button(w, "OK") != null), "OK");
        chooseFile(exported.toFile());
        waitFor(() -> cm().getActiveComponent("counter") != null);
    }

    @Test
    void theHelpWindowShowsTheHelpPageOfASymbol() throws Exception
    {
        call(() -> cm().selectComponent("core"));
        ConfigTree tree = waitFor(() -> find(mw, ConfigTree.class, t -> t.getDatabaseComponent().getID().equals("core")));
        call(() -> {
            // The symbol node's own context menu holds the help entry.
            find(tree.getModel().findSymbolNode(cm().getSymbolByID(null, "core", "CPU_CLOCK_FREQUENCY")).createContextMenu(),
                    JMenuItem.class, i -> "Show User Manual Entry".equals(i.getText())).doClick();
            return null;
        });
        // The help panel's editor pane is where the page is shown.
        JEditorPane page = find(find(mw, HelpPanel.class, p -> true), JEditorPane.class, p -> true);
        // Polls until the page URL ends with the symbol's help file, then checks its text.
        waitFor(() -> page.getPage() != null && page.getPage().toString().endsWith("cpu_clock.html"));
        assertTrue(page.getText().contains("CPU Clock Frequency"), page.getText());
    }

    @Test
    void preferencesStoreTheDiffCommand() throws Exception
    {
        press(mw, "Preferences");
        Window prefs = window(PreferencesWindow.class);
        // The first text field in the preferences window is taken as the diff command.
        call(() -> { find(prefs, JTextField.class, f -> true).setText("/usr/bin/diff {0} {1}"); return null; });
        press(prefs, "Close");
        // Closing the window writes the options file in the temporary home.
        String cfg = new String(Files.readAllBytes(home.resolve(".mh3/mhc.cfg")));
        assertTrue(cfg.contains("DIFF_CMD=/usr/bin/diff {0} {1}"), cfg);
        // The option is cleared again so the other tests in this class run without a diff command.
        Options.open();
        Options.set("DIFF_CMD", "");
        Options.close();
    }

    @Test
    void theConsoleRunsTypedCommands() throws Exception
    {
        List<String> args = new ArrayList<>();
        // A command registered only for this test; it records the arguments it is given.
        Execute.addCommand(new Execute.Command() {
            public String getName() { return "probe"; }
            public String getCommand() { return "probe"; }
            public void exec(List<String> a) { args.addAll(a); }
        });
        ConsoleWindow console = find(mw, ConsoleWindow.class, c -> true);
        JTextField line = find(console, JTextField.class, f -> true);
        call(() -> {
            line.setText("probe x y");
            // postActionEvent runs the field's action listeners right away on this thread, and the
            // assertion after call expects the command to have run by then.
            line.postActionEvent();
            line.setText("nosuch 1");
            line.postActionEvent();
            return null;
        });
        // Only the words after the command name reach exec.
        assertEquals(Arrays.asList("x", "y"), args);
        JTextPane text = find(console, JTextPane.class, t -> true);
        // An unknown command is reported in the console's text pane.
        waitFor(() -> text.getText().contains("Unhandled command: nosuch"));
    }

    @Test
    void windowConsoleBringsTheClosedConsoleBack() throws Exception
    {
        // The console is hidden through the window manager on the event thread.
        call(() -> { WindowManager.getInstance().hideWindow(ConsoleWindow.NAME); return null; });
        assertFalse(call(() -> WindowManager.getInstance().windowIsVisible(ConsoleWindow.NAME)));
        JMenu window = find(mw.getJMenuBar(), JMenu.class, m -> "Window".equals(m.getText()));
        // The Console item under the Window menu must show it again.
        press(find(window, JMenuItem.class, i -> "Console".equals(i.getText())), null);
        waitFor(() -> WindowManager.getInstance().windowIsVisible(ConsoleWindow.NAME));
    }

    // --- driving the window

    static <T> T call(Callable<T> c) throws Exception
    {
        // One-element arrays let the lambda pass back its result and any exception from the event
        // thread.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        // Must not be called on the event thread itself, where invokeAndWait throws. Errors such
        // as a failed assert inside c are not caught here, so they reach the caller wrapped by
        // invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try { result[0] = c.call(); } catch (Exception ex) { failure[0] = ex; }
        });
        // An exception caught from c is rethrown as it is on the test thread.
        if (failure[0] != null)
            throw failure[0];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /** Polls on the Swing thread until the supplier gives a non-null, non-false result. */
    static <T> T waitFor(Callable<T> c) throws Exception
    {
        // 300 tries 100 ms apart give roughly 30 seconds before timing out.
        for (int i = 0; i < 300; i++)
        {
            // Each poll runs on the event thread, so the check reads Swing state there.
            T t = call(c);
            // Boolean false counts as not yet and any other non-null value is returned, so the
            // same helper waits both for conditions and for objects.
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    static Window window(Class<? extends Window> type) throws Exception
    {
        return window(w -> type.isInstance(w));
    }

    static Window window(Predicate<Window> test) throws Exception
    {
        // Of all showing windows that pass the test, the last one in Window.getWindows order is
        // taken; null keeps waitFor polling.
        return waitFor(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && test.test(w)).reduce((a, b) -> b).orElse(null));
    }

    /** Clicks a button or menu item later on the Swing thread, where it may open a modal dialog. */
    static void press(Container root, String text) throws Exception
    {
        // A null text means root is the button itself; otherwise the button is waited for, since
        // button matches only enabled buttons with exactly this text.
        AbstractButton b = text == null ? (AbstractButton) root : waitFor(() -> button(root, text));
        // Queued rather than run through call: doClick may open a modal dialog, and waiting for it
        // would block the test thread that has to answer it.
        SwingUtilities.invokeLater(b::doClick);
    }

    static AbstractButton button(Container root, String text)
    {
        // Exact text match only, and disabled buttons are skipped.
        return find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled());
    }

    /** Picks the file in the open file chooser as a user would and approves it. */
    static void chooseFile(File file) throws Exception
    {
        // The chooser is searched for inside every showing window, and the first window holding
        // one wins.
        JFileChooser chooser = waitFor(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .map(w -> find(w, JFileChooser.class, c -> true)).filter(c -> c != null).findFirst().orElse(null));
        call(() -> {
            file.mkdirs(); // a folder to export to; an existing file stays as it is
            chooser.setSelectedFile(file);
            // In multi-selection mode the list of selected files is set as well.
            if (chooser.isMultiSelectionEnabled())
                chooser.setSelectedFiles(new File[] {file});
            // approveSelection closes the chooser the way its approve button would.
            chooser.approveSelection();
            return null;
        });
    }

    static <T> T find(Component root, Class<T> type, Predicate<T> test)
    {
        // Depth-first in pre-order: the root is tested before its children, and the first match is
        // returned.
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        List<Component> children = new ArrayList<>();
        // A JMenu keeps its items in its popup menu rather than as its own children, so they are
        // added through getMenuComponents.
        if (root instanceof JMenu)
            children.addAll(Arrays.asList(((JMenu) root).getMenuComponents()));
        if (root instanceof Container)
            children.addAll(Arrays.asList(((Container) root).getComponents()));
        for (Component child : children)
        {
            T found = child == null ? null : find(child, type, test);
            if (found != null)
                return found;
        }
        return null;
    }

    static <T> List<T> all(Component root, Class<T> type)
    {
        List<T> list = new ArrayList<>();
        // The test adds each match and returns false, since add always gives true, so find never
        // stops early and visits the whole tree, collecting every instance in search order.
        find(root, type, t -> !list.add(t));
        return list;
    }

    static void walk(TreeModel model, Object node, java.util.function.Consumer<Object> visit)
    {
        // The root itself is never visited, only its descendants.
        if (node != model.getRoot())
            visit.accept(node);
        // Leaves are not asked for children.
        for (int i = 0; !model.isLeaf(node) && i < model.getChildCount(node); i++)
            walk(model, model.getChild(node, i), visit);
    }

    /** The path of the first node of the type that passes the test, or null. */
    static <T> TreePath path(JTree tree, Class<T> type, Predicate<T> test)
    {
        // The search starts at the root, which is itself a candidate.
        return path(tree, new TreePath(tree.getModel().getRoot()), type, test);
    }

    static <T> TreePath path(JTree tree, TreePath path, Class<T> type, Predicate<T> test)
    {
        Object node = path.getLastPathComponent();
        if (type.isInstance(node) && test.test(type.cast(node)))
            return path;
        // Depth-first through the model's children, each child's path built from its parent's; the
        // first match is returned.
        for (int i = 0; i < tree.getModel().getChildCount(node); i++)
        {
            TreePath found = path(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)), type, test);
            if (found != null)
                return found;
        }
        return null;
    }
}
