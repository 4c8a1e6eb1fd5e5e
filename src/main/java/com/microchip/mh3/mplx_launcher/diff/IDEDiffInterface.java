package com.microchip.mh3.mplx_launcher.diff;

import com.microchip.mh3.diff.DiffInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Scanner;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * Diff hook for the IDE that uses either the built-in merge dialog or an external tool, depending
 * on the diff module's preferences.
 */
public class IDEDiffInterface extends DiffInterface
{
    /**
     * Preferences node of the IDE's diff module; its settings decide which tool is used.
     */
    private static String module = "/org/netbeans/modules/diff";

    public IDEDiffInterface()
    {
       // Registers this object as the shared DiffInterface instance.
       _instance = this;
    }

    public String diffFiles(File oldFile, File newFile)  throws Exception
    {
        if(useInternalDiff())
        {
            DiffDialog dd = new DiffDialog();
            // Arguments are swapped: the new file's text becomes the left, generated side, and the
            // old file is the one edited.
            dd.merge(newFile, oldFile,false);
        }
        else
        {
            launchExternalDiff(newFile, oldFile);    
        }
        
        // Returns the old file read back after merging, so the result includes whatever the user
        // accepted.
        return readFile(oldFile);
    }
    
    public static boolean useInternalDiff()
    {
        Preferences diff = NbPreferences.root().node(module);
        if(diff == null)
        {
            return true;
        }
        // Defaults to the built-in diff when the setting has never been stored.
        return diff.getBoolean("useInternalDiff", true);
    }
    
    public String getExternalDiffCommand()
    {
        Preferences diff = NbPreferences.root().node(module);
        if(diff == null)
        {
            return "";
        }
        return diff.get("externalDiffCommand", "");
    }

    /**
     * Returns null when the file cannot be found; every line, including the last, ends in the
     * platform line separator.
     */
    public static String readFile(File file)
    {
        StringBuilder fileContents = new StringBuilder((int) file.length());

        try (Scanner scanner = new Scanner(file))
        {
            String lineSeparator = System.getProperty("line.separator");

            while (scanner.hasNextLine())
            {
                fileContents.append(scanner.nextLine()).append(lineSeparator);
            }
            return fileContents.toString();
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
    }


    public static void writeFile(File file, String contents) throws Exception
    {
        OpenOption[] myOptions =
        {
            StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING
        };

        // contents.getBytes() uses the platform default charset, and existing content is truncated
        // before writing.
        Files.write(Paths.get(file.getPath()), contents.getBytes(), myOptions);
    }
}
