/*
 * Runs the configurator core inside the host IDE. `startup` queues an ordered list of
 * `StartupTask` steps on a `TaskManager` and shows a progress dialog, then reads the outcome from
 * `initResult`, which the manager's completion and failure callbacks set. The steps initialize the
 * subsystems and pick either a standalone `MainWindow` or an `IDEWindowManager` from the
 * WINDOW_MANAGER option. They then open harmony.prj through `open` and build the database in
 * `parseDatabase`, after which `postParse` offers a saved state. Shutdown is either queued on the
 * Swing event thread through the static `_shutdownRequest` or run directly, and `restart` shuts
 * down and then starts a fresh `CoreIDE` with the copied launch arguments. `save`, `saveAs`,
 * `promptForLoad` and `load` move database state to and from XML files and remember the path as
 * Configuration's last state path.
 */
package com.microchip.mh3.mplx_launcher.core;

import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.data.DataModel;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.DefaultConfigurationDialog;
import com.microchip.mh3.dialog.ErrorDialog;
import com.microchip.mh3.dialog.LoadStateDialog;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.help.Help;
import com.microchip.mh3.importexport.ImportExport;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.log.Log.Level;
import com.microchip.mh3.log.Log.Severity;
import com.microchip.mh3.log.Log.Subsystem;
import com.microchip.mh3.mplx_launcher.Launcher;
import com.microchip.mh3.mplx_launcher.dialog.StartupDialog;
import com.microchip.mh3.mplx_launcher.dialog.WindowManagerSelectionDialog;
import com.microchip.mh3.mplx_launcher.diff.IDEDiffInterface;
import com.microchip.mh3.mplx_launcher.environment.MPLXEnvironment;
import com.microchip.mh3.mplx_launcher.project.ProjectIntfAPI;
import com.microchip.mh3.mplx_launcher.windowmanager.IDEWindowManager;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.plugin.PluginManager;
import com.microchip.mh3.preferences.Preferences;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.state.State;
import com.microchip.mh3.window.standalone.MainWindow;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.utils.odm.OrderedDataModel;
import com.microchip.utils.task.Task;
import com.microchip.utils.task.TaskManager;

import java.awt.Frame;
import java.io.File;
import java.io.StringWriter;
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

public class CoreIDE extends Core {
	static float	targetMajorVersion	= 2.0f;
	
	/**
	 * Set only by the standalone window branch of startup; shutdown and parseDatabase test it for
	 * null to tell which window mode is active.
	 */
	MainWindow			mw;
	/**
	 * Set only by the native window manager branch of startup; shutdown destroys it when mw is
	 * null.
	 */
	IDEWindowManager	wm;
	StartupDialog		dlg;
	/**
	 * Result of the startup task run: reset to true in startup, set true by tasksComplete and
	 * false by taskFailed, then read after the startup dialog is shown.
	 */
	boolean				initResult;
	boolean				res;
	TaskManager			startupTasks;
	
	/**
	 * Copy of the startup arguments that restart reuses for the next instance.
	 */
	Map<String, Object> launchArgs;
	
/// ----------------------------------------------------------------------------------------------
	public Core.Type getType() {
		// Reports this core as the IDE-hosted kind.
		return Core.Type.IDE;
	}
/// ----------------------------------------------------------------------------------------------
	public abstract class StartupTask extends Task {
		/**
		 * Used both as the status line shown while the task runs and as the message of the error
		 * dialog if the task fails.
		 */
		public String text;
		
		public StartupTask(String text) {
			super(null);
			this.text = text;
		}
	}
/// ----------------------------------------------------------------------------------------------
	List<StartupTask> tasks;
/// ----------------------------------------------------------------------------------------------
	public int startup(Map<String, Object> args) throws Exception
	{
		// Copied so that restart can call startup again with the same launch arguments, but the
		// framework path the Environment then holds.
		launchArgs = new HashMap<String, Object>(args);
		
		// All startup steps are added to this manager, and each is a StartupTask, so the cast in
		// taskFailed holds; both callbacks hide dlg, which must exist before exec is called.
		startupTasks = new TaskManager() {
			@Override public void tasksStart(Map<String, Object> vars) {}
			@Override
			public void tasksComplete(Map<String, Object> vars) {
				StartupDialog.instance.setStatus("Startup tasks complete.");
				Log.write(Subsystem.Init, Severity.Info, "Startup tasks complete.", Level.USER);
				
				// Hiding the startup dialog lets startup continue past its own setVisible(true)
				// call and read initResult.
				dlg.setVisible(false);
				initResult = true;
			}

			@Override
			public void taskFailed(Task task, Map<String, Object> vars, Exception ex) {
				dlg.setVisible(false);

				// The failed task's text names the step that failed in the error dialog.
				StartupTask strTask = (StartupTask) task;
				ErrorDialog errDlg = new ErrorDialog(strTask.text, ex);
				errDlg.setVisible(true);
				initResult = false;
			}
		};
		
		// Clears the shutdown and restart flags left by a previous instance, so a core started by
		// restart is not blocked by the guards in shutdown, requestShutdown and restart.
		_restarting = false;
		_shutdownRequest = null;
		_shuttingDown = false;
		
		initResult = true;
		
		// Tooltips across the whole Swing application stay visible for 20 seconds before they are
		// dismissed.
		ToolTipManager.sharedInstance().setDismissDelay(20_000);
		
		
		Log.write(Subsystem.Init, Severity.Info, "Starting up MHC Core", Level.USER);
		
		/// If no main project exists, tell the user to set one and abort
		if (MPLXEnvironment.activeConfiguration() == null) {
			// Returns before any task is queued or any dialog is built, so nothing needs tearing
			// down on this path.
			Object [] options = { "Exit" };
			JOptionPane.showOptionDialog(IDEWindowManager.getInstance().getRootFrame(), 
					"<html>Unable to launch MPLAB Harmony Configurator." +
					"<br><br>No main project detected.  Right-click desired project" +
					" and select \"Set as Main Project\".</html>",
					"MPLAB Harmony Configurator Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
					null, options, options[0]);
			return -1;
		}
		
		String configName = MPLXEnvironment.activeConfiguration().getName();
		// The state file sits beside the project, under src/config/<configuration name>; for
		// example base dir "/w/app.X" and configuration "default" give
		// "/w/app.X/../src/config/default/harmony.prj".
		String configPath = MPLXEnvironment.activeConfiguration().getBaseDir() + "/../src/config/" + configName + "/harmony.prj";
		
		// The event bus and log come first, so the later steps can raise events and write to an
		// initialized log.
		startupTasks.addTask(new StartupTask("Initializing Event Bus") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}			
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Events.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Log") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}			
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Log.initialize();
				return true;
			}
		});
		
		// This step has no preRun, so it shows no status text; it stores the project path and
		// returns whether MPLXEnvironment finds the path valid.
		startupTasks.addTask(new StartupTask("Validating Project Path") {
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Environment.setIDEProjectPath(MPLXEnvironment.project().getProjectDirectory().getPath());
				return MPLXEnvironment.projectPathValid();
			}
		});
		startupTasks.addTask(new StartupTask("Caching Vital Paths") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				// Reads the original args map captured by this task, not launchArgs; the IDE
				// project path set by the previous step is replaced here by the hot project's
				// directory.
				Environment.setFrameworkPath((String)args.get("FrameworkPath"));
				Environment.setIDEProjectPath(HotProject.getProject().getProjectDirectory().getPath());
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Global Options") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Options.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Help Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				// Depends on the framework path stored by the "Caching Vital Paths" step, so it
				// must run after that step.
				Help.initialize(Environment.frameworkPath());
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Project Interface") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				// The project interface is installed here, before the configuration, data model
				// and path sanitizing steps that follow it.
				Project.initialize(new ProjectIntfAPI());
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing State Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				State.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Data Model Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				DataModel.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Configuration Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Configuration.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Preferences Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Preferences.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Import/Export Interface") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				ImportExport.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Diff Interface") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Diff.initialize(new IDEDiffInterface());
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Initializing Generate Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				Generate.initialize();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Sanitizing Project Paths") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				// Runs after Project.initialize, whose ProjectIntfAPI backs ProjectIntf here.
				ProjectIntf.getInstance().sanitizeProjectPaths();
				ProjectIntf.getInstance().sanitizeLibraryList();
				return true;
			}
		});
		startupTasks.addTask(new StartupTask("Attaching to MPLABX Events") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				// Creating the listener before listen() is required; shutdown later calls unlisten
				// and clears PropertyListener.instance.
				new PropertyListener();
				PropertyListener.listen();
				return true;
			}
		});
		
		Options.open();
		// The window mode is read directly, outside the task list, because it decides which window
		// tasks get queued.
		String wmOption = Options.get("WINDOW_MANAGER");
		Options.close();
		
		// With no stored choice, the user picks a mode in a dialog parented to the IDE main
		// window, and the option is read again afterwards.
		if (wmOption == null) {
			WindowManagerSelectionDialog wmDlg = new WindowManagerSelectionDialog((JFrame)SwingUtilities.getWindowAncestor(WindowManager.getDefault().getMainWindow()));
			wmDlg.setVisible(true);
			Options.open();
			wmOption = Options.get("WINDOW_MANAGER");
			Options.close();
		}
		
		// Any value other than "STANDALONE", including one still null after the dialog, selects
		// the native window manager branch.
		if (wmOption != null && wmOption.equals("STANDALONE")) {
			startupTasks.addTask(new StartupTask("Creating Main Window") {
				@Override public void preRun(Map<String, Object> vars) throws Exception {
					StartupDialog.instance.setStatus(text);
					Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
				}
				@Override
				public boolean run(Map<String, Object> vars) throws Exception {
					// Assigning mw here is what marks standalone mode for shutdown, parseDatabase
					// and loadDatabaseState.
					mw = new MainWindow("MPLAB Harmony Configurator");
					mw.initialize();
					mw.updateFrameworkInfo();
					mw.setVisible(true);
					return true;
				}
			});
			startupTasks.addTask(new StartupTask("Showing Main Window") {
				@Override public void preRun(Map<String, Object> vars) throws Exception {
					StartupDialog.instance.setStatus(text);
					Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
				}
				@Override
				public boolean run(Map<String, Object> vars) throws Exception {
					// The focus request is queued on the event thread rather than run inside the
					// task.
					SwingUtilities.invokeLater(new Runnable() {
						@Override public void run() {
							com.microchip.mh3.windowmanager.WindowManager.getInstance().requestRootFocus();
						}
					});
					return true;
				}
			});
		} else {
			startupTasks.addTask(new StartupTask("Initializing Native Window Manager") {
				@Override public void preRun(Map<String, Object> vars) throws Exception {
					StartupDialog.instance.setStatus(text);
					Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
				}
				@Override
				public boolean run(Map<String, Object> vars) throws Exception {
					wm = new IDEWindowManager();
					return true;
				}
			});
		}
	    Options.close();
		// Plugins are initialized after the window tasks, so the window (standalone or native)
		// exists when they start.
		startupTasks.addTask(new StartupTask("Initializing Plugin Sub-System") {
			@Override public void preRun(Map<String, Object> vars) throws Exception {
				StartupDialog.instance.setStatus(text);
				Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
			}
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				PluginManager.initialize();
				return true;
			}
		});
		
		startupTasks.addTask(new StartupTask("Loading Configuration Data") {
					@Override public void preRun(Map<String, Object> vars) throws Exception {
						StartupDialog.instance.setStatus(text);
						Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
					}
					@Override
					public boolean run(Map<String, Object> vars) throws Exception {
						// A missing file raises an exception naming the canonical path; the
						// manager passes it to taskFailed, which shows it under this task's text
						// and sets initResult false.
						File configFile = new File(configPath);
						if (configFile.exists()) {
							// open closes any current configuration first; the processor from the
							// project is then copied onto the loaded configuration, and
							// parseDatabase reads it as PROCESSOR.
							open(configPath);
							Configuration.getCurrent().processor = Project.getProcessorName();
							return true;
						} else {
							throw new Exception("Unable to launch Harmony tool suite for this configuration.  The harmony.prj file is missing at: " + configFile.getCanonicalPath());
						}
					}
				});
		startupTasks.addTask(new StartupTask("Generating Configuration Database") {
					@Override public void preRun(Map<String, Object> vars) throws Exception {
						StartupDialog.instance.setStatus(text);
						Log.write(Subsystem.Init, Severity.Info, text, Level.USER);
					}
					@Override
					public boolean run(Map<String, Object> vars) throws Exception {
						// parseDatabase may shut this core down itself if the user aborts its
						// dialog; the check after dlg.setVisible(true) in startup detects that
						// case.
						CoreIDE.this.parseDatabase();
						return true;
					}
				});
		
		// Created after all tasks are queued but before exec, because the task hooks report to the
		// startup dialog and both manager callbacks hide dlg.
		dlg = new StartupDialog(getMPLXFrame(), (String)args.get("FrameworkPath"), MPLXEnvironment.readHarmonyCoreVersion((String)args.get("FrameworkPath")));
		// Passes no shared variable map to the tasks; each task uses its own fields and the
		// captured locals instead.
		startupTasks.exec(null);

		// Execution resumes here once the dialog is hidden; initResult and Core.getInstance() are
		// then read to judge the outcome.
		dlg.setVisible(true);
		// An aborted database setup has already shut this core down.
		if (Core.getInstance() != this)
			return -1;
			
			// handle bad initialization
			if (initResult == false) {
				// Tears down without saving or prompting before telling the user where the log
				// file is.
				shutdown(false, true);
				Object [] options = { "Ok" };
				JOptionPane.showOptionDialog(null, "<HTML>MPLAB" + (char)174 + " Harmony Configurator failed to initialize.<br><br>See " + Log.logFilePath + " for more information.</HTML>", 
						"MPLAB" + (char)174 + " Harmony Configurator Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, 
						null, options, options[0]);
				
				return -1;
			}
		// Reached only on success; focuses the root window and offers to load a saved state file.
		postParse();
		
		return 0;
	} 
/// ----------------------------------------------------------------------------------------------
	@Override
	public void requestShutdown(boolean force) {
		// Ignored when there is no active core, when a request is already queued, or while a
		// shutdown is running, so repeated requests queue at most one runnable.
		if (_instance == null || _shutdownRequest != null || _shuttingDown)
			return;
		
		Log.write(Subsystem.Init, Severity.Info, "Shutdown requested", Level.DEBUG);
		
		try {
			// The runnable clears _shutdownRequest before calling shutdown, because shutdown
			// returns at once while a request is pending. If restart has already cleared the
			// field, the runnable does nothing.
			_shutdownRequest = new Runnable() {
				@Override public void run() {
					if (_shutdownRequest == null)
						return;
					_shutdownRequest = null;

					Log.write(Subsystem.Init, Severity.Info, "Shutdown request handled", Level.DEBUG);
					
					Core.getInstance().shutdown(true, force);
				}
			};
			
			// Deferring to the Swing event thread lets the caller finish before the core is torn
			// down and its dialogs are shown; any exception while queuing is ignored.
			SwingUtilities.invokeLater(_shutdownRequest);
		} catch (Exception ex) {}
	}
/// ----------------------------------------------------------------------------------------------
	@Override
	public void shutdown(boolean save, boolean force) {
		// Re-entry guard: a second call during teardown, or a call while a queued request is still
		// pending, returns without acting.
		if (_shuttingDown || _shutdownRequest != null)
			return;
		
		_shuttingDown = true;
		
		try {
			// Prompts only when save is requested and global state is dirty. Without force the
			// prompt has Yes/No/Cancel, and Cancel ends the shutdown and resets _shuttingDown.
			// With force only Yes/No is offered.
			if (State.getGlobalDirtyState() && save == true) {
				if (!force) {
					if (!_showSaveOnCloseCancelPrompt()) {
						_shuttingDown = false;
						return;
					}
				} else
					_showSaveOnClosePrompt();
			}

			Log.write(Subsystem.Init, Severity.Info, "MPLAB Harmony Configurator - Shutting Down", Level.USER);
			Help.destroy();
			Log.destroy();
			Options.close();
			PluginManager.destroy();

			// A standalone main window is shut down and disposed; otherwise the native window
			// manager created by startup is destroyed.
			if(mw != null) {
				mw.shutdown();
				mw.setVisible(false);
				mw.dispose();
				mw = null;
			}
			else
				wm.destroy();
			Events.destroy();
		} catch (Exception ex) {}	// If an exception occurs in any of the above shutdown functions, the App may continue, but we should still be shutting down
		
		// unlistens to MPLABX Global Events
		PropertyListener.unlisten();
		PropertyListener.instance = null;
		
		
		// Launcher shutdown is attempted even if the teardown above failed, and its own exceptions
		// are ignored.
		try {
			Launcher.getInstance().shutdown();
		} catch (Exception ex) {}
		
		// Clearing the instance ends the core; restart starts a new core only when
		// Core.getInstance() is null after this shutdown.
		_instance = null;
		_shuttingDown = false;
	}
/// ----------------------------------------------------------------------------------------------
	public boolean isShuttingDown() {
		// True only between the start and the end of shutdown, or until a cancelled save prompt
		// resets it.
		return _shuttingDown;
	}
/// ----------------------------------------------------------------------------------------------
	private static Runnable _shutdownRequest = null;
/// ----------------------------------------------------------------------------------------------
	@Override
	public void restart() {
		// At most one restart can be queued; the flag is reset inside the runnable, before
		// shutdown runs.
		if (_restarting) return;
		_restarting = true;
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				_restarting = false;
				// Clearing any pending request lets the forced shutdown below proceed and makes
				// that queued runnable do nothing.
				_shutdownRequest = null;
				// Forced with save, so a dirty state gets a Yes/No save prompt but cannot be
				// cancelled.
				shutdown(true, true);
				
				// A new core is started only when the old one has actually gone away.
				if (Core.getInstance() == null) {
					CoreIDE ide = null;
					try {
						ide = new CoreIDE();
						// The new instance reuses the arguments copied by this instance's startup,
						// with the framework path the Environment holds now.
						launchArgs.put("FrameworkPath", Environment.frameworkPath());
						ide.startup(launchArgs);
					} catch (Exception ex) {
						if (ide != null) {
							// If the new startup throws, the half-started instance is torn down
							// without saving or prompting, and the exception is not rethrown.
							ide.shutdown(false, true);
							ide = null;
						}
					}
				}
			}
		});
	}
/// ----------------------------------------------------------------------------------------------
	@Override
	public void save() {
		String lastPath = Configuration.getLastStatePath();
		// With no remembered path, saveAs asks for one, stores it and calls save again; that
		// second call finds a non-empty path, so the recursion ends there.
		if (lastPath == null || lastPath.isEmpty()) {
			saveAs();
		} else {
			try {
				// Listeners are told about the save, and the active data model is written, before
				// the database state is taken, so pending changes reach the snapshot.
				Events.raiseEvent(new Core.GlobalSaveEvent());
				DataModel.writeActiveDataModel();
				
				OrderedDataModel state = Database.get().saveState();
				state.setPath(lastPath);
				state.save();
				
				// Reached only when the write succeeds; on failure the dirty flag stays set and
				// the error is logged.
				Database.get().setDirty(false);
			} catch (Exception ex) {
				Log.write(Subsystem.Init, Severity.Error, "Failed to save database state.  Your data has not been saved!");
				Log.printException(ex);
			}
		}
	}
/// ----------------------------------------------------------------------------------------------
	@Override
	public void saveAs() {
		String lastPath = Configuration.getLastStatePath();
		
		final JFileChooser fc = new JFileChooser();
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle("Save Database State As");
		
		if (lastPath == null || lastPath.isEmpty()) {
			// Default target is "<project configuration path>/<configuration name>.xml", for
			// example "default.xml" for configuration "default", the same file postParse looks
			// for.
			lastPath = Environment.projectConfigurationPath() + "/" + Configuration.getName() + ".xml";
		}
		
		File file = new File(lastPath);
		fc.setSelectedFile(file);
		
		fc.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File path) {
				// Directories stay visible so the user can navigate; only files ending in .xml are
				// listed.
				if (path.isDirectory())
					return true;
				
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
			// Ensures the extension: "/p/state" becomes "/p/state.xml", while "/p/state.xml" is
			// kept as is.
			stFilePath = stFilePath.endsWith(".xml") ? stFilePath : stFilePath + ".xml";
			Configuration.setLastStatePath(stFilePath);

			// With the path now set, save writes straight to it; a cancelled dialog leaves the
			// path unchanged and saves nothing.
			save();
		}
	}
/// ----------------------------------------------------------------------------------------------
	private void _showSaveOnClosePrompt() {
		final Object [] options = { "Yes", "No" };
		JFrame rootWindow = com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame();
		// A minimized root frame is not used as the dialog parent; the prompt then has no owner
		// window.
		if (rootWindow != null && rootWindow.getState() == Frame.ICONIFIED)
			rootWindow = null;
		int save = JOptionPane.showOptionDialog(rootWindow, "Save current configuration before closing?", "Save modified configuration?",
								JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		
		// The dialog returns the index of the chosen option, so "Yes" at index 0 equals YES_OPTION
		// (0), while "No" or closing the dialog saves nothing.
		if (save == JOptionPane.YES_OPTION)
			Core.getInstance().save();
	}
/// ----------------------------------------------------------------------------------------------
	private boolean _showSaveOnCloseCancelPrompt() {
		JFrame rootWindow = com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame();
		if (rootWindow != null && rootWindow.getState() == Frame.ICONIFIED)
			rootWindow = null;
		int save = JOptionPane.showOptionDialog(rootWindow, "Save current configuration before closing?", "Save modified configuration?",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		
		// Closing the dialog returns CLOSED_OPTION, which is neither Yes nor Cancel, so it counts
		// as No and shutdown goes on without saving.
		if (save == JOptionPane.YES_OPTION)
			Core.getInstance().save();
		else if (save == JOptionPane.CANCEL_OPTION)
			return false;
		
		return true;
	}
/// ----------------------------------------------------------------------------------------------
	private boolean _loadConfiguration() {
		return true;
	}
///	----------------------------------------------------------------------------------------------
	public void open(String path) throws Exception {
		// An open configuration is closed first, which tears down the database, configuration and
		// plugins before the new file is read.
		if (Configuration.getCurrent() != null) {
			this.close();
		}
		
		OrderedDataModel odm = new OrderedDataModel("Configuration", path);
    	
    	// Any Throwable from loading is logged with the path and rethrown as an Exception carrying
    	// its text, which the "Loading Configuration Data" task then reports.
    	try {
    		odm.load();
    		DataModel.setCurrentModel(odm, false);
    	} catch (Throwable ex) {
    		Log.write(Subsystem.Init, Severity.Error, "Failed to open new configuration state: " + path);
    		throw new Exception(ex.toString());
    	}
	}
/// ---------------------------------------------------------------------------------------------
	public void close() {
		// Nothing to tear down without a current configuration.
		if (Configuration.getCurrent() == null) {
			return;
		}
		try {
			// A failure here is only logged, so the teardown that follows still runs.
			DataModel.closeActiveDataModel(true);
		} catch (Exception ex) {
			Log.write(Subsystem.Init, Severity.Error, "Failed to properly close active data model state!");
			Log.write(Subsystem.Init, Severity.Error, ex.toString());
		}
		// Destroys the database, configuration and plugins in that order, then initializes
		// import/export again for the next configuration.
		Database.destroy();
		Configuration.destroy();
		PluginManager.destroy();
		ImportExport.initialize();
		
	}
/// ---------------------------------------------------------------------------------------------
	public void parseDatabase() throws Exception {
		try {
			Map<String, Object> startupResult = null;
			// This second dialog with the same simple name, from another package, asks for the
			// database inputs and is parented to the progress dialog.
			com.microchip.mh3.startupdialog.StartupDialog dlg = new com.microchip.mh3.startupdialog.StartupDialog(StartupDialog.instance, false);
			dlg.setVisible(true);
			
			startupResult = dlg.getResult();
			// A null result means the user aborted: the core shuts down without saving and returns
			// normally, and startup then sees that Core.getInstance() is no longer this.
			if (startupResult == null) {
				Log.write(Subsystem.Init, Severity.Error, "Database initialization has been aborted.", Level.USER);
				shutdown(false,true);
				return;
			}

			Map<String, Object> args = new HashMap<String, Object>();
			// Points at the mhc folder of the framework, for example framework "/fw" gives the
			// canonical "/fw/mhc".
			args.put("MHC_PATH", new File(Environment.frameworkPath() + File.separator + "mhc" + File.separator).getCanonicalPath());
			args.put("PROCESSOR", Project.getProcessorName());
			args.put("DFPPath", startupResult.get("DFPPath"));
			args.put("CMSISPath", startupResult.get("CMSISPath"));
			args.put("PackageFilter", startupResult.get("PackageFilter"));

			// A configuration without a TRUSTZONE setting passes "false".
			String trustZoneVal = Configuration.getCurrent().getSetting("TRUSTZONE");
			trustZoneVal = trustZoneVal == null ? "false" : trustZoneVal; 
			args.put("TRUSTZONE_ENABLED", trustZoneVal);
			args.put("CONFIGURATION_NAME", Configuration.getName());
			args.put("PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
			args.put("PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
			args.put("CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
			args.put("PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName() + ".X");
			
			// The secure keys repeat the plain values. The non-secure paths are resolved through
			// resolvePathBySecurity, and the folder name swaps the suffix, for example
			// "app_Secure" becomes "app_NonSecure.X".
			if (Environment.isTrustzoneEnabled()) {
				args.put("SECURE_CONFIGURATION_NAME", Configuration.getName());
				args.put("SECURE_PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
				args.put("SECURE_PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
				args.put("SECURE_CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
				args.put("SECURE_PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName() + ".X");
	
				args.put("NON_SECURE_CONFIGURATION_NAME", Configuration.getName());
				args.put("NON_SECURE_PROJECT_FIRMWARE_PATH", Environment.resolvePathBySecurity( Environment.toForwardSlash(Environment.projectFirmwarePath()), "NON_SECURE" ));
				args.put("NON_SECURE_PROJECT_SRC_PATH", Environment.resolvePathBySecurity( Environment.toForwardSlash(Environment.projectSourcePath()), "NON_SECURE" ));
				args.put("NON_SECURE_CONFIGURATION_ROOT_PATH", Environment.resolvePathBySecurity( Environment.toForwardSlash(Environment.projectAppConfigurationPath()), "NON_SECURE" ));
				args.put("NON_SECURE_PROJECT_FOLDER_NAME", MPLXEnvironment.project().getProjectDirectory().getName().replace("_Secure", "_NonSecure") + ".X");
			}
		
			// Messages go to throwaway StringWriters. A false result returns early and skips the
			// window refresh and the dirty flag reset below.
			boolean result = Database.initialize(args, new StringWriter(), new StringWriter());
			if (!result)
				return;
		} catch (Exception ex) {
			Log.write(Subsystem.Init, Severity.Error, "An exception was thrown while generating the configuration database.", Level.USER);
			Log.printException(ex);
			// Wrapping and rethrowing makes the startup task fail, so taskFailed reports it and
			// startup ends with initResult false.
			throw new Exception(ex);
		}
		// Only the standalone window shows framework info; the tab focus is queued on the event
		// thread after revalidation.
		if(mw != null) {
			mw.updateFrameworkInfo();
			mw.revalidate();
			SwingUtilities.invokeLater(new Runnable() {
				@Override public void run() {
					mw.setDefaultTabFocus();
				}
			});
		}
	
		// A freshly built database counts as unmodified, so closing right away does not prompt to
		// save.
		Database.get().setDirty(false);
	}
/// ---------------------------------------------------------------------------------------------
	private void postParse() {
		com.microchip.mh3.windowmanager.WindowManager.getInstance().requestRootFocus();
		
		/// Check for Save Session
		File file = new File(Environment.projectConfigurationPath() + "/" + Configuration.getName() + ".xml");
		if (file.exists()) {
			DefaultConfigurationDialog dcd = new DefaultConfigurationDialog(file.getAbsolutePath());
			dcd.setVisible(true);
			// The state is loaded only if the user accepts; a failure is logged and startup still
			// succeeds.
			if(dcd.getResult()) {
				try {
					OrderedDataModel model = new OrderedDataModel("Configuration", file.getAbsolutePath());
					loadDatabaseState(model);
				} catch (Exception ex) {
					Log.write(Subsystem.Init, Severity.Error, "Failed to open saved database state: " + file.getAbsolutePath());
					Log.printException(ex);
				}
			}
		}
	}
/// ---------------------------------------------------------------------------------------------
	@Override
	public void promptForLoad() throws Exception {
		// A dirty state is offered for saving first; Cancel abandons the load, while No or closing
		// the dialog continues without saving.
		if (State.getGlobalDirtyState()) {
			int saveConfig = JOptionPane.showOptionDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame(),
					"Save current configuration before opening a new one?" , "Modified Configuration", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (saveConfig == JOptionPane.YES_OPTION)
				save();
			else if (saveConfig == JOptionPane.CANCEL_OPTION)
				return;
		}
		
		String fileName; 
		fileName = Configuration.getLastStatePath();
		// The chooser starts in the folder of the last state file, for example "/p/cfg/a.xml"
		// gives "/p/cfg", or in the project configuration path when none is remembered.
		if (fileName == null) {
			fileName = Environment.projectConfigurationPath();
		} else {
			fileName = new File(fileName).getParent();
		}
		
		final JFileChooser fc = new JFileChooser(fileName);
		fc.setDialogTitle("Load State");
		
		File file = new File(fileName);
		fc.setCurrentDirectory(file);
		fc.setFileFilter(new FileFilter() {
			/// ---------------------------------------------------------------------------------------------
			@Override
			public boolean accept(File path) {
				if (path.isDirectory())
					return true;

				String name = path.toString();
				if (name == null)
					return false;

				return name.endsWith(".xml");
			}

			/// ---------------------------------------------------------------------------------------------
			@Override
			public String getDescription() {
				return "*.xml";
			}
		});

		int rVal = fc.showOpenDialog(com.microchip.mh3.windowmanager.WindowManager.getInstance().getRootFrame());
		if (rVal == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			String npath = file.getAbsolutePath();
			
			// Adds the extension to a typed name without one, as saveAs does.
			npath = npath.endsWith(".xml") ? npath : npath + ".xml";
			load(npath);
		}
	}
/// ---------------------------------------------------------------------------------------------
	public void load(String path) throws Exception {
		try {
			OrderedDataModel model = new OrderedDataModel("Configuration", path);
			model.load();
			
			// A false result of loadState is handled like a load error.
			if (!Database.get().loadState(model))
				throw new Exception("Database state was not loaded: " + path);
			// Only a successful load clears the dirty flag and becomes the remembered path for
			// later saves; any failure is logged and not rethrown.
			Database.get().setDirty(false);
			Configuration.setLastStatePath(path);
		} catch (Exception ex) {
			Log.write(Subsystem.Init, Severity.Error, "Failed to open saved database state: " + path);
			Log.printException(ex);
		}
	}
/// ---------------------------------------------------------------------------------------------
	public static Frame getMPLXFrame() {
		// Scans every frame of the application in getFrames order and returns the first JFrame
		// whose title has the tested prefix, or null if none has.
		Frame [] frames = Frame.getFrames();
		
		for (Frame frm : frames) {
			if (frm instanceof JFrame) {
				if (frm.getTitle().startsWith("MPLAB"))
					return frm;
			}
		}
		
		return null;
	}
/// ---------------------------------------------------------------------------------------------
	private void loadDatabaseState(OrderedDataModel model) throws Exception {
		Map<String, Object> varMap = new HashMap<String, Object>();
		
		LoadStateDialog loadDlg = new LoadStateDialog();
		// The progress dialog is centered on the standalone window when there is one, otherwise on
		// the host IDE frame.
		if (mw != null)
			loadDlg.setLocationRelativeTo(mw);
		else
			loadDlg.setLocationRelativeTo(getMPLXFrame());
		
		// Failures are handed back through the shared map: taskFailed stores the exception under
		// "ex" and hides the dialog.
		TaskManager loadTasks = new TaskManager() {

			@Override public void tasksStart(Map<String, Object> vars) {}
			@Override public void tasksComplete(Map<String, Object> vars) {
				loadDlg.setVisible(false);
			}
			@Override
			public void taskFailed(Task task, Map<String, Object> vars, Exception ex) {
				loadDlg.setVisible(false);
				vars.put("ex", ex);
			}
		};
		
		// The model is loaded and applied inside the task, so the work runs under the task manager
		// while the dialog is up.
		loadTasks.addTask(new Task(varMap) {
			@Override
			public boolean run(Map<String, Object> vars) throws Exception {
				model.load();
				return Database.get().loadState(model);
			}
		});
		
		loadTasks.exec(varMap);
		// The key is checked after the dialog is hidden by either callback.
		loadDlg.setVisible(true);
		
		// A stored failure is rethrown to the caller, which for postParse means it is logged.
		if (varMap.containsKey("ex")) {
			Exception ex = (Exception) varMap.get("ex");
			throw ex;
		}
	}
}
