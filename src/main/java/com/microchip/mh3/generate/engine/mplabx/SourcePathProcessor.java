/*
 * Adds each source path from the generation state to the active project and records it in the
 * current configuration. It can also remove every path listed in the configuration manifest.
 * Progress calls are made only when a monitor is supplied.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.ProjectIntf;

public class SourcePathProcessor {

    public static void process(GenerateState state, ProgressMonitor pm) throws Exception {
        for (GenerateState.SourcePath path : state.sourcePaths) {
            if (pm != null) {
                pm.setStatus(String.format("Processing source path: %s", path.path));
            }
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Adding project source path: \"" + path.path + "\"", Log.Level.USER);
            // The project comes first and the configuration second, so if addSourcePath throws,
            // the path is not recorded and the remaining paths are skipped.
            ProjectIntf.getInstance().addSourcePath(path);
            Configuration.getCurrent().addSourcePath(path);
            if (pm != null) {
                pm.sourcePathHandled();
            }
        }
    }

    public static void removeAll() throws Exception {
        for (GenerateState.SourcePath path : Configuration.getCurrent().manifest.sourcePaths) {
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Removing project source path \"" + path.path + "\"", Log.Level.USER);
            ProjectIntf.getInstance().removeSourcePath(path);
        }
        // Reached only when every removal succeeded; an exception leaves the recorded paths
        // untouched.
        Configuration.getCurrent().clearSourcePaths();
    }

}
