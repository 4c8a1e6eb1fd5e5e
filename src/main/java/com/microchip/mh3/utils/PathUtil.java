/*
 * Path helpers for configuration folders on disk: one strips leading separators so a string can be
 * used as a relative path, and the others delete and copy recursively with Files.walk.
 * replaceWithCopy builds on deleteRecursively and copyRecursively, moving the target to a .bak
 * path around the copy. The private copy turns IOException into RuntimeException so it can run
 * inside a stream's forEach.
 */
package com.microchip.mh3.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.Function;

public class PathUtil {
   
    public static String removeLeadingPathSeparator(String pathStr){
        // Paths.get normalizes the string for the platform first; for example, on a Unix file
        // system "/a/b" becomes "a/b" once the loop strips each leading separator.
        String path = Paths.get(pathStr).toString();
        while(path.startsWith("/") || path.startsWith("\\")){
            path = path.substring(1);
        }
        return path;
    }
    
    public static Path getAsRelative(String str){
        
        
        return Paths.get(removeLeadingPathSeparator(str));
                
    }
    
     public static void deleteRecursively(Path directory) throws IOException {
        // Reverse order puts every child path ahead of its parent, so files are removed before the
        // folders that hold them.
        Files.walk(directory)
                .sorted(Comparator.reverseOrder())
                .map(Path::toFile)
                .forEach(File::delete);        
    }
    
    
    public static void copyRecursively(Path sourceDir, Path destinationDir) throws IOException{
        // Maps a path under sourceDir to the same relative path under destinationDir; for example,
        // src/x/y.txt maps to dest/x/y.txt.
        Function<Path, Path> targetOf = (sourcePath) -> destinationDir.resolve(sourceDir.relativize(sourcePath));

        // Files.walk yields a folder before its contents, so each directory is created before any
        // file is copied into it.
        Files.walk(sourceDir)
            .forEach(sourcePath -> copy(sourcePath, targetOf.apply(sourcePath)));        
    }
    
    /**
     * Copies source (a folder or a file) to target. An existing target is moved to target.bak
     * first, replacing a .bak left by an earlier failed copy, is put back if the copy fails and
     * is deleted once the copy is in place; a missing target is simply created.
     */
    public static void replaceWithCopy(Path source, Path target) throws IOException {
        Path backup = Paths.get(target + ".bak");
        boolean hasBackup = Files.exists(target);
        if (hasBackup) {
            if (Files.exists(backup)) {
                deleteRecursively(backup);
            }
            Files.move(target, backup);
        }
        try {
            if (Files.isDirectory(source)) {
                copyRecursively(source, target);
            } else {
                Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | RuntimeException copyEx) {
            if (hasBackup) {
                if (Files.exists(target)) {
                    deleteRecursively(target);
                }
                Files.move(backup, target);
            }
            throw copyEx;
        }
        if (hasBackup) {
            deleteRecursively(backup);
        }
    }
    
    private static void copy(Path source, Path target) {
      // A directory already present at the target is kept as it is, because copying a directory
      // with Files.copy only creates an empty folder.
      if (Files.isDirectory(source) && Files.isDirectory(target)) {
        return;
      }
      try {
        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException ex) {
        // The exception is unchecked so it can leave the forEach lambda, and replaceWithCopy
        // catches RuntimeException to restore the backup.
        throw new RuntimeException(ex);
      }
    }
    
}
