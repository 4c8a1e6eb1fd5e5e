// Example of the IDE's part, not an IDE: how the IDE opens the configurator on its main project,
// on the stand-in project API of this folder.
package com.microchip.mplab.nbide;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.mplx_launcher.Launcher;
import com.microchip.mplab.nbide.embedded.makeproject.EmbeddedProject;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.LanguageToolchainConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfiguration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.openide.awt.MenuBar;
import org.openide.util.NbPreferences;
import org.openide.windows.WindowManager;

/**
 * Runs in the framework's mhc folder, where the core reads its settings. Arguments: the project
 * folder (a new temporary one by default), the device (SAMC21G18A by default), then an external
 * merge tool command.
 */
public class IDEExample
{
    public static void main(String[] args) throws Exception
    {
        String framework = new File("..").getCanonicalPath() + File.separator;
        Path root = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("ideproject");
        createProject(root, args.length > 1 ? args[1] : "SAMC21G18A", framework);
        if (args.length > 2)
        {
            useDiffTool(args[2]);
        }
        SwingUtilities.invokeAndWait(IDEExample::installMenu);
        SwingUtilities.invokeLater(() -> launch(framework));
    }

    /**
     * The IDE's new project: root/firmware/<root name>.X with the configurations "default"
     * (active) and "release" for the device, and the configurator's configuration
     * firmware/src/config/default, pointing at the framework; it becomes the main project.
     */
    public static EmbeddedProject createProject(Path root, String device, String framework) throws Exception
    {
        File dotX = root.resolve("firmware/" + root.getFileName() + ".X").toFile();
        dotX.mkdirs();
        LanguageToolchainConfiguration compiler = new LanguageToolchainConfiguration("XC32", "4.35");
        String[] tools = {"C32", "C32-AS", "C32CPP", "C32-LD"};
        EmbeddedProject project = new EmbeddedProject(dotX, new MakeConfigurationBook(
                new MakeConfiguration(dotX.getPath(), "default", device, compiler, tools),
                new MakeConfiguration(dotX.getPath(), "release", device, compiler, tools)));
        HotProject.setProject(project);

        Path config = root.resolve("firmware/src/config/default");
        if (Files.notExists(config))
        {
            Environment.setFrameworkPath(framework);
            Configuration.create(root.getFileName().toString(), config.toString(), "default", device, framework, false, false);
        }
        return project;
    }

    /**
     * The menu and tool bar the IDE's main window holds for the configurator, which fills them.
     */
    public static void installMenu()
    {
        JFrame main = (JFrame) WindowManager.getDefault().getMainWindow();
        MenuBar menuBar = new MenuBar();
        JMenu menu = new JMenu("Configurator");
        menu.setName("MHC_Menu");
        menuBar.add(menu);
        main.setJMenuBar(menuBar);
        JToolBar toolBar = new JToolBar();
        toolBar.setName("MHC_ToolBar");
        main.getContentPane().add(toolBar, BorderLayout.NORTH);
        main.setSize(600, 100);
        main.setVisible(true);
    }

    /**
     * The IDE's diff option: an external merge tool, {0} standing for the generated file and {1}
     * for the user's, or null for the IDE's own merge view (which needs the IDE's editor).
     */
    public static void useDiffTool(String command)
    {
        Preferences diff = NbPreferences.root().node("/org/netbeans/modules/diff");
        diff.putBoolean("useInternalDiff", command == null);
        diff.put("externalDiffCommand", command == null ? "" : command);
    }

    /**
     * The IDE's "open configurator" action, on the Swing thread.
     */
    public static int launch(String framework)
    {
        try
        {
            return Launcher.getInstance().launch(framework);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return -1;
        }
    }
}
