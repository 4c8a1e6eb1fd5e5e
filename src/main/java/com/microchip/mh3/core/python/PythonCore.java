/*
 * Runs the toolkit without a user interface: startup brings up logging, events, the data model,
 * configuration, project, package plugins and the code generator. It then executes the Python
 * script named by ScriptPath in a Jython interpreter and tears those services down in a fixed
 * order. The other public methods load a project state or configuration, generate code and close
 * the active configuration, all through shared static services. Order matters: close resets
 * Configuration, so a later loadConfiguration starts from an empty state, and loadConfiguration
 * calls close first whenever a configuration is already current.
 */
package com.microchip.mh3.core.python;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.ConfigurationLoader;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.core.config.GenerateListener;
import com.microchip.mh3.core.config.MHCStartupConfig;
import com.microchip.mh3.core.standalone.StandaloneProjectInterface;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.markup.Freemarker;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.plugin.packageplugin.PackagePluginManager;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.ProjectUtilities;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.python.util.PythonInterpreter;

public class PythonCore extends Core {

    /**
     * Set by startup to a fresh interpreter on each call; the script named by ScriptPath runs in
     * it.
     */
    private PythonInterpreter interpreter;

    /**
     * True only when the parent of the IDE project path ends with "firmware" as plain text, e.g.
     * ".../firmware/app.X" has parent ".../firmware" and matches.
     */
    boolean projectPathValid() {
        File f = new File(Environment.IDEProjectPath());

        return f.getParent().endsWith("firmware");
    }

    @Override
    public Core.Type getType() {
        // Reports the headless kind of core, so the interface-driven overrides below are left
        // empty.
        return Type.Headless;
    }

    @Override
    public int startup(Map<String, Object> args) throws Exception {
        boolean save = true;

        Events.initialize();
        Log.initialize();

        // A missing key, a value that is not a String, or a name that is not a Log.Level constant
        // all fall back to USER level.
        if (args.containsKey("LogLevel")) {
            try {
                String logLevel = (String) args.get("LogLevel");

                Log.setLevel(Log.Level.valueOf(logLevel));
            } catch (Exception ex) {
                Log.setLevel(Log.Level.USER);
            }
        } else {
            Log.setLevel(Log.Level.USER);
        }

        // The settings file is resolved against the process working directory, not the framework
        // path.
        MHCStartupConfig mhcConfig = MHCStartupConfig.parseXML(new File("mhc-config.xml"));
        String codeGenHookScript = "";

        MHCStartupConfig.PythonCore pythonCoreSettings = mhcConfig.getPythonCoreSettings();
        List<MHCStartupConfig.Setting> settings = pythonCoreSettings.settings;

        // The loop does not stop at the first match, so if "code-generation-hook" appears more
        // than once the last value wins.
        if (!settings.isEmpty()) {
            for (MHCStartupConfig.Setting setting : settings) {
                if (setting.getName().equals("code-generation-hook")) {
                    codeGenHookScript = setting.getValue();
                }
            }
        }

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Initializing Data Model");
        DataModel.initialize();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Resetting Configuration");
        Configuration.initialize();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Setting project paths.");

        // Broadcasts the events raised by the initialization above before the project interface is
        // installed.
        Events.get().broadcastEvents();

        Project.initialize(new StandaloneProjectInterface());

        // A package plugin manager that fails to start is only logged, so startup still reaches
        // the generator and the script.
        try {
            PackagePluginManager.singleton().initialize();
        } catch (Exception ex) {
            Log.printException(ex);
        }

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Initializing code generator.");
        Generate.initialize();
        // A GenerateListener is registered only when a non-empty hook script was configured.
        if (codeGenHookScript != null && !codeGenHookScript.isEmpty()) {
            Generate.addInterface(new GenerateListener(codeGenHookScript));
        }

        // The framework path is set before the interpreter exists, so the script can rely on it.
        Environment.setFrameworkPath((String) args.get("FrameworkPath"));

        interpreter = new PythonInterpreter();
        // Script errors are caught and logged, so the teardown below runs even when the script
        // fails.
        try {
            interpreter.execfile((String) args.get("ScriptPath"));
        } catch (Exception ex) {
            Log.printException(ex);
        }

        PackagePluginManager.singleton().close();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Unloading plugins.");
        PluginManager.unloadPlugins();

        State.destroy();

        // The LoadState value only appears in the log message; Database.save is called without it.
        if (args.containsKey("LoadState")) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Saving database to: " + args.get("LoadState"));
            Database.save();
        }

        Database.destroy();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Destroying Freemarker.");
        Freemarker.destroy();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Saving configuration.");
        Configuration.save();

        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Closing Log.");
        Log.destroy();

        // Returns 0 whether or not the script succeeded.
        return 0;
    }

    /**
     * These overrides do nothing in headless mode; shutdown happens at the end of startup instead.
     */
    @Override
    public void restart() {
    }

    @Override
    public boolean isShuttingDown() {
        // _shuttingDown comes from Core, and this class never sets it.
        return _shuttingDown;
    }

    @Override
    public void requestShutdown(boolean force) {
    }

    @Override
    public void shutdown(boolean save, boolean force) {
    }

    @Override
    public void save() {
    }

    @Override
    public void saveAs() {
    }

    @Override
    public void promptForLoad() throws Exception {
    }

    @Override
    public void load(String path) throws Exception {
        // The folder holding the given file is the configuration folder, and the .mhc file is
        // named after it, e.g. "/p/cfg/harmony.prj" gives "/p/cfg/cfg.mhc".
        Path projectConfigPath = Paths.get(path).getParent();
        ProjectService projectService = ProjectService.initialize(projectConfigPath);
        Events.get().broadcastEvents();
        try {
            Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString() + ".mhc");
            DataModel.setDotMHC(dotMHC);
            DataModel.setCurrentModel(projectService, false);
            DataModel.writeActiveDataModel();
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to load harmony.prj file:" + path);
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }

        Events.get().broadcastEvents();
    }

    /**
     * Returns true only when the data model is set and the database builds. On every failure path
     * the active data model is closed without saving, and false is returned.
     */
    public boolean loadConfiguration(String path) {

        if (Configuration.getCurrent() != null) {
            close();
        }

        com.microchip.mh3.configuration.project.ProjectService projectService = null;
        try {
            Path projectConfigPath = Paths.get(path).getParent();
            // Unlike load, this constructs the ProjectService directly instead of calling
            // ProjectService.initialize.
            projectService = new ProjectService(projectConfigPath);
            Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString() + ".mhc");
            DataModel.setDotMHC(dotMHC);
            DataModel.setCurrentModel(projectService, false);
            DataModel.writeActiveDataModel();
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to open new configuration state: " + path);
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
            try {
                DataModel.closeActiveDataModel(false);
            } catch (Exception ex1) {
                // failures while closing after a failed open are ignored
            }
            return false;
        }

        Events.get().broadcastEvents();

        try {
            Map<String, Object> dbargs = new HashMap<String, Object>();
            dbargs.put("MHC_PATH", ".");
            dbargs.put("PROCESSOR", Configuration.getCurrent().processor);
            String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
            // A TRUSTZONE setting that is absent is passed to the database as the string "false".
            trustZoneVal = trustZoneVal == null ? "false" : trustZoneVal;
            dbargs.put("TRUSTZONE_ENABLED", trustZoneVal);

            //dbargs for project information
            dbargs.put("CONFIGURATION_NAME", Configuration.getName());
            dbargs.put("PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
            dbargs.put("PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
            dbargs.put("CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
            // The secure and non-secure entries share the same configuration name; only their
            // paths are resolved with the "SECURE" or "NON_SECURE" label.
            if (Environment.isTrustzoneEnabled()) {
                dbargs.put("SECURE_CONFIGURATION_NAME", Configuration.getName());
                dbargs.put("SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "SECURE"));
                dbargs.put("SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "SECURE"));
                dbargs.put("SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "SECURE"));
                dbargs.put("NON_SECURE_CONFIGURATION_NAME", Configuration.getName());
                dbargs.put("NON_SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "NON_SECURE"));
                dbargs.put("NON_SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "NON_SECURE"));
                dbargs.put("NON_SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "NON_SECURE"));
            }
            //if DFPPath was set in prj file pass it on to database
            //also packagefilter is set here
            for (Map.Entry<String, String> entry : projectService.getProjectSettings().getSettings().entrySet()) {
                if (entry.getKey().equals("DFPPath")) {
                    // The value is taken relative to the parent of the working directory, and the
                    // canonical path two levels up is passed on, e.g. "a/b/c" becomes the
                    // canonical form of "../a".
                    File dfpPath = new File("../" + entry.getValue());
                    dbargs.put("DFPPath", dfpPath.getParentFile().getParentFile().getCanonicalPath());
                }

                if (entry.getKey().equals("CMSISPath")) {
                    // Unlike DFPPath, the CMSIS path is canonicalized as given, without climbing
                    // to a parent.
                    dbargs.put("CMSISPath", new File("../" + entry.getValue()).getCanonicalPath());
                }

                // The filter is split on ';', so "A;B" yields [A, B]; a null value yields an empty
                // list.
                if (entry.getKey().equals("PackageFilter")) {
                    String filterString = entry.getValue();
                    List<String> filter = new ArrayList<>();

                    if (filterString != null) {
                        String[] filterTokens = filterString.split(";");
                        filter = new ArrayList<>(Arrays.asList(filterTokens));
                    }

                    dbargs.put("PackageFilter", filter);
                }
            }

            // The two StringWriters collect output that is never read afterwards.
            boolean result = Database.initialize(dbargs, new StringWriter(), new StringWriter());
            if (!result) {
                try {
                    DataModel.closeActiveDataModel(false);
                } catch (Exception ex1) {
                    // failures while closing after a failed database generation are ignored
                }
                return false;
            }
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "An exception was thrown while generating the configuration database.", Log.Level.USER);
            Log.printException(ex);
            try {
                DataModel.closeActiveDataModel(false);
            } catch (Exception ex1) {
                // failures while closing after a failed database generation are ignored
            }
            return false;
        }

        // The last state path is recorded only after the database has been built.
        Configuration.setLastStatePath(path);

        Events.get().broadcastEvents();

        return true;
    }

    public boolean loadState(String path) {

        // The path must end in ".mhc" and exist; otherwise this returns false, and the message is
        // written at Info severity.
        if (!path.endsWith(".mhc") || !new File(path).exists()) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Loading project state path failed : " + path, Log.Level.USER);
            return false;
        }

        ConfigurationLoader loader = new ConfigurationLoader();

        Path dotMHC = Paths.get(path);
        Path configFolderPath = dotMHC.getParent();

        // Loading happens only when the configuration folder qualifies for YAML loading; otherwise
        // the method logs an error and returns false.
        if (ProjectUtilities.canLoadFromYaml(configFolderPath)) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Loading configuration from Yaml files.", Log.Level.USER);
            try {
                loader.loadConfigurationHeadless(dotMHC);
                return true;
            } catch (Exception ex) {
                Log.write(Log.Subsystem.Init, Log.Severity.Error, "Not able to load configuration state.", Log.Level.USER);
                return false;
            }
        } else {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Not able to load configuration state.", Log.Level.USER);
            return false;
        }
    }

    /**
     * Does nothing when no configuration is current. Unlike the failure paths in
     * loadConfiguration, it passes true when closing the data model.
     */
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

        // The database is destroyed after the data model closes, and Configuration is reset before
        // plugins are unloaded and events destroyed.
        Database.destroy();

        Configuration.initialize();

        PluginManager.unloadPlugins();

        Events.destroy();

        Freemarker.destroy();

        // ImportExport is reinitialized last, leaving it ready for the next configuration.
        ImportExport.initialize();
    }

    public void generate() throws Exception {
        // The script runs off the Swing thread, and the database applies the values it sets on
        // that thread later: wait for them to land before generating.
        SwingUtilities.invokeAndWait(() -> {});
        // Headless generation is given an empty argument map.
        Map<String, Object> args = new HashMap<>();
        Generate.generateHeadless(args);
    }
}
