package com.microchip.mh3.configuration;

import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.LoadStateDialog;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.ProjectUtilities;
import com.microchip.utils.odm.OrderedDataModel;
import com.microchip.utils.task.Task;
import com.microchip.utils.task.TaskManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads return false on failure and log the cause; only loadConfigurationHeadless lets exceptions
 * escape.
 */
public class ConfigurationLoader {

    /**
     * Each loader checks the file extension, so a .mhc path goes to the YAML loader and a .xml
     * path to the XML loader. Any other path returns false.
     */
    public boolean loadConfiguration(Path configPath) {
        // Try the path as a .mhc YAML file first.
        if (loadConfiguratioFromYaml(configPath)) {
            return (true);
        }
        // If the file is a XML, load the database from the XML file.
        return (loadConfiguationFromXml(configPath));
    }

    /**
     * Loads the component database state from an existing configuration file either .mhc or .xml
     * Load priority is given to .mhc a kind of YAML file.
     *
     * @return Returns true on success, false on failure.
     */
    public boolean loadConfiguration() {
        // Load the configuration and dont worry about saving the configuration.
        boolean loadResult = loadConfigurationFromYaml();

        // If none of the Yaml file exists,load from saved configuration.
        if (!loadResult) {
            String configPath = Environment.projectConfigurationPath();
            // The XML fallback is <configuration path>/<configuration name>.xml. With no
            // configuration loaded, getName gives null and the name becomes "null.xml".
            Path xmlPath = Paths.get(configPath, Configuration.getName() + ".xml").normalize();
            loadResult = loadConfiguationFromXml(xmlPath);
        }

        return loadResult;
    }

    /**
     * Loads the component database state from an existing configuration file.
     *
     * @return Returns true if the YAML configuration can be loaded, false otherwise.
     */
    public boolean loadConfigurationFromYaml() {
        // Load the configuration and dont worry about saving the configuration.
        Path yamlConfigPath = Environment.projectStatePath();
        if (ProjectUtilities.canLoadFromYaml(yamlConfigPath)) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, " Loading configuration from Yaml. config Path : " + yamlConfigPath);
            return loadConfiguratioFromYaml(yamlConfigPath);
        } else {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, " YML configuration path doesn't exits. config Path : " + yamlConfigPath);
            return false;
        }
    }

    /**
     * Loads the component database state from XML file.
     *
     * @return Returns true on success, false on failure.
     */
    public boolean loadConfiguationFromXml(Path xmlPath) {
        // If the file doesn't exits or is not a XML return
        if (Files.notExists(xmlPath) || !xmlPath.getFileName().toString().endsWith(".xml")) {
            // A missing file and a wrong extension both return false here, so the caller can try
            // another source.
            Log.write(Log.Subsystem.Init, Log.Severity.Info, " XML configuration file doesn't exits. config Path : " + xmlPath);
            return false;
        }
        // Open the XML in as ordered data model.
        Log.write(Log.Subsystem.Init, Log.Severity.Info, " Loading configruation from XML file : " + xmlPath);
        try {
            OrderedDataModel model = new OrderedDataModel("MHCState", xmlPath.toString());
            HashMap<String, Object> map = new HashMap();
            map.put("OrderedDataModel", model);
            loadDatabaseState(map);
            // The state path is recorded only after loadDatabaseState returns without throwing.
            Configuration.setLastStatePath(xmlPath.toString());
            // Do we really need this operation or should we make the database loaded from external file.
            Database.get().setDirty(false);
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to open saved database state: " + xmlPath);
            Log.printException(ex);
            return (false);
        }
        return (true);
    }

    private boolean loadConfiguratioFromYaml(Path configPath) {
        Boolean result = false;
        // If the file doesn't exits or is not a .mhc file return
        if (Files.notExists(configPath) || !configPath.getFileName().toString().endsWith(".mhc")) {
            // On this private path a missing or non-.mhc file is logged as an error, unlike the
            // Info message in loadConfigurationFromYaml.
            Log.write(Log.Subsystem.Init, Log.Severity.Error, " YML configuration path doesn't exits. config Path : " + configPath);
            return result;
        }

        try {
            HashMap<String, Object> map = new HashMap();
            map.put("configPath", configPath);
            loadDatabaseState(map);
            result = true;
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to open saved database state: " + configPath.toAbsolutePath());
            Log.printException(ex);
            result = false;
        }
        return (result);
    }

    /**
     * Loads the database state from the source given in the variable map while showing the load dialog.
     *
     * @return None.
     */
    private void loadDatabaseState(final Map<String, Object> varMap) throws Exception {
        // The key in varMap selects the source: "OrderedDataModel" is checked before "configPath".
        // A map with neither key loads nothing.
        final LoadStateDialog loadDlg = new LoadStateDialog();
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
                // The failure is handed back through the shared vars map, because the caller
                // rethrows whatever is under "ex".
                vars.put("ex", ex);
            }
        };

        tasks.addTask(new Task(varMap) {
            @Override
            public boolean run(Map<String, Object> vars) throws Exception {
                boolean success = false;
                if (taskVars.containsKey("OrderedDataModel")) {
                    Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Loading database from XML DataModel", Log.Level.DEBUG);
                    OrderedDataModel model = (OrderedDataModel) (taskVars.get("OrderedDataModel"));
                    model.load();
                    // A false result is turned into an exception so that it reaches taskFailed and
                    // is rethrown to the caller.
                    if (!Database.get().loadState(model)) {
                        throw new Exception("Database state was not loaded from XML DataModel");
                    }
                    return true;

                } else if (taskVars.containsKey("configPath")) {
                    Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Loading database from Yaml Path", Log.Level.DEBUG);
                    Path configPath = (Path) (taskVars.get("configPath"));
                    Database.get().loadState(configPath);
                    // The dirty flag is cleared so that a state just read from disk does not count
                    // as modified.
                    Database.get().setDirty(false);
                }
                return success;
            }
        });

        tasks.exec(varMap);

        // The dialog is shown after exec is started; tasksComplete and taskFailed hide it.
        loadDlg.setVisible(true);

        // This check relies on taskFailed receiving the same map that was passed to exec.
        if (varMap.containsKey("ex")) {
            Exception ex = (Exception) (varMap.get("ex"));
            throw ex;
        }
    }

    /**
     * Unlike the other loads, this shows no dialog, leaves the dirty flag as it is, and lets
     * exceptions propagate.
     */
    public void loadConfigurationHeadless(Path dotMHC) throws Exception {
        Database.get().loadState(dotMHC);
    }
}
