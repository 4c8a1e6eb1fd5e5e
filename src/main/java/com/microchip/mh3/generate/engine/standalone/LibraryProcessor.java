/*
 * Copies each library in the generation state into the project configuration folder and records it
 * in the current configuration. A missing name defaults to the source file's name and a null dest
 * to an empty folder part. These defaults are written back onto the entry before it is recorded.
 */
package com.microchip.mh3.generate.engine.standalone;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class LibraryProcessor {

    public static void process(GenerateState state, ProgressMonitor pm) throws Exception {
        for (GenerateState.LibraryEntry lib : state.libraries) {
            if (pm != null) {
                pm.setStatus(String.format("Processing library: %s", lib.source));
            }
            // Example: source /libs/foo.a with no name gets the name foo.a, so with an empty dest
            // the copy lands directly in the configuration folder as foo.a.
            if (lib.name == null || lib.name.isEmpty()) {
                lib.name = new File(lib.source).getName();
            }
            if (lib.dest == null) {
                lib.dest = "";
            }

            Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Processing library: \"%s\"", lib.source), Log.Level.USER);

            File dest = new File(Environment.projectConfigurationPath() + File.separator + lib.dest + "/" + lib.name);

            // Missing parent folders are created here; if that fails, the failure shows up as the
            // copy's IOException below.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }

            try {
                Log.write(Log.Subsystem.Generate, Log.Severity.Info, String.format("Copying library from \"%s\" to \"%s\".", lib.source, dest.getAbsolutePath()), Log.Level.USER);
                // REPLACE_EXISTING lets a rerun overwrite an earlier copy instead of failing.
                Files.copy(Paths.get(lib.source), Paths.get(dest.getAbsolutePath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                // Every IOException is logged as an error with a file-not-found message and
                // rethrown, which stops the remaining libraries.
                Log.write(Log.Subsystem.Generate, Log.Severity.Error, String.format("Failed to copy library: \"%s\" - File not found.", lib.source), Log.Level.USER);
                throw new Exception(String.format("Failed to copy library: \"%s\" - File not found.", lib.source), ex);
            }

            // Only libraries that were copied are recorded.
            Configuration.getCurrent().addLibrary(lib);

            if (pm != null) {
                pm.libraryHandled();
            }
        }
    }

}
