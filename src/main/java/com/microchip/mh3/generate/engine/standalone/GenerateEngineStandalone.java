/*
 * Runs the standalone generation pipeline in this order: notify validation, data model processing,
 * string and file preprocessing, clearing of recorded files and libraries, then writing files and
 * libraries and saving the manifest. Each failing stage marks generation failed, aborts the
 * listener, writes harmony-manifest-failure.yml and returns, so done is called only after every
 * stage succeeds. initialize must run first because generate reads the state and monitor fields it
 * sets. Settings and source paths are not applied to any project here; they are only counted on
 * the monitor.
 */
package com.microchip.mh3.generate.engine.standalone;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.configuration.statistics.Statistics;
import com.microchip.mh3.generate.GenerateCommon;
import com.microchip.mh3.generate.GenerateEngine;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.NotifyInterface;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;

public class GenerateEngineStandalone extends GenerateEngine {

    /**
     * pm may be null; every later monitor call in generate checks for that.
     */
    @Override
    public void initialize(GenerateState state, ProgressMonitor pm) {
        this.state = state;
        this.monitor = pm;

        if (pm != null) {
            pm.setState(state);
        }
    }

    @Override
    public void generate(Listener listener, NotifyInterface notify) {
        // A validation failure returns before the configuration's recorded files and libraries are
        // cleared.
        if (notify.interfaceValidation() == false) {
            GenerateCommon.failureCodeGeneration();
            listener.abort();
            Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
            return;
        }

        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "", Log.Level.USER);
        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "*** Generating Configuration ***", Log.Level.USER);
        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "", Log.Level.USER);

        // Process the data model
        if (notify.processDataModel(state) == false) {
            GenerateCommon.failureCodeGeneration();
            listener.abort();
            Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
            return;
        }

        // updateTotals runs after processDataModel, so it reflects the state as that step left it.
        if (monitor != null) {
            monitor.updateTotals();
            monitor.setStatus("Preprocessing file list...");
        }

        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Processing file list.", Log.Level.USER);

        // Handle the pre-file processing, it can fail!
        if (notify.preFilePreprocessEvent(state) == false) {
            GenerateCommon.failureCodeGeneration();
            listener.abort();
            Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
            return;
        }

        // Preprocess 
        try {
            // Each file string is preprocessed and appended, followed by a newline, to the list
            // found by its targetName, and strings with no such list are dropped. For example, two
            // strings aimed at the same list give that list the text first, newline, second,
            // newline.
            for (GenerateState.FileStringEntry str : state.strings) {
                GenerateState.ListEntry list = state.findList(str.targetName);
                if (list == null) {
                    continue;
                }
                list.string.append(GenerateCommon.preprocessFileToString(state, str.sourcePath, str.namespace, str.markup, str.instance));
                list.string.append("\n");
            }

            // Each accumulated list text is stored in state.values under the list's namespace and
            // id before preprocessFiles runs. A namespace with no map in state.values throws here,
            // and the error is reported as a preprocessing failure.
            for (GenerateState.ListEntry list : state.lists) {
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
            return;
        }

        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "All files successfully pre-processed.", Log.Level.USER);

        if (monitor != null) {
            monitor.setStatus("Removing all generated content from project.");
        }

        Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Removing previously generated files and settings.", Log.Level.USER);

        // Recorded files and libraries are cleared only once preprocessing has succeeded, so an
        // earlier failure keeps the old records.
        Configuration.getCurrent().clearFiles();
        Configuration.getCurrent().clearLibraries();

        notify.preFinalProcessing(state);

        try {
            // Files are processed before libraries; an exception in either skips
            // successfulCodeGeneration, the success manifest and the statistics report.
            FileProcessor.process(state, monitor);
            LibraryProcessor.process(state, monitor);

            GenerateCommon.successfulCodeGeneration();
            Configuration.writeHarmonyManifest("harmony-manifest-success.yml");
            Statistics.reportStatistics();

        } catch (Exception ex) {
            if (monitor != null) {
                monitor.setStatus("An exception occured during state processing.");
            }
            GenerateCommon.failureCodeGeneration();
            Log.write(Log.Subsystem.Generate, Log.Severity.Info, "An exception occured during state processing.", Log.Level.USER);
            Log.printException(ex);
            listener.abort();
            Configuration.writeHarmonyManifest("harmony-manifest-failure.yml");
            return;
        }

        // Runs only after the success manifest is written and the statistics are reported.
        notify.postFinalProcessing(state);

        // Settings and source paths are not applied by this engine; each one is only marked as
        // handled on the monitor.
        for (GenerateState.Setting setting : state.settings) {
            if (monitor != null) {
                monitor.settingHandled();
            }
        }

        for (GenerateState.SourcePath sourcePath : state.sourcePaths) {
            if (monitor != null) {
                monitor.sourcePathHandled();
            }
        }

        if (monitor != null) {
            monitor.setStatus("Project generation complete!");
        }

        notify.generateFinished();

        listener.done();
    }

}
