package com.microchip.mh3.diff;

import com.microchip.mh3.log.Log;
import com.microchip.mh3.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Merges a newly generated file into the file on disk. Each core supplies its own way of doing it.
 */
public abstract class DiffInterface {

    /**
     * The interface the code generator uses; set by {@link Diff#initialize(DiffInterface)}.
     */
    protected static DiffInterface _instance;

    /**
     * Returns the text to write to the destination.
     *
     * @param oldFile the file on disk, which may hold user changes
     * @param newFile the newly generated file
     */
    public abstract String diffFiles(File oldFile, File newFile) throws Exception;

    /**
     * The external merge tool command line, where {0} and {1} stand for the two files; empty when
     * none is set.
     */
    protected abstract String getExternalDiffCommand();

    /**
     * Lets the user merge the new file into the old one with the external tool, then returns the
     * old file's text.
     */
    public String diffExternalFile(File oldFile, File newFile) throws Exception {
        // The generated file is passed as {0} and the file on disk as {1}. The file on disk is
        // read back after the tool exits, so any edits the tool made to it are returned.
        launchExternalDiff(newFile, oldFile);
        return Utils.readFile(oldFile.toPath());
    }

    /**
     * Runs the external tool on the two files, {0} being the first and {1} the second, and waits
     * until it exits. The executable is the text before the first "{".
     */
    public void launchExternalDiff(File file0, File file1) throws Exception {
        String cmd = getExternalDiffCommand();
        // A null or blank command leaves both files untouched and returns normally after the
        // warning.
        if (cmd == null || cmd.trim().isEmpty()) {
            Log.write(Log.Subsystem.Generate, Log.Severity.Warning,
                    "No external diff command is configured; \"" + file1 + "\" is left unchanged.", Log.Level.USER);
            return;
        }
        List<String> args = new ArrayList<>();
        int idx = cmd.indexOf('{');
        if (idx < 0) {
            args.add(cmd.trim());
            args.add(file0.getPath());
            args.add(file1.getPath());
        } else {
            args.add(cmd.substring(0, idx).trim());
            // Placeholders are replaced after splitting, so a file path containing spaces stays
            // one argument.
            for (String token : cmd.substring(idx).trim().split("\\s+")) {
                args.add(token.replace("{0}", file0.getPath()).replace("{1}", file1.getPath()));
            }
        }
        // The tool shares this process's console, and the calling thread blocks until the tool
        // exits. Its exit code is not checked.
        Process process = new ProcessBuilder(args).inheritIO().start();
        process.waitFor();
    }
}
