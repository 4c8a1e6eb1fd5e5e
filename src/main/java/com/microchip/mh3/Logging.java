/*
 * Sends records from the com.microchip.mh3 logger tree to a file under the user's home directory
 * once enableLogging runs, and renders stack traces as strings.
 */
package com.microchip.mh3;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {

    private static final Logger LOGGER = Logger.getLogger(Logging.class.getName());
    /**
     * Set only when enableLogging opens the file successfully.
     */
    private static FileHandler fh = null;

    public static void enableLogging() {
        try {
            fh = new FileHandler(System.getProperty("user.home") + "/devuser/mylog.log");
            // Child loggers such as LOGGER reach this file through their parent's handlers.
            Logger.getLogger("com.microchip.mh3").addHandler(fh);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "KIOException", ex);
        } catch (SecurityException ex) {
            LOGGER.log(Level.SEVERE, "Security Exceptionungo", ex);
        }
    }

    public static String getStackTrace(final Throwable aThrowable) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // The trace, with any causes, ends up in the StringWriter.
        aThrowable.printStackTrace(printWriter);
        return result.toString();
    }
}
