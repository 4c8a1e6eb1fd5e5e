package com.microchip.mh3.database;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.Core;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.environment.Environment;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.PathUtil;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Static class that manages the lifecycle of the current configuration database. 
*/
public class Database
{
    private static ConfigurationDatabase database;
    private static DatabaseListener listener;
    private static DatabaseOutputListener outputListener;
    
    /**
     * Triggered when the database is initialized or destroyed explicitly.
     */
    public static class DatabaseStateEvent extends Event
    {
        /** true if the database is created, false if it is destroyed. */
        public boolean databaseExists;
        
        /**
         * Creates a new instance
         * @param b init status of database
         */
        public DatabaseStateEvent(boolean b)
        {
            databaseExists = b;
        }
        
        public String getID()
        {
            return "Database State Changed";
        }
    }
    
    /**
     * Relays the database's dirty events to the global dirty state and reports the database's
     * dirty flag to State.
     */
    private static class DatabaseListener implements EventHandler, State.DirtyInterface
    {
        private static final Class[] FILTER = 
        {
            Core.GlobalSaveEvent.class,
            DatabaseEvents.DirtyEvent.class
        };
        
        /**
         * Creates a new instance and adds the listener
         */
        public DatabaseListener()
        {
            Events.addHandler(this);
        }
        
        public void destroy()
        {
            // The destroyed-state event is raised while this handler is still registered.
            Events.raiseEvent(new DatabaseStateEvent(false));
            Events.removeHandler(this);
        }
        
        /** {@inheritDoc} */
        @Override
        public String getName()
        {
            return "database";
        }
        
        /** {@inheritDoc} */
        @Override
        public boolean getDirtyState()
        {
            // With no database there is nothing unsaved, so it reports clean.
            if(database == null)
            {
                return false;
            }
            
            return database.getDirty();
        }
        
        public String getHandlerName()
        {
            return getClass().getSimpleName();
        }
        
        public Class<?>[] getEventFilters()
        {
            return FILTER;
        }
        
        public void handleEvent(Event evt) throws Exception
        {
            if(evt instanceof DatabaseEvents.DirtyEvent)
            {
                State.dirtyStateChanged();
            }
        }
    }
    
    /**
     * Periodically drains the database's stdout and stderr buffers into the user log: a 100 ms
     * single-shot timer hands the drain to the Swing thread, which re-arms the timer.
     */
    private static class DatabaseOutputListener implements ActionListener, Runnable
    {
        Timer timer;
        boolean running;
        
        public DatabaseOutputListener()
        {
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
            // Exits once destroy has cleared the field, so a queued run does not touch a database
            // that has already been released.
            if(outputListener == null)
            {
                return;
            }
            
            drain(database.getStdOut(), false);
            drain(database.getStdErr(), false);
            
            // The timer is re-armed only here, after a drain, so runs never overlap; shutdown
            // stops the loop after at most one more pass.
            if(running)
            {
                timer.restart();
            }
        }
        
        /**
         * Logs the writer's complete lines (all its text if all is set) and removes them. The text
         * is taken under the buffer's lock, so what a script thread writes meanwhile stays for the
         * next drain; drains from the Swing thread and from destroy run one at a time.
         */
        static synchronized void drain(StringWriter writer, boolean all)
        {
            if(writer == null)
            {
                return;
            }
            StringBuffer buffer = writer.getBuffer();
            String text;
            synchronized(buffer)
            {
                int end = all ? buffer.length() : buffer.lastIndexOf("\n") + 1;
                text = buffer.substring(0, end);
                buffer.delete(0, end);
            }
            if(!text.isEmpty())
            {
                // Splitting on optional CR plus LF gives one log line per output line on both
                // Windows and Unix line endings.
                for(String s : text.split("\\r?\\n"))
                {
                    Log.write("Harmony Database", Log.Severity.Info, s, Log.Level.USER);
                }
            }
        }
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The timer fires off the Swing thread's queue, so the drain is posted back to it to
            // keep every drain on one thread.
            if(running)
            {
                SwingUtilities.invokeLater(this);
            }
        }
    }
    
    /**
     * Creates the configuration database and parses the framework.
     * @param args arguments passed on to the framework parser
     * @param stdOut writer receiving the database's standard output
     * @param stdErr writer receiving the database's error output
     * @return true once the database has been created
     * @throws Exception if the database could not be created
     */
    public static boolean initialize(Map<String,Object> args,
                                     StringWriter stdOut,
                                     StringWriter stdErr) throws Exception
    {
        try
        {
            Map<String,String> userVariables = new HashMap<>();
            // Exposes the current configuration name to the framework scripts as the
            // __CONFIGURATION_NAME user variable.
            userVariables.put("__CONFIGURATION_NAME", Configuration.getName());

            database = new ConfigurationDatabase(Events.get(), stdOut, stdErr);
            Map<String,Object> dbArgs = new HashMap<>();
            // Caller arguments are copied so adding USER_VARIABLES does not change the caller's
            // map; a USER_VARIABLES entry in args is overwritten.
            dbArgs.putAll(args);
            dbArgs.put("USER_VARIABLES", userVariables);
            database.parseFramework(dbArgs);
            
        } catch (Throwable ex) {
            System.err.format("Error generating configuration database. %s", ex.toString());
            Log.printThrowable(ex);
            // Any Throwable, including Errors, is printed and rethrown wrapped as an Exception; no
            // listeners are registered when this happens.
            throw new Exception(ex);
        }

        listener = new DatabaseListener();
        // The DatabaseListener constructor has already added itself as a handler, so this call
        // adds it a second time.
        Events.addHandler(listener);
        State.addDirtyInterface(listener);
        Events.raiseEvent(new DatabaseStateEvent(true));

        if (database.getStdOut() != null
                || database.getStdErr() != null)
        {
            outputListener = new DatabaseOutputListener();
            
            // The first drain runs on the Swing thread and starts the timer cycle.
            SwingUtilities.invokeLater(outputListener);
        }

        return true;
    }
    
    /**
     * Destroys the config database and frees all its resources.
     */
    public static void destroy() 
    {
        // The output loop is stopped first so no further drain reads the database while it is
        // being torn down.
        if(outputListener != null)
        {
            // What the scripts printed since the last drain is logged before the database goes.
            DatabaseOutputListener.drain(database.getStdOut(), true);
            DatabaseOutputListener.drain(database.getStdErr(), true);
            outputListener.shutdown();
            outputListener = null;
        }
        
        if(listener != null)
        {
            // The listener is detached from State and Events before destroy raises the
            // destroyed-state event.
            State.removeDirtyInterface(listener);
            Events.removeHandler(listener);
            listener.destroy();
            listener = null;
        }
        
        try
        {
            if (database != null)
            {
                database.destroy();
                database = null;
            }
        }
        catch(Exception ex)
        {
            // errors while destroying the database are ignored
        }
    }

    /**
     * Returns the active configuration database. The database remains active 
     * until {@link #destroy()} is invoked.
     * @return the active configuration database, or null if none exists
     */
    public static ConfigurationDatabase get()
    {
        return database;
    }

    public static void set(ConfigurationDatabase extDatabase)
    {
        database = extDatabase;
    }
    
    /**
     * Not yet implemented; currently does nothing.
     */
    public static void save()
    {
    }

    /**
     * Not yet implemented; currently does nothing.
     */
    public static void saveAs() 
    {
    }

    /**
     * Copies the project state to the alternate project location when 
     * TrustZone is enabled. 
     */
    public static void copyToAlternateProject() 
    {
        try
        {
            Path dotMHC = Environment.projectStatePath();
            String configName = dotMHC.getParent().getFileName().toString();
            
            if(Environment.isTrustzoneEnabled())
            {
                // move alternatePath to alternatePath.bak, copy dotMHC to alternatePath,
                // then delete the .bak and back up the alternate xml

                String alternatePath = Environment.getAlternateProjectPath(dotMHC.toString());

                // The existing alternate copy is moved aside first, replacing a .bak left by an
                // earlier failed copy, and put back if the copy fails; on a first save there is
                // nothing to move aside.
                PathUtil.replaceWithCopy(dotMHC, Paths.get(alternatePath));
                
                // The alternate version of the configuration XML beside the .mhc directory is
                // renamed to .backup, replacing any earlier backup.
                Path alternateXmlPath = Paths.get(Environment.getAlternateProjectPath(dotMHC.resolveSibling(configName+".xml").toString()));
                
                Files.move(alternateXmlPath,
                        Paths.get(alternateXmlPath.toString()+".backup"),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        catch(IOException ex)
        {
            // Only IOException is caught and logged; other exceptions propagate to the caller.
            Log.write(Log.Subsystem.Init, Log.Severity.Error, "Failed to save database state");
        }
    }
}
