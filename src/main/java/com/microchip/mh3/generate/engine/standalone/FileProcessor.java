/*
 * Writes each generated file entry to its destination and records tracked entries in the current
 * configuration. For an entry that is not skipped, the source must exist. A missing destination
 * gets its directories created and is then copied, or rendered from markup. An existing
 * destination is passed to GenerateCommon.diffFiles unless overwrite is off. Any exception ends
 * the loop, so later entries are neither written nor recorded.
 */
package com.microchip.mh3.generate.engine.standalone;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.generate.GenerateCommon;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileProcessor {

    public static void process(GenerateState state, ProgressMonitor pm) throws Exception {
        // An empty list returns before any progress status is set.
        if (state.files.isEmpty()) {
            return;
        }

        for (GenerateState.FileEntry file : state.files) {
            if (pm != null) {
                pm.setStatus(String.format("Generating file: %s", file.sourcePath));
            }
            // skipWrite entries touch no disk but still fall through to tracking and the progress
            // count below.
            if (file.skipWrite == false) {
                if (Files.notExists(file.sourcePath)) {
                    throw new Exception("File does not exist: " + file.sourcePath);
                } else {
                    Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Processing file: \"%s\"", file.sourcePath), Log.Level.USER);
                }

                try {
                    // An existing destination with overwrite off is left as it is, while a missing
                    // destination is written whatever the overwrite flag says.
                    if (Files.exists(file.actualDestFullPath) && file.overwrite == false) {
                        Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Skipping file (overwrite disabled): \"%s\"", file.sourcePath), Log.Level.USER);
                        // A file kept because overwrite is off is still recorded and counted
                        // below.
                    } else {
                        if (Files.exists(file.actualDestFullPath)) {
                            GenerateCommon.diffFiles(file);
                        } else {
                            Files.createDirectories(file.actualDestFullPath.getParent());

                            if (file.markup == false) {
                                GenerateCommon.copyFile(file);
                            } else {
                                GenerateCommon.writeFile(file);
                            }
                            // This step runs only when the destination was newly created, and a
                            // checksum already set on the entry is kept.
                            if (file.userChecksum == null) {
                                file.userChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
                            }
                        }
                    }
                } catch (IOException ex) {
                    // Only IOExceptions are wrapped with source and destination context; the
                    // missing-source exception above is thrown outside this try.
                    throw new Exception(String.format("Failed to copy file: \"%s\" to \"%s\"", file.sourcePath + File.separator + file.inputName, file.destPath + File.separator + file.outputName), ex);
                }

                Log.write(Log.Subsystem.MHC, Log.Severity.Info, String.format("Adding file: \"%s\" to \"%s\"", file.destPath + File.separator + file.outputName, file.projectPath), Log.Level.USER);
            } else {
                Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Skipping file (overwrite disabled): \"%s\"", file.sourcePath), Log.Level.USER);
            }
            // Tracking does not depend on whether anything was written, so kept and skipped files
            // are recorded as well.
            if (file.tracked == true) {
                Configuration.getCurrent().addFile(file);
            }
            if (pm != null) {
                pm.fileHandled();
            }
        }
    }

}
