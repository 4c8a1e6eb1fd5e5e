package com.microchip.mh3.core;

import com.microchip.mh3.Core;
import com.microchip.mh3.core.headless.HeadlessCore;
import com.microchip.mh3.core.python.PythonCore;
import com.microchip.mh3.core.standalone.StandaloneCore;

import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;

/**
 * Starts a core from the command line. Each argument is Key=Value and becomes one entry of the
 * startup map ("true"/"false" become Booleans); Core=Headless or Core=Python selects the core,
 * the standalone window is the default. Run with the framework's mhc folder as working directory.
 */
public class Main
{
    public static void main(String[] argv) throws Exception
    {
        Map<String, Object> args = new HashMap<>();
        for (String arg : argv)
        {
            // The argument is split at its first '=', so an argument without '=' makes indexOf
            // return -1 and substring throw. For example, "Path=a=b" gives key "Path" and value
            // "a=b".
            String key = arg.substring(0, arg.indexOf('='));
            String value = arg.substring(arg.indexOf('=') + 1);
            // Only the exact lowercase strings "true" and "false" become Booleans. A repeated key
            // keeps its last value.
            args.put(key, value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
        }
        // A Core value of true or false is stored as a Boolean, so this cast throws.
        String core = (String) args.getOrDefault("Core", "Standalone");
        if (core.equals("Standalone"))
        {
            // The standalone core opens modal dialogs that its tasks close, so it starts on the
            // Swing thread.
            SwingUtilities.invokeLater(() -> {
                try
                {
                    new StandaloneCore().startup(args);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    System.exit(1);
                }
            });
            // No System.exit here; the Swing event thread keeps the JVM running after main
            // returns.
            return;
        }
        // Any Core value other than Standalone or Python selects the headless core.
        Core instance = core.equals("Python") ? new PythonCore() : new HeadlessCore();
        // Starts at 1 so that an exception from startup exits with status 1.
        int result = 1;
        try
        {
            result = instance.startup(args);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The value returned by startup becomes the exit status, so the -1 from a headless load
        // failure is seen by POSIX shells as 255.
        System.exit(result);
    }
}
