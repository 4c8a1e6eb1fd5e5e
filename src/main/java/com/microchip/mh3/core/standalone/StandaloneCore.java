/*
 * Runs the standalone desktop version of the configurator: startup brings up the subsystems and
 * the main window, then optionally opens a project folder. Opening a project follows one path:
 * compare the manifest with local packages, close the current configuration, build a
 * ProjectService, set the data model, migrate the database, run the startup dialog and
 * Database.initialize, load the configuration, and finally start the package plugins. Shutdown is
 * guarded by the inherited _shuttingDown flag and the static shutdownRequest, so that only one
 * shutdown runs at a time; requestShutdown defers it to the Swing event queue. Saving writes the
 * state to the project state path and, with TrustZone enabled, copies it to the alternate project.
 */
package com.microchip.mh3.core.standalone;

import com.microchip.h3.database.migration.DatabaseMigrator;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.ConfigurationLoader;
import com.microchip.mh3.configuration.manifest.ManifestFactory;
import com.microchip.mh3.configuration.manifest.ManifestVsLocalPacakges;
import com.microchip.mh3.configuration.manifest.ui.ManifestVsLocalPackagesDialog;
import com.microchip.mh3.configuration.project.ProjectService;
import com.microchip.mh3.configuration.project.ProjectServiceException;
import com.microchip.mh3.core.config.GenerateListener;
import com.microchip.mh3.core.config.MHCStartupConfig;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.LoadStateDialog;
import com.microchip.mh3.dialog.MCCHarmonyDialog;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.markup.Freemarker;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.plugin.packageplugin.PackagePluginManager;
import com.microchip.mh3.preferences.Preferences;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.startupdialog.StartupDialog;
import com.microchip.mh3.utils.PathUtil;
import com.microchip.mh3.utils.ProjectUtilities;
import com.microchip.mh3.window.standalone.MainWindow;
import com.microchip.utils.odm.OrderedDataModel;
import com.microchip.utils.task.Task;
import com.microchip.utils.task.TaskManager;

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
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

import org.python.util.PythonInterpreter;

/**
 * Most methods here use the main window as a dialog parent or to show status, so startup must have
 * created it before they run.
 */
public class StandaloneCore extends Core {
    /**
     * Created in startup and set to null during shutdown, just before the process exits.
     */
    MainWindow mw;
    LoadStateDialog dlg;
    
    /**
     * Static, set from the NoStartup argument in startup; parseDatabase reads it to decide whether
     * the StartupDialog is shown.
     */
    private static boolean noStartup = false; 
    
    /**
     * Non-null only while a deferred shutdown is waiting on the Swing event queue; both
     * requestShutdown and shutdown return early while it is set, so repeated requests turn into a
     * single shutdown.
     */
    private static Runnable shutdownRequest = null;
    
    public Type getType() {
        return Type.Standalone;
    }

    /**
     * Returns true when opening should go on: there is no manifest, every module matches, or the
     * user chose to continue. Returns false only after the user declines and shutdown has been
     * called.
     */
    private boolean handleManifestVsLocalPackage(String harmonyPrj, String frameworkPathValue) throws IOException {
        // This works because harmony-manifest-success.yml is expected to be in 
        // the same folder as harmony.prj
        Path manifestPath = Paths.get(harmonyPrj).getParent().resolve("harmony-manifest-success.yml");

        // If there is no manifest, there is nothing to compare, so we are done.
        if (Files.notExists(manifestPath)) {
            // With no manifest beside harmony.prj there is nothing to compare, so opening goes
            // ahead.
            return true;
        }

        // Normalize the framework path so that it can be compared with the manifest paths.
        Path frameworkPath = Paths.get(new File(frameworkPathValue).getCanonicalPath()).normalize();

        // Compare the manifest to the local packages
        ManifestVsLocalPacakges model =
            ManifestFactory.createManifestVsLocalPacakges(manifestPath, frameworkPath);
        
        // If all the modules are equal, we are done.
        if (model.isAllModulesEqual()) {
            return true;
        }

        // Create/show the warning dialog.
        ManifestVsLocalPackagesDialog dialog = new ManifestVsLocalPackagesDialog(null, true, model);

        // Closing the dialog with the window control counts as a cancel, so the shouldContinue
        // check below aborts the launch.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialog.setShouldContinue(false);
                dialog.setVisible(false);
            }
        });
        dialog.setLocationRelativeTo(null);
        // The user's choice is read as soon as setVisible returns.
        dialog.setVisible(true);

        // If they selected cancel, then do not proceed
        if (!dialog.isShouldContinue()) {
            Log.write(Log.Subsystem.Init, Log.Severity.Info, "Launching MHC has been aborted.", Log.Level.USER);
            // save=false skips the save prompt, because no configuration has been opened from this
            // project yet.
            shutdown(false, true);
            return false;
        }

        return true;
    }

    /**
     * Returns -1 when FrameworkPath is missing; by then every subsystem is initialized, but no
     * window has been created. Returns 0 otherwise. An IOException from opening ConfigPath
     * propagates to the caller.
     */
    public int startup(Map<String,Object> args) throws Exception {

        // Create an interpreter early on a separate thread so that Jython is loaded in the background
        new Thread(new Runnable() {
			@Override
			public void run() {
				// The interpreter is built only so the Jython classes load early; the instance is
				// thrown away.
				new PythonInterpreter();
			}
        }).start();
        
        try {
            // If the Windows look and feel is unavailable, for example on another OS, the error is
            // ignored and Swing keeps its default look.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
        }

        // mhc-config.xml is resolved against the process working directory. The only setting read
        // from it is code-generation-hook; when it is absent, an empty script is passed to
        // GenerateListener.
        MHCStartupConfig mhcConfig = MHCStartupConfig.parseXML(
				new File("mhc-config.xml"));
		String codeGenHookScript = "";
        MHCStartupConfig.Standalone standaloneSettings = mhcConfig.getStandaloneSettings();
        List<MHCStartupConfig.Setting> settings = standaloneSettings.settings;
		if (!settings.isEmpty()) {
            for (MHCStartupConfig.Setting setting : settings) {
                // No break, so if the setting appears more than once, the last value wins.
                if (setting.getName().equals("code-generation-hook")) {
                    codeGenHookScript = setting.getValue();
                }
            }
        }
        
        // Tooltips stay visible for 20000 ms, which is 20 seconds.
        ToolTipManager.sharedInstance().setDismissDelay(20000);
        
        Events.initialize();
        Log.initialize();
        
        Help.initialize(Environment.frameworkPath());
        
        Project.initialize(new StandaloneProjectInterface());
        com.microchip.mh3.state.State.initialize();
        DataModel.initialize();
        Configuration.initialize();
        Preferences.initialize();                
        ImportExport.initialize();
        PluginManager.initialize();
        
        Diff.initialize(new StandaloneDiffInterface());
        
        Generate.initialize();
        // The hook script from mhc-config.xml is attached as a generate listener before any
        // configuration is opened.
        Generate.addInterface(new GenerateListener(codeGenHookScript));
        
        if (!args.containsKey("FrameworkPath")) {
            return -1;
        }
        
        // The cast requires the FrameworkPath value to be a String.
        Environment.setFrameworkPath((String)args.get("FrameworkPath"));
                
        // The window is made visible before any configuration opens, because the manifest,
        // migration and startup dialogs that follow use it as their parent or position.
        mw = new MainWindow("MPLAB Harmony Configurator");
        mw.initialize();
        mw.updateFrameworkInfo();
        mw.setVisible(true);
        
        if (args.containsKey("NoStartup")) {
            // The value must be a Boolean; any other type causes a ClassCastException out of
            // startup.
            noStartup = (Boolean)args.get("NoStartup");
        }
        
        // A ConfigPath that does not exist is ignored silently, and the window opens empty.
        if (args.containsKey("ConfigPath")) {
            String path = (String)args.get("ConfigPath");
            
            File configFile = new File(path);
            if (configFile.exists()) {
                openConfiguration(path);
            }

        }

        String value = Options.get("ShowMCCDialog");
        // An absent option means true. Any value other than "true", case-insensitive, means false;
        // for example "yes" hides the dialog.
        boolean showDialog  = value != null ? Boolean.parseBoolean(value) : true;
        if (showDialog) {
            MCCHarmonyDialog mccDialog = new MCCHarmonyDialog(null);
            mccDialog.setLocationRelativeTo(mw);
            mccDialog.setVisible(true);
        }
        
        return 0;
    }
    
    /**
     * Does nothing in the standalone core.
     */
    public void restart() {
        
    }
    
    public boolean isShuttingDown() {
        return _shuttingDown;
    }
    
    /**
     * Ignored when no Core instance exists, a request is already queued, or a shutdown is running.
     * Otherwise shutdown is queued on the event thread, which runs it there with save=true, so the
     * user is still asked about unsaved changes.
     */
    public void requestShutdown(boolean force) {
        if (Core._instance == null) {
            return;
        }
        
        if (shutdownRequest != null) {
            return;
        }
        
        if (_shuttingDown) {
            return;
        }
        
        Log.write(Log.Subsystem.Init, Log.Severity.Info, "Shutdown requested",Log.Level.DEBUG);
        try {
            shutdownRequest = new Runnable() {
                @Override
                public void run() {
                    if (shutdownRequest == null) {
                        return;
                    }
                    // Must be cleared before calling shutdown, which returns at once while
                    // shutdownRequest is non-null; the null check above makes a second run of the
                    // same Runnable a no-op.
                    shutdownRequest = null;
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, "Shutdown request handled",Log.Level.DEBUG);
                    Core.getInstance().shutdown(true, force);
                }
            };
            SwingUtilities.invokeLater(shutdownRequest);
        }
        catch(Exception ex) {
            Log.printException(ex);
        }
        
    }

    /**
     * When the window is minimized, the prompt gets a null parent, so it is not attached to an
     * iconified frame.
     */
    private int _showSaveOnClosePrompt() {
        JFrame rootWindow = mw;
        if (mw.getState() == JFrame.ICONIFIED) {
            rootWindow = null;
        }
            
    	int save = JOptionPane.showOptionDialog(rootWindow,
    			"Save current configuration before closing?",
    			"Save modified configuration?",
    			JOptionPane.YES_NO_CANCEL_OPTION,
    			JOptionPane.QUESTION_MESSAGE, null, null, null);
    	// The value can also be JOptionPane.CLOSED_OPTION (-1) when the prompt is closed; shutdown
    	// treats that like No and carries on without saving.
    	return save;
     }
    
    /**
     * Asks about unsaved work only when save is true and the global state is dirty. It then tears
     * the subsystems down in a fixed order, clears the instance and exits the JVM.
     */
    public void shutdown(boolean save, boolean force) {
        if (_shuttingDown)
            return;
        if (shutdownRequest != null) 
            return;
        
        Log.write(Log.Subsystem.Init, Log.Severity.Info, "MPLAB Harmony Configurator - Shutting Down",Log.Level.USER);
        
        // Set before the prompt so that nested calls return early; the Cancel branch resets it so
        // a later shutdown can run.
        _shuttingDown = true;

        try {
            if (com.microchip.mh3.state.State.getGlobalDirtyState() && save) {
                int res = _showSaveOnClosePrompt();
                if (res == JOptionPane.CANCEL_OPTION) {
                    Log.write(Log.Subsystem.Init, Log.Severity.Info, 
                    		"MPLAB Harmony Configurator - Shutdown canceled",Log.Level.USER);
                    _shuttingDown = false;
                    return;
                } else if (res == JOptionPane.YES_OPTION) {
                    // The save is done by the handlers of GlobalSaveEvent, so the event has to be
                    // raised here, before Events.destroy removes the event system.
                    Events.raiseEvent(new GlobalSaveEvent());
                }
            }

            // Package plugins are closed after the save prompt, so a cancel leaves them open.
            PackagePluginManager.singleton().close();
            // From here on the state cannot be rolled back: a cancel is no longer possible.
            Help.destroy();
            Database.destroy();
            Events.destroy();

            // The configuration is saved before the data model is closed and Configuration is
            // re-initialized, which would discard the current settings.
            Configuration.save();

            DataModel.closeActiveDataModel(true);
            Configuration.initialize();

            PluginManager.destroy();
            Execute.clearCommands();
            
            // After this, mw is null; any later use of mw would throw.
            mw.shutdown();
            mw.setVisible(false);
            mw.dispose();
            mw = null;

            Log.destroy();
            com.microchip.mh3.state.State.destroy();
            Freemarker.destroy();
        } catch(Exception ex) {
            Log.printException(ex);
        }
        
        _instance = null;
        _shuttingDown = false;
        // Exits with status 0 even when the teardown above failed.
        System.exit(0);
    }

    /**
     * Raises GlobalSaveEvent so handlers can push their data, writes the database state to
     * Environment.projectStatePath, saves the configuration, and only then clears the dirty flag.
     */
    public void save() {
        // Save the State in the normal location
        Path lastPath = Environment.projectStatePath();
        try {
            Events.raiseEvent(new GlobalSaveEvent());
            
            Database.get().saveState(lastPath);
            Configuration.save();
            // Reached only when both saves succeed; on any exception the database stays dirty, and
            // the next shutdown prompts again.
            Database.get().setDirty(false);

            // In case TrustZone is enabled, also update the state of the alternate project
            if (Environment.isTrustzoneEnabled()) {
                String alternatePath = Environment.getAlternateProjectPath(lastPath.toString());

                // Copy the latest state to the alternate project; an existing alternate state
                // is kept as a .bak backup until the copy is in place
                PathUtil.replaceWithCopy(lastPath, Paths.get(alternatePath));
            }

            mw.setStatusMessage("Saved configuration state: " + lastPath);
        } catch (Exception ex) {
            // Any failure, including one in the TrustZone copy, shows this warning; the status
            // message is not updated.
            JOptionPane.showMessageDialog(mw, "Not able to save MHC state. Please ensure that MHC state files are not open in another application.", "Save Error", JOptionPane.WARNING_MESSAGE);
        	Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to save database state.  Your data has not been saved!");
            Log.printException(ex);
        }
    }
    
    /**
     * Lets the user pick an .xml path, records it with setLastStatePath, then runs save.
     */
    public void saveAs() {
        String lastPath = Configuration.getLastStatePath();
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setDialogTitle("Save Database State As");
        
        // For example, a configuration folder /p/config and name default give the suggested file
        // /p/config/default.xml.
        if (lastPath == null || lastPath.isEmpty()) {
            //-- If we haven't yet saved the state, we then save with a default configuration name
            // in the configuration folder
            lastPath = (Environment.projectConfigurationPath() + "/") + Configuration.getName() + ".xml";
        }
        
        File file = new File(lastPath);
        fc.setSelectedFile(file);
        // Shows directories, so the user can navigate, and files whose path ends in .xml; the test
        // is case-sensitive.
        fc.setFileFilter(new FileFilter() {
           public boolean accept(File path) {
                if (path.isDirectory()) {
                    return true;
                }
                
                try {
                    String name = path.toString();
                    return name.endsWith(".xml");
                    
                } catch(Exception ex) {
                }
                
                return false;
                
            }

            public String getDescription() {
                return "*.xml";
            }
        });
        
        int rVal = fc.showSaveDialog(mw);
        if (rVal == JFileChooser.APPROVE_OPTION) {
            String stFilePath = fc.getSelectedFile().getAbsolutePath();
            // The check is case-sensitive: "state" becomes "state.xml", and "a.XML" becomes
            // "a.XML.xml".
            stFilePath = stFilePath.endsWith(".xml") ? stFilePath : stFilePath + ".xml";
            Configuration.setLastStatePath(stFilePath);
            save();
        }
    }
    
    /**
     * Starts a folder chooser at the framework path. ConfigView uses the same predicate that later
     * checks the selection.
     */
    public void openConfiguration() {
           
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setDialogTitle("Browse for MPLAB Harmony Configuration Folder");
        ConfigurationValidityPredicate predicate = new ConfigurationValidityPredicate();
        fc.setFileView(new ConfigView(predicate));
        
   
           
        File file =new File(Environment.frameworkPath());
        fc.setCurrentDirectory(file);
        fc.setFileFilter(new FileFilter() {
           public boolean accept(File path) {
               return path.isDirectory();
            }
            
            public String getDescription() {
                return "All Files";
            }
        });
        showOpenDialog(fc, file, predicate);
        
    }
    
	/**
	 * When the chosen folder fails the predicate, the chooser is shown again by recursion, which
	 * adds a stack frame each time, until the user picks a valid folder or cancels.
	 */
	private void showOpenDialog(JFileChooser fc, File file, ConfigurationValidityPredicate predicate) {
		int rVal = fc.showOpenDialog(mw);
        if (rVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            String configPath = file.getAbsolutePath();
            if(!predicate.test(file)) {
            		showOpenDialog(fc, file, predicate);
            		return;
            }
            try {
            		
	            try(Stream<Path> stream = Files.list(file.toPath())) {
	            		// The first .mhc subfolder in listing order is preferred; otherwise
	            		// harmony.prj in the folder is used. Either way, openConfiguration works
	            		// from the parent, so selecting /x/cfg gives /x/cfg/cfg.mhc or
	            		// /x/cfg/harmony.prj, and both give the project folder /x/cfg.
	            		Optional<Path> dotMHCFolder = stream.filter(f -> Files.isDirectory(f) && f.getFileName().toString().endsWith(".mhc")).findFirst();
	            		if(dotMHCFolder.isPresent()) {
	            			configPath = dotMHCFolder.get().toString();
	            		} else {
	            			configPath = Paths.get(file.toString(),"harmony.prj").toString();
	            		}
	
	            }
            } catch(Exception ex) {
            	Log.write(Log.Subsystem.Init, Log.Severity.Error, 
                		"Configuration is not valid.", Log.Level.USER);
            	return;
            }
            
            // The last state path is recorded before opening, so it stays set even if opening
            // fails.
            Configuration.setLastStatePath(configPath);

            try {
				openConfiguration(configPath);
			} catch (IOException ex) {
				Log.write(Log.Subsystem.Init, Log.Severity.Error, 
                		"Unable to open configuration", Log.Level.USER);
			} 
        }
	}
	
	/**
	 * True for a directory that holds a subdirectory named with at least one character before
	 * ".mhc", or any entry named harmony.prj. Because && binds tighter than ||, the harmony.prj
	 * entry does not have to be a file. Files and unreadable directories give false.
	 */
	public class ConfigurationValidityPredicate implements Predicate<File> {

		@Override
		public boolean test(File configPath) {
			if(configPath.isDirectory()) {	
	            try(Stream<Path> stream = Files.list(configPath.toPath())) {
	            		return stream.anyMatch(f -> Files.isDirectory(f) && f.getFileName().toString().matches(".+?\\.mhc") || f.getFileName().toString().equals("harmony.prj"));
	            }
	            catch(Exception ex) {
	            	return false;
	            }			
			}
			return false;
		}
		
	}
	
	/**
	 * Migrates the project database to the Yaml format if possible and informs the user of the outcome.
	 * Shuts down MHC if the migration fails.
	 * @param configPath path to the project's harmony.prj
	 */
	private void migrateToNewDatabase(String configPath) {
		// Get the path to the folder containing the project and its files
		Path configFolderPath = Paths.get(configPath).getParent();
		// When canMigrate is false, the project is left as it is and no dialog appears.
		if(ProjectUtilities.canMigrate(configFolderPath)) {
			// If we can migrate, assume good outcome
			String message = "Database migration to new Yaml format was successful.";
			int messageType = JOptionPane.INFORMATION_MESSAGE;
			
			// New Yaml version relies on old XML based database, get path to it
			Path dbPath = Paths.get(configFolderPath.toString(), configFolderPath.getFileName().toString() + ".xml");
			try {
				// Migrate to new yaml database
				new DatabaseMigrator().migrateDatabaseToYaml(dbPath);
				// The migrated database is copied to the alternate project before the success
				// message is shown.
				Database.copyToAlternateProject();
				showMigrationDialog(message, messageType);
            } catch(Exception ex) {
            	// Migration failed, tell user to check the log file for info
            	Log.write(Log.Subsystem.Init, Log.Severity.Error, 
                		"Database migration failed. " + ex.getMessage(), Log.Level.USER);
            	message = "<HTML>Failed to migrate project database to new Yaml format.<br><br>See " 
            			+ Log.logFilePath + " for more information.</HTML>";
            	messageType = JOptionPane.ERROR_MESSAGE;
            	// inform user, then shutdown MHC
            	showMigrationDialog(message, messageType);
    			// save=false, because after a failed migration the user should not be asked to
    			// save.
    			shutdown(false, false);
            }
		}
	}

	/**
	 * Helper method to show dialog that informs the user about outcome of migration
	 * @param message text to show
	 * @param messageType JOptionPane message type
	 */
	private void showMigrationDialog(String message, int messageType) {
        // Because custom options are given, JOptionPane shows only the single Ok button, whatever
        // the option type.
        Object[] options = {"Ok"};
        JOptionPane.showOptionDialog(null, 
        		message, "MHC Database Migration", JOptionPane.YES_NO_OPTION, messageType, null, options, options[0]);
	}
    
    /**
     * Only the parent folder of harmonyPrj is used, so any path inside the project folder opens
     * the same project. If the user declines the manifest check, the current configuration is left
     * open.
     */
    public void openConfiguration(String harmonyPrj) throws IOException {

        // -- handle manifest vs local packages
        if (!handleManifestVsLocalPackage(harmonyPrj, Environment.frameworkPath())) {
            return;
        }
        
        // The open configuration is closed only after the manifest check passes, so declining does
        // not lose it.
        if (Configuration.getCurrent() != null) {
            close();
        }
        
        Path projectConfigPath = Paths.get(harmonyPrj).getParent();
        ProjectService projectService = null;
        // -- Create a new instance of ProjectService, using the Project 
        try {
            projectService = ProjectService.initialize(projectConfigPath);
		} catch (ProjectServiceException ex) {
			// Wrapped so callers see one checked exception type; nothing has been changed yet
			// except the close above.
			throw new IOException(ex);
		}
        
        try {
        	// Named after the project folder: /p/cfg gives /p/cfg/cfg.mhc.
        	Path dotMHC = projectConfigPath.resolve(projectConfigPath.getFileName().toString()+".mhc");
        	DataModel.setDotMHC(dotMHC);
            DataModel.setCurrentModel(projectService, false);
            DataModel.writeActiveDataModel();
        } catch(Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to open new configuration state: " + harmonyPrj);
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
            // On failure the previous configuration is already closed, and the migration, parse
            // and plugin steps are skipped.
            return;
        }

        // The steps run in this order: migrate, then parseDatabase with the startup dialog and
        // Database.initialize, then load the configuration, and last start the package plugins.
        migrateToNewDatabase(harmonyPrj);
        parseDatabase();
        postParse();

        
        try {
            PackagePluginManager.singleton().initialize();
        } catch (Exception ex) {
            // A failing package plugin start is logged only; the configuration stays open.
            Log.printException(ex);
        }
    }
    
    private void postParse() {
    	new ConfigurationLoader().loadConfiguration();
    }
    
    /**
     * If the state is dirty, Yes saves first, Cancel aborts, and No or closing the prompt
     * continues without saving.
     */
    public void promptForLoad() {
        if (com.microchip.mh3.state.State.getGlobalDirtyState()) {
            int saveConfig = JOptionPane.showOptionDialog(mw,
                            "Save current configuration before opening a new one?",
                            "Modified Configuration",
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, null, null);
            
            if (saveConfig == JOptionPane.YES_OPTION) {
                save();
            }
            else if (saveConfig == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }
        
        //-- prompt for load

        
        String fileName = Configuration.getLastStatePath();
        // The chooser starts in the folder of the last saved state, or in the project
        // configuration folder when no state was saved yet.
        if (fileName == null) {
            fileName = Environment.projectConfigurationPath();
        }
        else {
            fileName = new File(fileName).getParent();
        }

        JFileChooser fc = new JFileChooser(fileName);
        fc.setDialogTitle("Load State");
        File file = new File(fileName);
        fc.setCurrentDirectory(file);
        fc.setFileFilter(new FileFilter() {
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

            public String getDescription() {
                return "*.xml";
            }
        });
        
        int rVal = fc.showOpenDialog(mw);
        if (rVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            String npath = file.getAbsolutePath();
            
            // Appends .xml when the name lacks it; the check is case-sensitive, as in saveAs.
            if (!npath.endsWith(".xml")) 
                npath += ".xml";
            
            load(npath);
        }
    }
    
    public void load(String path) {
		new ConfigurationLoader().loadConfiguration(Paths.get(path));
    }
    
    /**
     * Does nothing when no configuration is open. A failure while closing the data model is
     * logged, and the rest of the teardown still runs.
     */
    public void close() {
        if (Configuration.getCurrent() == null) {
            return;
        }
        
        try {
            DataModel.closeActiveDataModel(true);
        } catch(Exception ex) {
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to properly close active data model state!");
            Log.write(Log.Subsystem.Init, Log.Severity.Error, ex.toString());
        }
        
        Database.destroy();
        Configuration.initialize();

        // Plugins are only unloaded, not destroyed as in shutdown, so the plugin system stays
        // usable for the next configuration.
        PluginManager.unloadPlugins();
        Execute.clearCommands();
        // The event bus stays: the window and the services keep their handlers for the next
        // configuration.
        Freemarker.destroy();

        // Re-initialized so the next configuration starts with fresh import/export state.
        ImportExport.initialize();

    }
    
    //-- main parse routine
    
    public void parseDatabase() {
        // Collects the DFP, CMSIS and package-filter choices from the startup dialog, builds the
        // argument map for Database.initialize, and refreshes the window only when initialization
        // succeeds.
        Map<String,Object> p = null;
        
        try {
        	
        	// The dialog is built even when noStartup is true, and getResult is read from it
        	// either way; a null result aborts the parse.
        	StartupDialog dlg = new StartupDialog(mw, noStartup);
            if (!noStartup) {
                dlg.setVisible(true);
            }
            p = dlg.getResult();
        }
        catch(Exception ex) {
        	Log.write(Log.Subsystem.Init, Log.Severity.Error, 
        	        "Database initialization has been aborted.",Log.Level.USER);
        	Log.printException(ex);
            return;
        }
        
        if (p == null) {
        	Log.write(Log.Subsystem.Init, Log.Severity.Error, 
        	        "Database initialization has been aborted.",Log.Level.USER);
            return;
        }
        
        try {
            // Failures here are ignored so that the database can still be generated.
            Configuration.save();
        } catch(Exception ex) {
            
        }
        
        StringWriter errString = null;
        StringWriter outString = null;
        
        try {
            Map<String,Object> args = new HashMap<>();
            
            args.put("MHC_PATH", ".");
            // A missing current configuration throws here and is caught below, where it is logged
            // as a generation failure.
            args.put("PROCESSOR", Configuration.getCurrent().processor);
            args.put("DFPPath", p.get("DFPPath"));
            args.put("CMSISPath", p.get("CMSISPath"));
            args.put("PackageFilter", p.get("PackageFilter"));
            String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
            // A configuration without a TRUSTZONE setting is passed as "false".
            trustZoneVal = (trustZoneVal == null) ? "false" : trustZoneVal;
            args.put("TRUSTZONE_ENABLED", trustZoneVal);
            
            args.put("CONFIGURATION_NAME", Configuration.getName());
            args.put("PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
            args.put("PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
            args.put("CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));

            // With TrustZone, each path is also given in a SECURE and a NON_SECURE form, and both
            // use the same configuration name.
            if (Environment.isTrustzoneEnabled()) {
                args.put("SECURE_CONFIGURATION_NAME", Configuration.getName());
                args.put("SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "SECURE"));
                args.put("SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "SECURE"));
                args.put("SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "SECURE"));

                args.put("NON_SECURE_CONFIGURATION_NAME", Configuration.getName());
                args.put("NON_SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectFirmwarePath()), "NON_SECURE"));
                args.put("NON_SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectSourcePath()), "NON_SECURE"));
                args.put("NON_SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity(Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "NON_SECURE"));
            }
            
            errString = new StringWriter();
            outString = new StringWriter();

            // Commands are cleared before the plugins that the new database loads register theirs.
            // When initialization fails, the method returns without updating the window.
            Execute.clearCommands();
            boolean result = Database.initialize(args,  errString,  outString);
            if (!result) {
                // Returns without refreshing the window or clearing the dirty flag.
                return;
            }
        } catch(Exception ex) {
        	Log.write(Log.Subsystem.Init, Log.Severity.Error, 
        	        "An exception was thrown while generating the configuration database.",Log.Level.USER);
        	Log.printException(ex);
            return;
        }

        mw.updateFrameworkInfo();
        mw.revalidate();
        // Deferred to the event queue so the focus is set after the events already waiting there.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
			public void run() {
                mw.setDefaultTabFocus();
            }
        });
        // A freshly built database does not count as a user change, so closing right after opening
        // does not prompt to save.
        Database.get().setDirty(false);
    }
    
    public MainWindow getMainWindow() {
        return mw;
    }
    
    /**
     * The load runs through a TaskManager while the modal-style LoadStateDialog is shown. A task
     * failure is stored in the shared varMap under "ex" and thrown again here once the dialog
     * returns.
     */
    private void loadDatabaseState() throws Exception {
        Map<String,Object> varMap = new HashMap<String,Object>();
        final LoadStateDialog loadDlg = new LoadStateDialog();
        loadDlg.setLocationRelativeTo(mw);
                
        TaskManager tasks = new TaskManager() {
            public void tasksStart(Map<String,Object> vars) {
            }
            
            public void tasksComplete(Map<String,Object> vars) {
                loadDlg.setVisible(false);
            }
            
            public void taskFailed(Task task, Map<String,Object> vars, Exception ex) {
                loadDlg.setVisible(false);
                // The exception is handed back through the shared map, because the task's own
                // thread cannot throw to the caller.
                vars.put("ex", ex);
            }
        };
                
        tasks.addTask(new Task(varMap) {
            public boolean run(Map<String,Object> vars) throws Exception {
                Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Loading database from XML DataModel",Log.Level.DEBUG);
                OrderedDataModel model = (OrderedDataModel)taskVars.get("OrderedDataModel");
                
                model.load();
                
                // The task's result is whatever Database.loadState reports for the loaded model.
                return Database.get().loadState(model);
            }
        });
        
        tasks.exec(varMap);
        loadDlg.setVisible(true);
        
        if (varMap.containsKey("ex")) {
            Exception ex = (Exception)varMap.get("ex");
            
            throw ex;
        }
    }
}
