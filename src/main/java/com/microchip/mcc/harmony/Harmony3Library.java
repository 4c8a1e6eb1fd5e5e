/*
 * Loads a component framework into the host tool and keeps its component database in step with the
 * host's modules. getDevices resolves the framework folder (from a dialog, a preference or the
 * HARMONY3_DIR variable), reads its manifest and collects device names from CSP XML files.
 * getDeviceDescription records the chosen device, and getModules then works only if that device is
 * one of the collected names. getModules starts the standalone core, opens the project
 * configuration, settles the DFP and CMSIS paths and calls initDB, which builds the database and
 * parses every module.xml on background threads. The registered project observer then imports an
 * existing project configuration or restores module state from token stores. Instance fields
 * (framework path, chosen device, abort flag, manifest paths) and static flags carry state between
 * these calls.
 */
package com.microchip.mcc.harmony;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.parser.ModuleXML;
import com.microchip.mcc.core.device.DeviceDescription;
import com.microchip.mcc.core.library.ALibrary;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.moduleController.ModuleService;
import com.microchip.mcc.core.popUp.IPopUpService;
import com.microchip.mcc.core.project.BaseProjectObserver;
import com.microchip.mcc.core.project.ProjectObservable;
import com.microchip.mcc.core.service.BaseLoggingService;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.core.tokenManager.ITokenKey;
import com.microchip.mcc.core.windowComponent.IWindowComponent;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.manifest.ManifestVsLocalPacakges;
import com.microchip.mh3.configuration.manifest.ui.ManifestVsLocalPackagesDialog;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.core.config.GenerateListener;
import com.microchip.mh3.core.config.MHCStartupConfig;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.ui.componentgraph.GraphDesignerUI;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.window.ConfigTreeWindow;
import com.microchip.mh3.window.NewsWindow;
import com.microchip.mhc.contentmanager.ContentManagerLoader;
import com.microchip.utils.odm.DataNode;
import com.microchip.utils.odm.OrderedDataModel;

import java.awt.event.WindowAdapter;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextInputDialog;
import javafx.stage.DirectoryChooser;
import javafx.stage.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.python.util.PythonInterpreter;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.filter.MapFilter;
import org.xml.sax.SAXException;

/**
 * The instance is passed to module parsing through getLibInstance; isCoreModule later reads CoreID
 * back through a module's libInstance, so manifest values must be read into the same instance
 * first.
 */
public class Harmony3Library extends ALibrary
{
    /**
     * Both getModules overloads return this list as it stands, so an aborted or failed load yields
     * whatever it holds at that moment; loadFramework pushes its contents into the module service.
     */
    public ArrayList<IModule> modules = new ArrayList<>();
    public final HarmonyWindowManager wm = new HarmonyWindowManager();
    /**
     * Set by getDevices with a trailing separator, so plain concatenation such as frameworkPath +
     * "mhc" works: "/fw" becomes "/fw/" and then "/fw/mhc". loadFramework stores its argument
     * unchanged.
     */
    private String frameworkPath = null;
    // choose manual DFPPath and CMSISPath paths
    private boolean skipDfpCmsisPopUs = true;
    /**
     * Key under which saveUserData stores the serialized UserData node in the "core" module's
     * token store; loadModulesState reads it back from there.
     */
    public static ITokenKey harmonyUserData;
    /**
     * Set when a path dialog window is closed or the manifest check is declined; getDevices and
     * getModules then return early. No code here sets it back to false.
     */
    private boolean forceExitLibraryLoading = false;
    /**
     * Substitution values used as the Simple XML MapFilter when reading module.xml files and
     * handed to module parsing; initDB and loadFramework fill it with keys such as __PROCESSOR and
     * __FRAMEWORK_ROOT.
     */
    public Map<String, String> variables = new HashMap<>();
    /**
     * Built on tInterpreter, so the interpreter's construction runs off the calling thread.
     */
    private PythonInterpreter interpreter;
    public Thread tInterpreter;
    public Thread tGetDevices;
    /**
     * Absolute path of the DFP file for the device, or an empty string when none was found or the
     * user declined the replacement; initDB derives __DFP_PACK_DIR from it.
     */
    private String chosenDFPPath;
    private String chosenCMSISPath;
    /**
     * Modal progress alert shown by initDB while the database loads; it is created only when the
     * window service is not headless.
     */
    private Alert loadingAlert;
    private boolean loadMHCProj;
    /**
     * harmonyPrjFileXml is the harmony.prj file. harmonyPrjFileYaml is the configuration's .mhc
     * folder in the GUI and default.mhc in headless mode; initDB walks its parents to find the
     * firmware and configuration folders.
     */
    private File harmonyPrjFileXml, harmonyPrjFileYaml;
    /**
     * stateLoading is true while notifyDeviceLoaded or loadModulesState restores state.
     */
    public static boolean stateLoading, graphUserAction;

    public void cleanup(){
        wm.cleanup();
    }

    /**
     * Turns a path into "/a/b/" form. Slashes are added before backslashes are converted, so a
     * trailing backslash first gains a "/" that then collapses: "C:\fw\" becomes "/C:\fw\/", then
     * "/C:/fw//", then "/C:/fw/". An empty string gives "/".
     */
    public static String sanitisedPath(String path)
    {
        path = path.trim();
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        path = path.replace("\\", "/");
        // Repeats until no "//" is left, because one replace pass turns "///" into "//".
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }

        return path;
    }

    /**
     * Shows a path prompt filled with DefaultPath and returns the edited text, or DefaultPath when
     * the dialog yields no result. A closed window also returns a string, so callers must check
     * forceExitLibraryLoading afterwards.
     */
    private String loadFilePath(String title, String request, String DefaultPath)
    {
        String path = DefaultPath;

        TextInputDialog dialog = new TextInputDialog(DefaultPath);
        dialog.setTitle(title);
        dialog.setContentText("Path:");
        dialog.setHeaderText(request);

        // Both APPLY buttons would normally close the dialog; their action filters consume the
        // event so that only "Next" ends showAndWait.
        final ButtonType pathButtonType = new ButtonType("Choose Path", ButtonBar.ButtonData.APPLY);
        final ButtonType defaultButtonType = new ButtonType("Default", ButtonBar.ButtonData.APPLY);
        dialog.getDialogPane().getButtonTypes().clear();
        dialog.getDialogPane().getButtonTypes().addAll(pathButtonType, defaultButtonType, new ButtonType("Next", ButtonBar.ButtonData.OK_DONE));
        dialog.getEditor().setMinWidth(600);

        dialog.getDialogPane().lookupButton(pathButtonType).addEventFilter(ActionEvent.ACTION, event ->
        {
            DirectoryChooser directoryChooser = new DirectoryChooser();
            directoryChooser.setTitle(title);
            // Null when the directory chooser is cancelled, in which case the editor text stays as
            // it was.
            File file = directoryChooser.showDialog(null);
            if (file != null)
            {
                dialog.getEditor().setText(file.getAbsolutePath());
            }
            event.consume();
        });

        dialog.getDialogPane().lookupButton(defaultButtonType).addEventFilter(ActionEvent.ACTION, event ->
        {
            dialog.getEditor().setText(DefaultPath);
            event.consume();
        });

        // closing the dialog window aborts the library loading
        final Window window = dialog.getDialogPane().getScene().getWindow();
        // The close request is consumed and the window is hidden by hand, so the abort flag is set
        // before showAndWait returns.
        window.setOnCloseRequest(event ->
        {
            window.hide();
            forceExitLibraryLoading = true;
            event.consume();
        });

        // Dispatching is blocked only for the duration of the modal wait and released as soon as
        // showAndWait returns.
        ServiceFactory.getDispatchService().blockDispatch();
        Optional<String> result = dialog.showAndWait();
        ServiceFactory.getDispatchService().unblockDispatch();
        if (result.isPresent())
        {
            path = result.get();
        }

        return path;
    }

    /**
     * Asks for the framework folder unless preferences exist and MCC_HARMONY_ENABLED_POPUP is
     * false (its default), in which case the stored MCC_HARMONY_CONTENT_PATH is returned without
     * any dialog. The dialog repeats until the path is non-empty and not known to be missing, the
     * user answers No to retrying, or the window is closed.
     */
    private String harmonyFrameworkLoadFilePath(String DefaultPath)
    {
        if (ServiceFactory.getEnvironmentPreferences().isPresent())
        {
            if (!ServiceFactory.getEnvironmentPreferences().get().getBoolean("MCC_HARMONY_ENABLED_POPUP", false)){
                return ServiceFactory.getEnvironmentPreferences().get().getString("MCC_HARMONY_CONTENT_PATH", "");
            }
        }

        // The checkbox starts selected, matching the initial true of skipDfpCmsisPopUs; its
        // handler toggles that field on each action rather than reading the checkbox.
        boolean isSkipPopUsCheckboxSelected = true;

        String userSelectedFrameworkPath = null;

        TextInputDialog dialog = new TextInputDialog(DefaultPath);
        dialog.setTitle("HarmonyFramework");
        dialog.setContentText("Path:");
        dialog.setHeaderText("Select the HarmonyFramework path");

        final ButtonType nextButtonType = new ButtonType("Next", ButtonBar.ButtonData.OK_DONE);
        final ButtonType contentManagerButtonType = new ButtonType("Open Content Manager", ButtonBar.ButtonData.APPLY);
        final ButtonType pathButtonType = new ButtonType("Choose Path", ButtonBar.ButtonData.APPLY);
        final ButtonType defaultButtonType = new ButtonType("Default", ButtonBar.ButtonData.APPLY);
        final CheckBox skipPopUpCheckbox = new CheckBox("Skip DFP and CMSIS Selection");
        skipPopUpCheckbox.setSelected(isSkipPopUsCheckboxSelected);

        dialog.getDialogPane().getButtonTypes().clear();
        dialog.getDialogPane().getButtonTypes().addAll(pathButtonType, defaultButtonType, contentManagerButtonType, nextButtonType);
        dialog.getDialogPane().setGraphic(skipPopUpCheckbox);

        dialog.getEditor().setMinWidth(600);

        dialog.getDialogPane().lookupButton(pathButtonType).addEventFilter(ActionEvent.ACTION, event ->
        {
            DirectoryChooser directoryChooser = new DirectoryChooser();
            directoryChooser.setTitle("HarmonyFramework");
            File file = directoryChooser.showDialog(null);
            // A cancelled chooser returns before the event is consumed.
            if (file == null)
            {
                return;
            }
            dialog.getEditor().setText(file.getAbsolutePath());
            // Moves focus to "Next" so that Enter accepts the chosen folder.
            dialog.getDialogPane().lookupButton(nextButtonType).requestFocus();
            event.consume();
        });

        dialog.getDialogPane().lookupButton(defaultButtonType).addEventFilter(ActionEvent.ACTION, event ->
        {
            dialog.getEditor().setText(DefaultPath);
            event.consume();
        });

        dialog.getDialogPane().lookupButton(contentManagerButtonType).addEventFilter(ActionEvent.ACTION, event ->
        {
            // Opens the content manager while the path dialog stays open, because the event is
            // consumed.
            ContentManagerLoader.getInstanace().open();
            event.consume();
        });

        // The graphic is the skip checkbox set above, so this filter runs on each checkbox action.
        dialog.getDialogPane().getGraphic().addEventFilter(ActionEvent.ACTION, event -> {
            skipDfpCmsisPopUs = !skipDfpCmsisPopUs;
            event.consume();
        });

        // closing the dialog window aborts the library loading
        final Window window = dialog.getDialogPane().getScene().getWindow();
        window.setOnCloseRequest(event ->
        {
            window.hide();
            forceExitLibraryLoading = true;
            event.consume();
        });

        IPopUpService popup;

        // Each pass shows the same dialog again; popup is assigned on every pass that reaches the
        // while test, because the two earlier exits leave the loop before it.
        do
        {
            // Reset on each pass so that an absent result falls back to DefaultPath rather than
            // the previous invalid entry.
            userSelectedFrameworkPath = DefaultPath;
            ServiceFactory.getDispatchService().blockDispatch();
            Optional<String> result = dialog.showAndWait();
            ServiceFactory.getDispatchService().unblockDispatch();
            if (result.isPresent())
            {
                userSelectedFrameworkPath = result.get();
            }

            if (forceExitLibraryLoading)
            {
                break;
            }

            // Only a definite notExists rejects a path, so a path whose existence cannot be
            // determined also passes. For example, "" is rejected, while an existing "/opt/fw" is
            // returned at once.
            if (!userSelectedFrameworkPath.equals("") && !Files.notExists(Paths.get(userSelectedFrameworkPath), LinkOption.NOFOLLOW_LINKS))
            {
                return userSelectedFrameworkPath;
            }

            popup = ServiceFactory.getPopUpService();
            popup.createAlert(IPopUpService.AlertType.WARNING,
                    "The HarmonyFramework Path is invalid. Do you want to select another Path?",
                    new IPopUpService.buttonType[]
                            {
                                    IPopUpService.buttonType.YES, IPopUpService.buttonType.NO
                            });
            popup.setTitle("Invalid Path");
            popup.showAndWait();
        }
        while (popup.getResult() != IPopUpService.buttonType.NO);

        // Reached after a window close or a "No" answer, so the value may be the default or an
        // invalid path; getDevices then checks for emptiness and for the abort flag.
        return userSelectedFrameworkPath;
    }

  /**
   * Wraps a Swing panel in a host window component at the given location, then opens and focuses
   * it.
   */
  private void openSwingWindow(String title, IWindowComponent.WindowLocation location, JPanel window)
  {
    IWindowComponent pg = ServiceFactory.getWindowService().newSwingWindowComponentBuilder()
            .setTitle(title)
            .setDefaultLocation(location)
            .setView(window)
            .build();
    pg.open();
    pg.activate();
  }

    @Override
    public Collection<IModule> getModules(DeviceDescription device)
    {
        return modules;
    }

    @Override
    public Collection<IModule> getModules()
    {
        try {
            if (forceExitLibraryLoading)
            {
                return modules;
            } else if (!deviceNameList.containsKey(chosen_device))
            {
                return modules;
            }
            harmonyInfoLog(this, "Get harmony modules");
            // The framework path must be set before the core services below are initialized;
            // Environment, Events, Log, the standalone core and Generate are started in this order
            // before plugins.
            Environment.setFrameworkPath(frameworkPath);
            Events.initialize();
            Log.initialize();
            new StandaloneCore();
            Generate.initialize();
            MHCStartupConfig mhcConfig = MHCStartupConfig.parseXML(new File(frameworkPath + "mhc" + File.separator + "mhc-config.xml"));
            String codeGenHookScript = "";
            // When several settings are named code-generation-hook, the last one wins; with none,
            // the listener gets an empty script.
            if (!mhcConfig.getStandaloneSettings().settings.isEmpty()) {
                for (MHCStartupConfig.Setting setting : mhcConfig.getStandaloneSettings().settings) {
                    if (setting.getName().equals("code-generation-hook")) {
                        codeGenHookScript = setting.getValue();
                    }
                }
            }

            Generate.addInterface(new GenerateListener(codeGenHookScript));
            PluginManager.initialize();
            harmonyDebugLog(this, "Initialize plugin");
            // Headless runs read the project folder from Harmony3_CommandLine.tmp in the working
            // directory, using its text as the folder path, or use the working directory itself;
            // the configuration name is fixed to "default" in both cases.
            if (ServiceFactory.getWindowService().isHeadless()) {
                File intermediateFile = new File("Harmony3_CommandLine.tmp");
                if (intermediateFile.exists()) {
                    String harmonyPrjFolder = new String(Files.readAllBytes(Paths.get("Harmony3_CommandLine.tmp")));
                    harmonyPrjFileXml = Paths.get(harmonyPrjFolder, "firmware", "src", "config", "default", "harmony.prj").toFile();
                    harmonyPrjFileYaml = Paths.get(harmonyPrjFolder, "firmware", "src", "config", "default", "default.mhc").toFile();
                } else {
                    harmonyPrjFileXml = Paths.get(".", "firmware", "src", "config", "default", "harmony.prj").toFile();
                    harmonyPrjFileYaml = Paths.get(".", "firmware", "src", "config", "default", "default.mhc").toFile();
                }
            } else {
                // In the GUI, the .mhc path is taken as the folder that holds project.yml, not the
                // YAML file itself.
                harmonyPrjFileXml = new File(getHarmonyPrjFile());
                harmonyPrjFileYaml = Paths.get(getHarmonyPrjMHCFile()).getParent().toFile();
            }

            // With neither project form present, an error is shown and the load stops before the
            // database is built or the observer is registered.
            if (!harmonyPrjFileXml.exists() && !harmonyPrjFileYaml.exists()) {
            	IPopUpService popup = ServiceFactory.getPopUpService();
                popup.createAlert(IPopUpService.AlertType.ERROR, "Project type is not suitable for the " +
                    "device " + chosen_device, new IPopUpService.buttonType[]{IPopUpService.buttonType.OK});
                popup.showAndWait();
            	return modules;
            }

            openConfiguration(harmonyPrjFileXml.getCanonicalPath());

            // The DFPPath setting is resolved against the framework folder. If that file is
            // missing, dfpPath (already absolute, so resolve returns it unchanged) is searched for
            // "<device>.atdf". For device "DEV1" the search looks for "DEV1.atdf" and takes the
            // first match.
            chosenDFPPath = Paths.get(frameworkPath, Configuration.getCurrent().getSetting("DFPPath")).toString();

            File dfpFile = new File(chosenDFPPath);

            if (!dfpFile.exists()) {
                String missingDfpPath = chosenDFPPath;
                chosenDFPPath = FindFile(Paths.get(frameworkPath).resolve(dfpPath).toFile(), chosen_device + ATDFFILEEXTENSION);

                if (chosenDFPPath != null) {
                    String messageContent = "The DFP version '" + missingDfpPath + "' is not available. " +
                            "Would you like to select the available DFP version '" + chosenDFPPath + "'?";

                    IPopUpService popup = ServiceFactory.getPopUpService();
                    popup.createAlert(IPopUpService.AlertType.CONFIRMATION, messageContent,
                            new IPopUpService.buttonType[] {
                            IPopUpService.buttonType.YES, IPopUpService.buttonType.CANCEL });
                    popup.showAndWait();

                    // Declining the offered replacement leaves no DFP path and forces the path
                    // dialogs, so the user must choose one.
                    if (popup.getResult() == IPopUpService.buttonType.CANCEL) {
                        chosenDFPPath = "";
                        skipDfpCmsisPopUs = false;
                    }

                } else {
                    chosenDFPPath = "";
                    skipDfpCmsisPopUs = false;
                }
            }

            // Plain concatenation relies on frameworkPath's trailing separator; the canonical form
            // resolves any ".." in the setting.
            chosenCMSISPath = new File(frameworkPath + Configuration.getCurrent().getSetting("CMSISPath")).getCanonicalPath();

            if (skipDfpCmsisPopUs) {
                harmonyDebugLog(this, "Popus for selecting DFPPath and CMSISPath are skipped. Hence, default paths are used.");
            } else {
                chosenDFPPath = loadFilePath("DFPPath", "Choose DFPPath", chosenDFPPath);
                // Closing the DFP dialog skips the CMSIS dialog, and the abort check below then
                // ends the load.
                if (!forceExitLibraryLoading) {
                    chosenCMSISPath = loadFilePath("CMSISPath", "Choose CMSISPath", chosenCMSISPath);
                }
                if (forceExitLibraryLoading) {
                    return modules;
                }
            }
            // initDB returns only after the database and its modules are loaded; the observer is
            // registered afterwards, so device-load notifications see a filled database.
            initDB(chosen_device);
            ServiceFactory.getProjectService().getProject().registerObserver(new HarmonyProjectObserver());
        } catch (IOException ex)
        {
            harmonyExceptionLog(this, "Exception in getModules()..", ex);
        }
        harmonyInfoLog(this, "End get harmony modules");
        return modules;
    }

    @Override
    public Optional<IModule> createModule(String className, String moduleName)
    {
        if ("com.microchip.mcc.harmony.HarmonyModule".equals(className))
        {
            return Optional.of(new HarmonyModule(moduleName));
        }
        if ("com.microchip.mcc.harmony.HarmonyGroupModule".equals(className))
        {
            return Optional.of(new HarmonyGroupModule(moduleName, null));
        }

        return Optional.empty();
    }

    /**
     * Any open configuration is closed first. The project folder is the parent of harmony.prj, and
     * the .mhc path is named after that folder: ".../config/default/harmony.prj" gives
     * ".../config/default/default.mhc". Failures are logged and not rethrown.
     */
    private void openConfiguration(String harmonyPrjFile)
    {
        try {
            if (Configuration.getCurrent() != null)
                closeConfiguration();

            Path projectConfigPath = Paths.get(harmonyPrjFile).getParent();

            ProjectService projectService = ProjectService.initialize(projectConfigPath);

            Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString() + ".mhc");

            DataModel.setDotMHC(dotMHC);
            DataModel.setCurrentModel(projectService, false);

            Configuration.readState();
        } catch (Exception ex)
        {
            harmonyExceptionLog(null, "Failed to open old configuration state: " + harmonyPrjFile, ex);
        }
    }

    /**
     * Tears down in order: data model, database, configuration, then plugins. Clearing
     * enableLogging lets the log thread started by initDB leave its loop at its next check.
     */
    private void closeConfiguration() throws Exception
    {
        if (Configuration.getCurrent() == null)
            return;

        DataModel.closeActiveDataModel(true);
        Database.destroy();
        Configuration.destroy();

        PluginManager.destroy();

        enableLogging = false;
    }

    private Harmony3Library getLibInstance() {
      return this;
    }

    /**
     * Fills the substitution variables, creates the database with two StringWriters for its
     * output, then starts a log-forwarding thread and a module-loading thread. In the GUI it shows
     * a modal progress alert, which the loading thread closes; the caller finally joins the
     * loading thread.
     */
    private void initDB(String device)
    {
        // In headless mode no alert is created, so loadingAlert stays as it was, null unless an
        // earlier call set it.
        if (!ServiceFactory.getWindowService().isHeadless()) {
            loadingAlert = new Alert(Alert.AlertType.NONE, "Loading Database ....");
            loadingAlert.setTitle("Harmony Library");

            ProgressIndicator progressIndicator = new ProgressIndicator();
            loadingAlert.setGraphic(progressIndicator);
        }
        try
        {
            String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
            // A missing TRUSTZONE setting counts as "false", which skips the secure/non-secure
            // variables below.
            trustZoneVal = trustZoneVal == null ? "false" : trustZoneVal;
            variables.put("__TRUSTZONE_ENABLED", trustZoneVal);

            variables.put("__CONFIGURATION_NAME", Configuration.getName());
            // Four parents above the .mhc path is the firmware folder. For
            // ".../firmware/src/config/cfg/cfg.mhc" the parents are cfg, config, src and then
            // firmware.
            variables.put("__PROJECT_FIRMWARE_PATH", harmonyPrjFileYaml.getParentFile().
                    getParentFile().getParentFile().getParentFile().getCanonicalPath());
            variables.put("__PROJECT_SRC_PATH", getHarmonyPrjSrcFile());
            variables.put("__CONFIGURATION_ROOT_PATH", harmonyPrjFileYaml.getParentFile().getCanonicalPath());
            // getProjectFolderName strips ".X" and it is appended again here, so "app.X" stays
            // "app.X".
            variables.put("__PROJECT_FOLDER_NAME", getProjectFolderName() + ".X");
            variables.put("__PROCESSOR", device);

            // The DFP pack dir is two levels above the chosen DFP file. With an empty
            // chosenDFPPath there is no parent folder, and an empty value is stored.
            File dfpParentFile = new File(chosenDFPPath).getParentFile();
            variables.put("__DFP_PACK_DIR", dfpParentFile == null ? "" : dfpParentFile.getParent());
            variables.put("__CMSIS_PACK_DIR", chosenCMSISPath);
            // bspPath and rootPath come from parseManifest, which getDevices runs before this
            // point.
            variables.put("__BSP_DIR", bspPath);
            variables.put("__FRAMEWORK_DIR", rootPath);
            variables.put("__FRAMEWORK_ROOT", rootPath);

            // The project root is three levels above the persistence root. For
            // "/w/app/NonSecure/firmware/app_NonSecure.X" that is "/w/app", giving paths such as
            // "/w/app/Secure/firmware". The folder name "app_NonSecure" gives "app_Secure.X" and
            // "app_NonSecure.X". Both forms need a project configuration name to be present.
            if (trustZoneVal.equals("true")) {
                String root = ServiceFactory.getPersistenceService().getRoot();
                Path projectPath = Paths.get(root).getParent().getParent().getParent();

                variables.put("__SECURE_CONFIGURATION_NAME", getProjectConfigurationName().get());
                variables.put("__SECURE_PROJECT_FIRMWARE_PATH", projectPath.resolve("Secure/firmware").toString());
                variables.put("__SECURE_PROJECT_SRC_PATH", projectPath.resolve("Secure/firmware/src").toString());
                variables.put("__SECURE_CONFIGURATION_ROOT_PATH", projectPath
                        .resolve("Secure/firmware/src/config/" + getProjectConfigurationName().get()).toString());
                variables.put("__SECURE_PROJECT_FOLDER_NAME",
                        getProjectFolderName().replace("_NonSecure", "_Secure") + ".X");

                variables.put("__NON_SECURE_CONFIGURATION_NAME", getProjectConfigurationName().get());
                variables.put("__NON_SECURE_PROJECT_FIRMWARE_PATH", projectPath.resolve("NonSecure/firmware").toString());
                variables.put("__NON_SECURE_PROJECT_SRC_PATH", projectPath.resolve("NonSecure/firmware/src").toString());
                variables.put("__NON_SECURE_CONFIGURATION_ROOT_PATH", projectPath
                        .resolve("NonSecure/firmware/src/config/" + getProjectConfigurationName().get()).toString());
                variables.put("__NON_SECURE_PROJECT_FOLDER_NAME",
                        getProjectFolderName().replace("_Secure", "_NonSecure") + ".X");
            }
        } catch (IOException ex)
        {
            harmonyExceptionLog(this, "initDB path Error", ex);
        }

        // The two StringWriters serve as the database's stdout and stderr, which the log thread
        // below drains.
        Database.set(new ConfigurationDatabase(Events.get(), new StringWriter(), new StringWriter()));
        Database.get().setFrameworkPath(Paths.get(frameworkPath));

        // Set before the log thread starts; closeConfiguration clears it, and only that ends the
        // thread's loop.
        enableLogging = true;
        // forwards the database output streams to the user log
        Thread logDB = new Thread()
        {
            @Override
            public void run()
            {
                // Polls both buffers about every 100 ms, splits them into lines and sends them to
                // the user log, on the FX thread when a dispatch service exists.
                while (enableLogging)
                {
                    if (Database.get().getStdOut() != null && Database.get().getStdOut().getBuffer().length() > 0)
                    {
                        // Splits on LF or CRLF, so "a\r\nb" yields "a" and "b".
                        String[] lines = Database.get().getStdOut().toString().split("\\r?\\n");
                        if (ServiceFactory.getDispatchService() != null) {
                            ServiceFactory.getDispatchService().dispatchFx(() ->
                            {
                                for (String line : lines)
                                {
                                    harmonyInfoLog(this, "<Harmony Database> -> " + line);
                                }
                            });
                        } else {
                            for (String line : lines)
                            {
                                harmonyInfoLog(this, "<Harmony Database> -> " + line);
                            }
                        }
                        // The buffer is emptied after its lines are captured, so each output line
                        // is logged once.
                        Database.get().getStdOut().getBuffer().setLength(0);
                    }

                    if (Database.get().getStdErr() != null && Database.get().getStdErr().getBuffer().length() > 0)
                    {
                        String[] lines = Database.get().getStdErr().toString().split("\\r?\\n");
                        if (ServiceFactory.getDispatchService() != null) {
                            ServiceFactory.getDispatchService().dispatchFx(() ->
                            {
                                for (String line : lines)
                                {
                                    harmonyInfoLog(this, "<Harmony Database> -> " + line);
                                }
                            });
                        } else {
                            for (String line : lines)
                            {
                                harmonyInfoLog(this, "<Harmony Database> -> " + line);
                            }
                        }
                        Database.get().getStdErr().getBuffer().setLength(0);
                    }

                    try
                    {
                        // An interrupt only cuts the pause short; the loop still runs until
                        // enableLogging is false.
                        sleep(100);
                    } catch (InterruptedException ex)
                    {
                    }
                }
            }
        };
        logDB.start();

        Thread tInitDB = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    Module mod = null;
                    // Collecting module.xml files runs on its own thread while the csp module is
                    // parsed and the windows are opened.
                    Thread tFetchAllModules = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            fetchAllModules(frameworkPath);
                        }
                    };
                    tFetchAllModules.start();

                    File cspFile = new File(frameworkPath + File.separator + "csp" + File.separator + "module.xml");
                    // The csp module at <framework>/csp/module.xml is parsed first only when its
                    // id equals the manifest's CSPID; otherwise parseModules finds it among the
                    // collected files.
                    if (cspFile.exists() && checkCspModule(cspFile))
                        mod = Module.parseCspModule(cspFile, variables, getLibInstance());

                      // The three windows are opened on the FX thread, because this code runs on a
                      // worker thread.
                      if (ServiceFactory.getDispatchService() != null) {
                        ServiceFactory.getDispatchService().dispatchFx(() -> {
                          openSwingWindow("Project Graph", IWindowComponent.WindowLocation.MODULE_VIEW,
                              new GraphDesignerUI());
                          openSwingWindow("Configuration Options", IWindowComponent.WindowLocation.PACKAGE_VIEW,
                              new ConfigTreeWindow());
                          openSwingWindow("News", IWindowComponent.WindowLocation.PIN_VIEW,
                              new NewsWindow());
                        });
                      }

                    // The join ensures modulesXml is fully collected before parseModules iterates
                    // over it.
                    tFetchAllModules.join();
                    parseModules(mod);

                } catch (Exception ex)
                {
                    harmonyExceptionLog(this, "initializeModules Error", ex);
                }

                // Setting a result closes the alert and releases the showAndWait below; it is done
                // on the FX thread.
                if (loadingAlert != null)
                {
                    ServiceFactory.getDispatchService().dispatchFx(() ->
                            loadingAlert.setResult(ButtonType.OK));
                }
            }
        };
        tInitDB.start();

        // showAndWait blocks here while the loading thread works; in headless mode the join alone
        // waits.
        if (loadingAlert != null)
        {
            loadingAlert.showAndWait();
        }

        try
        {
            // Joining ensures that getModules continues only after all modules are parsed.
            tInitDB.join();
        } catch (InterruptedException ex)
        {
            Logger.getLogger(Harmony3Library.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Module discovery for the standalone and headless cores: reads the framework's manifest, then
     * parses the csp module and every other module of its packages into the current database.
     */
    public void loadFramework(String frameworkPath, Map<String, String> vars) throws Exception
    {
        // Stored as given; unlike getDevices, no separator is appended, and the paths below add
        // their own.
        this.frameworkPath = frameworkPath;
        parseManifest(new File(frameworkPath, "mhc").getCanonicalPath());
        // Caller values may replace earlier entries, but the three framework keys set after them
        // always take the manifest's values.
        variables.putAll(vars);
        variables.put("__BSP_DIR", bspPath);
        variables.put("__FRAMEWORK_DIR", rootPath);
        variables.put("__FRAMEWORK_ROOT", rootPath);
        // The interpreter is built on a separate thread that is not joined here.
        tInterpreter = new Thread(() -> interpreter = new PythonInterpreter());
        tInterpreter.start();
        // Runs synchronously here, so modulesXml is complete before parseModules reads it.
        fetchAllModules(frameworkPath);
        File cspFile = new File(frameworkPath + File.separator + "csp" + File.separator + "module.xml");
        parseModules(cspFile.exists() && checkCspModule(cspFile) ? Module.parseCspModule(cspFile, variables, this) : null);
        // These modules replace those of an earlier load in the module service, which the
        // scripts and graph nodes look modules up in by name.
        ModuleService service = ServiceFactory.getModuleService();
        // Every module currently in the service is removed before this library's modules are
        // added.
        service.getModules().forEach(service::removeModule);
        modules.forEach(service::addModule);
    }

    /**
     * Parses the csp module from the collected module files unless mod is already that module,
     * then every other collected module.
     */
    private void parseModules(Module mod) throws Exception
    {
        // When no csp module was given, the first collected file whose id matches CSPID is parsed
        // as the csp module and the search stops.
        if (mod == null)
        {
            for (File file : modulesXml)
            {
                if (checkCspModule(file))
                {
                    Module.parseCspModule(file, variables, getLibInstance());
                    break;
                }
            }
        }
        // checkCspModule reads each file again; the matching csp file is skipped, and every other
        // module is parsed from its own folder.
        for (File file : modulesXml)
        {
            if (!checkCspModule(file))
            {
                Module.ParseModule(Database.get(), getLibInstance(), variables, file.getParent());
            }
        }
    }

    private Optional<String> getProjectConfigurationName()
    {
        return ServiceFactory.getProjectService().getProject().getProjectConfigurationName();
    }

    /**
     * Last segment of the persistence root with a trailing ".X" removed: "/w/app.X" gives "app". A
     * lowercase ".x" is kept.
     */
    private String getProjectFolderName()
    {
        String prjName = Paths.get(ServiceFactory.getPersistenceService().getRoot()).getFileName().toString();
        if (prjName.endsWith(".X"))
        {
            prjName = prjName.substring(0, prjName.length() - 2);
        }
        return prjName;
    }

    /**
     * The configuration name falls back to the project folder name. With root "/w/firmware/app.X"
     * and no configuration name, the result is "/w/firmware/app.X/../src/config/app/harmony.prj",
     * not normalized.
     */
    private String getHarmonyPrjFile()
    {
        String configName = getProjectConfigurationName().isPresent() ? getProjectConfigurationName().get() : getProjectFolderName();
        return Paths.get(ServiceFactory.getPersistenceService().getRoot(), "..", "src", "config",
                configName, "harmony.prj").toString();
    }
    
    /**
     * Same layout as getHarmonyPrjFile but ends at "<cfg>/<cfg>.mhc/project.yml"; getModules uses
     * its parent folder.
     */
    private String getHarmonyPrjMHCFile()
    {
        String configName = getProjectConfigurationName().isPresent() ? getProjectConfigurationName().get() : getProjectFolderName();
        return Paths.get(ServiceFactory.getPersistenceService().getRoot(), "..", "src", "config",
                configName, configName + ".mhc", "project.yml").toString();
    }    

    private String getHarmonyPrjSrcFile()
    {
        return Paths.get(ServiceFactory.getPersistenceService().getRoot(), "..", "src").toString();
    }

    /**
     * Returns true when no harmony-manifest-success.yml lies next to harmony.prj or when every
     * module matches the local packages. Otherwise it shows the comparison dialog and returns its
     * continue flag, read after setVisible(true) returns; closing the window sets that flag to
     * false.
     */
    private boolean handleManifestVsLocalPackage(String harmonyPrj, String frameworkPath) throws IOException
    {
        Path manifestPath = Paths.get(harmonyPrj).getParent().resolve("harmony-manifest-success.yml");
        if (Files.notExists(manifestPath))
        {
            return true;
        }

        // The framework path is made canonical and normalized so it compares equal to the
        // manifest's view of the packages.
        Path frameworkPath_ = Paths.get(new File(frameworkPath).getCanonicalPath()).normalize();
        ManifestVsLocalPacakges model = ManifestFactory.createManifestVsLocalPacakges(manifestPath, frameworkPath_);
        if (model.isAllModulesEqual())
        {
            return true;
        }
        ManifestVsLocalPackagesDialog dialog = new ManifestVsLocalPackagesDialog(null, true, model);
        dialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                dialog.setShouldContinue(false);
                dialog.setVisible(false);
            }
        });
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        return dialog.isShouldContinue();
    }

    @Override
    public Collection<String> getDevices()
    {
        try
        {
            if (deviceNameList.isEmpty() && !forceExitLibraryLoading)
            {
                tInterpreter = new Thread()
                {
                    @Override
                    public void run()
                    {
                        interpreter = new PythonInterpreter();
                    }
                };
                tInterpreter.start();
                String defaultframeworkPath = ServiceFactory.getEnvironmentPreferences().isPresent() ?
                        ServiceFactory.getEnvironmentPreferences().get().getString("MCC_HARMONY_CONTENT_PATH", "") : "";
                if (ServiceFactory.getWindowService().isHeadless()) {
                    String harmonyDir = System.getenv("HARMONY3_DIR");
                    // Headless runs use HARMONY3_DIR when it is set and non-empty, otherwise the
                    // stored preference, which defaults to "".
                    frameworkPath = harmonyDir == null || harmonyDir.equals("") ?
                        defaultframeworkPath : harmonyDir; 
                } else {
                    frameworkPath = harmonyFrameworkLoadFilePath(defaultframeworkPath);
                }


                // An empty path or an abort yields no devices, and with no devices getModules does
                // nothing.
                if (frameworkPath.isEmpty())
                {
                    return Collections.emptyList();
                }

                if (forceExitLibraryLoading)
                {
                    return Collections.emptyList();
                }

                // Only a path that differs from the stored one is saved back as the new default.
                if (!defaultframeworkPath.equals(frameworkPath) &&
                        ServiceFactory.getEnvironmentPreferences().isPresent()) {
                    ServiceFactory.getEnvironmentPreferences().get().putString("MCC_HARMONY_CONTENT_PATH", frameworkPath);
                }

                // Appended once here; later concatenations that add another separator produce
                // doubled separators, which File normalizes.
                frameworkPath += File.separator;
                
                // In the GUI, declining the manifest dialog aborts loading for good, through the
                // flag.
                if (!ServiceFactory.getWindowService().isHeadless() &&
                        !handleManifestVsLocalPackage(getHarmonyPrjFile(), frameworkPath))
                {
                    forceExitLibraryLoading = true;
                    return Collections.emptyList();
                }
                
                // Must run before fetchDevices and getModules, because it sets CSPID, CoreID and
                // the root, BSP, DFP and CMSIS paths.
                parseManifest(new File(frameworkPath + File.separator + "mhc" + File.separator).getCanonicalPath());
                File deviceFolder = new File(frameworkPath + File.separator + "csp");
                // Without a csp folder no devices are collected, so the returned set is empty.
                if (!deviceFolder.exists())
                {
                    return deviceNameList.keySet();
                }

                fetchDevices(deviceFolder);
            }
        } catch (IOException ex)
        {
            harmonyExceptionLog(this, "getDeviceDescription Error", ex);
        }
        return deviceNameList.keySet();
    }

    @Override
    public DeviceDescription getDeviceDescription(String device)
    {
        chosen_device = device;
        harmonyInfoLog(this, "run getDeviceDescription");
        return null;
    }

    /**
     * Restores module state with database events off and loading flags on. The first pass puts
     * every loaded module's component under its stored group parent, so all components sit in
     * their groups before the second pass loads group names, attachments and symbols. Events are
     * then re-enabled, a global-loaded event is raised and user data is passed to the data
     * providers. It always returns true.
     */
    private boolean loadModulesState()
    {
        harmonyInfoLog(this, "Load  harmony loadModulesState");
        Database.get().getComponentManager().clearSelection();
        Database.get().eventsEnabled = false;
        Database.get().loading = true;
        stateLoading = true;
        try
        {
            // restore the group hierarchy of the loaded modules
            for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules())
            {
                // Every loaded module's controller is treated as a BaseGroupableController; a
                // parent ID that is null or not found leaves the component where it is.
                String parentId = ((BaseGroupableController)mod.getController()).getGroupParentId();
                Component parent = null;
                if (parentId != null){
                    parent = Database.get().getComponentManager().getRootGroup().findDescendentComponentByID(parentId);
                }

                if(parent != null){
                    if (mod instanceof HarmonyGroupModule){
                        ((IContainerComponent)parent).addChildComponent(((HarmonyGroupModule) mod).comp);
                    } else {
                        ((IContainerComponent)parent).addChildComponent(((HarmonyModule) mod).comp);
                    }
                    ((BaseGroupableController)mod.getController()).loadGroupParentId(parent.mccModule);
                }
            }

            for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules())
            {
                if (mod instanceof HarmonyGroupModule)
                {
                    // The stored display name is optional; when present it is applied to both the
                    // controller and the component.
                    if (((HarmonyGroupModuleController) mod.getController()).tokenStore.hasValue(
                            ((HarmonyGroupModuleController) mod.getController()).harmonyGroupDysplayName))
                    {
                        String displayName = (String)((HarmonyGroupModuleController) mod.getController()).tokenStore.getValue(
                                ((HarmonyGroupModuleController) mod.getController()).harmonyGroupDysplayName);
                        ((HarmonyGroupModuleController) mod.getController()).setGroupDisplayName(displayName);
                        ((HarmonyGroupModule) mod).comp.setDisplayName(displayName);
                    }
                    OrderedDataModel state = new OrderedDataModel();
                    String stateValue = ((HarmonyGroupModuleController) mod.getController()).getHarmonyGroupAttachments();
                    // Group attachments are stored as a serialized data model. Proxy attachments
                    // are rebuilt first; then a node with targetAttachmentID loads as a single
                    // attachment, a node with a TargetAttachments child loads as multiple
                    // attachments, and any other node is skipped.
                    if (stateValue != null)
                    {
                        state.loadFromString(stateValue);
                        ((HarmonyGroupModule) mod).comp.recreateProxyAttachments(state.getRootNode());
                        for (DataNode attachmentNode : state.getRootNode().getFirstChildByName("Attachments"
                        ).getChildren())
                        {
                            if (attachmentNode.hasAttribute("targetAttachmentID"))
                            {
                                ((HarmonyGroupModule) mod).comp.loadSingleAttachmentState(attachmentNode);
                            } else
                            {
                                if (attachmentNode.getFirstChildByName("TargetAttachments") != null){
                                    ((HarmonyGroupModule) mod).comp.loadMultipleAttachmentState(attachmentNode);
                                }
                            }
                        }
                    }
                }
                else
                {
                    OrderedDataModel attachment = new OrderedDataModel();
                    String attachmentValue = null;
                    // A module's attachment state is read from the child node named after that
                    // module.
                    if (((HarmonyModuleController) mod.getController()).tokenStore.hasValue(
                            ((HarmonyModuleController) mod.getController()).harmonyAttachmentState))
                    {
                        attachmentValue = (String) ((HarmonyModuleController) mod.getController()).tokenStore.getValue(
                                ((HarmonyModuleController) mod.getController()).harmonyAttachmentState);
                    }
                    if (attachmentValue != null)
                    {
                        attachment.loadFromString(attachmentValue);
                        ((HarmonyModule) mod).comp.loadAttachmentState(attachment.getRootNode().getFirstChildByName(mod.getName()));
                    }
                    ((BaseGroupableController)mod.getController()).loadSymbols();
                }
            }
        } catch (Exception ex)
        {
            harmonyExceptionLog(this, "loadComponentState error", ex);
        } finally
        {
            // Events and the loading flag are restored even when the restore throws; stateLoading
            // is cleared only at the end of the method.
            Database.get().eventsEnabled = true;
            Database.get().loading = false;
        }

        Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateLoadedEvent());

        try
        {
            // Only the first module named "core" carries user data; the loop stops there whether
            // or not a value is stored.
            for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules()) {
                if (mod.getName().equals("core")) {
                    if (((HarmonyModuleController) mod.getController()).tokenStore.hasValue(harmonyUserData)) {
                        String userDataValue = (String) ((HarmonyModuleController) mod.getController()).tokenStore.getValue(harmonyUserData);
                        if (userDataValue != null) {
                            OrderedDataModel userData = new OrderedDataModel();
                            userData.loadFromString(userDataValue);

                            // Each provider gets the UserData category in its own Swing-thread
                            // task, and a provider's exception is swallowed, so other providers
                            // still receive it.
                            Database.get().dataProviders.forEach(provider ->
                            {
                                SwingUtilities.invokeLater(() ->
                                {
                                    try
                                    {
                                        provider.stateLoaded(userData.getCategory("UserData"));
                                    } catch (Exception ex)
                                    {
                                    }
                                });
                            });
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex)
        {
            harmonyExceptionLog(this, "loadComponentState error - user data", ex);
        }
        harmonyInfoLog(this, "Load  harmony loadModulesState ended");
        stateLoading = false;
        return true;
    }

    /**
     * Collects every data provider's output under one "UserData" node and stores its text on the
     * "core" module's token store.
     */
    public static void saveUserData()
    {
        // Does nothing while the database is loading, for example during a state restore.
        if (Database.get().loading) return;
        try
        {
            DataNode dn = new DataNode("UserData");
            Database.get().dataProviders.forEach(provider -> provider.saveData(dn));
            for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules())
            {
                if ("core".equals(mod.getName()))
                {
                    ((HarmonyModuleController) mod.getController()).tokenStore.setValue(harmonyUserData, dn.toString());
                    break;
                }
            }
        } catch (Exception ex)
        {
            harmonyExceptionLog(null, "savGroupState Error", ex);
        }
    }

    /**
     * Creates a group module and places it under the named parent or, when parentID is null, under
     * the active group. With id null the name is the first free "GroupN": if Group0 and Group1 are
     * loaded, the loop tries Group1 and then Group2, and uses Group2. The component is returned
     * even if loading failed, after the error is logged.
     */
    public static GroupComponent createGroup(String parentID, String id, boolean addSelected)
    {
        String name = id;
        if (id == null)
        {
            int idx = 1;
            name = "Group0";
            while (ServiceFactory.getModuleService().isModuleLoaded(name))
            {
                name = "Group" + (idx++);
            }
        }

        HarmonyGroupModule mccGroup = new HarmonyGroupModule(name, null);

        try
        {
            mccGroup.addSelected = addSelected;
            ServiceFactory.getModuleService().addModule(mccGroup);

            IModule parentModule = null;
            // Taken before the new group is loaded, so addSelected moves the module that was
            // current before the call.
            IModule selectedModule = ServiceFactory.getModuleService().getCurrentModule();
            if (parentID != null)
            {
                parentModule = getModuleByName(parentID);
            } else
            {
                parentModule =Database.get().getComponentManager().getActiveGroup().mccModule;
            }

            // The parent is recorded with loadGroupParentId before loadModule and set with
            // setGroupParentId after it.
            if(parentModule != null){
                ((HarmonyGroupModuleController)mccGroup.getController()).loadGroupParentId(parentModule);
            }
            ServiceFactory.getModuleService().loadModule(mccGroup);
            if(parentModule != null){
                ((HarmonyGroupModuleController)mccGroup.getController()).setGroupParentId(parentModule);
            }
            if(addSelected && selectedModule != null){
                ((BaseGroupableController)selectedModule.getController()).setGroupParentId(mccGroup);
            }
        } catch (Exception ex)
        {
            harmonyExceptionLog(mccGroup, "group load Error", ex);
        }

        return mccGroup.comp;
    }

    public static void activateInstanceModule(IModule module)
    {
        HarmonyModule mccModule = null;
        try
        {
            InstanceComponent instComp = ((GeneratorComponent)((HarmonyModule)module).comp).instantiate();
            mccModule = new HarmonyModule(instComp, Module.Type.FRAMEWORK, "");
            mccModule.setParent(module);
            ServiceFactory.getModuleService().addModule(mccModule);
            ServiceFactory.getModuleService().loadModule(mccModule);
        } catch (Exception ex)
        {
            harmonyExceptionLog(mccModule, "group load Error", ex);
        }
    }

    public static boolean deactivateInstanceModule(String id, boolean notify)
    {
        HarmonyModule mod = ((HarmonyModule)getModuleByName(id));
        try
        {
            List<Component> aboutToDeactivate = new ArrayList<>();
            aboutToDeactivate.add(mod.comp);
            if (notify) {
                DatabaseEvents.ComponentsAboutToDeactivateEvent evt = new DatabaseEvents.ComponentsAboutToDeactivateEvent(aboutToDeactivate);
                // raiseEventNow is used here, rather than raiseEvent, so the veto can be checked
                // before any teardown begins.
                Database.get().raiseEventNow(evt);
                if (evt.isVetoed())
                    return false;
            }
            // raise deactivate
            Database.get().raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(mod.comp));
            // allow component to do any work prior to deactivating
            mod.comp.deactivating();
            // allow component to do any destructor work
            mod.comp.destructor();

            // The instance's parent must be the generator that created it; it is read before
            // destroyInstance and later reported as the new owner.
            GeneratorComponent genComp = (GeneratorComponent)mod.comp.getParent();

            genComp.destroyInstance((InstanceComponent)mod.comp);

            // Every loaded framework module drops dynamic values tied to the removed instance's
            // id.
            ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules().forEach((loadedModule) ->
            {
                if (loadedModule instanceof HarmonyModule)
                    ((HarmonyModule)loadedModule).comp.clearDynamicValues(id);
            });

            // remove from data-base components
            mod.comp.deactivate();

            // inform UI of new component new owner
            Database.get().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(mod.comp, genComp));

            // raise deactivated
            Database.get().raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(mod.comp));
            Database.get().raiseUIRefreshEvent();
            Database.get().setDirty(true);
        } catch (Exception ex)
        {
            harmonyExceptionLog(mod, "group load Error", ex);
        }
        return true;
    }

    public static IModule getModuleByName(String moduleName) {
        // Returns the first module whose name matches exactly, or null.
        return ServiceFactory.getProjectService().getProject().getModuleService().getModules().
                stream().filter(m -> m.getName().equals(moduleName)).findFirst().orElse(null);
    }

    public static boolean isCoreModule(Module module)
    {
        // A module is the core module when its id equals the CoreID read from the manifest by the
        // library instance it belongs to.
        return module.libInstance.CoreID.equals(module.getID());
    }

    /**
     * The library as the pin managers see it: its active framework components.
     */
    public interface PluginInterface {
        java.util.stream.Stream<com.microchip.h3.database.component.FrameworkComponent> getActiveComponents();
    }

    public static PluginInterface harmonyPluginInterface() {
        // Database.get() is called on each request, so each stream reflects the active components
        // at that moment.
        return () -> Database.get().getComponentManager().getActiveFrameworkComponents().stream();
    }

    /**
     * Cleared and refilled by fetchAllModules and read by parseModules; initDB fills it on another
     * thread and joins that thread before reading.
     */
    private final ArrayList<File> modulesXml = new ArrayList<>();

    /**
     * Walks the folder tree depth-first and keeps every file named exactly "module.xml".
     */
    private void fetchModules(File folder)
    {
        for (final File fileEntry : folder.listFiles())
        {
            if (fileEntry.isDirectory())
            {
                fetchModules(fileEntry);
            } else if (fileEntry.getName().equals("module.xml"))
            {
                modulesXml.add(fileEntry);
            }
        }
    }

    /**
     * Scans each top-level folder except dev_packs. Only a folder that directly holds package.xml
     * is searched: all its entries except "apps" and names starting with "." are walked, and a
     * module.xml directly inside it is kept too. The break ensures that each package is scanned
     * once.
     */
    private void fetchAllModules(String frameworkPath)
    {
        modulesXml.clear();
        for (File file : new File(frameworkPath).listFiles())
        {
            if (file.isDirectory() && !"dev_packs".equals(file.getName()))
            {
                for (File innerFile : file.listFiles())
                {
                    if (innerFile.getName().equals("package.xml"))
                    {
                        for (File innerFile2 : file.listFiles()){
                            if (!"apps".equals(innerFile2.getName()) && !innerFile2.getName().startsWith(".")){
                                if (innerFile2.isDirectory()){
                                    fetchModules(innerFile2);
                                } else if (innerFile2.getName().equals("module.xml"))
                                {
                                    modulesXml.add(innerFile2);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
    /**
     * Maps each device name to the canonical path of its CSP XML file; a later file with the same
     * name replaces the earlier path.
     */
    public final Map<String, String> deviceNameList = new HashMap<>();

    /**
     * Recurses through the folder and keeps each file whose whole name ends in ".xml" and whose
     * root element is CSP; the name is cut at the first ".xml", so "DEV1.xml" gives "DEV1". A file
     * that cannot be read is logged, and the scan continues.
     */
    public void fetchDevices(final File folder)
    {
        for (final File fileEntry : folder.listFiles())
        {
            try
            {
                if (fileEntry.isDirectory())
                {
                    fetchDevices(fileEntry);
                } else if (fileEntry.getName().matches(".*\\.xml") &&
                        Utils.readXMLDocument(fileEntry).getDocumentElement().getNodeName().equals("CSP"))
                {
                    deviceNameList.put(fileEntry.getName().substring(0, fileEntry.getName().
                            indexOf(".xml")), fileEntry.getCanonicalPath());
                }
            } catch (final IOException | ParserConfigurationException | SAXException ex)
            {
                harmonyExceptionLog(this, "fetchDevices Error", ex);
            }
        }
    }

    /**
     * These values are set by parseManifest and are not cleared before a new manifest is read.
     * rootPath is static, so all instances share it.
     */
    private String CSPID;
    private String CoreID;
    private String jarPath;
    public static String rootPath;
    private String bspPath;
    private String dfpPath;
    private String cmsisPath;

    /**
     * Reads the file with the variables as the substitution filter and compares its id with CSPID.
     * Any failure, including a CSPID that was never read, is logged on the FX thread and counts as
     * not the csp module.
     */
    private boolean checkCspModule(final File file)
    {
        try
        {
            Serializer serializer = new Persister(new MapFilter(variables));
            ModuleXML parser = serializer.read(ModuleXML.class, file.getAbsoluteFile());
            return CSPID.equals(parser.id);
        } catch (Exception ex)
        {
            ServiceFactory.getDispatchService().dispatchFx(() ->
                            harmonyExceptionLog(this, "initializeModules Error", ex));
            return false;
        }
    }

    // read the package manifest
    public void parseManifest(final String utilsDir) throws IOException
    {
        // Each line is taken as "key:value" and lines that do not split into exactly two parts are
        // ignored, so a value such as "C:\x" is skipped. root is relative to utilsDir, while bsp,
        // dfp and cmsis are relative to rootPath, so the root line must come first. For example,
        // with utilsDir "/fw/mhc", "root:.." gives "/fw" and "bsp:bsp" gives "/fw/bsp".
        jarPath = new File(utilsDir).getCanonicalPath();
        final File manifestFile = new File(jarPath + File.separator + "manifest.db");
        if (!manifestFile.exists())
        {
            throw new IOException(String.format("Unable to read database manifest file at: %s", manifestFile.getAbsolutePath()));
        }
        final String data = com.microchip.h3.database.Utils.ReadFile(manifestFile);
        final String[] lines = data.split("\\r?\\n");
        for (final String line : lines)
        {
            if (line.contains(":"))
            {
                final String[] tokens = line.trim().split(":");
                if (tokens.length == 2)
                {
                    if (tokens[0].equals("csp"))
                    {
                        this.CSPID = tokens[1];
                    } else if (tokens[0].equals("core"))
                    {
                        this.CoreID = tokens[1];
                    } else if (tokens[0].equals("root"))
                    {
                        rootPath = new File(utilsDir + File.separator + tokens[1]).getCanonicalPath();
                    } else if (tokens[0].equals("bsp"))
                    {
                        bspPath = new File(rootPath + File.separator + tokens[1]).getCanonicalPath();
                    } else if (tokens[0].equals("dfp"))
                    {
                        dfpPath = new File(rootPath + File.separator + tokens[1]).getCanonicalPath();
                    } else if (tokens[0].equals("cmsis"))
                    {
                        cmsisPath = new File(rootPath + File.separator + tokens[1]).getCanonicalPath();
                    }

                }
            }
        }
        // All six values must be set once the file is read; the exception names the first missing
        // one in the order CSPID, CoreID, rootPath, bspPath, dfpPath, cmsisPath.
        if (CSPID == null || CoreID == null || rootPath == null || bspPath == null || dfpPath == null || cmsisPath == null)
        {
            throw new IOException(String.format("Unable to read %s token from database manifest file at: %s",
                    CSPID == null ? "CSPID" : CoreID == null ? "CoreID" : rootPath == null ? "rootPath" :
                            bspPath == null ? "bspPath" : dfpPath == null ? "dfpPath" : cmsisPath == null ?
                            "cmsisPath" : "", manifestFile.getAbsolutePath()));
        }
    }

    /**
     * Returns the canonical path of a file with exactly this name, or null. Each folder's own
     * entries are checked before its subfolders that do not start with "."; subfolders are
     * searched in listFiles order and the first match wins.
     */
    public static String FindFile(File dir, String name) throws IOException
    {
        if (!dir.exists())
        {
            return null;
        }

        // first search if the file exists in this directory
        File[] files = dir.listFiles(new FileFilter()
        {
            @Override
            public boolean accept(final File pathname)
            {
                return pathname.getName().equals(name);
            }
        });

        if (files.length == 1)
        {
            return files[0].getCanonicalPath();
        }

        // else dig the sub directories for it
        files = dir.listFiles(new FileFilter()
        {
            @Override
            public boolean accept(final File pathname)
            {
                return pathname.isDirectory() && !pathname.getName().startsWith(".");
            }
        });

        for (File recDir : files)
        {
            String res = FindFile(recDir, name);

            if (res != null)
            {
                return res;
            }
        }

        // no result
        return null;
    }

    // the CMSIS package is found by searching for numerical version subfolders
  // and taking the last one listed
  private String FindCMSIS(final String cmsisPath) throws IOException
  {
      final File cmsisFile = new File(cmsisPath);
      if (!cmsisFile.exists())
      {
      	throw new IOException(String.format("Unable to locate CMSIS root path \"%s\"", cmsisPath));
      }

      final File[] files = cmsisFile.listFiles(new FileFilter()
      {
      	@Override
      	public boolean accept(final File pathname)
      	{
      		// Only folders named with three numeric parts, such as "5.4.0", qualify; "5.4" and
      		// "v5.4.0" do not.
      		return !pathname.isFile() && !pathname.isHidden() && pathname.getName().matches("^[0-9]+\\.[0-9]+\\.[0-9]+");
      	}
      });

      // File.listFiles gives no ordering guarantee, so "last" depends on the order the file system
      // returns.
      return files[files.length - 1].getCanonicalPath();
  }

  /**
   * Empty until getDeviceDescription runs; getModules checks it against deviceNameList.
   */
  private String chosen_device = "";
  /**
   * Loop condition of initDB's log thread; it is set true in initDB and false in
   * closeConfiguration.
   */
  private boolean enableLogging;
  private static final String HarmonyLogLabel = "{Harmony}",
          ATDFFILEEXTENSION = ".atdf",
          HARMONY3_HEADLESS_INTERMEDIATE_FILE = "Harmony3_CommandLine.tmp";

  /**
   * Sends the message, with the label prefix, to the user-visible messaging service; the object
   * argument is not used.
   */
  public static void harmonyInfoLog(Object o, String logMessage){
      ServiceFactory.getUserMessagingService().info(HarmonyLogLabel + logMessage);
  }

  /**
   * Writes to the logging service at Info level, unlike harmonyInfoLog, which goes to the user
   * messages.
   */
  public static void harmonyDebugLog(Object o, String logMessage){
      BaseLoggingService.Log.Info(o, HarmonyLogLabel + logMessage);
  }

  /**
   * Writes to the logging service at Fine level.
   */
  public static void harmonyAllLog(Object o, String logMessage){
      BaseLoggingService.Log.Fine(o, HarmonyLogLabel + logMessage);
  }

  /**
   * Logs the message together with the exception through the logging service.
   */
  public static void harmonyExceptionLog(Object o, String logMessage, Exception ex){
    BaseLoggingService.Log.LogException(o, HarmonyLogLabel+ logMessage, ex);
  }

  public class HarmonyProjectObserver extends BaseProjectObserver
  {
    public void notifyDeviceReloaded(ProjectObservable object)
    {
      loadModulesState();
    }

    public void notifyDeviceLoaded(ProjectObservable object)
    {
        // stateLoading stays true for the whole import or fresh start and is cleared at the end.
        stateLoading = true;
        loadMHCProj = false;

        // Without harmony.prj, the check uses project.yml inside the configuration's .mhc folder
        // rather than the folder itself.
        if (!harmonyPrjFileXml.exists())
        {
            harmonyPrjFileYaml = new File(getHarmonyPrjMHCFile());
        }

        if (harmonyPrjFileXml.exists() || harmonyPrjFileYaml.exists())
        {
            // Headless runs import without asking; the GUI imports only on a "Yes" answer.
            if (ServiceFactory.getWindowService().isHeadless()) {
                harmonyInfoLog(this, "An MHC project config has been detected. " +
                        "Importing it in MCC...");
                loadMHCProj = true;
            } else {
                IPopUpService popup = ServiceFactory.getPopUpService();
                popup.createAlert(IPopUpService.AlertType.CONFIRMATION,
                    "An MHC project config has been detected.\n Would you like to import it in MCC ?",
                    new IPopUpService.buttonType[]
                            {
                                    IPopUpService.buttonType.YES, IPopUpService.buttonType.NO
                            });
                popup.showAndWait();

                if (popup.getResult() == IPopUpService.buttonType.YES)
                {
                    loadMHCProj = true;
                }
            }
        }
        if (loadMHCProj)
        {
            try
            {
                // harmony.prj is preferred. Its state is read from "<configuration
                // path>/<name>.xml"; otherwise the .mhc folder is loaded and an mcc.txt marker is
                // written into it.
                if (harmonyPrjFileXml.exists())
                {
                    OrderedDataModel model = new OrderedDataModel("Configuration", Configuration.getConfigurationPath()
                            + "/" + Configuration.getName() + ".xml");
                    model.load();
                    Database.get().loadState(model);
                }
                else if (harmonyPrjFileYaml.exists())
                {
                    Database.get().loadState(harmonyPrjFileYaml.getParentFile().toPath());
                    Files.write(Paths.get(harmonyPrjFileYaml.getParent() + "/mcc.txt"),
                            "MHC project converted to MCC".getBytes());
                }
                // After an import, the providers' data is stored at once on the core module's
                // token store.
                saveUserData();
            } catch (Exception ex)
            {
                harmonyExceptionLog(null, "load existing state  Error", ex);
            }
        } else
        {
            // A fresh start loads only the core module, with database events off, then raises the
            // reset and plugin-activated events.
            Database.get().eventsEnabled = false;
            ServiceFactory.getProjectService().getProject().getModuleService().loadModule(getModuleByName("core"));
            Database.get().eventsEnabled = true;
            Database.get().raiseEvent(new DatabaseEvents.ComponentGlobalStateResetEvent());
            Database.get().raiseEvent(new DatabaseEvents.PluginActivatedEvent());
        }
        stateLoading = false;
    }
  }
}
