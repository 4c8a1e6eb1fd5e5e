/*
 * Copies each library listed in the generate state into the configuration folder. Each is then
 * registered with both the project and the current configuration, and afterwards the project drops
 * libraries no longer listed. removeAll undoes the project registration for every library in the
 * configuration manifest and empties that list.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.ProjectIntf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class LibraryProcessor {

    public static void process(GenerateState state, ProgressMonitor pm) throws Exception {

        // Missing name and dest values are written into the entry itself, so the caller's state
        // keeps these defaults afterwards.
        for (GenerateState.LibraryEntry lib : state.libraries) {
            if (pm != null) {
                pm.setStatus(String.format("Processing library: %s", lib.source));
            }

            // If no name attribute for this library, use the name of the file.
            if (lib.name == null || lib.name.isEmpty()) 
                lib.name = new File(lib.source).getName();
            
            // Set lib dest to root if it is not overridden
            if (lib.dest == null) lib.dest = "";


            // The library is copied to the configuration base path/dest/<libname>.
            Log.write(Log.Subsystem.Generate, Log.Severity.Info,
                    String.format("Processing library: \"%s\"", lib.source), Log.Level.USER);
            
            // For source /sdk/foo.a with no name or dest, name becomes foo.a and dest becomes
            // empty. The path resolves to the configuration folder plus foo.a, since File
            // collapses the doubled separator.
            File dest = new File(Environment.projectConfigurationPath() + File.separator + lib.dest + "/" + lib.name);

            // Assure the parent path exists in the configuration path.
            if (!dest.getParentFile().exists())
                dest.getParentFile().mkdirs();

            // Copy the library.
            try {
            	Log.write(Log.Subsystem.Generate, Log.Severity.Info,
                        String.format("Copying library from \"%s\" to \"%s\".", lib.source, dest.getAbsolutePath()), Log.Level.USER);
            	// An existing copy is overwritten. Any IOException is logged and rethrown wrapped,
            	// which ends processing before later libraries and before sanitizeLibraryList
            	// runs.
            	Files.copy(Paths.get(lib.source), Paths.get(dest.getAbsolutePath()),	StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
            	Log.write(Log.Subsystem.Generate, Log.Severity.Error, String.format("Failed to copy library: \"%s\" - File not found.", lib.source), Log.Level.USER);
                throw new Exception(String.format("Failed to copy library: \"%s\" - File not found.", lib.source), ex);
            }
            //Add library file
            ProjectIntf.getInstance().addLibrary(lib);
            Configuration.getCurrent().addLibrary(lib);
            
            if (pm != null) {
                pm.libraryHandled();
            }
        }
        
        //Handle changes to library that are not in new project
        ProjectIntf.getInstance().sanitizeLibraryList();    
    }
    
    public static void removeAll() throws Exception {
        for(GenerateState.LibraryEntry lib : Configuration.getCurrent().manifest.libraries) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Removing library: " + lib.dest + "/" + lib.name,Log.Level.USER);
            ProjectIntf.getInstance().removeLibrary(lib);
        }
        // The list is cleared only after the loop, which iterates over this same manifest list.
        Configuration.getCurrent().clearLibraries();
    }
        
    public static void removeFromConfiguration(List<GenerateState.LibraryEntry> libraries) {
    }

}
