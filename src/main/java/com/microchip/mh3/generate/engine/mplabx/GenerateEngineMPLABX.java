/*
 * Drives one code generation run: after initialize stores the state and progress monitor, generate
 * runs interface and file-list checks, data-model processing and preprocessing, then strips
 * previously generated files, settings, libraries and source paths before writing the new ones and
 * saving the project. Each checked failure takes the same path: mark generation failed, abort the
 * listener, write the failure manifest, register it as an important file and return. Only a fully
 * successful run writes the success manifest, reports statistics, marks the project dirty and
 * calls listener.done.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.statistics.Statistics;
import com.microchip.mh3.generate.GenerateCommon;
import com.microchip.mh3.generate.GenerateEngine;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.NotifyInterface;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.project.ProjectIntf;
import com.microchip.mh3.windowmanager.WindowManager;

import java.nio.file.Paths;

import javax.swing.JOptionPane;

public class GenerateEngineMPLABX extends GenerateEngine {

	public GenerateEngineMPLABX() {
	}

	@Override
	public void initialize(GenerateState state, ProgressMonitor pm) {
		// generate reads state and monitor from these fields, so initialize must run first; a null
		// monitor is allowed and every later use checks for it.
		this.state = state;
		this.monitor = pm;
		if (monitor != null) {
			monitor.setState(state);
		}
	}

	/**
	 * Common code for which to generate files.
	 *
	 * @param listener which should get called on completion of a generate
	 * @param notify which should be called during various times of generating
	 * @throws Exception if removing previous content or the final processing fails
	 */
	@Override
	public void generate(Listener listener, NotifyInterface notify) throws Exception {
		ImportantFileHandler importantFileHandler = new ImportantFileHandler();
		if (!notify.interfaceValidation()) {
			GenerateCommon.failureCodeGeneration();
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}

		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "", Log.Level.USER);
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "*** Generating Configuration ***", Log.Level.USER);
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "", Log.Level.USER);

		//Validate basic requirement to continue generate
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Validating file list.", Log.Level.USER);
		// Missing source files are caught before processDataModel and preprocessing, so those
		// steps never run when any source path is absent.
		if (!FileProcessor.validate(state)) {
			GenerateCommon.failureCodeGeneration();
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}

		if (!notify.processDataModel(state)) {
			GenerateCommon.failureCodeGeneration();
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}

		if (monitor != null) {
			// Totals are refreshed only after processDataModel has run, so the monitor counts the
			// file list as it stands then.
			monitor.updateTotals();
			monitor.setStatus("Preprocessing file list...");
		}
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Processing file list.", Log.Level.USER);

		if (!notify.preFilePreprocessEvent(state)) {
			GenerateCommon.failureCodeGeneration();
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}

		try {
			//Process all strings in the state and append them to the appropriate ListEntry.
			for (GenerateState.FileStringEntry stringEntry : state.strings) {
				GenerateState.ListEntry list = state.findList(stringEntry.targetName);
				if (list == null) continue;
				list.string.append(GenerateCommon.preprocessFileToString(state, stringEntry.sourcePath,
						stringEntry.namespace, stringEntry.markup, stringEntry.instance));
				list.string.append("\n");
			}

			//Store calculated string from each ListEntry into state.values map
			for (GenerateState.ListEntry list : state.lists) {
				// The namespace map must already exist in state.values; a missing one throws here
				// and, like any preprocessing error, is caught below and ends the run on the
				// failure path.
				state.values.get(list.namespace).put(list.id, list.string.toString());
			}

			GenerateCommon.preprocessFiles(state, monitor);
		} catch (Exception ex) {
			if (monitor != null) {
				monitor.setStatus("An exception occured during file preprocessing.");
			}
			GenerateCommon.failureCodeGeneration();
			Log.write(Log.Subsystem.Generate, Log.Severity.Info, "An exception occured during file preprocessing.", Log.Level.USER);
			Log.printException(ex);
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "All files successfully pre-processed.", Log.Level.USER);

		if (monitor != null) {
			monitor.setStatus("Removing all generated content from project.");
		}
		Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Removing previously generated files and settings.", Log.Level.USER);
		// Exceptions from these removal steps are not caught here, so they leave generate without
		// aborting the listener or writing a failure manifest. Old content is removed before
		// preFinalProcessing and before any new file is written.
		SettingProcessor.removeAll();
		SourcePathProcessor.removeAll();
		FileProcessor.removeExtraFiles(state);
		LibraryProcessor.removeAll();
		ProjectIntf.getInstance().excludeConfiguration();

		notify.preFinalProcessing(state);

		//Process entire state
		try {
			// The processors run in a fixed order inside one try; an exception in any of them
			// skips the remaining ones, the project save and the success manifest.
			FileProcessor.process(state, monitor);
			SettingProcessor.process(state, monitor);
			LibraryProcessor.process(state, monitor);
			SourcePathProcessor.process(state, monitor);
			Project.saveAll();
			GenerateCommon.successfulCodeGeneration();
			Configuration.writeHarmonyManifest("harmony-manifest-success.yml");
			importantFileHandler.addImportantFile("MANIFEST_SUCCESS_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-success.yml"), Paths.get(""));
			Statistics.reportStatistics();

		} catch (Exception ex) {
			GenerateCommon.failureCodeGeneration();
			Log.write(Log.Subsystem.Generate, Log.Severity.Info, "An exception occured during state processing.", Log.Level.USER);
			Log.printException(ex);
			listener.abort();
			Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
			importantFileHandler.addImportantFile("MANIFEST_FAILURE_FILENAME",
					Configuration.buildHarmonyManifest("harmony-manifest-failure.yml"), Paths.get(""));
			return;
		}

		if (monitor != null) {
			monitor.setStatus("Project generation complete!");
		}
		// These completion calls run only when every processor and the save succeeded.
		notify.generateFinished();
		ProjectIntf.getInstance().setDirty();
		listener.done();
	}

	/**
	 * Asks the user whether to continue generating after a failed project backup.
	 *
	 * @param msg details shown in the dialog
	 * @return true if the user chose to continue
	 */
	@SuppressWarnings("unused")
	private static boolean showConfirmationDialog(String msg) {
		// The html tags make the Swing dialog render the line breaks and msg as HTML.
		StringBuilder message = new StringBuilder("<html>Failed to generate project backup.<br><br>");
		message.append(msg);
		message.append("<br><br>Do you want to continue generating anyway?</html>");

		Object[] options = new String[] { "Yes", "No" };
		// With a custom options array the dialog returns the index of the chosen button, so Yes at
		// index 0 equals YES_OPTION, while No gives 1 and closing the dialog gives CLOSED_OPTION,
		// both returning false.
		int res = JOptionPane.showOptionDialog(
				WindowManager.getInstance().getRootFrame(),
				message,
				"Backup Failed",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				options,
				options[0]);
		return (res == JOptionPane.YES_OPTION);
	}

}
