/*
 * Keeps one application-wide help database in step with the active framework components, and
 * offers static calls to show help topics. initialize creates the database and then registers the
 * nested event handler. Until then, showHelp and showDefaultHelp return without doing anything.
 * The handler rebuilds every table when global component state is loaded or reset. It adds or
 * removes one component's table on activation or deactivation, and passes changes of the default
 * help ID to the database.
 */
package com.microchip.mh3.help;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;

public class Help
{
    /**
     * Null until initialize runs. The show methods check for null, but the handler does not,
     * because it is registered only after this field is assigned.
     */
    private static HelpDatabase helpDatabase;

    private static class Handler implements EventHandler
    {
        /**
         * The event types this handler subscribes to; handleEvent has one branch for each of these
         * five.
         */
        private static final Class<?>[] FILTER = new Class<?>[] 
        {
            DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
            DatabaseEvents.ComponentGlobalStateResetEvent.class,
            DatabaseEvents.ComponentActivatedEvent.class,
            DatabaseEvents.ComponentDeactivatedEvent.class,
            DatabaseEvents.DefaultHelpIDChanged.class
        };

        @Override
        public String getHandlerName()
        {
            return this.getClass().getSimpleName();
        }

        @Override
        public Class<?>[] getEventFilters()
        {
            return Handler.FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception
        {
            if ((evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent) || (evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent))
            {
                // Clearing first makes a load or reset a full rebuild, so tables of components
                // that are no longer active do not survive.
                helpDatabase.removeAllTables();

                for (FrameworkComponent comp : Database.get().getComponentManager().getActiveFrameworkComponents())
                {
                    File file = new File(comp.getHelpFile());

                    // Components whose help file is absent are skipped silently, so they get no
                    // table and showHelp for their namespace does nothing.
                    if (!file.exists())
                        continue;

                    // The canonical path is passed to addTable, whose entries resolve relative to
                    // this file's real directory.
                    String path = file.getCanonicalPath();

                    Log.write("Help", Log.Severity.Info, String.format("Parsing component help file: %s:%s", comp.getID(), path), Log.Level.DEBUG);

                    helpDatabase.addTable(comp.getID(), path);
                }

                Help.showDefaultHelp();
            }
            else if (evt instanceof DatabaseEvents.ComponentActivatedEvent)
            {
                DatabaseEvents.ComponentActivatedEvent dbEvt = (DatabaseEvents.ComponentActivatedEvent) evt;

                if (dbEvt.component instanceof FrameworkComponent)
                {
                    FrameworkComponent fwComp = (FrameworkComponent) dbEvt.component;

                    File file = new File(fwComp.getHelpFile());

                    // A missing help file ends the handling without adding a table for this
                    // component.
                    if (!file.exists())
                        return;

                    String path = file.getCanonicalPath();

                    Log.write("Help", Log.Severity.Info, String.format("Parsing component help file: %s:%s", dbEvt.component.getID(), path), Log.Level.DEBUG);

                    helpDatabase.addTable(dbEvt.component.getID(), path);
                }
            }
            else if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent)
            {
                DatabaseEvents.ComponentDeactivatedEvent dbEvt = (DatabaseEvents.ComponentDeactivatedEvent) evt;

                if (dbEvt.component instanceof FrameworkComponent)
                {
                    FrameworkComponent fwComp = (FrameworkComponent) dbEvt.component;

                    // Components with no help file name are skipped. Others have their table
                    // removed by component ID, which does nothing if no table was ever added.
                    if ((fwComp.getHelpFile() == null) || fwComp.getHelpFile().isEmpty())
                        return;

                    Log.write("Help", Log.Severity.Info, String.format("Removing component help information: %s", dbEvt.component.getID()), Log.Level.DEBUG);
                    helpDatabase.removeTable(dbEvt.component.getID());
                }
            }
            else if (evt instanceof DatabaseEvents.DefaultHelpIDChanged)
            {
                DatabaseEvents.DefaultHelpIDChanged dbEvt = (DatabaseEvents.DefaultHelpIDChanged) evt;
                // Only stores the ID; nothing is displayed here.
                helpDatabase.setDefaultIndex(dbEvt.id);
            }
        }
    }

    private static Handler handler;

    public static void initialize(String frameworkPath)
    {
        Help.helpDatabase = new HelpDatabase(Events.get());
        Help.handler = new Handler();
        // Registering after the database exists means the handler's first event never finds
        // helpDatabase null.
        Events.addHandler(Help.handler);
    }

    public static void destroy()
    {
        if (Help.helpDatabase == null)
            return;

        Help.helpDatabase.destroy();
        Events.removeHandler(handler);
    }

    public static HelpDatabase getHelpDatabase()
    {
        return Help.helpDatabase;
    }

    public static void showHelp(String namespace, String id) throws Exception
    {
        if (Help.helpDatabase == null)
            return;

        Help.helpDatabase.showHelpID(namespace, id);
    }

    public static void showDefaultHelp() throws Exception
    {
        if (Help.helpDatabase == null)
            return;

        Help.helpDatabase.showDefaultHelp();
    }
}
