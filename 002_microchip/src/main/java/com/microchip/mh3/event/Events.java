/*
 * Keeps one process-wide EventBus behind static methods, so other classes can add handlers and
 * raise events without holding the bus themselves. initialize creates the bus with a listener that
 * routes the bus's own messages into Log, and destroy tears it down; between those calls every
 * method forwards to the bus. Before initialize or after destroy, get returns null and the handler
 * and raise methods do nothing.
 */
package com.microchip.mh3.event;

import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;

public class Events 
{

    private static boolean initialized = false;
    private static EventBus bus = null;
  
    /**
     * Sends bus diagnostics to Log under the "Event" system at Level.ALL; exceptions are logged as
     * errors, and Log.printException then writes their text at debug level.
     */
    private static class EventMessageListener implements EventBus.LogInterface
    {
        public EventMessageListener()
        {
            
        }

        @Override
        public void handleMessage(String msg) 
        {
            Log.write("Event", Log.Severity.Info, msg, Log.Level.ALL);
        }

        @Override
        public void handleException(String msg, Exception ex) 
        {
            Log.write("Event", Log.Severity.Error, msg, Log.Level.ALL);
            Log.printException(ex);
        }


    }
    
    public static void initialize()
    {
        if ( initialized )
            return;

        bus = new EventBus(new EventMessageListener());
        initialized = true;
    }

    public static void destroy()
    {
        if ( !initialized )
            return;

        bus.destroy();
        bus = null;
        initialized = false;
    }
    
    public static EventBus get()
    {
        return bus;
    }

    public static void addHandler(EventHandler hndlr)
    {
        if ( bus == null )
            return;

        bus.addHandler(hndlr);
    }

    public static void removeHandler(EventHandler hndlr)
    {
        if ( bus == null )
            return;
        
        bus.removeHandler(hndlr);
    }

    public static void raiseEvent(Event evt)
    {
        if ( bus == null )
            return;

        bus.raiseEvent(evt);
    }

    public static void raiseEventLater(Event evt)
    {
        if ( bus == null )
            return;

        bus.raiseEventLater(evt);
    }
    
}
