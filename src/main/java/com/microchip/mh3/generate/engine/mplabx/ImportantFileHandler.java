/*
 * Registers project state files in the project as tracked important entries and removes them
 * again. Each public add or remove call chooses a security tag. With TrustZone enabled, it acts on
 * the given file under the current project type and on its counterpart in the alternate project
 * under that type. Otherwise it acts once with NON_SECURE. updateDatabaseFiles refreshes the state
 * set by removing the entries first, then walking the state directory to re-add every regular
 * file.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.Project;
import com.microchip.mh3.utils.ProjectUtilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

public class ImportantFileHandler {

    public  void addImportantFile(String id, Path filePath, Path projPath) {
            
        if (Environment.isTrustzoneEnabled())
        {
            addImportantFile(id, filePath, projPath,
                    Environment.getCurrentProjectType().toString());
            
            Path alternateFile = Paths.get(Environment.getAlternateProjectPath(filePath.toString()));
            addImportantFile(id, alternateFile, projPath, 
                    Environment.getAlternateProjectType().toString());
        }
        else
        {
            addImportantFile(id, filePath, projPath, "NON_SECURE");
        }
    }
    
    /**
     * Builds an entry whose source and actual destination are the existing file itself. It has an
     * empty logical destination, the IMPORTANT type, the core namespace and no markup. Adds and
     * removals build the same shape, differing only in the arguments.
     */
    private GenerateState.FileEntry createFileEntry(String id, Path file, 
            Path projPath, String security)
    {
        GenerateState.FileEntry fileEntry = new GenerateState.FileEntry();
        fileEntry.id = id;
        fileEntry.inputName = file.getFileName().toString();
        fileEntry.outputName = file.getFileName().toString();
        fileEntry.sourcePath = file;
        fileEntry.destPath = Paths.get("");
        fileEntry.destFullPath = file.getFileName();
        fileEntry.actualDestPath = file.getParent();
        fileEntry.actualDestFullPath =  file;
        fileEntry.projectPath = projPath;
        fileEntry.type = GenerateState.LogicalType.IMPORTANT;
        fileEntry.overwrite =true;
        fileEntry.markup = false;
        fileEntry.markupVars = new HashMap();
        fileEntry.tracked = true;
        fileEntry.namespace = "core";
        fileEntry.security = security;
        fileEntry.instance = -1;
        fileEntry.skipWrite = true;
        
        return fileEntry;
    }
    
    private void addImportantFile(String id, Path file, Path projPath, String security)
    {
        // Any exception from Project.addFile, whatever its cause, is logged at Info level and not
        // rethrown.
        try {
            Project.addFile(createFileEntry(id, file, projPath, security));
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info,"File is already added : " + ex.getMessage(), Log.Level.USER);
        }
    }
    
    public  void removeImportantFile(String id, Path filePath, Path projPath) {
        try {
            // One try block covers both TrustZone removals, so if the first one throws, the
            // alternate-project entry is left in place.
            if (Environment.isTrustzoneEnabled())
            {
                Project.removeFile(createFileEntry(id, filePath, projPath,
                        Environment.getCurrentProjectType().toString()));
            
                Path alternateFile = Paths.get(Environment.getAlternateProjectPath(filePath.toString()));
                Project.removeFile(createFileEntry(id, alternateFile, projPath, 
                    Environment.getAlternateProjectType().toString()));  
            }
            else
            {    
                Project.removeFile(createFileEntry(id, filePath, projPath,
                        "NON_SECURE"));
            }
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info,  "File is already removed : " + ex.getMessage(), Log.Level.USER);
        }
    }
    
    public void removeAllFiles(String id, Path filePath, Path projPath) {
        try {
            if (Environment.isTrustzoneEnabled())
            {
                Project.removeAllFiles(createFileEntry(id, filePath, projPath,
                        Environment.getCurrentProjectType().toString()));
            
                Path alternateFile = Paths.get(Environment.getAlternateProjectPath(filePath.toString()));
                Project.removeAllFiles(createFileEntry(id, alternateFile, projPath, 
                    Environment.getAlternateProjectType().toString()));  
            }
            else
            {    
                Project.removeAllFiles(createFileEntry(id, filePath, projPath,
                        "NON_SECURE"));
            }
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Info, "Not able to remvoe file " + filePath.toString() + ex.getMessage(),Log.Level.USER);
        }   
    }
    
    /**
     * The order matters: adding before removing would drop the entries just added.
     */
    public void updateDatabaseFiles() {
        removeDatabaseFiles();
        addDatabaseFiles();
    }
    
    public void removeDatabaseFiles() {
        Path projState = Environment.projectStatePath();
        // Nothing is removed unless the state directory can be loaded from YAML. Besides every
        // DATABASE_STATE entry, the harmony.prj and default database XML entries are removed, and
        // addDatabaseFiles does not add them back.
        if(ProjectUtilities.canLoadFromYaml(projState)) {
            removeAllFiles("DATABASE_STATE", projState, Paths.get(""));
            removeImportantFile("HARMONY_PRJ", Configuration.getHarmonyPrjFile(), Paths.get(""));
            removeImportantFile("DATABASE_OLD", Configuration.buildDefaultDatabaseXML(), Paths.get(""));
        }
    }
     
    private void addDatabaseFiles() {
        Path projState = Environment.projectStatePath();
        try {
            Files
                .walk(projState)
                .filter(p -> Files.isRegularFile(p))
                .forEach(path -> {
                    // projPath is the file's location inside the project, rooted at the state
                    // folder's name. For state dir /p/state and file /p/state/a/b.yml, relativize
                    // gives a/b.yml and resolving onto state gives state/a/b.yml. Its parent,
                    // state/a, is passed on.
                    Path projPath = projState.getFileName().resolve(projState.relativize(path));
                    addImportantFile("DATABASE_STATE", path, projPath.getParent());
            });
        } catch (IOException ex) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Not able to add Important files.", Log.Level.USER);
        }
    }
}
