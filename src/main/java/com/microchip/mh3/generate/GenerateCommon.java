package com.microchip.mh3.generate;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.diff.Diff;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.markup.Freemarker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GenerateCommon {
    
    /**
     * Wraps the database generate state. Any failure is logged and null is returned, so callers
     * must handle a null state.
     */
    public static GenerateState getGenerateState() {
       
        try {
            DatabaseGenerateState dbstate = Database.get().getGenerateState();
            return new GenerateState(dbstate);
        } catch (Exception ex) {
            Log.printException(ex);
        }
        
        return null;
    }
    
    /**
     * Copies the current configuration's file and library lists into the state. Later changes to
     * the state's lists do not touch the configuration's lists.
     */
    public static void getConfigurationManifest(GenerateState state) {
        state.files = new ArrayList<>(Configuration.getCurrent().getFiles());
        state.libraries = new ArrayList<>(Configuration.getCurrent().getLibraries());
    }
    
    /**
     * Reads one source file and returns its text. When markup is true, the file is run through
     * Freemarker with the merged template values. An instance of -1 means no instance number is
     * passed.
     */
    public static String preprocessFileToString(GenerateState state, String sourcePath, String namespace, boolean markup, Integer instance) throws Exception {
        String data;

        // Resolve the source path to its canonical, absolute form.
        if (!new File(sourcePath).exists()) {
            // A missing source fails here with the path in the message, before any canonical path
            // lookup is tried.
            throw new Exception("File does not exist: " + sourcePath);
        }
        try
        {
            // If canonical resolution fails, the path is kept as given and made absolute on the
            // next line.
            sourcePath = new File(sourcePath).getCanonicalPath();
        }
        catch (Exception e) { }
        sourcePath = new File(sourcePath).getAbsolutePath();

        if (markup) {
            Map<String, Object> values = new HashMap<>();
            // The file's own namespace is taken out of the shared values during the merge so that
            // its keys appear at the top level and not also as a nested map. It is put back after
            // the markup succeeds.
            Map<String, Object> namespaces = state.values.get(namespace);
            state.values.remove(namespace);
            
            // Order matters because later putAll calls win on key collisions: shared namespaces
            // first, then this file's namespace, then state variables, then the fixed __ keys.
            values.putAll(state.values);
            values.putAll(namespaces);
            values.putAll(state.variables);
            values.put("__CONFIGURATION_NAME", Configuration.getName());
            values.put("__PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
            values.put("__PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
            values.put("__CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
            // -1 is the no-instance marker, so __INSTANCE_NUM is set only for instanced files.
            if(instance != -1)
            {
                values.put("__INSTANCE_NUM", instance);
            }
            data = Freemarker.markupFile(new File(sourcePath), values);

            if (data == null) {
                throw new Exception("Error during file preprocessing.");
            }
            // Restores the namespace removed above, so the next file sees the same shared values.
            state.values.put(namespace, namespaces);
        }
        else {
            // In the non-markup case the file is read verbatim, using the platform default
            // charset.
            data = new String(Files.readAllBytes(new File(sourcePath).toPath()));
        }
        
        return data;
    }
    
    /**
     * For each file entry, this resolves the output path, decides whether to skip it, renders
     * markup files and records checksums. It calls pm.preprocessHandled() exactly once per file,
     * including skipped ones, so progress counts stay in step. The first missing source aborts the
     * whole pass.
     */
    public static void preprocessFiles(GenerateState state, ProgressMonitor pm) throws Exception {
        //We check for marker symbol to retrieve variables define in harmony app context
        // marker symbol like ${harmonyVar}
        String regex = "^\\$\\{[a-zA-Z0-9\\.]+\\}$";
        for (GenerateState.FileEntry file : state.files) {
            if (pm != null) {
                pm.setStatus(String.format("Preprocessing file: %s", file.sourcePath));
            }
            
            if (Files.notExists(file.sourcePath)) {
                throw new Exception("File does not exist: " + file.sourcePath);
            }
            
            if(file.destFullPath == null){    
                Log.write(Log.Subsystem.Generate,Log.Severity.Info, file.toString(),Log.Level.USER);                
            }else{               
                Log.write(Log.Subsystem.Generate,Log.Severity.Info, file.destFullPath.toString(),Log.Level.USER);
            }
            
            // Get the stored checksums from the config file
            file.storedGeneratedChecksum = Configuration.getCurrent().getGeneratedChecksum(file.destFullPath);
            // Checksums are looked up by the configured destination path, not by the resolved
            // actual path computed below.
            file.storedUserChecksum = Configuration.getCurrent().getUserChecksum(file.destFullPath);
            
            // With TrustZone enabled, the configuration path is switched between its Secure and
            // NonSecure firmware folders according to the file's security. If security is neither
            // value, actualDestPath keeps whatever it held before.
            if(Environment.isTrustzoneEnabled())
            {
                if ("NON_SECURE".equals(file.security)) {
                    file.actualDestPath = Paths.get(Environment.projectConfigurationPath().replace("\\Secure\\firmware","\\NonSecure\\firmware"), file.destPath.toString()).normalize();
                } else if ("SECURE".equals(file.security)) {
                    file.actualDestPath = Paths.get(Environment.projectConfigurationPath().replace("\\NonSecure\\firmware","\\Secure\\firmware"), file.destPath.toString()).normalize();
                }
            }
            else
            {
                file.actualDestPath = Paths.get(Environment.projectConfigurationPath(), file.destPath.toString()).normalize();
            }
            
            // For example, destPath "config/default" with outputName "a.c" gives <configuration
            // path>/config/default/a.c.
            file.actualDestFullPath = Paths.get(file.actualDestPath.toString(), file.outputName);
                        
            //This code is required to prevent writing output file over directory.
            if(Files.isDirectory(file.actualDestFullPath)){
                throw new Exception(String.format("Attempting to copy '%s' over an existing directory with the same path '%s'.  Aborting.", file.sourcePath,  file.actualDestFullPath));
            } 
            
            //Preserve existing file on disk.
            //skip the existing harmony file
            if (Files.exists(file.actualDestFullPath) && !file.overwrite){
                // An existing output that is not marked overwrite is left alone. No data or
                // generated checksum is produced for it.
                file.skipWrite = true;
                if (pm != null) {
                    pm.preprocessHandled();
                }
                continue;
            }
            
            if (file.markup) {
                Map<String, Object> values = new HashMap<>();
                Map<String, Object> namespace = state.values.get(file.namespace);
                // Same namespace handling as preprocessFileToString: it is removed for the merge,
                // the later putAll calls override the earlier ones, and it is restored after a
                // successful render.
                state.values.remove(file.namespace);

                // merge all namespace section together properly, no collision
                values.putAll(state.values);
                values.putAll(namespace);
                values.putAll(state.variables);
                //add harmony variable to values
                if(!file.markupVars.isEmpty()){
                    // Markup variables are added after the merge, so they override merged values
                    // of the same name.
                    for(String key : file.markupVars.keySet()){
                        //Markup variable values may be non-strings (e.g. integers); those are passed through as-is.
                        Object valObj = file.markupVars.get(key);
                        if(!(valObj instanceof String)){
                            values.put(key, file.markupVars.get(key));
                            continue;
                        }
                        String val = (String) file.markupVars.get(key);
                        //Check for marker to identify variable
                        //i.e ${INSTANCE}
                        if(val.matches(regex)){
                            //Steps: We need 
                            //1. extract variable name from marker expression                                                
                            val = val.substring(val.indexOf('{') + 1, val.lastIndexOf('}'));
                            //2. extract namesapce if exists,if not use global namespace
                            //3. extract value for the given variable from extracted namespace
                            //4. init a new complex variable. Put the value in hashmap to pass to freemarker 
                            Object varValue = null;
                            String varNamespace = "";
                            String varName = "";
                            // One token looks the name up in the merged values. Two or more tokens
                            // look up tokens[1] inside the map named by tokens[0], and any further
                            // tokens are ignored. For example, "core.CLK" reads
                            // values["core"]["CLK"].
                            String[] tokens = val.split("\\.");  
                            if(tokens.length == 1){
                                varName = tokens[0];
                                if(values.containsKey(varName)){
                                    varValue = values.get(varName);
                                }else{
                                    // An unresolved marker becomes the literal "!!NOT FOUND!!", so
                                    // the template still renders and the gap shows in the output.
                                    varValue = "!!NOT FOUND!!";
                                }                                
                            }else{
                                varNamespace = tokens[0];
                                varName = tokens[1];
                                Map<String, Object> subMap = (Map<String,Object>)values.get(varNamespace);
                                if(subMap != null && subMap.containsKey(varName)){
                                    varValue = subMap.get(varName);
                                }else{
                                    varValue = "!!NOT FOUND!!";
                                }                                
                            }                                                        
                            // A key that is present but mapped to null is not added, so any
                            // earlier value under that key stays.
                            if(varValue != null){
                                values.put(key, varValue);
                            }                                
                        }else{
                            values.put(key, file.markupVars.get(key));
                        }
                        
                    }
                }
                // The fixed __ keys are set last, so no namespace or markup variable can override
                // them.
                values.put("__CONFIGURATION_NAME", Configuration.getName());
                values.put("__PROJECT_FIRMWARE_PATH", Environment.toForwardSlash(Environment.projectFirmwarePath()));
                values.put("__PROJECT_SRC_PATH", Environment.toForwardSlash(Environment.projectSourcePath()));
                values.put("__CONFIGURATION_ROOT_PATH", Environment.toForwardSlash(Environment.projectAppConfigurationPath()));
                if(file.instance != -1)
                {
                    values.put("__INSTANCE_NUM", file.instance);
                }
                file.data = Freemarker.markupFile(file.sourcePath.toFile(), values);

                if (file.data == null) {
                    throw new Exception("Error during file preprocessing.");
                }
                state.values.put(file.namespace, namespace);;
                // For markup files the checksum is taken over the rendered text. For plain files
                // it is taken over the source file.
                file.generatedChecksum = Configuration.generateChecksum(file.data);
            }
            else {
                file.generatedChecksum = Configuration.generateChecksum(file.sourcePath.toFile());
            }
            
            if (pm != null) {
                pm.preprocessHandled();
            }
        }
    }
    
    /**
     * Copies a non-markup file to its resolved destination. The copy is skipped when the
     * destination already has identical content, so unchanged files keep their timestamps.
     */
    public static void copyFile(GenerateState.FileEntry file) throws Exception {
        
        if(Files.exists(file.actualDestFullPath)){//Check if file exists in target location
            String diskChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
            String newCheckSum = Configuration.generateChecksum(file.sourcePath.toFile());            
            //If the target file has the same checksum as generate checksum,no action required.                        
            if((diskChecksum.equals(newCheckSum))){
                return;
            }            
        }
        
        Log.write(Log.Subsystem.Generate,Log.Severity.Info, String.format("Copying file: \"%s\" to \"%s\"", file.sourcePath, file.actualDestFullPath),Log.Level.USER);
        // Parent directories are created on demand. REPLACE_EXISTING lets the copy overwrite an
        // older output.
        Files.createDirectories(file.actualDestFullPath.getParent());
        Files.copy(file.sourcePath, file.actualDestFullPath, StandardCopyOption.REPLACE_EXISTING);
    }
    
    /**
     * Writes rendered markup text. The write is skipped when the file on disk already matches it.
     * The write target is the security-resolved path, while the checksum above reads
     * actualDestFullPath.
     */
    public static void writeFile(GenerateState.FileEntry file) throws Exception {
        
        if (file.data == null) {
            throw new Exception(String.format("Failed to write file: \"%s\".  Markup data is null.", file.sourcePath));
        }

        if(Files.exists(file.actualDestFullPath)){
           String diskChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
            String newCheckSum = Configuration.generateChecksum(file.data);            
            //If the target file has a checksum as the generate checksum,no action required.                        
            if((diskChecksum.equals(newCheckSum))){
                return;
            }
        }
        
        Path dest = Paths.get(Environment.resolvePathBySecurity(file.actualDestFullPath.toString(), file.security)).normalize();
        Files.createDirectories(dest.getParent());
        Log.write(Log.Subsystem.Generate,Log.Severity.Info, String.format("Writing file: \"%s\" to \"%s\"", file.sourcePath, dest.toString()),Log.Level.USER);
        // Bytes use the platform default charset.
        Files.write(dest, file.data.getBytes());
    }
    
    /**
     * Decides per file whether to write directly, show a diff first, or keep the file on disk,
     * according to MERGE_STRATEGY. Afterwards it records the disk checksum as the new user
     * checksum.
     */
    public static void diffFiles(GenerateState.FileEntry file) throws Exception {
        
        GenerateState.MergeStrategy strat = GenerateState.MergeStrategy.USER_ALL;
        try{
            String val = Configuration.getCurrent().getSetting("MERGE_STRATEGY");
            // If the setting is absent or is not a MergeStrategy name, valueOf throws. The error
            // is logged and USER_ALL is kept.
            strat = GenerateState.MergeStrategy.valueOf(val);
        }catch(Exception ex){
            Log.write(Log.Subsystem.Generate, Log.Severity.Error, "Not able to read merge startegy");
        }        
        String actualChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
        String oldUserChecksum = file.storedUserChecksum;
        String oldGeneratedChecksum = file.storedGeneratedChecksum;
        String newGeneratedChecksum = file.generatedChecksum;
        boolean diff = false;
        boolean preserve = false;
        
        // If a stored checksum is missing, no diff is shown
        if (oldUserChecksum != null && oldGeneratedChecksum != null) {
            // OVERWRITE has no case here, so it leaves diff false and the file is written
            // directly. Without both stored checksums, every strategy also writes directly.
            switch (strat) {
                case ALL:
                    // If the checksum of the existing file on disk does not match the checksum
                    // of the new code, a diff should be displayed to the user
                    if (!actualChecksum.equals(newGeneratedChecksum)) {
                        diff = true;
                    }
                    break;
                case USER_ALL:
                    // If the checksum of the existing file on disk does not match the 
                    // checksum of the old file that was generated by the code generator,
                    // that means that the user has changed the file on disk, so display the diff
                    if (!actualChecksum.equals(oldGeneratedChecksum)) {
                        diff = true;
                    }
                    break;
                case USER_RECENT:
                    // Newly generated content always prompts under USER_RECENT. Unchanged output
                    // prompts only if the disk copy changed since the last recorded user checksum.
                    if (!oldGeneratedChecksum.equals(newGeneratedChecksum)) {
                        diff = true;
                    }
                    else {
                        // The generated content is unchanged; prompt only if the file on disk
                        // differs from the stored user checksum.
                        if (!actualChecksum.equals(oldUserChecksum)) {
                            diff = true;
                        }
                        else {
                            // The generated content is unchanged and the file on disk matches
                            // the stored user checksum, so the file on disk is preserved.
                            preserve = true;
                        }
                    }
                    break;
            }
        }
        
        if (!preserve) {
            if (!diff) {
                
                // No diff required, so either copy or write
                if (!file.markup) {
                    copyFile(file);
                }
                else {
                    writeFile(file);
                }

                // If no user checksum is known yet, generate it from the file on disk.
                if (file.userChecksum == null) {
                    file.userChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
                }
            }
            else {

                // The file had a change, so run diff against the actual file on disk.
                Diff.diffFiles(file, true);

                // After the user decides what to do with the diff, we can write the file...

                writeFile(file);
            }
        }
        
        // Recomputed from disk after any write or merge, or on a preserved file, so the next run
        // compares against what is actually there now.
        file.userChecksum = Configuration.generateChecksum(file.actualDestFullPath.toFile());
    }
    
    public static void successfulCodeGeneration() {
        Log.write(Log.Subsystem.Generate,Log.Severity.Info,"MHC Code Generation successful.",Log.Level.USER);
    }
    
    public static void failureCodeGeneration() {
        Log.write(Log.Subsystem.Generate,Log.Severity.Error,"MHC Code Generation failed.",Log.Level.USER);
    }
    
}
