/*
 * Copies or renders the generator's file entries into the target project and keeps the project and
 * the configuration's file list in step with them. validate checks source paths, removeExtraFiles
 * drops manifest files the new state no longer lists, and process writes each entry and registers
 * it with both Project and the current Configuration. isSame decides when two entries count as the
 * same file.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.generate.GenerateCommon;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.project.ProjectIntf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class FileProcessor {

	public FileProcessor() {
	}

	/**
	 * Logs one error per missing source path and returns true only when none is missing; an empty
	 * file list passes.
	 */
	public static boolean validate(GenerateState state) {
		return state.files.stream()
				.map(file -> file.sourcePath)
				.filter(path -> (Files.notExists(path)))
				.peek(invalidFile -> Log.write(Log.Subsystem.Generate, Log.Severity.Error, "File not found: "
						+ invalidFile, Log.Level.USER))
				.count() == 0;
	}

	public static void process(GenerateState state, ProgressMonitor pm) throws Exception {
		if (state.files.isEmpty()) {
			return;
		}
		// An exception for one entry stops the loop, so earlier entries stay registered while
		// later ones are untouched.
		for (GenerateState.FileEntry file : state.files) {
			if (pm != null) {
				pm.setStatus(String.format("Generating file: %s", file.sourcePath));
			}
			// Entries marked skipWrite have no source check; they are only logged and then
			// registered below like written ones.
			if (!file.skipWrite) {
				if (Files.notExists(file.sourcePath)) {
					throw new Exception("File does not exist: " + file.sourcePath);
				}
				Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Processing file: \"%s\"", file.sourcePath), Log.Level.USER);
				// try copy code file to target project using full path
				try {
					// An existing destination with overwrite off is not written, but the entry is
					// still added to the project and counted by the monitor below.
					if (Files.exists(file.actualDestFullPath) && !file.overwrite) {
						Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Skipping file (overwrite disabled): \"%s\"",
								file.sourcePath), Log.Level.USER);
					} else if (Files.exists(file.actualDestFullPath)) {
						GenerateCommon.diffFiles(file);
					} else {
						// A new destination gets any missing parent folders; markup entries go
						// through writeFile, others through copyFile.
						Files.createDirectories(file.actualDestFullPath.getParent());
						if (!file.markup) {
							GenerateCommon.copyFile(file);
						} else {
							GenerateCommon.writeFile(file);
						}
						// A checksum already set on the entry is kept; otherwise it is taken from
						// the file just written, and only on this new-file branch.
						if (file.userChecksum == null) {
							file.userChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
						}
					}
				} catch (IOException ex) {
					// Only IOException is wrapped with the source and destination names; other
					// exceptions from the helpers pass up unchanged.
					throw new Exception(String.format("Failed to copy file: \"%s\" to \"%s\"", file.sourcePath
							+ File.separator + file.inputName, file.destPath + File.separator + file.outputName), ex);
				}
				Log.write(Log.Subsystem.MHC, Log.Severity.Info, String.format("Adding file: \"%s\" to \"%s\"",
						file.destPath
						+ File.separator + file.outputName, file.projectPath), Log.Level.USER);
			} else {
				Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Skipping file (overwrite disabled): \"%s\"",
						file.sourcePath), Log.Level.USER);
			}
			Project.addFile(file);
			Configuration.getCurrent().addFile(file);
			if (pm != null) {
				pm.fileHandled();
			}
		}
	}

	public static void removeAll() throws Exception {
		// Every manifest file is removed from the project, not only those absent from the new
		// state, before the list is cleared.
		for (GenerateState.FileEntry file : Configuration.getCurrent().manifest.files) {
			Log.write(Log.Subsystem.MHC, Log.Severity.Info, String.format("Removing file: \"%s/%s\"", file.projectPath, file.outputName));
			ProjectIntf.getInstance().removeFile(file);
		}
		Configuration.getCurrent().clearFiles();
	}

	public static boolean isSame(GenerateState.FileEntry o1, GenerateState.FileEntry o2) {
		// Entries match when project path, destination full path and security concatenate to the
		// same string, so fields such as overwrite or markup play no part.
		return (o1.projectPath.toString() + o1.destFullPath + o1.security).equals(o2.projectPath.toString()
				+ o2.destFullPath + o2.security);
	}

	/**
	 * Removes every entry of the subset from the superset, modifying the superset in place.
	 *
	 * @param superSet list to remove entries from
	 * @param subSet entries to remove
	 * @return the modified superset
	 */
	private static List<GenerateState.FileEntry> removeAll(List<GenerateState.FileEntry> superSet, List<GenerateState.FileEntry> subSet) {
		for (GenerateState.FileEntry dbEntry : subSet) {
			superSet.removeIf((fileEntry) -> isSame(fileEntry, dbEntry));
		}
		return superSet;
	}

	public static void removeExtraFiles(GenerateState state) throws Exception {
		//Remove extra files in the database that are not in the data model.
		List<GenerateState.FileEntry> extraFiles = removeAll(Configuration.getCurrent().manifest.files, state.files);
		// After removeAll the manifest list holds only entries with no match in state.files, e.g.
		// manifest {a,b,c} and state {b} leave {a,c} to remove.
		for (GenerateState.FileEntry file : extraFiles) {
			Log.write(Log.Subsystem.MHC, Log.Severity.Info, String.format("Removing file: \"%s/%s\"", file.projectPath, file.outputName));
			ProjectIntf.getInstance().removeFile(file);
		}
		// Clearing lets process rebuild the configuration's file list from state.files through
		// Configuration.addFile.
		Configuration.getCurrent().clearFiles();
	}
}
