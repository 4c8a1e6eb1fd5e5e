/*
 * Keeps the process-wide ConfigurationDatabase in a static field, with a nested listener that
 * moves its captured stdout and stderr into the log. The listener uses a one-shot 100 ms Swing
 * timer whose action hands run() to the event thread. run() logs each buffered line, empties the
 * buffers, and restarts the timer while running is still true. destroy() stops the listener and
 * then destroys the database, ignoring any exception.
 */
package com.microchip.mh3.database;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.log.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Database
{
    private static ConfigurationDatabase database;
    private static DatabaseOutputListener outputListener;

    private static class DatabaseOutputListener implements ActionListener, Runnable
    {
        Timer timer;
        boolean running;

        public DatabaseOutputListener()
        {
            // Non-repeating, so the next tick is scheduled only by run() after the buffers have
            // been drained, and ticks never overlap.
            timer = new Timer(100, this);
            timer.setRepeats(false);
            running = true;
        }

        public void shutdown()
        {
            running = false;
        }

        @Override
        public void run()
        {
            // Once destroy has cleared the static listener, a pending run does nothing and does
            // not restart the timer.
            if (outputListener == null) {
                return;
            }

            if ((database.getStdOut() != null) &&
                    (database.getStdOut().getBuffer().length() > 0)) {
                // Splits on LF or CRLF, so "a\r\nb\n" gives two lines, "a" and "b", because split
                // drops trailing empty strings.
                String[] lines = database.getStdOut().toString().split("\\r?\\n");
                // log all lines that we get here.
                for (String line: lines) {
                    Log.write("Harmony Database", Log.Severity.Info, line, Log.Level.USER);
                }
                // The buffer is emptied after logging so the same lines are not logged again on
                // the next tick.
                database.getStdOut().getBuffer().setLength(0);
            }

            if ((database.getStdErr() != null) &&
                    (database.getStdErr().getBuffer().length() > 0)) {
                String[] lines = database.getStdErr().toString().split("\\r?\\n");
                // log all lines that we get here.
                for (String line: lines) {
                    Log.write("Harmony Database", Log.Severity.Info, line, Log.Level.USER);
                }
                database.getStdErr().getBuffer().setLength(0);
            }

            // Back around and wait for this to happen again
            if (running) {
                timer.restart();
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (running) {
                SwingUtilities.invokeLater(this);
            }
        }
    }

    public static void destroy()
    {
        if (outputListener != null) {
            outputListener.shutdown();
            outputListener = null;
        }
        
        // The database field is cleared only if its destroy call succeeds.
        try {
            if (database != null) {
                database.destroy();
                database = null;
            }
        } catch (Exception ex) {
            // do nothing, this is during destruction
        }
    }

    public static ConfigurationDatabase get()
    {
        return database;
    }

    public static void set(ConfigurationDatabase extDatabase)
    {
        database = extDatabase;
    }
}
