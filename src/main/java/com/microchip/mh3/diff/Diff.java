package com.microchip.mh3.diff;

import com.microchip.mh3.generate.GenerateState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Entry point of the code generator's merge step.
 */
public class Diff {

    public static void initialize(DiffInterface intf) {
        DiffInterface._instance = intf;
    }

    /**
     * Merges the generated content of the entry into the file on disk and stores the result in
     * file.data, which the generator then writes. Unless force is set, nothing is merged when the
     * two differ only in whitespace.
     */
    public static void diffFiles(GenerateState.FileEntry file, boolean force) throws Exception {
        File oldFile = file.actualDestFullPath.toFile();
        // Markup entries use the generated text held in memory. Others read the source file as
        // UTF-8.
        String newData = file.markup ? file.data
                : new String(Files.readAllBytes(file.sourcePath), StandardCharsets.UTF_8);

        // The destination must already exist, because reading a missing file throws.
        String oldData = new String(Files.readAllBytes(oldFile.toPath()), StandardCharsets.UTF_8);
        if (DiffInterface._instance == null
                || (!force && strip(oldData).equals(strip(newData)))) {
            file.data = newData;
            return;
        }

        // The temp name ends with the destination's name, so the extension is kept, as in
        // "generated_<random>_main.c".
        Path newFile = Files.createTempFile("generated_", "_" + oldFile.getName());
        try {
            Files.write(newFile, newData.getBytes(StandardCharsets.UTF_8));
            String merged = DiffInterface._instance.diffFiles(oldFile, newFile.toFile());
            // A null merge result keeps the file on disk as it was.
            file.data = merged != null ? merged : oldData;
        } finally {
            Files.deleteIfExists(newFile);
        }
    }

    private static String strip(String data) {
        return data.replaceAll("( |\t|\\r|\\n)", "");
    }
}
