/*
 * Runs the configurator inside the IDE example as a user would, in five ordered tests sharing one
 * instance, each building on the state the one before leaves. createProject() points user.home and
 * the Java preferences at a temporary folder, writes the core's options file there, creates the
 * project and installs the IDE menu. The tests launch the core, generate into the project, merge a
 * user edit, save the state and exit, reading results from the make configuration and the files on
 * disk. An action that opens a dialog is queued with invokeLater while the test thread waits for
 * that dialog with shown() and clicks its button, and await() polls every condition under a 120 s
 * deadline.
 */
package com.microchip.mh3.mplx_launcher;

import static org.junit.jupiter.api.Assertions.*;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.ErrorDialog;
import com.microchip.mh3.generate.GenerateConfigureDialog;
import com.microchip.mh3.mplx_launcher.core.PropertyListener;
import com.microchip.mh3.mplx_launcher.dialog.StartupDialog;
import com.microchip.mh3.state.State;
import com.microchip.mplab.nbide.IDEExample;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.Folder;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.Item;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LibraryItem;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.PropertiesConfiguration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.openide.windows.WindowManager;

/**
 * The IDE's jobs on the configurator, in the order a user does them, through the example that
 * plays the IDE's part: open the core for the main project, generate, merge, save, shut down.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IDELauncherTest {

    /**
     * The device the project is created for, checked again as the configured processor after
     * launch.
     */
    static final String DEVICE = "SAMC21G18A";

    @TempDir
    static Path dir;

    /**
     * Canonical path of the parent of the working directory with a trailing separator, used both
     * to create the project and to launch the core.
     */
    String framework;
    Path project;
    /**
     * The original user.home, kept so restoreHome() can put it back.
     */
    String home;

    @BeforeAll
    void createProject() throws Exception {
        home = System.getProperty("user.home");
        // The core keeps its options in the user's home, the IDE platform its preferences in the
        // Java preferences: both go to the temporary folder.
        System.setProperty("user.home", dir.resolve("home").toString());
        System.setProperty("java.util.prefs.userRoot", dir.resolve("prefs").toString());
        Files.createDirectories(dir.resolve("home/.mh3"));
        // Written before any core starts, so the launch reads these settings from the redirected
        // home.
        Files.write(dir.resolve("home/.mh3/mhc.cfg"), "WINDOW_MANAGER=IDE\nShowMCCDialog=false\n".getBytes());
        framework = new File("..").getCanonicalPath() + File.separator;
        project = dir.resolve("blinky");
        IDEExample.createProject(project, DEVICE, framework);
        // The core takes the first window manager made; one a test before left open goes first.
        if (com.microchip.mh3.windowmanager.WindowManager.getInstance() != null) {
            com.microchip.mh3.windowmanager.WindowManager.getInstance().destroy();
        }
        // The menu is installed on the Swing thread before any launch, since the launcher fills
        // it.
        SwingUtilities.invokeAndWait(IDEExample::installMenu);
    }

    @AfterAll
    void restoreHome() {
        System.setProperty("user.home", home);
    }

    @Test
    @Order(1)
    void opensTheCoreForTheMainProject() throws Exception {
        // 1 means launch has not returned yet; the test waits until the value changes and then
        // expects 0.
        AtomicInteger result = new AtomicInteger(1);
        // Queued so the test thread can answer the startup dialog, which launch waits on before it
        // returns.
        SwingUtilities.invokeLater(() -> result.set(IDEExample.launch(framework)));
        click(com.microchip.mh3.startupdialog.StartupDialog.class, "Launch");
        await(() -> result.get() != 1, "startup returns");
        assertEquals(0, result.get());
        // Lets work queued by the startup finish before the status is read.
        drain();
        assertEquals("Startup tasks complete.", StartupDialog.instance.getStatus());
        assertEquals(DEVICE, Configuration.getCurrent().processor);
        assertNotNull(Database.get().getComponentManager().getCoreComponent());
        assertTrue(Files.isDirectory(project.resolve("firmware/src/config/default/default.mhc")));
        assertEquals(Core.Type.IDE, Core.getInstance().getType());
        // The menu the launcher filled stays on screen: the bar has its look and room for its menu.
        JMenuBar bar = ((JFrame) WindowManager.getDefault().getMainWindow()).getJMenuBar();
        assertNotNull(bar.getUI());
        assertTrue(bar.getHeight() > 0 && bar.getHeight() >= bar.getMenu(0).getPreferredSize().height);
    }

    @Test
    @Order(2)
    void generatesCodeIntoTheProjectFoldersLibrariesAndSettings() throws Exception {
        generate();
        assertTrue(Files.exists(config().resolve("harmony-manifest-success.yml")));
        MakeConfigurationBook book = MakeConfigurationBook.getMakeConfigurationDescriptor(HotProject.getProject());
        Folder sources = book.getLogicalFolders().findFolderByDisplayName("Source Files").findFolderByDisplayName("config");
        Item source = sources.findItemByName("ide_app.c");
        assertEquals(config().resolve("ide_app.c").toString(), source.getAbsolutePath());
        // The generated source is in the build: not excluded in its first item configuration.
        assertFalse(source.getItemConfigurations()[0].getExcluded().getValue());
        assertNotNull(book.getLogicalFolders().findFolderByDisplayName("Header Files").findFolderByDisplayName("config").findItemByName("core_config.h"));

        // The path is relative to the project folder, as the book stores it.
        String library = "../src/config/default/lib/libide.a";
        assertEquals(List.of(library), paths(book.getLibraryItems()));
        assertTrue(Files.exists(config().resolve("lib/libide.a")));
        // Only the first configuration links the library; the second is expected to have none.
        assertEquals(List.of(library), paths(book.getConfs().getConf(0).getLinkerConfiguration().getLibrariesConfiguration().getValue()));
        assertEquals(List.of(), paths(book.getConfs().getConf(1).getLinkerConfiguration().getLibrariesConfiguration().getValue()));

        PropertiesConfiguration compiler = (PropertiesConfiguration) book.getActiveConfiguration().getAuxObject("C32");
        assertEquals("IDE_APP=1", compiler.getProperties().getProperty("preprocessor-macros"));
        assertEquals("-fno-common", compiler.getAppendix());
        assertEquals(List.of("../src/config/default/ide"), book.getSourceRoots());
    }

    @Test
    @Order(3)
    void mergesAGeneratedFileTheUserEditedWithTheIDEsDiffTool() throws Exception {
        // A merge tool that keeps the user's file and adds the generated one ({0}) after it ({1}).
        Path tool = dir.resolve("merge.sh");
        Files.write(tool, "#!/bin/sh\ncat \"$1\" >> \"$2\"\n".getBytes());
        tool.toFile().setExecutable(true);
        IDEExample.useDiffTool(tool + " {0} {1}");
        Path source = config().resolve("ide_app.c");
        // The expected generated text, read from the framework sources before the file is touched.
        String generated = new String(Files.readAllBytes(Path.of("../csp/ide/ide_app.c")));
        // The file is expected to equal the generated text after the previous test, so it becomes
        // generated + "int user_edit;\n", and the merge appends generated once more, as the assert
        // below spells out.
        Files.write(source, "int user_edit;\n".getBytes(), StandardOpenOption.APPEND);
        try {
            generate();
        } finally {
            // Reset in finally so no later generation goes through the merge tool, even when this
            // one fails.
            IDEExample.useDiffTool(null);
        }
        assertEquals(generated + "int user_edit;\n" + generated, new String(Files.readAllBytes(source)));
    }

    @Test
    @Order(4)
    void savesTheConfigurationState() throws Exception {
        // Setting a symbol on the Swing thread and draining lets the dirty state settle before it
        // is read.
        SwingUtilities.invokeAndWait(() -> Database.get().getComponentManager().setSymbolUserValue(null, "core", "CPU_CLOCK_FREQUENCY", 24000000));
        drain();
        assertTrue(State.getGlobalDirtyState());
        SwingUtilities.invokeAndWait(menuItem("Save State")::doClick);
        drain();
        assertFalse(State.getGlobalDirtyState());
        assertTrue(new String(Files.readAllBytes(config().resolve("default.mhc/core.yml"))).contains("24000000"));
    }

    @Test
    @Order(5)
    void shutsDownFromTheIDEMenu() throws Exception {
        JMenuItem exit = menuItem("Exit");
        SwingUtilities.invokeAndWait(exit::doClick);
        // Exit is asynchronous to the click; the core instance turning null marks the end of the
        // shutdown.
        await(() -> Core.getInstance() == null, "the core is shut down");
        assertFalse(Launcher.getInstance().isRunning());
        assertNull(PropertyListener.instance);
        // The configurator's menu stays in the bar but is hidden once the core is gone.
        assertFalse(((JFrame) WindowManager.getDefault().getMainWindow()).getJMenuBar().getMenu(0).isVisible());
    }

    Path config() {
        return project.resolve("firmware/src/config/default");
    }

    /**
     * Keeps order and count, so an equality check with List.of also checks there is nothing extra.
     */
    static List<String> paths(List<LibraryItem> items) {
        return items.stream().map(LibraryItem::getPath).collect(Collectors.toList());
    }

    /** An item of the menu the configurator filled in the IDE's main window. */
    static JMenuItem menuItem(String text) throws Exception {
        // Waits until the first menu holds the item, then searches again to return it.
        JMenuBar bar = ((JFrame) WindowManager.getDefault().getMainWindow()).getJMenuBar();
        await(() -> find(bar.getMenu(0).getPopupMenu(), text) != null, "the menu holds " + text);
        return (JMenuItem) find(bar.getMenu(0).getPopupMenu(), text);
    }

    /** Generates from the IDE menu, answering the generation dialog. */
    static void generate() throws Exception {
        // Set only after doClick returns, which is after the generation dialog is answered and the
        // generation has run in that click.
        AtomicBoolean done = new AtomicBoolean();
        JMenuItem item = menuItem("Generate Code");
        SwingUtilities.invokeLater(() -> {
            item.doClick();
            done.set(true);
        });
        // Answered from the test thread while the queued click waits on the dialog.
        click(GenerateConfigureDialog.class, "Generate");
        await(done::get, "generation is done");
        drain();
    }

    /**
     * Each empty invokeAndWait returns after every event queued before it; three rounds also
     * deliver events posted by those events, two levels deep.
     */
    static void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static void await(BooleanSupplier condition, String what) throws Exception {
        // Checks the condition every 100 ms and fails with the description once 120 s have passed.
        long end = System.currentTimeMillis() + 120_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting until " + what);
            Thread.sleep(100);
        }
    }

    static Window shown(Class<? extends Window> type) throws Exception {
        // One-element array, so the lambda can hand out the window it found.
        Window[] shown = new Window[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                // A failed step of the core shows its exception: fail with it at once.
                if (window instanceof ErrorDialog && window.isShowing()) {
                    fail(text(window));
                }
                if (type.isInstance(window) && window.isShowing()) {
                    shown[0] = window;
                    return true;
                }
            }
            return false;
        }, type.getSimpleName() + " is shown");
        return shown[0];
    }

    /** Waits for a shown window of the type, and clicks its button of the text. */
    static void click(Class<? extends Window> type, String text) throws Exception {
        AbstractButton button = find(shown(type), text);
        assertNotNull(button, text);
        // The click is queued so the caller returns at once, even when the click opens a dialog of
        // its own.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Returns the text of the first JTextArea found depth first, or null if there is none; a
     * branch with no text area gives null and the search moves on.
     */
    static String text(Container container) {
        for (Component c : container.getComponents()) {
            String text = c instanceof JTextArea ? ((JTextArea) c).getText() : c instanceof Container ? text((Container) c) : null;
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    static AbstractButton find(Container container, String text) {
        // A JMenu keeps its items in its popup, so getMenuComponents is used for it and
        // getComponents for the rest.
        Component[] components = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
        for (Component c : components) {
            // The first exact text match, depth first, wins; null means there is no such button
            // anywhere below.
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
