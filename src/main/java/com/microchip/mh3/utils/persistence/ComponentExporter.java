/*
 * Copies a component's saved configuration into an export.mhc folder under a chosen location. Ids
 * and tree node names pass through ComponentNameValidator to get the file names used on disk,
 * where a group is a folder and any other component is a .yml file. exportComponent copies one
 * component, either a folder or a file. exportSelectedComponent walks a Swing TreePath below its
 * root, following nested group folders and copying the .yml found at each level.
 */
package com.microchip.mh3.utils.persistence;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.tree.TreePath;

public class ComponentExporter {
    public final String EXPORT_FOLDER_NAME = "export.mhc";
    
    private final ComponentNameValidator validator;
    
    public ComponentExporter(ComponentNameValidator validator){
        this.validator = validator;
    }
    
    public void exportComponent(String compId, Path sourcePath, Path pathToStore) throws IOException {        
        Path destPath = pathToStore.resolve(EXPORT_FOLDER_NAME);        
        Files.createDirectories(destPath);
        String compFileName = validator.validateName(compId);
        Path compSrcPath = sourcePath.resolve(compFileName);
        // A folder with the component's name is a group and is copied whole; otherwise the
        // component is looked up as <name>.yml.
        if (Files.isDirectory(compSrcPath)) {
            copyFolder(compSrcPath, destPath.resolve(compFileName));
        } else {
            Path srcPath = sourcePath.resolve(compFileName + ".yml");
            destPath = destPath.resolve(compFileName + ".yml");
            Files.copy(srcPath, destPath, 
                  StandardCopyOption.REPLACE_EXISTING);
        }
    }
    
    public static void copyFolder(Path src, Path dest) throws IOException {
    try (Stream<Path> stream = Files.walk(src)) {
        // Each walked path is mapped to the same relative path under dest, and folders arrive
        // before their contents.
        stream.forEach(source -> copy(source, Paths.get(dest.toString(), src.relativize(source).toString())));
    }
}    
    private static void copy(Path source, Path dest) {
        try {
            // Anything already at dest is left untouched, so existing files are not overwritten
            // and existing folders raise no error.
            if(!dest.toFile().exists()){
                Files.copy(source, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
    
    public void exportSelectedComponent(Path configFolderPath, TreePath path, String pathToStore)
            throws IOException {
        int c = path.getPathCount();
        Path sPath, dPath;
        Path sourcePath = configFolderPath;
        Path destPath = Paths.get(pathToStore, EXPORT_FOLDER_NAME);
        
        // Index 0 is the tree root and has no file. For example, with root/G/C and G a folder,
        // both paths step into G and G/G.yml is copied; C is not a folder, so G/C.yml is copied if
        // it exists.
        for (int i = 1; i < c; i++) {
            String pathComp = validator.validateName(path.getPathComponent(i).toString());
            Path tempPath = Paths.get(sourcePath.toString(), pathComp);

            File srcFile = tempPath.toFile();
            if (srcFile.isDirectory()) {
                sourcePath = Paths.get(sourcePath.toString(), pathComp);
                destPath = Paths.get(destPath.toString(), pathComp);
            }
            sPath = Paths.get(sourcePath.toString(),
                    validator.validateName(pathComp) + ".yml");
            dPath = Paths.get(destPath.toString(), 
                    validator.validateName(pathComp) + ".yml");
            if(Files.exists(sPath)){
                // Destination folders are created only when a file is about to be copied into
                // them.
                if(Files.notExists(destPath)){
                    Files.createDirectories(destPath);
                }                                
                Files.copy(sPath, dPath, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
    
}
