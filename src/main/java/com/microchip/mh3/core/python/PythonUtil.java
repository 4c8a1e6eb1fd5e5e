/*
 * Returns the absolute path as a string; with Windows separators each backslash is doubled, so
 * "C:\a" becomes "C:\\a".
 */
package com.microchip.mh3.core.python;

import java.io.File;
import java.nio.file.Path;

public class PythonUtil {
    public static String toPythonPath(Path path) {
        String pythonPath = path.toAbsolutePath().toString();

        // on Windows, backslashes are doubled
        if (File.separator.equals("\\")) {
            return pythonPath.replace("\\", "\\\\");
        }

        return pythonPath;
    }
}
