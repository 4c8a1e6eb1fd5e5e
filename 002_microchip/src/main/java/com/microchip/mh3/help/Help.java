/*
 * Keeps the help database in step with the set of active framework components by listening on the
 * shared event bus. initialize creates the HelpDatabase on the bus from Events.get() and registers
 * a handler, so Events.initialize has to run first or the handler is silently not added. The
 * handler maps each component ID to a table parsed from that component's help file. It rebuilds
 * all tables when component state is loaded or reset, and adds or removes one table as a component
 * is activated or deactivated. showHelp and showDefaultHelp do nothing until initialize has run.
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
    private static HelpDatabase helpDatabase;
    private static Handler handler;
    
    private static class Handler implements EventHandler {

        public Handler() {

        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        /**
         * getEventFilters returns these classes, and the branches of handleEvent cover exactly
         * these five types.
         */
        private final static Class[] FILTER = {DatabaseEvents.ComponentGlobalStateLoadedEvent.class, 
            DatabaseEvents.ComponentGlobalStateResetEvent.class,
            DatabaseEvents.ComponentActivatedEvent.class,
            DatabaseEvents.ComponentDeactivatedEvent.class,
            DatabaseEvents.DefaultHelpIDChanged.class};
        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception 
        {
            // Load and reset both replace the whole set: tables are cleared first so components
            // that are no longer active lose their help, then each active component with an
            // existing help file is added, and the default page is shown.
            if ( evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent || evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent )
            {
                helpDatabase.removeAllTables();
                for( FrameworkComponent comp : Database.get().getComponentManager().getActiveFrameworkComponents() )
                {
                    File file = new File(comp.getHelpFile());
                    // A component whose help file path does not exist on disk is skipped rather
                    // than stopping the rebuild.
                    if ( !file.exists() )
                        continue;
                    String path = file.getCanonicalPath();
                    Log.write(Log.Subsystem.Help, Log.Severity.Info, String.format("Parsing component help file: %s:%s", comp.getID(), path), Log.Level.DEBUG );
                    helpDatabase.addTable(comp.getID(), path);
                }
                Help.showDefaultHelp();
            }
            else if ( evt instanceof DatabaseEvents.ComponentActivatedEvent )
            {
                DatabaseEvents.ComponentActivatedEvent dbEvt = (DatabaseEvents.ComponentActivatedEvent) evt;
                if ( dbEvt.component instanceof FrameworkComponent )
                {
                    FrameworkComponent fwComp = (FrameworkComponent)dbEvt.component;
                    File file = new File(fwComp.getHelpFile());
                    if ( !file.exists() )
                        return;
                    String path = file.getCanonicalPath();
                    Log.write(Log.Subsystem.Help, Log.Severity.Info, String.format("Parsing component help file: %s:%s", dbEvt.component.getID(), path), Log.Level.DEBUG );
                    helpDatabase.addTable(dbEvt.component.getID(), path);
                }
            }
            else if ( evt instanceof DatabaseEvents.ComponentDeactivatedEvent )
            {
                DatabaseEvents.ComponentDeactivatedEvent dbEvt = (DatabaseEvents.ComponentDeactivatedEvent) evt;
                if ( dbEvt.component instanceof FrameworkComponent )
                {
                    FrameworkComponent fwComp = (FrameworkComponent)dbEvt.component;
                    // Removal checks only for a non-empty path, not that the file exists, so it
                    // also runs for a component whose file was skipped on activation.
                    if ( fwComp.getHelpFile() == null || fwComp.getHelpFile().isEmpty() )
                        return;
                    Log.write(Log.Subsystem.Help, Log.Severity.Info, String.format("Removing component help information: %s", dbEvt.component.getID()), Log.Level.DEBUG );
                    helpDatabase.removeTable(dbEvt.component.getID());
                }
            }
            
            else if ( evt instanceof DatabaseEvents.DefaultHelpIDChanged )
            {
                DatabaseEvents.DefaultHelpIDChanged dbEvt = (DatabaseEvents.DefaultHelpIDChanged) evt;
                // Only the default index changes here; no page is shown.
                helpDatabase.setDefaultIndex(dbEvt.id);
            }
        }
        
    }
    
    public static void initialize(String frameworkPath)
    {
        helpDatabase = new HelpDatabase(Events.get());
        
        handler = new Handler();
        Events.addHandler(handler);
    }
    
    public static void destroy()
    {
        if ( helpDatabase == null )
            return;

        helpDatabase.destroy();
        Events.removeHandler(handler);
    }

    public static HelpDatabase getHelpDatabase() 
    {
        return helpDatabase;
    }
    
    public static void showHelp( String namespace, String id ) throws Exception
    {
        if ( helpDatabase == null )
            return;
        
        helpDatabase.showHelpID(namespace, id);
    }
    
    public static void showDefaultHelp() throws Exception
    {
        if ( helpDatabase == null )
            return;
        
        helpDatabase.showDefaultHelp();
    }

}
