/*
 * Starts the Harmony configurator core inside the MPLAB X IDE and runs its shutdown, restart, save
 * and load work. startup first checks that there is a main project, that the IDE plugin classes
 * are present and that the packages match the manifest. It then queues StartupTask objects in a
 * TaskManager, runs them behind a startup dialog and reads initResult once that dialog returns.
 * After that it may migrate the project database and finishes with postParse and the package
 * plugins. requestShutdown, shutdown and restart coordinate through the shared _shuttingDown,
 * _restarting and _shutdownRequest flags. restart builds a new CoreIDE and reruns startup with the
 * saved launchArgs.
 */
package com.microchip.mh3.mplx_launcher.core;

import com.microchip.h3.database.migration.DatabaseMigrator;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.ConfigurationLoader;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.manifest.ManifestVsLocalPacakges;
import com.microchip.mh3.configuration.manifest.ui.ManifestVsLocalPackagesDialog;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.ErrorDialog;
import com.microchip.mh3.dialog.LoadStateDialog;
import com.microchip.mh3.dialog.MCCHarmonyDialog;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.generate.engine.mplabx.ImportantFileHandler;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.mplx_launcher.Launcher;
import com.microchip.mh3.mplx_launcher.dialog.StartupDialog;
import com.microchip.mh3.mplx_launcher.dialog.WindowManagerSelectionDialog;
import com.microchip.mh3.mplx_launcher.diff.IDEDiffInterface;
import com.microchip.mh3.mplx_launcher.environment.MPLXEnvironment;
import com.microchip.mh3.mplx_launcher.project.ProjectIntfAPI;
import com.microchip.mh3.mplx_launcher.windowmanager.IDEWindowManager;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.plugin.packageplugin.PackagePluginManager;
import com.microchip.mh3.preferences.Preferences;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.PathUtil;
import com.microchip.mh3.utils.ProjectUtilities;
import com.microchip.mh3.window.standalone.MainWindow;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.utils.odm.OrderedDataModel;
import com.microchip.utils.task.Task;
import com.microchip.utils.task.TaskManager;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.filechooser.FileFilter;

import org.openide.windows.WindowManager;
import org.python.util.PythonInterpreter;

public class CoreIDE extends Core {

    static float targetMajorVersion = 2.0f;
    /**
     * Set only when the WINDOW_MANAGER option is "STANDALONE". shutdown tests it for null to
     * decide between tearing down this window and destroying wm.
     */
    MainWindow mw;
    /**
     * Set only by the "Initializing Native Window Manager" task. shutdown calls wm.destroy()
     * whenever mw is null.
     */
    IDEWindowManager wm;
    /**
     * Created just before the task queue runs. Both TaskManager callbacks hide it, and startup
     * reads initResult after its own dlg.setVisible(true) call returns.
     */
    StartupDialog dlg;
    /**
     * Set to true before the tasks run. tasksComplete sets it to true, while taskFailed or a
     * failed migration sets it to false, which sends startup to shutdown and the error dialog.
     */
    boolean initResult;
    boolean res;
    /**
     * Set by parseDatabase when the database dialog returns no result. By then shutdown has
     * already run, so startup returns -1 without showing the generic failure dialog.
     */
    private boolean startupAborted;
    TaskManager startupTasks;
    /**
     * Copy of the startup arguments kept for restart, which replaces "FrameworkPath" before
     * passing the map to the new instance.
     */
    Map<String, Object> launchArgs;
    /**
     * Used by save to refresh the database files only after the state and configuration writes
     * have succeeded.
     */
    private final ImportantFileHandler impFileHandler = new ImportantFileHandler();
    List<StartupTask> tasks;

    @Override
    public Type getType() {
        return Type.IDE;
    }

    /**
     * Every task queued by startup is one of these, which is what lets taskFailed cast to
     * StartupTask. text is the status line in preRun and the title of the error dialog on failure.
     * The super call gets no vars, and text is assigned only after the Task constructor returns.
     */
    public abstract class StartupTask extends Task {

        public StartupTask(String text) {
            super(null);
            this.text = text;
        }
        public String text;
    }

    @Override
    public int startup(Map<String, Object> args) throws Exception {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the construction matters here. The interpreter is dropped at once, and
                // startup does not wait for the thread.
                new PythonInterpreter();
            }
        }).start(); // Warm up the Python interpreter in the background
        // Checked before any state is reset or any task is queued. This early exit shows a dialog
        // with a single "Exit" choice, ignores its answer and does not call shutdown.
        if (MPLXEnvironment.activeConfiguration() == null) {
            Object[] options = {"Exit"};
            JOptionPane.showOptionDialog(IDEWindowManager.getInstance().getRootFrame(),
                    "<html>Unable to launch MPLAB Harmony Configurator.<br><br>No main project detected.  Right-click desired project and select \"Set as Main Project\".</html>",
                    "MPLAB Harmony Configurator Error",
                    javax.swing.JOptionPane.YES_NO_OPTION,
                    javax.swing.JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    options[0]);
            return -1;
        }
        // On failure isMHCPluginValid has already shown its message and shut down, so only -1 is
        // left to return.
        if (!isMHCPluginValid()) {
            return -1;
        }
        // A false result means the user declined the package mismatch dialog and the core was shut
        // down.
        if (!handleManifestVsLocalPackage(args)) {
            return -1;
        }

        // The copy is kept so restart can call startup again with the same arguments, but the
        // framework path the Environment then holds.
        launchArgs = new HashMap<>(args);
        // Callbacks for the startup queue. Both end callbacks hide dlg and record the outcome in
        // initResult for startup to read afterwards.
        startupTasks = new TaskManager() {
            @Override
            public void tasksStart(Map<String, Object> vars) {

            }

            @Override
            public void tasksComplete(Map<String, Object> vars) {
                StartupDialog.instance.setStatus("Startup tasks complete.");
                Log.write(Log.Subsystem.Init, Log.Severity.Info, "Startup tasks complete.", Log.Level.USER);
                dlg.setVisible(false);
                initResult = true;
            }

            @Override
            public void taskFailed(Task task, Map<String, Object> vars, Exception ex) {
                dlg.setVisible(false);
                StartupTask strTask = (StartupTask) task;
                // The task's text becomes the dialog title, so the user sees which step failed
                // together with the exception.
                ErrorDialog errDlg = new ErrorDialog(strTask.text, ex);
                errDlg.setVisible(true);
                initResult = false;
            }
        };

        // Clears flags that a previous run or a restart may have left set, so that shutdown and
        // requestShutdown behave as on a first start.
        _restarting = false;
        _shutdownRequest = null; // Ensure that the relevant data is reset regardless.
        _shuttingDown = false; // If we were shutting down before, we are probably starting up again.
        initResult = true;
        startupAborted = false;
        // configPath is computed before the tasks run and is captured by the "Loading
        // Configuration Data" task. For example, base dir "/w/app.X" and configuration "default"
        // give "/w/app.X/../src/config/default/harmony.prj".
        String configName = MPLXEnvironment.activeConfiguration().getName();
        String configPath = MPLXEnvironment.activeConfiguration().getBaseDir() + "/../src/config/" + configName + "/harmony.prj";

        // The shared ToolTipManager affects every Swing tooltip in the application, not only the
        // configurator's.
        ToolTipManager.sharedInstance().setDismissDelay(20000); // 20 seconds

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Starting up MHC Core", Log.Level.USER);

        // Later tasks depend on what earlier ones set up. For example, Help reads the framework
        // path set by "Caching Vital Paths", and "Sanitizing Project Paths" needs the Project
        // interface. So the queue order must match the order of dependencies.
        startupTasks.addTask(new StartupTask("Initializing Event Bus") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Events.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Log") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Log.initialize();
                return true;
            }
        });

        // This is the only task without a preRun, so the dialog keeps the previous status. It is
        // also the only task whose run result depends on the environment: it returns whether the
        // project path is valid.
        startupTasks.addTask(new StartupTask("Validating Project Path") {

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Environment.setIDEProjectPath(MPLXEnvironment.project().getProjectDirectory().getPath());
                return MPLXEnvironment.projectPathValid();
            }
        });

        startupTasks.addTask(new StartupTask("Caching Vital Paths") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // Takes the framework path from the args passed to startup. It then sets the IDE
                // project path again, this time from HotProject's project directory.
                Environment.setFrameworkPath((String)args.get("FrameworkPath"));
                Environment.setIDEProjectPath(HotProject.getProject().getProjectDirectory().getPath());
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Global Options") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Options.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Help Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // Uses the framework path that "Caching Vital Paths" stored, so it must stay after
                // that task.
                Help.initialize(Environment.frameworkPath());
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Project Interface") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // Installs the IDE-backed project interface. Later steps, including "Loading
                // Configuration Data" and parseDatabase, ask Project for the processor name.
                Project.initialize(new ProjectIntfAPI());
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing State Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                State.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Data Model Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                DataModel.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Configuration Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Configuration.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Preferences Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Preferences.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Import/Export Interface") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                ImportExport.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Diff Interface") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Diff.initialize(new IDEDiffInterface());
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Initializing Generate Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                Generate.initialize();
                return true;
            }
        });
        startupTasks.addTask(new StartupTask("Sanitizing Project Paths") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // Uses the ProjectIntf instance behind the interface installed by "Initializing
                // Project Interface".
                ProjectIntf.getInstance().sanitizeLibraryList();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Attaching to MPLABX Events") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // Creates and starts the IDE property listener. shutdown unlistens and sets
                // PropertyListener.instance to null, so a restart registers a fresh one.
                new PropertyListener();
                PropertyListener.listen();
                return true;
            }
        });

        // The tasks are only queued at this point, so this read of WINDOW_MANAGER happens before
        // the "Initializing Global Options" task has run.
        Options.open();
        String wmOption = Options.get("WINDOW_MANAGER");
        Options.close();

        // IDE Must Define Window Manager so it's selectable
        if (wmOption == null) {
            // Parented to the NetBeans main window. Afterwards the option is read again, and if it
            // is still null the code falls through to the native window manager branch.
            WindowManagerSelectionDialog wmDlg = new WindowManagerSelectionDialog((JFrame) SwingUtilities.getWindowAncestor(WindowManager.getDefault().getMainWindow()));
            wmDlg.setVisible(true);
            Options.open();
            wmOption = Options.get("WINDOW_MANAGER");
            Options.close();
        }
        // Only the exact value "STANDALONE" adds the MainWindow tasks. For example, "NATIVE" or a
        // still-missing value both select the native window manager.
        if (wmOption != null && wmOption.equals("STANDALONE")) {
            startupTasks.addTask(new StartupTask("Creating Main Window") {

                @Override
                public void preRun(Map<String, Object> vars) throws Exception {
                    StartupDialog.instance.setStatus(text);
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
                }

                @Override
                public boolean run(Map<String, Object> vars) throws Exception {

                    // The window is created, filled with framework info and shown while the
                    // startup queue is running. parseDatabase later refreshes it.
                    mw = new MainWindow("MPLAB Harmony Configurator");
                    mw.initialize();
                    mw.updateFrameworkInfo();
                    mw.setVisible(true);
                    return true;
                }
            });
            startupTasks.addTask(new StartupTask("Showing Main Window") {

                @Override
                public void preRun(Map<String, Object> vars) throws Exception {
                    StartupDialog.instance.setStatus(text);
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
                }

                @Override
                public boolean run(Map<String, Object> vars) throws Exception {

                    // The focus request is posted to the event thread so that it runs after the
                    // current work there.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            com.microchip.mh3.windowmanager.WindowManager.getInstance().requestRootFocus();
                        }
                    });
                    return true;
                }
            });
        } else { // .. using the native window manager
            startupTasks.addTask(new StartupTask("Initializing Native Window Manager") {

                @Override
                public void preRun(Map<String, Object> vars) throws Exception {
                    StartupDialog.instance.setStatus(text);
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
                }

                @Override
                public boolean run(Map<String, Object> vars) throws Exception {
                    wm = new IDEWindowManager();
                    return true;
                }
            });
        }
        Options.close();
        startupTasks.addTask(new StartupTask("Initializing Plugin Sub-System") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {

                PluginManager.initialize();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Loading Configuration Data") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // open closes any current configuration and loads the data model from the folder
                // that holds configPath. The next line then assumes a current Configuration exists
                // and stamps it with the project's processor.
                open(configPath);
                Configuration.getCurrent().processor = Project.getProcessorName();
                return true;
            }
        });

        startupTasks.addTask(new StartupTask("Generating Configuration Database") {

            @Override
            public void preRun(Map<String, Object> vars) throws Exception {
                StartupDialog.instance.setStatus(text);
                Log.write(Log.Subsystem.Init, Log.Severity.Info, text, Log.Level.USER);
            }

            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                // If the user cancels the database dialog, parseDatabase returns normally after
                // shutting the core down and setting startupAborted. startup checks that flag
                // after the dialog.
                parseDatabase();
                return true;
            }
        });

        // Built after the whole queue is assembled. It gets the framework path and the Harmony
        // core version read from that same path.
        dlg = new StartupDialog(getMPLXFrame(), (String)args.get("FrameworkPath"), MPLXEnvironment.readHarmonyCoreVersion((String)args.get("FrameworkPath")));
        // The queue is run with no vars, matching the null vars each StartupTask passes to its
        // Task constructor.
        startupTasks.exec(null);
        dlg.setVisible(true);

        // An aborted database dialog has already shut the core down.
        if (startupAborted) {
            return -1;
        }

        // Default failure text. A failed migration replaces it with a migration-specific message.
        String message = "<HTML>MPLAB\u00AE Harmony Configurator failed to initialize.<br><br>See " + Log.logFilePath + " for more information.</HTML>";

        // Migration is attempted only after a successful start, and only when ProjectUtilities
        // allows it for the folder that holds the project state path.
        if (initResult && ProjectUtilities.canMigrate(Environment.projectStatePath().getParent())) {
            try {
                // For base dir "/w/app.X" and configuration "default", this resolves to
                // "/w/app.X/../src/config/default/default.xml".
                Path dbPath = Paths.get(MPLXEnvironment.activeConfiguration().getBaseDir(), "/../src/config/", configName, configName + ".xml");
                DatabaseMigrator dbMigrator = new DatabaseMigrator();
                dbMigrator.migrateDatabaseToYaml(dbPath);
                // Runs only after the migration has returned without throwing.
                Database.copyToAlternateProject();
                Object[] options = {"Ok"};
                JOptionPane.showOptionDialog(null,
                    "Database migration to new Yaml format was successful.",
                    "MHC Database Migration",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    options,
                    options[0]);
            }
            catch(Exception ex) {
                // A migration error is logged, turns the start into a failure and switches the
                // message, so the shutdown below runs.
                Log.write(Log.Subsystem.Init, Log.Severity.Error, "Database migration failed. " + ex.getMessage(), Log.Level.USER);
                initResult = false;
                message = "<HTML>Failed to migrate project database to new Yaml format.<br><br>See " + Log.logFilePath + " for more information.</HTML>";
            }
        }

        if (!initResult) {
            // Shuts down without saving and without the cancel option before telling the user, so
            // nothing is left half-started when -1 is returned.
            shutdown(false, true);
            Object[] options = {"Ok"};
            JOptionPane.showOptionDialog(null,
                    message,
                    "MPLAB\u00AE Harmony Configurator Error",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    null,
                    options,
                    options[0]);

            return -1;
        }

        // Loads the configuration only after the database has been built and the start has been
        // checked for failure.
        postParse();

        // A package plugin failure is only logged. startup still returns 0.
        try {
            PackagePluginManager.singleton().initialize();
        }
        catch (Exception ex) {
            Log.printException(ex);
        }

        //Show MCC Launcher Dialog
        String value = Options.get("ShowMCCDialog");
        // The dialog is shown when the option is absent. Otherwise Boolean.parseBoolean decides:
        // "TRUE" shows it, while "false" or any other text, such as "yes", hides it.
        boolean showDialog = (value != null) ? Boolean.parseBoolean(value) : true;
        if (showDialog) {
            MCCHarmonyDialog mccDialog = new MCCHarmonyDialog(null);
            // In native window manager mode mw is null, and setLocationRelativeTo(null) centres
            // the dialog on the screen.
            mccDialog.setLocationRelativeTo(mw);
            mccDialog.setVisible(true);
        }
        return 0;

    }

    /**
     * Returns true when startup may go on. It also returns true when there is no success manifest
     * or when every module matches. It returns false only after the user declines the mismatch
     * dialog, and in that case it shuts the core down first.
     */
    public boolean handleManifestVsLocalPackage(Map<String, Object> args) throws IOException {
        String configName = MPLXEnvironment.activeConfiguration().getName();
        String projectPath = HotProject.getProject().getProjectDirectory().getPath();
        // For project folder "/w/app.X" and configuration "default", this gives
        // "/w/app.X/../src/config/default/harmony-manifest-success.yml".
        Path manifestPath = Paths.get(projectPath, "/../src/config", configName, "harmony-manifest-success.yml");

        if (Files.notExists(manifestPath)) {
            return true;
        }

        Path frameworkPath = Paths.get((String)args.get("FrameworkPath"));
        final ManifestVsLocalPacakges model = ManifestFactory.createManifestVsLocalPacakges(manifestPath, frameworkPath);
        if (model.isAllModulesEqual()) {
            return true;
        }

        final ManifestVsLocalPackagesDialog dialog = new ManifestVsLocalPackagesDialog(CoreIDE.getMPLXFrame(), true, model);
        // Closing the window from its frame counts as declining, so the mismatch is never accepted
        // by default.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialog.setShouldContinue(false);
                dialog.setVisible(false);
            }
        });

        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        if (!dialog.isShouldContinue()) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Launching MHC has been aborted.", Log.Level.USER);
            shutdown(false, true);
            return false;
        }
        return true;
    }

    /**
     * Probes two IDE classes by name. If either is missing, it shows a version message, shuts down
     * without saving and returns false. For example, a plugin version "1.2" gives "MHC Plugin
     * version(1.2) is not compatible…", and an empty version leaves the parentheses out.
     */
    private boolean isMHCPluginValid() {
        String message;
        String pluginVersion;
        try {
            Class.forName("com.microchip.mplab.nbide.embedded.utils.ui.MplabXInfo");
            Class.forName("com.microchip.mplab.nbide.statistics.interfaces.IDEStatisticsLoggingInterface");
            return true;

        }catch (ClassNotFoundException ex) {
            pluginVersion = ProjectIntfAPI.fetchPluginVersion();
            if (!pluginVersion.isEmpty()) {
                pluginVersion = "(" + pluginVersion + ")";
            }
            message = "MHC Plugin version" + pluginVersion + " is not compatible with Harmony Framework.\nPlease update your MHC plugin in MPLABX.";
            JOptionPane.showMessageDialog(null, message, "MHC Plugin Compatibility", JOptionPane.ERROR_MESSAGE);
            shutdown(false, true);
            return false;
        }


    }

    @Override
    public void requestShutdown(final boolean force) {
        if (_instance == null) {
            return;
        }
        if (_shutdownRequest != null) {
            return;
        }
        if (_shuttingDown) {
            return;
        }
        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Shutdown requested", Log.Level.DEBUG);
        try {
            _shutdownRequest = new Runnable() {
                @Override
                public void run() {
                    // restart sets _shutdownRequest to null, which makes an already queued request
                    // return here without doing anything.
                    if (_shutdownRequest == null) {
                        return;
                    }
                    // The field must be cleared before calling shutdown, because shutdown returns
                    // at once while a request is pending.
                    _shutdownRequest = null;
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, "Shutdown request handled", Log.Level.DEBUG);
                    Core.getInstance().shutdown(true, force);
                }
            };
            SwingUtilities.invokeLater(_shutdownRequest);

        } catch (Exception e2) {
        }
    }

    @Override
    public void shutdown(boolean save, boolean force) {
        if (_shuttingDown) {
            return;
        }
        if (_shutdownRequest != null) {
            return;
        }
        _shuttingDown = true;

        try {
            if (State.getGlobalDirtyState()) {
                if (save) {
                    if (!force) { // NOT forcing shutdown.. allow cancel
                        if (!_showSaveOnCloseCancelPrompt()) {
                            // Resets the flag so that a later shutdown or requestShutdown is not
                            // ignored after the user cancels.
                            _shuttingDown = false;
                            return;
                        }
                    } else { // forcing shutdown..dont give cancel options
                        _showSaveOnClosePrompt();
                    }
                }
            }
            PackagePluginManager.singleton().close();
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "MPLAB Harmony Configurator - Shutting Down", Log.Level.USER);
            Help.destroy();
            Log.destroy();
            Options.close();
            PluginManager.destroy();
            if (mw != null) {
                mw.shutdown();
                mw.setVisible(false);
                mw.dispose();
                mw = null;
            } else {
                wm.destroy();
            }
            Events.destroy();
        } catch (Exception ex) {
        }

        PropertyListener.unlisten();
        PropertyListener.instance = null;
        try {
            Launcher.getInstance().shutdown();
        } catch (Exception lexx) {
        }

        // Clearing _instance makes requestShutdown a no-op until a new core is started.
        _instance = null;
        _shuttingDown = false;
    }

    public boolean isShuttingDown() {
        return _shuttingDown;
    }
    /**
     * Static, so a pending request is shared across instances. startup and restart both clear it
     * so that a stale request cannot block a new core's shutdown.
     */
    private static Runnable _shutdownRequest = null;

    @Override
    public void restart() {
        if (_restarting) {
            return;
        }
        _restarting = true;

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                _restarting = false;
                // Drops any pending shutdown request so that the shutdown call below is not
                // refused and the queued request becomes a no-op.
                _shutdownRequest = null;

                shutdown(true, true);

                if (Core.getInstance() == null) {
                    CoreIDE ide = null;
                    try {
                        ide = new CoreIDE();
                        // The framework may have been changed since the start.
                        launchArgs.put("FrameworkPath", Environment.frameworkPath());
                        ide.startup(launchArgs);
                    } catch (Exception ex) {
                        // Only an exception is handled here. A startup that returns -1 has already
                        // done its own shutdown.
                        if (ide != null) {
                            ide.shutdown(false, true);
                            ide = null;
                        }
                    }
                }
            }

        });
    }

    @Override
    public void save() {

        Path statePath = Environment.projectStatePath();

        try {
            Events.raiseEvent(new Core.GlobalSaveEvent());
            Database.get().saveState(statePath);
            Configuration.save();

            if (Environment.isTrustzoneEnabled()) {
                String alternatePath = Environment.getAlternateProjectPath(statePath.toString());

                // The old alternate copy is kept as ".bak", replacing one left by an earlier
                // failed copy, until the new copy is in place. If the copy throws, the ".bak" is
                // put back and the error path below runs. The state path may be a folder or a
                // single file; both are mirrored to the alternate project path.
                PathUtil.replaceWithCopy(statePath, Paths.get(alternatePath));
            }

            impFileHandler.updateDatabaseFiles();
            Database.get().setDirty(false);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(mw, "Not able to save MHC state. Please ensure that MHC state files are not open in another application.", "Save Error", JOptionPane.WARNING_MESSAGE);
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to save database state.  Your data has not been saved!");
            Log.printException(ex);
        }
    }

    @Override
    public void saveAs() {

        String lastPath = Configuration.getLastStatePath();
        JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Save Database State As");
        if (lastPath == null || lastPath.isEmpty()) {
            lastPath = Environment.projectConfigurationPath() + "/" + Configuration.getName() + ".xml";
        }

        File file = new File(lastPath);
        fc.setSelectedFile(file);
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File path) {
                // Folders are accepted so the user can navigate. Only files whose path ends in
                // ".xml" are listed.
                if (path.isDirectory()) {
                    return true;
                }
                String name = path.toString();
                return name.endsWith(".xml");
            }

            @Override
            public String getDescription() {
                return "*.xml";
            }
        });
        int rVal = fc.showSaveDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION) {
            String stFilePath = fc.getSelectedFile().getAbsolutePath();
            stFilePath = (stFilePath.endsWith(".xml")) ? stFilePath : (stFilePath + ".xml");
            Configuration.setLastStatePath(stFilePath);
            save();
        }

    }

    /**
     * Used for forced shutdowns, so there is no Cancel. When the root frame is minimised the
     * dialog gets no parent, so it is not tied to a hidden window. Closing the dialog counts as
     * "No".
     */
    private void _showSaveOnClosePrompt() {
        Object[] options = {"Yes", "No"};
        JFrame rootWindow = com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame();
        if (rootWindow.getState() == JFrame.ICONIFIED) {
            rootWindow = (JFrame) null;
        }
        int save = JOptionPane.showOptionDialog(rootWindow,
                "Save current configuration before closing?",
                "Save modified configuration?",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        if (save == JOptionPane.YES_OPTION) {
            Core.getInstance().save();
        }
    }

    /**
     * Returns false only for Cancel. Closing the dialog gives CLOSED_OPTION, which returns true,
     * so the shutdown goes on without saving.
     */
    private boolean _showSaveOnCloseCancelPrompt() {
        JFrame rootWindow = com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame();
        if (rootWindow != null && rootWindow.getState() == JFrame.ICONIFIED) {
            rootWindow = (JFrame) null;
        }
        int save = JOptionPane.showOptionDialog(rootWindow,
                "Save current configuration before closing?",
                "Save modified configuration?",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
        if (save == JOptionPane.YES_OPTION) {
            Core.getInstance().save();
        }
        else if (save == JOptionPane.CANCEL_OPTION) {
            return false;
        }
        return true;

    }

    private boolean _loadConfiguration() {
        return true;
    }

    @Override
    public void open(String path) throws Exception {

        if (Configuration.getCurrent() != null) {
            // Any open configuration is torn down first, so only one data model is active at a
            // time.
            close();
        }
        Path projectConfigPath = Paths.get(path).getParent();

        ProjectService projectService = ProjectService.initialize(projectConfigPath);
        try {
            Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString() + ".mhc");

            DataModel.setDotMHC(dotMHC);
            DataModel.setCurrentModel(projectService, false);
            DataModel.writeActiveDataModel();
            
        } catch (Throwable ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to open new configuration state: " + path);
            throw new Exception(ex.toString());
        }

    }

    @Override
    public void close() {
        if (Configuration.getCurrent() == null) {
            return;
        }

        try {
            
            DataModel.closeActiveDataModel(true);
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to properly close active data model state!");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }
        Database.destroy();
        Configuration.destroy();
        PluginManager.destroy();
        ImportExport.initialize();
    }

    @Override
    public void parseDatabase() throws Exception {
        try {
            Map<String, Object> startupResult = null;
            com.microchip.mh3.startupdialog.StartupDialog dlg = new com.microchip.mh3.startupdialog.StartupDialog(StartupDialog.instance, false);
            dlg.setVisible(true);
            startupResult = dlg.getResult();

            // A null result means the user backed out. The method then shuts down and returns
            // without throwing, so the startup queue still finishes and startup detects the abort
            // through startupAborted.
            if (startupResult == null) {
                Log.write(Log.Subsystem.Init, Log.Severity.Error, "Database initialization has been aborted.", Log.Level.USER);
                startupAborted = true;
                shutdown(false, true);
                return;
            }

            Map<String, Object> args = new HashMap<>();
            // The mhc folder under the framework, made canonical, for example "<framework>/mhc".
            args.put("MHC_PATH", new File(Environment.frameworkPath() + File.separator + "mhc" + File.separator).getCanonicalPath());
            args.put("PROCESSOR", Project.getProcessorName());
            args.put("DFPPath", startupResult.get("DFPPath"));
            args.put("CMSISPath", startupResult.get("CMSISPath"));
            args.put("PackageFilter", startupResult.get("PackageFilter"));
            String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
            // Defaults to "false" when the configuration has no TRUSTZONE setting.
            trustZoneVal = (trustZoneVal == null ? "false" : trustZoneVal);
            args.put("TRUSTZONE_ENABLED", trustZoneVal);
            args.put("CONFIGURATION_NAME", Configuration.getName());
            args.put("PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
            args.put("PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
            args.put("CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
            args.put("PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName() + ".X");
            if (Environment.isTrustzoneEnabled()) {
                args.put("SECURE_CONFIGURATION_NAME", Configuration.getName());
                args.put("SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "SECURE"));
                args.put("SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "SECURE"));
                args.put("SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "SECURE"));
                // Folder names swap the suffix. For example, "app_NonSecure" gives secure
                // "app_Secure.X" and non-secure "app_NonSecure.X", while a plain "app" gives
                // "app.X" for both.
                args.put("SECURE_PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName().replace("_NonSecure", "_Secure") + ".X");

                args.put("NON_SECURE_CONFIGURATION_NAME", Configuration.getName());
                args.put("NON_SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "NON_SECURE"));
                args.put("NON_SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "NON_SECURE"));
                args.put("NON_SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "NON_SECURE"));
                args.put("NON_SECURE_PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName().replace("_Secure", "_NonSecure") + ".X");

            }

            // The two StringWriters receive output that is not read afterwards.
            boolean result = Database.initialize(args, new StringWriter(), new StringWriter());
            if (result == false) {
                return;
            }
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "An exception was thrown while generating the configuration database.", Log.Level.USER);
            Log.printException(ex);
            throw new Exception(ex);
        }

        // Only the standalone MainWindow needs refreshing. The tab focus is deferred to the event
        // thread until after the revalidate.
        if (mw != null) {
            mw.updateFrameworkInfo();
            mw.revalidate();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    mw.setDefaultTabFocus();
                }
            });
        }

        // A freshly built database starts clean, so the first dirty prompt reflects only user
        // changes.
        Database.get().setDirty(false);
    }

    /**
     * Called by startup only after the database exists and no failure was found. The configuration
     * is loaded with ConfigurationLoader's default source.
     */
    private void postParse() {

        // Raise focus request now that the window should be laying itself out
        com.microchip.mh3.windowmanager.WindowManager.getInstance().requestRootFocus();
        new ConfigurationLoader().loadConfiguration();
    }

    @Override
    public void promptForLoad() throws Exception {

        if (State.getGlobalDirtyState()) {
            int saveConfig = JOptionPane.showOptionDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame(),
                    "Save current configuration before opening a new one?",
                    "Modified Configuration",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    null,
                    null);
            if (saveConfig == JOptionPane.YES_OPTION) {
                save();
            } else if (saveConfig == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }

        String fileName = Configuration.getLastStatePath();
        if (fileName == null) {
            fileName = Environment.projectConfigurationPath();
        } else {
            File nf = new File(fileName);
            fileName = nf.getParent();
        }

        JFileChooser fc = new JFileChooser(fileName);
        fc.setDialogTitle("Load State");
        File file = new File(fileName);
        fc.setCurrentDirectory(file);
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File path) {
                if (path.isDirectory()) {
                    return true;
                }
                String name = path.toString();
                if (name == null) {
                    return false;
                }
                return name.endsWith(".xml");
            }

            @Override
            public String getDescription() {
                return "*.xml";
            }
        });

        int rVal = fc.showOpenDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame());
        if (rVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            String npath = file.getAbsolutePath();
            npath = (npath.endsWith(".xml")) ? npath : (npath + ".xml");
            load(npath);
        }
    }

    @Override
    public void load(String path) throws Exception {

        new ConfigurationLoader().loadConfiguration(Paths.get(path));

    }

    /**
     * Returns the first JFrame among all frames whose title starts with "MPLAB", or null when none
     * match. The manifest dialog and the startup dialog are parented to it.
     */
    public static java.awt.Frame getMPLXFrame() {
        for (java.awt.Frame frm : Frame.getFrames()) {
            if (frm instanceof JFrame && frm.getTitle().startsWith("MPLAB")) {
                return frm;
            }
        }
        return null;
    }

    private void loadDatabaseState(Map<String, Object> varMap) throws Exception {
        LoadStateDialog loadDlg = new LoadStateDialog();
        loadDlg.setLocationRelativeTo(mw);
        TaskManager tasks = new TaskManager() {
            @Override
            public void tasksStart(Map<String, Object> vars) {
            }

            @Override
            public void tasksComplete(Map<String, Object> vars) {
                loadDlg.setVisible(false);
            }

            @Override
            public void taskFailed(Task task, Map<String, Object> vars, Exception ex) {
                loadDlg.setVisible(false);
                vars.put("ex", ex);
            }
        };

        tasks.addTask(new Task(varMap) {
            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                if (taskVars.containsKey("OrderedDataModel")) {
                    Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Loading database from XML DataModel", Log.Level.DEBUG);
                    OrderedDataModel model = (OrderedDataModel) taskVars.get("OrderedDataModel");
                    model.load();
                    return Database.get().loadState(model);
                } else if (taskVars.containsKey("configPath")) {
                    Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Loading database from Yaml Path", Log.Level.DEBUG);
                    Path configPath = (Path) taskVars.get("configPath");
                    Database.get().loadState(configPath);
                    Database.get().setDirty(false);
                }
                return false;
            }
        }); // modal dialog forces load to be on different thread

        tasks.exec(varMap);
        loadDlg.setVisible(true);

        if (varMap.containsKey("ex")) {
            Exception ex = (Exception) varMap.get("ex");
            throw (ex);
        }
    }

}
